/*
 * Binds each Client in the list to an expanded detail card. onBindViewHolder reads the client's
 * description, authority name, phone and email, address parts, two contact numbers, office email
 * and web link. It hides a section when its value is one of the absent markers "-", "" or "null",
 * and fills and wires the sections that remain. A tapped phone number opens the dialer, an email
 * opens a mail-app chooser, and the web link opens a viewer, all through the adapter's context.
 * MyViewHolder looks up the card's views once and applies Roboto light and medium fonts from the
 * app's assets.
 */
package ralsadex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.R;

import ralsadex.bean.Client;

import java.util.ArrayList;

public class ClientDetailsRecyclerViewAdapter extends RecyclerView.Adapter<ClientDetailsRecyclerViewAdapter.MyViewHolder> {

    /**
     * Static, so the listener set through any instance is shared by every instance of this adapter
     * class and outlives any single adapter.
     */
    private static MyClickListener myClickListener;
    ArrayList<Client> clients;
    Context context;

    /**
     * Both constructors store the same two references and differ only in argument order. The list
     * is kept by reference, so later changes the caller makes to it show up on the next bind or
     * count.
     */
    public ClientDetailsRecyclerViewAdapter(Context context, ArrayList<Client> clients) {

        this.context = context;
        this.clients = clients;


    }

    public ClientDetailsRecyclerViewAdapter(ArrayList<Client> clients, Context context) {
        this.context = context;
        this.clients = clients;
    }



    @Override
    public int getItemCount() {
        return clients.size();
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // - get data from your itemsData at this position
        // - replace the contents of the view with that itemsData
        final Client myData = clients.get(position);
        final String company_description = myData.getCompany_description();
        // A description is absent when it is "-", "" or the text "null", and then the whole block,
        // including its About heading, is hidden. Rows are recycled, so the VISIBLE branch must
        // also set visibility, or a card hidden for an earlier client would stay hidden.
        if (company_description.equals("-") || company_description.equals("null") || company_description.equals(null) || company_description.equals("")) {
            holder.descriptionLayout.setVisibility(View.GONE);
        } else {
            holder.descriptionLayout.setVisibility(View.VISIBLE);
            // The heading is "About " followed by the client name.
            holder.aboutText.setText("About "+myData.getClient_name());
            holder.companyDescription.setText(myData.getCompany_description());

        }


        final String authority_name = myData.getAuthority_name();
        Log.d("authority01","--"+myData.getAuthority_contact());
        // Only the name text is hidden here; the authority icon is decided further down from all
        // three authority fields together.
        if (authority_name.equals("-") || authority_name.equals("") || authority_name.equals(null) || authority_name.equals("null")) {
            holder.authorityName.setVisibility(View.GONE);
        } else {
            holder.authorityName.setVisibility(View.VISIBLE);
            holder.authorityName.setText(myData.getAuthority_name());

        }
        final String authorityContact = myData.getAuthority_contact();
        // Only the phone row is hidden when the contact is absent; a present number is shown and
        // made tappable.
        if (authorityContact.equals("-") || authorityContact.equals("") || authorityContact.equals(null) || authorityContact.equals("null")) {
            holder.authorityContactLayout.setVisibility(View.GONE);
        } else {
            holder.authorityContactLayout.setVisibility(View.VISIBLE);
            holder.authorityContact.setText(myData.getAuthority_contact());


            holder.authorityContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Uri.fromParts with the tel scheme builds the dial URI from the raw number.
                    // ACTION_DIAL only fills in the dialer, so the user still places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", authorityContact, null));
                    context.startActivity(intent);

                }
            });

        }
        final String email = myData.getEmail();
        // The authority email follows the same absent-marker rule as the other fields.
        if (email.equals("-") || email.equals("") || email.equals(null) || email.equals("null")) {
            holder.authEmailLayout.setVisibility(View.GONE);
        } else {
            holder.authEmailLayout.setVisibility(View.VISIBLE);
            holder.authorityEmail.setText(myData.getEmail());


            holder.authorityEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(Intent.ACTION_SEND);

                    intent.setType("text/plain");

                    // setData clears the type set just above, and the setType call below clears
                    // this mailto data again. The intent that reaches the chooser therefore
                    // carries only the message/rfc822 type, and the recipient travels in
                    // EXTRA_EMAIL.
                    intent.setData(Uri.parse("mailto:"));

                    intent.putExtra(Intent.EXTRA_SUBJECT, "");

                    intent.putExtra(Intent.EXTRA_TEXT, "");

                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});

                    intent.setType("message/rfc822");

                    // The chooser lets the user pick among apps that accept the message/rfc822
                    // type and shows the given title.
                    Intent chooser = Intent.createChooser(intent, "Send mail using...");


                    context.startActivity(chooser);
                }
            });
        }
        // The icon hides only when name, contact and email are all absent. A client with a phone
        // number but no authority name or email still shows it.
        if ((authority_name.equals("-") || authority_name.equals("") || authority_name.equals(null)|| authority_name.equals("null"))
                && (authorityContact.equals("null")|| authorityContact.equals("-") || authorityContact.equals(null)|| authorityContact.equals("") )
                && (email.equals("-") || email.equals("") || email.equals(null)|| email.equals("null"))) {
            holder.authorityIcon.setVisibility(View.GONE);
        } else {
            holder.authorityIcon.setVisibility(View.VISIBLE);
        }
        final String address = myData.getAddress();
        String pin = myData.getPin();
        String state = myData.getState();
        String country = myData.getCountry();
        // The address counts as absent only when it is "-" or "". Unlike the other fields, the
        // text "null" does not hide the block. Pin, state and country are read above but compared
        // only when an address exists.
        if (address.equals("-") || address.equals("") || address.equals(null)) {
            holder.addressLayout.setVisibility(View.GONE);
        } else {
            holder.addressLayout.setVisibility(View.VISIBLE);
            if ((pin.equals("null") || pin.equals("") || pin.equals(null) || pin.equals("-"))
                    && (state.equals("null") || state.equals("") || state.equals("-") || state.equals(null))
                    && (country.equals("null") || country.equals("") || country.equals(null) || country.equals("-"))) {
                // Pin, state and country are all absent, so the line is just the address and the
                // city.
                holder.clientAddress.setText(myData.getAddress() + ", " + myData.getCity());
            } else if ((!pin.equals("null") || !pin.equals("") || !pin.equals(null))
                    && (state.equals("null") || state.equals("") || state.equals(null) || state.equals("-"))
                    && (country.equals("null") || country.equals("") || country.equals(null) || country.equals("-"))) {
                // This branch is reached when state and country are both absent and the first
                // branch failed, which leaves pin as the part that is present. The pin clause
                // above holds for any non-null pin, so it never decides the case. For example, pin
                // "123456", state "-" and country "" give "address, city, 123456".
                holder.clientAddress.setText(myData.getAddress() + ", " + myData.getCity() + ", " +
                        myData.getPin());
            } else if ((!state.equals("null") || !state.equals("") || !state.equals(null))
                    && (pin.equals("null") || pin.equals("") || pin.equals(null) || pin.equals("-"))
                    && (country.equals("null") || country.equals("") || country.equals(null) || country.equals("-"))) {

                // State is the only part present because pin and country are absent, so the line
                // ends with the state.
                holder.clientAddress.setText(myData.getAddress() + ", " + myData.getCity() + ", " +
                        myData.getState());

            } else if ((!country.equals("null") || !country.equals("") || !country.equals(null))
                    && (pin.equals("null") || pin.equals("") || pin.equals(null) || pin.equals("-"))
                    && (state.equals("null") || state.equals("") || state.equals(null) || state.equals("-"))) {

                // Country is the only part present because pin and state are absent, so the line
                // ends with the country.
                holder.clientAddress.setText(myData.getAddress() + ", " + myData.getCity() + ", " +
                        myData.getCountry());

            } else {
                // Any mix with two or more parts present ends here and prints all five values in
                // the order address, city, state, country, pin. Absent parts appear as their raw
                // text: state "-" with country and pin set gives "address, city, -, country, pin".
                holder.clientAddress.setText(myData.getAddress() + ", " + myData.getCity() + ", " +
                        myData.getState() + ", " + myData.getCountry() + ", " + myData.getPin());
            }
        }
        final String contact1 = myData.getContact1();
        final String contact2 = myData.getContact2();
        // The whole contact block hides only when both numbers are absent.
        if ((contact1.equals("-") || contact1.equals("") || contact1.equals(null) || contact1.equals("null"))
                && (contact2.equals("null") || contact2.equals("") || contact2.equals(null)
                || contact2.equals("-"))) {
            holder.contactLayout.setVisibility(View.GONE);
        } else {
            // Here contact2 is absent, so contact1 must be the number present; only the first
            // number is shown and dialable.
            if (contact2.equals("-") || contact2.equals("") || contact2.equals(null) || contact2.equals("null")) {
                holder.contactLayout.setVisibility(View.VISIBLE);
                holder.contactNo2.setVisibility(View.GONE);
                holder.contactNo1.setText(contact1);

                holder.contactNo1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contact1, null));
                        context.startActivity(intent);

                    }
                });
            } else {
                // This branch is reached whenever contact2 is present. contact1 is shown and wired
                // as it is, even when it is itself an absent marker.
                holder.contactLayout.setVisibility(View.VISIBLE);
                Log.d("ocontac23e","--"+contact1);
                holder.contactNo1.setText(myData.getContact1());

                holder.contactNo1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contact1, null));
                        context.startActivity(intent);

                    }
                });
                // The bar separates the two numbers on one line.
                holder.contactNo2.setText("|  "+contact2);
                holder.contactNo2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contact2, null));
                        context.startActivity(intent);

                    }
                });
            }

        }

        // This runs after the block above for every row and repeats the contact2 check. Its text
        // with one space after the bar, and its listener, replace the ones set above. When
        // contact2 is absent, contactNo2 is hidden again.
        if (!contact2.equals("-") && !contact2.equals("") && !contact2.equals(null) && !contact2.equals("null")) {
            holder.contactNo2.setVisibility(View.VISIBLE);
            holder.contactNo2.setText("| "+myData.getContact2());

            holder.contactNo2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contact2, null));
                    context.startActivity(intent);

                }
            });

        } else {

            holder.contactNo2.setVisibility(View.GONE);
        }


        final String ofc_email = myData.getOfc_email();
        // Office email uses the same absent-marker rule and the same mail-chooser intent as the
        // authority email.
        if (ofc_email.equals("-") || ofc_email.equals("") || ofc_email.equals(null) || ofc_email.equals("null")) {
            holder.ofcEmailLayout.setVisibility(View.GONE);
        } else {
            holder.ofcEmailLayout.setVisibility(View.VISIBLE);
            holder.ofcEmail.setText(myData.getOfc_email());


            holder.ofcEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(Intent.ACTION_SEND);

                    intent.setType("text/plain");

                    intent.setData(Uri.parse("mailto:"));

                    intent.putExtra(Intent.EXTRA_SUBJECT, "");

                    intent.putExtra(Intent.EXTRA_TEXT, "");

                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ofc_email});

                    intent.setType("message/rfc822");

                    Intent chooser = Intent.createChooser(intent, "Send mail using...");


                    context.startActivity(chooser);
                }
            });


        }

        final String web_link = myData.getWeb_link();
        // The web link row hides on the usual absent markers; otherwise the stored text is shown
        // and made tappable.
        if (web_link.equals("-") || web_link.equals("") || web_link.equals(null) || web_link.equals("null")) {
            holder.webLinkLayout.setVisibility(View.GONE);
        } else {
            holder.webLinkLayout.setVisibility(View.VISIBLE);
            holder.webLink.setText(myData.getWeb_link());
            holder.webLink.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://"+web_link));
                        context.startActivity(i);
                    } catch (Exception ex) {
                    }



                }
            });

        }
        holder.bind(clients.get(position));
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.md_client_info_new_layout,null);






        // create ViewHolder


        return new MyViewHolder(itemLayoutView);
    }



    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * Callback receiving the tapped row's adapter position and the view that was tapped.
     */
    public interface MyClickListener {
        void onItemClick(int position, View view);
    }


    // inner class to hold a reference to each item of RecyclerView
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView companyDescription,authorityName,authorityEmail,authorityContact,clientAddress,contactNo1,contactNo2
                ,ofcEmail,companyCategory,webLink;
        ImageView imageView1,imageView3,authorityIcon;
        TextView aboutText;
        LinearLayout descriptionLayout,addressLayout,contactLayout,webLinkLayout,ofcEmailLayout,authorityLayout,authorityContactLayout,authEmailLayout;
        RelativeLayout categoryLayout;
        public MyViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            // Both fonts are loaded from assets once for each holder created, not on every bind.
            Typeface mediumTypeface = Typeface.createFromAsset(itemLayoutView.getContext().getAssets(),
                    "fonts/Roboto-Medium.ttf");
            Typeface lightTypeface = Typeface.createFromAsset(itemLayoutView.getContext().getAssets(),
                    "fonts/Roboto-Light.ttf");

            imageView1 = (ImageView) itemLayoutView.findViewById(R.id.imageview1);
            imageView3 = (ImageView) itemLayoutView.findViewById(R.id.imageview3);
            // The view with id imageview4 is the authority icon that onBindViewHolder shows or
            // hides.
            authorityIcon = (ImageView) itemLayoutView.findViewById(R.id.imageview4);


            companyDescription = (TextView) itemLayoutView.findViewById(R.id.company_description);
            companyDescription.setTypeface(lightTypeface);

            companyCategory = (TextView) itemLayoutView.findViewById(R.id.company_category);
            companyCategory.setTypeface(lightTypeface);

            authorityName = (TextView) itemLayoutView.findViewById(R.id.authority_name);
            authorityName.setTypeface(mediumTypeface);

            authorityContact = (TextView) itemLayoutView.findViewById(R.id.auth_contact);
            authorityContact.setTypeface(lightTypeface);

            authorityEmail = (TextView) itemLayoutView.findViewById(R.id.authority_email_id);
            authorityEmail.setTypeface(lightTypeface);

            clientAddress = (TextView) itemLayoutView.findViewById(R.id.client_address);
            clientAddress.setTypeface(lightTypeface);

            contactNo1 = (TextView) itemLayoutView.findViewById(R.id.contact_no1);
            contactNo1.setTypeface(lightTypeface);

            contactNo2 = (TextView) itemLayoutView.findViewById(R.id.contact_no2);
            contactNo2.setTypeface(lightTypeface);

            ofcEmail = (TextView) itemLayoutView.findViewById(R.id.ofc_email);
            ofcEmail.setTypeface(lightTypeface);

            webLink = (TextView) itemLayoutView.findViewById(R.id.web_link);
            webLink.setTypeface(lightTypeface);

            aboutText = (TextView) itemLayoutView.findViewById(R.id.about);
            aboutText.setTypeface(mediumTypeface);

            // These are the section containers whose visibility onBindViewHolder switches per
            // client.
            descriptionLayout = (LinearLayout) itemLayoutView.findViewById(R.id.desc_lin1);
            addressLayout = (LinearLayout) itemLayoutView.findViewById(R.id.add_lin2);
            contactLayout = (LinearLayout) itemLayoutView.findViewById(R.id.contact_lin3);
            webLinkLayout = (LinearLayout) itemLayoutView.findViewById(R.id.weblink_lin4);
            ofcEmailLayout = (LinearLayout) itemLayoutView.findViewById(R.id.ofc_email_lin5);
            authorityLayout = (LinearLayout) itemLayoutView.findViewById(R.id.authority_lin6);
            authorityContactLayout = (LinearLayout) itemLayoutView.findViewById(R.id.authority_contact_lin7);
            authEmailLayout = (LinearLayout) itemLayoutView.findViewById(R.id.auth_email_lin8);

            categoryLayout = (RelativeLayout) itemLayoutView.findViewById(R.id.category_lin0);



        }

        public void bind(final Client myData) {


            Typeface mediumTypeface = Typeface.createFromAsset(itemView.getContext().getAssets(),
                    "fonts/Roboto-Medium.ttf");
            Typeface lightTypeface = Typeface.createFromAsset(itemView.getContext().getAssets(),
                    "fonts/Roboto-Light.ttf");

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current position, which can differ from the
            // position it was bound at after inserts or removals. The call goes through the static
            // listener, which must already be set.
            myClickListener.onItemClick(this.getAdapterPosition(), view);
        }
    }
}
