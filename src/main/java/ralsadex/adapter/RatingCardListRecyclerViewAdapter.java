/*
 * Shows checklist entries as rows with the schedule's user, the list's unique id, the scheduled
 * date and time, and a status label. onBindViewHolder parses the stored date and time into the
 * shown date text. It then compares the scheduled day with today's and sets the label's text and
 * background from that comparison and the audit status. Last it calls the holder's bind. Each
 * holder handles taps on its whole row and passes the adapter position and view to one listener
 * stored in a static field by setOnItemClickListener.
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

public class RatingCardListRecyclerViewAdapter extends RecyclerView.Adapter<RatingCardListRecyclerViewAdapter.MyViewHolder> {
    /**
     * Static, so the listener last set on any instance is the one all holders call; it has to be
     * set before a row is tapped.
     */
    private static MyClickListener myClickListener;
    Context context;
    /**
     * checklist and beans always hold the same list, since both constructors assign it to both, so
     * getItemCount and onBindViewHolder read the same entries.
     */
    private ArrayList<CheckListTotalBean> checklist;
    ArrayList<CheckListTotalBean> beans;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView userName, franchiseName, dateText, meetingStatus;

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

            dateText = (TextView) view.findViewById(R.id.date);
            dateText.setTypeface(myCustomFont2);

            meetingStatus = (TextView) view.findViewById(R.id.meeting_status);
            meetingStatus.setTypeface(myCustomFont2);

            userName = (TextView) view.findViewById(R.id.user);
            userName.setTypeface(myCustomFont2);


            // Only the row gets a click handler, and nothing in this adapter turns it off, so
            // every row reports taps whatever its status.
            view.setOnClickListener(this);
        }

        /**
         * Writes the same unique id that onBindViewHolder has already put in franchiseName, so the
         * shown value does not change.
         */
        public void bind(final CheckListTotalBean checkList) {
            franchiseName.setText(checkList.getUniqueList_id());
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition may be RecyclerView.NO_POSITION (-1) if the row is being removed
            // when tapped.
            myClickListener.onItemClick(this.getAdapterPosition(), v);
        }
    }

    public RatingCardListRecyclerViewAdapter(Context context, ArrayList<CheckListTotalBean> checklist) {
        this.context = context;
        this.checklist = checklist;
        this.beans = checklist;
    }

    public RatingCardListRecyclerViewAdapter(ArrayList<CheckListTotalBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
        this.checklist = beans;
    }

    /**
     * The bean is always appended at the end; position is only passed to the notification, so it
     * should be the new last index.
     */
    public void addItem(CheckListTotalBean checkListBean, int position) {
        checklist.add(checkListBean);
        notifyItemInserted(position);
    }

    /**
     * An invalid position makes ArrayList.remove throw IndexOutOfBoundsException before any
     * notification.
     */
    public void deleteItem(int position) {
        checklist.remove(position);
        notifyItemRemoved(position);
    }

    public RatingCardListRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                             int viewType) {


        View view = LayoutInflater.from(context).inflate(R.layout.rating_card_list_item, parent, false);

        return new RatingCardListRecyclerViewAdapter.MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return checklist.size();
    }

    @Override
    public void onBindViewHolder(RatingCardListRecyclerViewAdapter.MyViewHolder holder, final int position) {


        final CheckListTotalBean checkList = beans.get(position);

        String audit_status = checkList.getAudit_status();
        String total_scheduled_date = checkList.getTotal_scheduled_date();
        String total_scheduled_time = checkList.getTotal_scheduled_time();
        String uniqueList_id = checkList.getUniqueList_id();

        holder.userName.setText(checkList.getSchedule_username());
        holder.franchiseName.setText(uniqueList_id);

        SimpleDateFormat twentyFourHourFormater = new SimpleDateFormat("H:mm");
        SimpleDateFormat twelveHourFormater = new SimpleDateFormat("h:mm aa");

        SimpleDateFormat storedDateFormat = new SimpleDateFormat("yyyy-MM-dd");


        // Date and time are parsed in one try, so if either fails, control leaves before setText
        // and dateText is left unchanged. On success the text is the month abbreviation, two-digit
        // day and four-digit year, then " | ", then the upper-cased 12-hour time; a stored time of
        // "9:30" ends the text with "| 9:30 AM".
        try {
            Date scheduledDay = storedDateFormat.parse(total_scheduled_date);
            Date twentyFourHourDate = twentyFourHourFormater.parse(total_scheduled_time);
            String twelveHourTime = twelveHourFormater.format(twentyFourHourDate).toUpperCase();

            String shownDate = new SimpleDateFormat("MMM dd, yyyy").format(scheduledDay);

            String scheduledDateTime = shownDate + " | " + twelveHourTime;
            holder.dateText.setText(scheduledDateTime);

        } catch (ParseException e) {
        }

        // Formatting now as yyyy-MM-dd and parsing it back gives today's midnight in the default
        // time zone, so the comparison below sees whole days: a schedule for yesterday compares
        // greater than 0, and one for today equals 0.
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

        // A past day: "Scheduled" shows as "Missed", "Done" as "Done", and any other status as
        // "Failed". A date that does not parse shows the status as on the current day.
        if (selectedDate != null && currentDate.compareTo(selectedDate) > 0) {
            // Status matching is exact and case-sensitive; any value other than "Scheduled" or
            // "Done", including those two in another case, is shown as "FAILED".
            if (audit_status.equals("Scheduled")) {
                holder.meetingStatus.setText("Missed".toUpperCase());
                holder.meetingStatus.setBackgroundResource(0);
                holder.meetingStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.m_unutended));
            } else if (audit_status.equals("Done")) {
                holder.meetingStatus.setBackgroundResource(0);
                holder.meetingStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.m_done));
                holder.meetingStatus.setText("Done".toUpperCase());
            } else {
                holder.meetingStatus.setBackgroundResource(0);
                holder.meetingStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.m_cancelled));
                holder.meetingStatus.setText("Failed".toUpperCase());
            }

        } else {

            // On the current day or a later one a "Scheduled" status reads "Scheduled" with the
            // going-on background.
            if (audit_status.equals("Scheduled")) {
                holder.meetingStatus.setText("Scheduled".toUpperCase());
                holder.meetingStatus.setBackgroundResource(0);
                holder.meetingStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.m_going_on));
            } else if (audit_status.equals("Done")) {
                holder.meetingStatus.setText("Done".toUpperCase());
                holder.meetingStatus.setBackgroundResource(0);
                holder.meetingStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.m_done));
            } else {
                holder.meetingStatus.setBackgroundResource(0);
                holder.meetingStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.m_cancelled));
                holder.meetingStatus.setText("Failed".toUpperCase());
            }

        }

        // Runs last, so bind's franchiseName text is the one the row keeps; it is the same unique
        // id set above.
        holder.bind(beans.get(position));
    }

    /**
     * Writes the static field, so this replaces the listener for every instance of this class.
     */
    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }


    /**
     * Called for a tap on a row with its adapter position at tap time and the row's view.
     */
    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
}
