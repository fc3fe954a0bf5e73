/*
 * Lists clients as cards showing the upper-cased client name, an address line, and a like button
 * that reflects the client's favourite flag. onBindViewHolder fills the name, address and like
 * state, then bind writes the name and address again and sets their fonts. Each holder forwards
 * taps on the whole card and on the like button to one static MyClickListener. It passes the
 * position, the tapped view and the button, so the caller can tell the two apart and change the
 * like state.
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

public class MyClientRecyclerViewAdapterNew extends RecyclerView.Adapter<MyClientRecyclerViewAdapterNew.MyViewHolder> {

    /**
     * Static, so the listener set through any instance is shared by every instance of this adapter
     * class.
     */
    private static MyClickListener myClickListener;
    Context context;
    int favouriteFlag;
    ArrayList<Client> clients;
    private ArrayList<Client> clientList;

    /**
     * In both constructors clients and clientList are the same list: counts come from clientList
     * and binding reads clients.
     */
    public MyClientRecyclerViewAdapterNew(Context context, ArrayList<Client> clientList) {

        this.context = context;
        this.clientList = clientList;
        this.clients = clientList;
    }

    public MyClientRecyclerViewAdapterNew(ArrayList<Client> clients, Context context) {
        this.clients = clients;
        this.context = context;
        this.clientList = clients;
    }

    @Override
    public int getItemCount() {
        return clientList.size();
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // - get data from your itemsData at this position
        // - replace the contents of the view with that itemsData
        final Client myData = clients.get(position);
        holder.companyName.setText(myData.getClient_name().toUpperCase());


        String pin = myData.getPin();
        // The pin is appended unless it is "" or the text "null". Address "A", city "B" and pin
        // "123456" give "A, B, 123456"; with pin "" the line is "A, B".
        if (!pin.equals("null") && !pin.equals("") && !pin.equals(null)) {
            holder.address.setText(myData.getAddress()+", "+myData.getCity()+", "+
                    myData.getPin());
        } else {
            holder.address.setText(myData.getAddress()+", "+myData.getCity());
        }
        favouriteFlag = myData.getFavourite_flag();
        // A flag of 1 means favourite, and any other value shows the button unliked. Both branches
        // set the liked state because a recycled button may still carry the previous client's
        // state.
        if(favouriteFlag==1){
            holder.favoriteButton.setEnabled(true);

            holder.favoriteButton.setLiked(true);
        }else{
            holder.favoriteButton.setEnabled(true);

            holder.favoriteButton.setLiked(false);
        }



        holder.bind(clients.get(position));
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.md_my_client_list_item_new, viewGroup, false);


        // create ViewHolder


        return new MyViewHolder(itemLayoutView);
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onItemClick(int position, View view, LikeButton favorite);
    }

    /**
     * The client is always appended at the end, whatever index is passed; index is only what
     * RecyclerView is told.
     */
    public void addItem(Client dataObj, int index) {
        clientList.add(dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removes by position and reports that position, so later rows move up by one.
     */
    public void deleteItem(int index) {
        clientList.remove(index);
        notifyItemRemoved(index);
    }


    // inner class to hold a reference to each item of RecyclerView
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView companyName, address;
        LikeButton favoriteButton;

        public MyViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            Typeface mediumTypeface = Typeface.createFromAsset(itemLayoutView.getContext().getAssets(),
                    "fonts/Roboto-Medium.ttf");
            Typeface lightTypeface = Typeface.createFromAsset(itemLayoutView.getContext().getAssets(),
                    "fonts/Roboto-Light.ttf");


            companyName = (TextView) itemLayoutView.findViewById(R.id.comapny_name);

            companyName.setTypeface(lightTypeface);

            address = (TextView) itemLayoutView.findViewById(R.id.address);
            address.setTypeface(mediumTypeface);

            favoriteButton = (LikeButton) itemLayoutView.findViewById(R.id.favorite_flag);
            // The holder listens on both the like button and the whole card; onClick receives
            // whichever one was tapped.
            favoriteButton.setOnClickListener(this);

            itemLayoutView.setOnClickListener(this);


        }

        public void bind(final Client myData) {

            Typeface mediumTypeface = Typeface.createFromAsset(itemView.getContext().getAssets(),
                    "fonts/Roboto-Medium.ttf");
            Typeface lightTypeface = Typeface.createFromAsset(itemView.getContext().getAssets(),
                    "fonts/Roboto-Light.ttf");

            companyName.setText(myData.getClient_name().toUpperCase());
            companyName.setTypeface(lightTypeface);

            String pin = myData.getPin();
            if (!pin.equals("null") && !pin.equals("") && !pin.equals(null)) {
                address.setText(myData.getAddress()+", "+myData.getCity()+", "+
                        myData.getPin());
            } else {
                address.setText(myData.getAddress()+", "+myData.getCity());
            }

            // bind runs after the constructor, so on every bind the address ends in the light
            // font, replacing the medium font set at creation.
            companyName.setTypeface(lightTypeface);
            address.setTypeface(lightTypeface);

        }

        @Override
        public void onClick(View view) {
            // Passes the current adapter position, the tapped view (card or button) and the row's
            // like button to the static listener, which must already be set.
            myClickListener.onItemClick(this.getAdapterPosition(), view, favoriteButton);
        }


    }

}
