/*
 * Turns a list of Notice objects into expandable rows from notice_item. Each row shows a title, a
 * "date | time" line, an audience label and the notice details. onBindViewHolder keeps each row's
 * open state in a SparseBooleanArray keyed by position, restores it on bind, and updates it from
 * the expandable layout's pre-open and pre-close callbacks. A tap on the header layout toggles the
 * section and reports the position and the expanded flag to a listener kept in a static field.
 */
package ralsadex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.ExpandableLayout;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.ralsadex.R;

import ralsadex.bean.Notice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NoticeRecyclerViewAdapter extends RecyclerView.Adapter<NoticeRecyclerViewAdapter.MyViewHolder> {

    Context context;
    ArrayList<Notice> notices;
    /**
     * This flag is shared by all rows. It holds the value written by the most recent open or close
     * callback of any row, and it is null until the first callback.
     */
    Boolean expanded;
    String fillValue = "AAAA";
    /**
     * SparseBooleanArray.get returns false for a missing key. Rows never stored here therefore
     * start collapsed, whichever constructor was used.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();

    public NoticeRecyclerViewAdapter(Context context, ArrayList<Notice> notices) {
        this.context = context;
        this.notices = notices;
    }

    /**
     * This constructor leaves context null. onCreateViewHolder sets it from the parent before any
     * bind uses it for colors.
     */
    public NoticeRecyclerViewAdapter(ArrayList<Notice> notices) {
        this.notices = notices;
        for (int i = 0; i < notices.size(); i++) {
            expandState.append(i, false);//Initially all rows are not expanded
        }
    }

    public NoticeRecyclerViewAdapter(ArrayList<Notice> notice, Context context) {
        this.context = context;
        this.notices = notice;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is replaced by the RecyclerView's own context. This lets adapters built
        // without a context still inflate views and resolve colors in onBindViewHolder.
        context = parent.getContext();
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.notice_item, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tagView;
        TextView titleView;
        TextView dateView;
        TextView descriptionView, userView;
        public ExpandableLinearLayout expandableLayout;
        LinearLayout clickLayout;

        public MyViewHolder(View view) {
            super(view);
            Typeface typeface_bold = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Roboto-Medium.ttf");
            Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            expandableLayout = (ExpandableLinearLayout) view.findViewById(R.id.expandableLayout);
            clickLayout = (LinearLayout) view.findViewById(R.id.lin1);

            tagView = (TextView) view.findViewById(R.id.tag3);
            tagView.setTypeface(typeface_bold);
            tagView.setVisibility(View.GONE);

            titleView = view.findViewById(R.id.notice_title);
            titleView.setTypeface(typeface);

            dateView = view.findViewById(R.id.notice_date);
            dateView.setTypeface(typeface);

            descriptionView = view.findViewById(R.id.notice_description);
            descriptionView.setTypeface(typeface);

            userView = view.findViewById(R.id.user);
            userView.setTypeface(typeface);

            // This listener is replaced on every bind by the one set in onBindViewHolder, so the
            // holder's empty onClick stops receiving taps once the row is bound.
            clickLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }

    }

    /**
     * The section is toggled first, then the listener is told. If no listener is set, or the
     * listener throws, the exception is swallowed and the toggle still stands.
     */
    private void onClickButton(final ExpandableLayout expandableLayout, int position, View view) {
        expandableLayout.toggle();

        try {
            myClickListener.onItemClick(position, view, expanded);
        } catch (Exception ex) {
        }
    }

    /**
     * This field is static, so the listener set through any instance of this adapter receives the
     * taps of all of them.
     */
    private static MyClickListener myClickListener;

    public interface MyClickListener {
        void onItemClick(int position, View v, Boolean isExpanded);
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Notice noticeBean = notices.get(position);
        // Marking the holder as not recyclable keeps RecyclerView from reusing it for another
        // position, so its expanded state and listeners stay with this row.
        holder.setIsRecyclable(false);

        try {
            holder.titleView.setText(noticeBean.getNoticeTitle());

            SimpleDateFormat df_date = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat df_time = new SimpleDateFormat("H:mm");
            SimpleDateFormat outputtime = new SimpleDateFormat("h:mm aa");
            String S_Date = noticeBean.getNoticeDate();
            String S_Time = noticeBean.getNoticeTime();

            String formattedTime = null, formattedDate = "";
            Date date = null;

            // The date is parsed before the time, so a bad date skips the time as well and
            // formattedTime stays null.
            try {
                date = df_date.parse(S_Date);
                Date t = df_time.parse(S_Time);
                formattedTime = (outputtime.format(t));
            } catch (ParseException e) {
                formattedTime = null;
            }

            // If the date failed to parse, format(null) throws here. The outer catch then leaves
            // dateView with its earlier text.
            SimpleDateFormat output_date = new SimpleDateFormat("MMM dd, yyyy");
            formattedDate = (output_date.format(date));
            // The time is not upper-cased here. The stored value "14:05" is shown after " | " as
            // "2:05 PM" in an English locale.
            holder.dateView.setText(formattedDate + " | " + formattedTime);
        } catch (Exception e) {
        }

        try {
            // An empty type, or the text "null", is labelled "For You". The known types are
            // matched ignoring case. Any other type leaves the label as it was, and a null type
            // makes isEmpty throw, which also leaves the label as it was.
            String noticeType = noticeBean.getNoticeType();
            if (noticeType.isEmpty() || noticeType.equals("") || noticeType.equals("null") || noticeType.equals(null)) {
                holder.userView.setText("For You");
            } else {
                if (noticeType.equalsIgnoreCase("user")) {
                    holder.userView.setText("For You");
                } else if (noticeType.equalsIgnoreCase("department")) {
                    holder.userView.setText("For Your Department");
                } else if (noticeType.equalsIgnoreCase("all")) {
                    holder.userView.setText("For All");
                }
            }
        } catch (Exception e) {
        }


        holder.descriptionView.setText(noticeBean.getNoticeDetails());

        holder.expandableLayout.setInRecyclerView(true);
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        // The stored state is restored before the listener is attached, so restoring it does not
        // count as a user open or close.
        final boolean isExpanded = expandState.get(position);
        holder.expandableLayout.setExpanded(isExpanded);
        holder.expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                // The row's entry follows its opening and closing, so it is bound again as it was
                // left.
                expandState.put(position, true);
                expanded = true;
            }

            @Override
            public void onPreClose() {
                expandState.put(position, false);
                expanded = false;
            }
        });

        // The position is read at tap time, not taken from the bind-time position. The expandable
        // layout is passed as the view argument of the listener.
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    onClickButton(holder.expandableLayout, holder.getAdapterPosition(), holder.expandableLayout);
                } catch (Exception e) {
                }
            }
        });
    }
}
