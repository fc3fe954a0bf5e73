/*
 * Lists checklist items, each with one check box. A tap stores the box's new state on the bean's
 * selected flag and passes it to a static listener as "true" or "false".
 */
package ralsadex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.R;

import ralsadex.bean.CheckList;

import java.util.ArrayList;

/**
 * Checklist items, each with a check box whose state is passed on as "true" / "false".
 */
public class ChecklistRecyclerViewAdapter extends RecyclerView.Adapter<ChecklistRecyclerViewAdapter.MyViewHolder> {

    /**
     * Static and shared by all instances, so setting it on one adapter replaces it for all.
     */
    private static MyClickListener myClickListener;
    Context context;
    private ArrayList<CheckList> checklist;

    public ChecklistRecyclerViewAdapter(Context context, ArrayList<CheckList> checklist) {
        this.context = context;
        this.checklist = checklist;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView itemName;
        CheckBox checkBox;

        public MyViewHolder(View view) {
            super(view);
            itemName = (TextView) view.findViewById(R.id.item_name);
            checkBox = (CheckBox) view.findViewById(R.id.tnc_check);
            // Only the box has a listener, so a tap on the item's text does nothing.
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The box has already toggled, so isChecked is the new state. Storing it on the bean
            // lets a later bind restore it after the row is recycled.
            checklist.get(getAdapterPosition()).setSelected(checkBox.isChecked());
            myClickListener.onItemClick(getAdapterPosition(), v, String.valueOf(checkBox.isChecked()));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.checklist_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CheckList item = checklist.get(position);
        holder.itemName.setText(item.getItem_name());
        // Set on every bind to replace the state left by the holder's previous row. setChecked
        // does not fire the OnClickListener, so this reports nothing.
        holder.checkBox.setChecked(item.isSelected());
    }

    @Override
    public int getItemCount() {
        return checklist.size();
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onItemClick(int position, View v, String value);
    }
}
