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

import ralsadex.bean.CheckListCategoryBean;
import ralsadex.helper.DbHelperAdapter;

import java.util.ArrayList;

/**
 * The categories of an audit, each with a check box that is ticked once every item of the
 * category has a temporary answer.
 */
public class CheckListCategoryRecyclerViewAdapter extends RecyclerView.Adapter<CheckListCategoryRecyclerViewAdapter.MyViewHolder> {

    /**
     * Static, so the last listener set is shared by all instances.
     */
    private static MyClickListener myClickListener;
    Context context;
    private ArrayList<CheckListCategoryBean> checklist;

    public CheckListCategoryRecyclerViewAdapter(Context context, ArrayList<CheckListCategoryBean> checklist) {
        this.context = context;
        this.checklist = checklist;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView categoryName;
        CheckBox checkBox;

        public MyViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            Typeface latoLightTypeface = Typeface.createFromAsset(itemLayoutView.getContext().getAssets(),
                    "fonts/Roboto-Light.ttf");

            categoryName = (TextView) itemLayoutView.findViewById(R.id.category_name);
            categoryName.setTypeface(latoLightTypeface);

            checkBox = (CheckBox) itemLayoutView.findViewById(R.id.tnc_check);

            itemLayoutView.setOnClickListener(this);
            // The row and the box share this one handler.
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap on the row ticks the box as a tap on the box itself does; the state is passed
            // on as "true" / "false" and the screen opens the category on "true".
            if (v != checkBox) {
                // setChecked does not fire the click listener, so a tap on the row still gives one
                // callback. The box itself has already toggled before onClick runs, so tapping a
                // ticked box passes "false".
                checkBox.setChecked(true);
            }
            myClickListener.onItemClick(getAdapterPosition(), v, String.valueOf(checkBox.isChecked()), checkBox);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.check_list_category_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        CheckListCategoryBean categoryBean = checklist.get(position);
        String categoryId = categoryBean.getChecklist_category_id();

        // Numbering follows list position: the first row reads "1. name".
        holder.categoryName.setText((position + 1) + ". " + categoryBean.getChecklist_category_name());

        // The count helpers close their database handle, so each gets its own helper.
        int itemCount = new DbHelperAdapter(context).allCheckListCount(categoryId);
        int answeredCount = new DbHelperAdapter(context).allTempCheckListCategoryCount(categoryId);
        // A category without items never counts as answered, although 0 equals 0. For example, 5
        // items with 5 temporary answers gives a tick, while 5 items with 4 answers does not.
        boolean answered = itemCount > 0 && itemCount == answeredCount;

        // Set on every bind because holders are recycled. A tick from a row tap lasts only until
        // the row is bound again and recomputed from the database.
        holder.checkBox.setChecked(answered);
        // An answered category can no longer be ticked off; taps then reach the row.
        holder.checkBox.setClickable(!answered);
    }

    @Override
    public int getItemCount() {
        return checklist.size();
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onItemClick(int position, View v, String checked, CheckBox checkBox);
    }
}
