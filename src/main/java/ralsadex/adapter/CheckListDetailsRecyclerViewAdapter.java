/*
 * Lists one audit's answers as numbered, read-only rows. Each row looks up its item's name in the
 * local database by item id and shows the bean's status text unchanged. There are no click
 * handlers.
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

import ralsadex.bean.CheckListTrackBean;
import ralsadex.helper.DbHelperAdapter;

import java.util.ArrayList;

/**
 * Every answer of one audit: the checklist item's name and its answer (YES, NO or NA).
 */
public class CheckListDetailsRecyclerViewAdapter extends RecyclerView.Adapter<CheckListDetailsRecyclerViewAdapter.MyViewHolder> {

    Context context;
    private ArrayList<CheckListTrackBean> checklist;

    public CheckListDetailsRecyclerViewAdapter(Context context, ArrayList<CheckListTrackBean> checklist) {
        this.context = context;
        this.checklist = checklist;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView itemName, itemStatus;

        public MyViewHolder(View view) {
            super(view);

            // The font is read from assets once per created holder, not on each bind, because
            // holders are reused across rows.
            Typeface myCustomFont2 = Typeface.createFromAsset(view.getContext().getAssets(),
                    "fonts/Roboto-Light.ttf");

            itemName = (TextView) view.findViewById(R.id.item_name);
            itemName.setTypeface(myCustomFont2);

            itemStatus = (TextView) view.findViewById(R.id.item_status);
            itemStatus.setTypeface(myCustomFont2);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.check_list_details_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CheckListTrackBean trackBean = checklist.get(position);

        // The answer row holds only the item id; the name comes from the checklist table.
        String itemName = new DbHelperAdapter(context).getCheckListItemName(trackBean.getItem_id());
        // Numbering follows the position, so position 0 shows as "1. " followed by the name.
        holder.itemName.setText((position + 1) + ". " + itemName);
        // Shown exactly as stored, with no mapping of the status value.
        holder.itemStatus.setText(trackBean.getTrack_status());
    }

    @Override
    public int getItemCount() {
        return checklist.size();
    }
}
