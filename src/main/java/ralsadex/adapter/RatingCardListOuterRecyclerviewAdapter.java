/*
 * Shows scheduled checklist entries as rows, each with the schedule's user, the upper-cased client
 * name, the scheduled time in 12-hour form and a status badge. onBindViewHolder compares the
 * scheduled day with today's day. Together with the audit status, that comparison picks the badge
 * text, its background drawable and whether the row and the badge respond to taps. Each holder
 * registers itself as click handler for its row and badge. It forwards the adapter position and
 * the tapped view to one listener, kept in a static field set through setOnItemClickListener.
 */
package ralsadex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.R;

import ralsadex.bean.CheckListTotalBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RatingCardListOuterRecyclerviewAdapter extends RecyclerView.Adapter<RatingCardListOuterRecyclerviewAdapter.MyViewHolder> {
    /**
     * Static, so the listener last set on any instance of this adapter serves every holder; it has
     * to be set before a tap reaches onClick.
     */
    private static MyClickListener myClickListener;
    Context context;
    /**
     * checklist and checkListBeans always refer to the same list, since both constructors assign
     * it to both; the count comes from one and the bound item from the other.
     */
    private ArrayList<CheckListTotalBean> checklist;
    ArrayList<CheckListTotalBean> checkListBeans;

    /**
     * Click handlers are registered once here. onBindViewHolder then turns them on or off per row
     * with setClickable, because setOnClickListener makes a View clickable and a View that is not
     * clickable delivers no clicks.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView userName, franchiseName, dateText, startAuditText;

        public MyViewHolder(View view) {
            super(view);

            Typeface myCustomFont =
                    Typeface.createFromAsset(view.getContext().getAssets(),
                            "fonts/Roboto-Medium.ttf");

            Typeface myCustomFont2 =
                    Typeface.createFromAsset(view.getContext().getAssets(),
                            "fonts/Roboto-Light.ttf");

            franchiseName = (TextView) view.findViewById(R.id.franchise_name);
            franchiseName.setTypeface(myCustomFont2);

            startAuditText = (TextView) view.findViewById(R.id.start_audit);
            startAuditText.setTypeface(myCustomFont2);

            dateText = (TextView) view.findViewById(R.id.date);
            dateText.setTypeface(myCustomFont2);

            userName = (TextView) view.findViewById(R.id.user);
            userName.setTypeface(myCustomFont2);

            view.setOnClickListener(this);
            startAuditText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // v is either the row itself or startAuditText, so the listener can tell a tap on the
            // START badge from a tap on the row; position may be RecyclerView.NO_POSITION (-1)
            // during removal.
            myClickListener.onItemClick(this.getAdapterPosition(), v);
        }
    }

    /**
     * Both constructors store the given list in checklist and checkListBeans alike; they differ
     * only in argument order.
     */
    public RatingCardListOuterRecyclerviewAdapter(Context context, ArrayList<CheckListTotalBean> checklist) {
        this.context = context;
        this.checklist = checklist;
        this.checkListBeans = checklist;
    }

    public RatingCardListOuterRecyclerviewAdapter(ArrayList<CheckListTotalBean> checkListBeans, Context context) {
        this.checkListBeans = checkListBeans;
        this.context = context;
        this.checklist = checkListBeans;
    }

    /**
     * The bean is always appended at the end of the list, and position only feeds the
     * notification, so it should equal the new last index.
     */
    public void addItem(CheckListTotalBean checkListBean, int position) {
        checklist.add(checkListBean);
        notifyItemInserted(position);
    }

    /**
     * ArrayList.remove throws IndexOutOfBoundsException for an invalid position, in which case no
     * removal notification is sent.
     */
    public void deleteItem(int position) {
        checklist.remove(position);
        notifyItemRemoved(position);
    }

    public RatingCardListOuterRecyclerviewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                                  int viewType) {


        View view = LayoutInflater.from(context).inflate(R.layout.rating_card_outer_list_item, parent, false);

        return new RatingCardListOuterRecyclerviewAdapter.MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return checklist.size();
    }

    @Override
    public void onBindViewHolder(RatingCardListOuterRecyclerviewAdapter.MyViewHolder holder, final int position) {

        final CheckListTotalBean checkList = checkListBeans.get(position);

        String total_scheduled_date = checkList.getTotal_scheduled_date();
        String total_scheduled_time = checkList.getTotal_scheduled_time();
        String client_name = checkList.getClient_name();

        holder.userName.setText(checkList.getSchedule_username());

        String audit_status = checkList.getAudit_status();
        holder.franchiseName.setText(client_name.toUpperCase());

        // The stored time is read as an unpadded hour and two-digit minutes, then written as
        // 12-hour time with the AM/PM marker and upper-cased; for example "14:05" is shown as
        // "2:05 PM". Both formats use the default locale.
        SimpleDateFormat twentyFourHourFormater = new SimpleDateFormat("H:mm");
        SimpleDateFormat twelveHourFormater = new SimpleDateFormat("h:mm aa");
        try {
            Date twentyFourHourDate = twentyFourHourFormater.parse(total_scheduled_time);
            String twelveHourTime = twelveHourFormater.format(twentyFourHourDate).toUpperCase();
            holder.dateText.setText(twelveHourTime);

        } catch (ParseException e) {
        }


        // Formatting now as yyyy-MM-dd and parsing it back gives midnight of today in the default
        // time zone, so comparing it with the scheduled date, also parsed to midnight, compares
        // whole days only: a schedule for yesterday compares greater than 0, and one for any time
        // today compares equal to 0.
        long currentTime = System.currentTimeMillis();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = dateFormat.format(currentTime);

        Date currentDate = null;
        try {
            currentDate = dateFormat.parse(formattedDate);
        } catch (ParseException e) {
        }

        Date selectedDate = null;
        try {
            selectedDate = dateFormat.parse(total_scheduled_date);
        } catch (ParseException e) {
        }


        // Past day. A still "Scheduled" audit shows "MISSED", and neither the badge nor the row
        // takes taps. "Done" and any other status (shown as "FAILED") leave the row tappable but
        // not the badge. Status matching is exact and case-sensitive, so "scheduled" in lower case
        // lands in the FAILED branch.
        if (currentDate.compareTo(selectedDate) > 0) {

            if (audit_status.equals("Scheduled")) {
                holder.startAuditText.setClickable(false);
                holder.itemView.setClickable(false);
                holder.startAuditText.setText("Missed".toUpperCase());
                holder.startAuditText.setBackgroundResource(0);
                holder.startAuditText.setBackground(ContextCompat.getDrawable(context, R.drawable.m_unutended));
            } else if (audit_status.equals("Done")) {
                holder.startAuditText.setClickable(false);
                holder.itemView.setClickable(true);
                holder.startAuditText.setBackgroundResource(0);
                holder.startAuditText.setBackground(ContextCompat.getDrawable(context, R.drawable.m_done));
                holder.startAuditText.setText("Done".toUpperCase());
            } else {
                holder.startAuditText.setClickable(false);
                holder.itemView.setClickable(true);
                holder.startAuditText.setBackgroundResource(0);
                holder.startAuditText.setBackground(ContextCompat.getDrawable(context, R.drawable.m_cancelled));
                holder.startAuditText.setText("Failed".toUpperCase());
            }

        } else if (currentDate.compareTo(selectedDate) == 0) {

            if (audit_status.equals("Scheduled")) {
                holder.startAuditText.setClickable(true);
                holder.itemView.setClickable(false);
                holder.startAuditText.setText("Start".toUpperCase());
                holder.startAuditText.setBackgroundResource(0);
                holder.startAuditText.setBackground(ContextCompat.getDrawable(context, R.drawable.m_start));
            } else if (audit_status.equals("Done")) {
                holder.startAuditText.setClickable(false);
                holder.itemView.setClickable(true);
                holder.startAuditText.setText("Done".toUpperCase());
                holder.startAuditText.setBackgroundResource(0);
                holder.startAuditText.setBackground(ContextCompat.getDrawable(context, R.drawable.m_done));
            } else {
                holder.startAuditText.setClickable(false);
                holder.itemView.setClickable(true);
                holder.startAuditText.setBackgroundResource(0);
                holder.startAuditText.setBackground(ContextCompat.getDrawable(context, R.drawable.m_cancelled));
                holder.startAuditText.setText("Failed".toUpperCase());
            }

        } else if (currentDate.compareTo(selectedDate) < 0) {
            holder.startAuditText.setClickable(false);
            holder.itemView.setClickable(false);

            if (audit_status.equals("Scheduled")) {
                holder.startAuditText.setText("Scheduled".toUpperCase());
                holder.startAuditText.setBackgroundResource(0);
                holder.startAuditText.setBackground(ContextCompat.getDrawable(context, R.drawable.m_going_on));
            } else if (audit_status.equals("Done")) {
                holder.startAuditText.setText("Done".toUpperCase());
                holder.startAuditText.setBackgroundResource(0);
                holder.startAuditText.setBackground(ContextCompat.getDrawable(context, R.drawable.m_done));
            } else {
                holder.startAuditText.setBackgroundResource(0);
                holder.startAuditText.setBackground(ContextCompat.getDrawable(context, R.drawable.m_cancelled));
                holder.startAuditText.setText("Failed".toUpperCase());
            }
        }
    }


    /**
     * Writes the static field, so this replaces the listener for every instance of this class at
     * once.
     */
    public void setOnItemClickListener(final MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }


    public interface MyClickListener {
        /**
         * Called for a tap on a row or its badge with the adapter position at tap time and the
         * view that was tapped.
         */
        void onItemClick(int position, View v);
    }
}
