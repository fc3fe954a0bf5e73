/*
 * Shows one category's items, each with YES, NO and NA boxes. A tap rewrites the three selection
 * flags on the shared CheckList bean and redraws that row's boxes from those flags. It then
 * reports the position, the answer string and the number of answered items in the whole list. The
 * flags decide what is shown, and binding redraws from them, so recycled rows show their own
 * item's choice.
 */
package ralsadex.adapter;

import android.content.Context;
import android.graphics.Typeface;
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
 * The items of one checklist category, each answered YES, NO or NA. The choice is kept in the
 * item's selection flags and passed to the screen, which stores it.
 */
public class CheckListSectionItemRecyclerViewAdapter extends RecyclerView.Adapter<CheckListSectionItemRecyclerViewAdapter.MyViewHolder> {

    /**
     * Static, so it is shared by all instances; the last setOnItemClickListener call wins.
     */
    private static MyClickListener myClickListener;
    Context context;
    private ArrayList<CheckList> checklist;

    public CheckListSectionItemRecyclerViewAdapter(Context context, ArrayList<CheckList> checklist) {
        this.context = context;
        this.checklist = checklist;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView itemName;
        CheckBox yesCheck, noCheck, naCheck;

        public MyViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            Typeface latoLightTypeface = Typeface.createFromAsset(itemLayoutView.getContext().getAssets(),
                    "fonts/Roboto-Light.ttf");

            itemName = (TextView) itemLayoutView.findViewById(R.id.item_name);
            itemName.setTypeface(latoLightTypeface);

            yesCheck = (CheckBox) itemLayoutView.findViewById(R.id.yes_check);
            noCheck = (CheckBox) itemLayoutView.findViewById(R.id.no_check);
            naCheck = (CheckBox) itemLayoutView.findViewById(R.id.na_check);

            yesCheck.setOnClickListener(this);
            noCheck.setOnClickListener(this);
            naCheck.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            CheckList item = checklist.get(position);

            // The three choices exclude each other; tapping the chosen one again clears it.
            String answer;
            CheckBox clicked = (CheckBox) v;
            // By the time onClick runs the tapped box has already toggled. For example, with NO
            // ticked, a tap on YES sets yes=true, no=false, na=false and gives "YES". A second tap
            // on YES unchecks it, clears all three flags and gives "no_selected".
            if (clicked.isChecked()) {
                item.setSelected(v == yesCheck);
                item.setNoSelected(v == noCheck);
                item.setNASelected(v == naCheck);
                answer = v == yesCheck ? "YES" : v == noCheck ? "NO" : "NA";
            } else {
                item.setSelected(false);
                item.setNoSelected(false);
                item.setNASelected(false);
                answer = "no_selected";
            }
            // The tap toggles only one box, so the other two would keep their old ticks until they
            // are set from the flags here.
            showChoice(this, item);

            // The count covers the whole list, not only this row. For example, with 5 items of
            // which 3 are answered it passes 3, and the screen can compare that to the list size.
            myClickListener.onItemClick(position, v, answer, completedCount());
        }
    }

    private void showChoice(MyViewHolder holder, CheckList item) {
        holder.yesCheck.setChecked(item.isSelected());
        holder.noCheck.setChecked(item.isNoSelected());
        holder.naCheck.setChecked(item.isNASelected());
    }

    /**
     * Number of items that have one of the three answers.
     */
    private int completedCount() {
        // A linear pass over every item on each tap.
        int count = 0;
        for (int i = 0; i < checklist.size(); i++) {
            CheckList item = checklist.get(i);
            if (item.isSelected() || item.isNoSelected() || item.isNASelected()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.check_list_section_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CheckList item = checklist.get(position);
        holder.itemName.setText((position + 1) + ". " + item.getItem_name());
        // Binding sets all three boxes because a reused holder still shows the previous row's
        // ticks. setChecked does not fire the click listener, so binding reports nothing.
        showChoice(holder, item);
    }

    @Override
    public int getItemCount() {
        return checklist.size();
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onItemClick(int position, View v, String answer, int completedListSize);
    }
}
