/*
 * Shows a list of Client records as rows, each with an upper-cased name, an address line and a
 * heart-shaped LikeButton that reflects the client's favourite flag. RecyclerView calls
 * onCreateViewHolder to inflate a row. Its holder loads the Roboto fonts and registers itself as
 * the click handler for both the row and the heart. onBindViewHolder then fills the row and ends
 * with the holder's bind, which rewrites the name and address. Taps on either view go, with the
 * adapter position, to one listener kept in a static field set by setOnItemClickListener.
 */
package ralsadex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.R;
import com.like.LikeButton;

import ralsadex.bean.Client;

import java.util.ArrayList;

public class PartywiseClientRecyclerViewAdapter extends RecyclerView.Adapter<PartywiseClientRecyclerViewAdapter.MyViewHolder> {

    Context context;
    /**
     * Static, so the listener last set through any instance of this adapter is the one every
     * holder calls; it has to be set before a row is tapped, since onClick calls it directly.
     */
    private static MyClickListener myClickListener;
    /**
     * Both constructors assign clientList and clients the same list, so the count read from
     * clientList and the items read from clients stay in step, and changes made by addItem or
     * deleteItem show through both.
     */
    private ArrayList<Client> clientList;
    /**
     * Scratch value overwritten on each bind; it carries nothing from one row to the next.
     */
    int favouriteFlag;

    ArrayList<Client> clients;


    public PartywiseClientRecyclerViewAdapter(Context context, ArrayList<Client> clientList) {
        this.context = context;
        this.clientList = clientList;
        this.clients = clientList;
    }

    /**
     * Same as the other constructor with the arguments swapped; both list fields again share the
     * one list passed in.
     */
    public PartywiseClientRecyclerViewAdapter(ArrayList<Client> clients, Context context) {
        this.clients = clients;
        this.context = context;
        this.clientList = clients;
    }

    /**
     * Holds one row's views; RecyclerView reuses a holder for other clients as the list scrolls,
     * so each bind must set every value the row shows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView companyName, address;
        LikeButton favoriteButton;


        public MyViewHolder(View view) {
            super(view);

            Typeface mediumTypeface =
                    Typeface.createFromAsset(view.getContext().getAssets(),
                            "fonts/Roboto-Medium.ttf");

            Typeface lightTypeface =
                    Typeface.createFromAsset(view.getContext().getAssets(),
                            "fonts/Roboto-Light.ttf");


            companyName = (TextView) view.findViewById(R.id.comapny_name);
            companyName.setTypeface(lightTypeface);

            address = (TextView) view.findViewById(R.id.address);
            address.setTypeface(mediumTypeface);

            favoriteButton = (LikeButton) view.findViewById(R.id.favorite_flag);
            // The heart and the row share this holder as click handler, so onClick learns which of
            // them was tapped only from the View it receives.
            favoriteButton.setOnClickListener(this);


            view.setOnClickListener(this);
        }

        /**
         * Writes the name and address again and puts the light face on both; since
         * onBindViewHolder calls this last, its address text and typefaces are what the row
         * finally shows, and the address loses the medium face set in the constructor.
         */
        public void bind(final Client client) {


            Typeface mediumTypeface =
                    Typeface.createFromAsset(itemView.getContext().getAssets(),
                            "fonts/Roboto-Medium.ttf");

            Typeface lightTypeface =
                    Typeface.createFromAsset(itemView.getContext().getAssets(),
                            "fonts/Roboto-Light.ttf");

            companyName.setText(client.getClient_name().toUpperCase());
            companyName.setTypeface(lightTypeface);


            String pin_code = client.getPin();


            // An empty pin or the literal text "null" leaves the pin out: for address A, city B
            // and pin C the line reads "A, B, C", and without a pin "A, B".
            if (pin_code.equals("null") || pin_code.equals("") || pin_code.equals(null)) {
                address.setText(client.getAddress() + ", " + client.getCity());
            } else {
                address.setText(client.getAddress() + ", " + client.getCity() + ", " + client.getPin());
            }

            companyName.setTypeface(lightTypeface);
            address.setTypeface(lightTypeface);

        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed or not yet laid out; the LikeButton is passed along so the listener can
            // change its liked state.
            myClickListener.onItemClick(this.getAdapterPosition(), v, favoriteButton);
        }
    }

    /**
     * The client is always appended at the end of the list, and position is used only for the
     * notification, so it should be the last index for the rows shown to match the list.
     */
    public void addItem(Client client, int position) {
        clientList.add(client);
        notifyItemInserted(position);
    }

    /**
     * position must be a valid index, or ArrayList.remove throws IndexOutOfBoundsException before
     * any notification is sent.
     */
    public void deleteItem(int position) {
        clientList.remove(position);
        notifyItemRemoved(position);
    }

    public PartywiseClientRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                              int viewType) {


        View view = LayoutInflater.from(context).inflate(R.layout.partywise_client_list_item, parent, false);

        return new PartywiseClientRecyclerViewAdapter.MyViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return clientList.size();
    }

    public void onBindViewHolder(PartywiseClientRecyclerViewAdapter.MyViewHolder holder, final int position) {

        final Client client = clients.get(position);



        holder.companyName.setText(client.getClient_name().toUpperCase());

        String pin_code = client.getPin();


        // Here a pin of "-" is also left out, but bind, called below, rewrites the line without
        // that case, so a "-" pin still ends up in the shown address.
        if (pin_code.equals("null") || pin_code.equals("") || pin_code.equals(null) || pin_code.equals("-")) {
            holder.address.setText(client.getAddress() + ", " + client.getCity());
        } else {
            holder.address.setText(client.getAddress() + ", " + client.getCity() + ", " + client.getPin());
        }


        // set whether to display "heart" as liked by default
        favouriteFlag = client.getFavourite_flag();
        // Both branches enable the heart. A flag of 1 shows it liked and any other value shows it
        // unliked, so a recycled row never keeps the previous client's state.
        if (favouriteFlag == 1) {
            holder.favoriteButton.setEnabled(true);
            holder.favoriteButton.setLiked(true);
        } else {
            holder.favoriteButton.setEnabled(true);
            holder.favoriteButton.setLiked(false);
        }


        holder.bind(clients.get(position));


    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }


    public interface MyClickListener {
        void onItemClick(int position, View v, LikeButton likeButton);
    }
}
