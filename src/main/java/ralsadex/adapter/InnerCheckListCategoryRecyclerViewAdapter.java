/*
 * Shows a numbered list of checklist categories, each with a score cell. For a category whose
 * weight is "F", the cell shows a pass/fail mark taken from the adapter-wide status. For any other
 * weight, it shows a string fetched from DbHelperAdapter for the adapter's section key and the
 * category id. items and checklist refer to the same list, so addItem and deleteItem change both
 * what is counted and what is bound.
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

import ralsadex.bean.CheckListCategoryBean;
import ralsadex.helper.DbHelperAdapter;

import java.util.ArrayList;

public class InnerCheckListCategoryRecyclerViewAdapter extends RecyclerView.Adapter<InnerCheckListCategoryRecyclerViewAdapter.MyViewHolder> {

    /**
     * Static, so one listener is shared by every instance of this adapter class.
     */
    private static MyClickListener myClickListener;
    ArrayList<CheckListCategoryBean> items;
    Context context;
    private ArrayList<CheckListCategoryBean> checklist;
    String sectionKey, status;
    String selectedCategoryId;
    String categoryId;

    /**
     * Only this constructor sets sectionKey and status, which onBindViewHolder reads for every
     * row.
     */
    public InnerCheckListCategoryRecyclerViewAdapter(Context context, ArrayList<CheckListCategoryBean> checklist,
                                                     String sectionKey, String status) {

        this.context = context;
        this.checklist = checklist;
        this.items = checklist;
        this.sectionKey = sectionKey;
        this.status = status;


    }

    public InnerCheckListCategoryRecyclerViewAdapter(ArrayList<CheckListCategoryBean> items, Context context) {
        this.items = items;
        this.context = context;
        this.checklist = items;
    }

    @Override
    public int getItemCount() {
        return checklist.size();
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // - get data from your itemsData at this position
        // - replace the contents of the view with that itemsData
        final CheckListCategoryBean category = items.get(position);
        String checklistCategoryName = category.getChecklist_category_name();

        // categoryId is an adapter field overwritten on every bind, so it holds the id of the most
        // recently bound row, not the id of a particular holder.
        categoryId = category.getChecklist_category_id();
        // Numbering is 1-based: position 0 with the name "Fire" shows "1. Fire".
        holder.checkItem.setText((position+1)+". "+checklistCategoryName);

        String weightage = category.getChecklist_category_weight();

        // Weight "F" marks a pass/fail category. Status "Done" shows "P", "Failed" shows "F", and
        // anything else shows "-".
        if(weightage.equals("F")){
            if(status.equals("Done")){
                holder.scoredMarks.setText("P");
            }else if(status.equals("Failed")){
                holder.scoredMarks.setText("F");
            }else{
                holder.scoredMarks.setText("-");
            }
        }else{
            // A new DbHelperAdapter is built on each bind, and the string it returns is shown
            // unchanged.
            DbHelperAdapter db = new DbHelperAdapter(context);
            String weightageVal = db.sectionScore(sectionKey,categoryId,weightage);

            holder.scoredMarks.setText(weightageVal);
        }

    }


    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(context).inflate(R.layout.inner_check_list_category_item, viewGroup, false);


        // create ViewHolder


        return new MyViewHolder(itemLayoutView, context, checklist);
    }


    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * The object is always appended at the end of the list, whatever index is passed; index is
     * only the position reported to RecyclerView.
     */
    public void addItem(CheckListCategoryBean dataObj, int index) {
        checklist.add(dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removes by position and reports that same position, so the rows after it move up by one.
     */
    public void deleteItem(int index) {
        checklist.remove(index);
        notifyItemRemoved(index);
    }

    public interface MyClickListener {

        void onItemClick(int position, View view, String selectedCategoryId);
    }

    // inner class to hold a reference to each item of RecyclerView
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView checkItem, scoredMarks;
        ArrayList<CheckListCategoryBean> checklist = new ArrayList<>();
        Context context;

        public MyViewHolder(View itemLayoutView, Context context, ArrayList<CheckListCategoryBean> checklist) {
            super(itemLayoutView);

            this.context = context;
            this.checklist = checklist;

            Typeface mediumTypeface = Typeface.createFromAsset(itemLayoutView.getContext().getAssets(),
                    "fonts/Roboto-Medium.ttf");
            Typeface latoLightTypeface = Typeface.createFromAsset(itemLayoutView.getContext().getAssets(),
                    "fonts/Roboto-Light.ttf");


            checkItem = (TextView) itemLayoutView.findViewById(R.id.check_item);
            checkItem.setTypeface(latoLightTypeface);

            scoredMarks = (TextView) itemLayoutView.findViewById(R.id.scored_marks);
            scoredMarks.setTypeface(latoLightTypeface);



        }

        public void bind(CheckListCategoryBean category) {

            String name = category.getChecklist_category_name();

        }

        @Override
        public void onClick(View view) {

            // Reports the current adapter position, the tapped view and the adapter's
            // selectedCategoryId through the static listener.
            myClickListener.onItemClick(getAdapterPosition(), view, selectedCategoryId);
        }


    }

}
