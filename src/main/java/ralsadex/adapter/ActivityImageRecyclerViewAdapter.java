/*
 * Binds a list of NotesTrackBean rows to image cells. Each cell loads its picture through the
 * shared Volley ImageLoader into a NetworkImageView, and a tap passes the adapter position to a
 * static listener.
 */
package ralsadex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ralsadex.R;

import ralsadex.bean.NotesTrackBean;
import ralsadex.helper.CustomVolleyRequest;
import ralsadex.helper.URL;

import java.util.ArrayList;

/**
 * Photo grid of one visit: each cell loads one image of the activity from the image server.
 */
public class ActivityImageRecyclerViewAdapter extends RecyclerView.Adapter<ActivityImageRecyclerViewAdapter.DataObjectHolder> {

    /**
     * Static, so one listener is shared by every instance of this adapter: setting it on one
     * replaces it for all. A tap before any listener is set throws NullPointerException.
     */
    private static MyClickListener myClickListener;
    Context context;
    private ArrayList<NotesTrackBean> images;
    ImageLoader imageLoader;

    public ActivityImageRecyclerViewAdapter(ArrayList<NotesTrackBean> images, Context context) {
        this.images = images;
        this.context = context;
        // Obtained once per adapter and reused for every cell, so all cells share one request
        // queue and cache.
        imageLoader = CustomVolleyRequest.getInstance(context).getImageLoader();
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        NetworkImageView activityImage;

        public DataObjectHolder(View itemView) {
            super(itemView);
            activityImage = (NetworkImageView) itemView.findViewById(R.id.activity_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION (-1) while the item is being removed or
            // relaid, and the listener receives that value as it is.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_image_item, parent, false);
        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        String imagePath = images.get(position).getImage_activity();

        // Set on every bind because holders are reused, and any cell may be shown before its load
        // finishes or after the load fails.
        holder.activityImage.setDefaultImageResId(R.mipmap.logo);
        holder.activityImage.setErrorImageResId(R.mipmap.logo);
        // "-" marks a row without an image; the cell keeps the default picture.
        if (imagePath == null || imagePath.equals("-")) {
            // A null URL makes NetworkImageView cancel any load left from this holder's previous
            // row and show the default image.
            holder.activityImage.setImageUrl(null, imageLoader);
        } else {
            // a server-relative path, as ImageViewActivity reads it
            holder.activityImage.setImageUrl("https://" + URL.ip + "/" + imagePath, imageLoader);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        // Assigns the static field, which affects every instance.
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
}
