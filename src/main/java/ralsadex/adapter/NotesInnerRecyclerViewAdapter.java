/*
 * Turns a list of NoteBean objects into RecyclerView rows inflated from note_item_inner. Each row
 * shows a title, a "date | time" line and a status badge. onCreateViewHolder builds a MyViewHolder
 * that finds the text views and applies the light font. onBindViewHolder formats the note's date
 * and time, then picks the badge text, background and clickability by comparing the note's day
 * with today. Both list fields point to the list given to the constructor, so addItem and
 * deleteItem change the same list that binding and getItemCount read.
 */
package ralsadex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsadex.R;

import ralsadex.bean.NoteBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotesInnerRecyclerViewAdapter extends RecyclerView.Adapter<NotesInnerRecyclerViewAdapter.MyViewHolder> {

    Context context;
    ArrayList<NoteBean> notes;
    /**
     * This field is static, so it is shared by every instance of this adapter. The last listener
     * set on any instance receives taps from all their rows, and MyViewHolder.onClick reads it
     * with no null check.
     */
    private static MyClickListener myClickListener;
    private ArrayList<NoteBean> noteList;

    public NotesInnerRecyclerViewAdapter(ArrayList<NoteBean> notes, Context context) {
        this.notes = notes;
        this.context = context;
        noteList = notes;
    }

    /**
     * This constructor does the same as the one above with its arguments swapped.
     */
    public NotesInnerRecyclerViewAdapter(Context context, ArrayList<NoteBean> notes) {
        this.context = context;
        noteList = notes;
        this.notes = notes;
    }

    /**
     * The item is always appended, whatever index is given. The notification matches the data only
     * when index equals the list size before the add; for a list of 3 items, pass 3.
     */
    public void addItem(NoteBean dataObj, int index) {
        noteList.add(dataObj);
        notifyItemInserted(index);
    }

    /**
     * The index must be in 0..size-1, or remove throws IndexOutOfBoundsException before anything
     * is notified.
     */
    public void deleteItem(int index) {
        noteList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return noteList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        NoteBean note = notes.get(position);

        // Stored values are read as "yyyy-MM-dd" and a 24-hour "H:mm". The time is shown in
        // 12-hour form and upper-cased, so "14:05" becomes "2:05 PM" in an English locale.
        SimpleDateFormat df_date = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df_time = new SimpleDateFormat("H:mm");
        SimpleDateFormat outputtime = new SimpleDateFormat("h:mm aa");
        Date date = null;
        String S_Date = "", S_Time = "", output = null;

        S_Date = notes.get(position).getSchedule_note_date();
        S_Time = notes.get(position).getSchedule_note_time();
        // The time is parsed first. A bad time leaves output null and date null. A good time with
        // a bad date keeps output, but format(null) below throws and is swallowed, so
        // formattedDate stays null and the row reads "null | 2:05 PM".
        try {
            Date t = df_time.parse(S_Time);
            output = (outputtime.format(t)).toUpperCase();

            date = df_date.parse(S_Date);
        } catch (ParseException e) {
            date = null;
        }

        String formattedDate = null;

        try {
            SimpleDateFormat output_date = new SimpleDateFormat("MMM dd, yyyy");
            formattedDate = (output_date.format(date));
        } catch (Exception ex) {
        }


        holder.dateView.setText(formattedDate + " | " + output);
        holder.titleView.setText(notes.get(position).getNote_Title());
        holder.statusView.setText(notes.get(position).getNote_status());

        // Today is formatted to yyyy-MM-dd and parsed back, which gives midnight in the default
        // time zone. Because of this, compareTo below compares whole days, and a note for today at
        // any hour compares equal.
        long value = System.currentTimeMillis();

        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = fmt.format((value));

        // creating a date date format
        SimpleDateFormat date_cur = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat date_tem = new SimpleDateFormat("yyyy-MM-dd");
        Date date_current = null;
        try {
            // today's date without the time of day
            date_current = date_cur.parse(dateStr);
        } catch (ParseException e) {
        }

        Date date_temp = null;
        try {
            // The note's date is parsed again here on its own. If parsing fails, date_temp stays
            // null and the branch below leaves the badge untouched.
            date_temp = date_tem.parse(S_Date);
        } catch (ParseException e) {
        }

        // Only the exact values "Scheduled" and "Done" on a readable date change the badge; any
        // other status keeps the text set above and the previous background of a recycled view.
        String status = notes.get(position).getNote_status();

        // The branches handle three cases: today later than the note's day (past), the same day,
        // or earlier (future). A past "Scheduled" note is shown as "MISSED". In the past case the
        // row is clickable and the badge is not.
        if (date_temp == null) {
        } else if (date_current.compareTo(date_temp) > 0) {
            if (status.equals("Scheduled")) {
                holder.statusView.setClickable(false);
                holder.itemView.setClickable(true);
                holder.statusView.setText("Missed".toUpperCase());
                holder.statusView.setBackgroundResource(0);
                Drawable draw = ContextCompat.getDrawable(context, R.drawable.m_unutended);
                holder.statusView.setBackground(draw);
            } else if (status.equals("Done")) {
                holder.statusView.setClickable(false);
                holder.itemView.setClickable(true);
                holder.statusView.setText("Done".toUpperCase());
                holder.statusView.setBackgroundResource(0);
                Drawable draw = ContextCompat.getDrawable(context, R.drawable.m_done);
                holder.statusView.setBackground(draw);
            }
        } else if (date_current.compareTo(date_temp) == 0) {
            if (status.equals("Scheduled")) {
                holder.statusView.setClickable(true);
                holder.itemView.setClickable(false);
                holder.statusView.setText("Scheduled".toUpperCase());
                holder.statusView.setBackgroundResource(0);
                Drawable draw = ContextCompat.getDrawable(context, R.drawable.m_going_on);
                holder.statusView.setBackground(draw);

            } else if (status.equals("Done")) {
                holder.statusView.setClickable(false);
                holder.itemView.setClickable(true);
                holder.statusView.setText("Done".toUpperCase());
                holder.statusView.setBackgroundResource(0);
                Drawable draw = ContextCompat.getDrawable(context, R.drawable.m_done);
                holder.statusView.setBackground(draw);
            }

        } else if (date_current.compareTo(date_temp) < 0) {

            // A future note has both the badge and the row set to not clickable, before its status
            // is checked.
            holder.statusView.setClickable(false);
            holder.itemView.setClickable(false);
            if (status.equals("Scheduled")) {
                holder.statusView.setText("Scheduled".toUpperCase());
                holder.statusView.setBackgroundResource(0);
                Drawable draw = ContextCompat.getDrawable(context, R.drawable.m_going_on);
                holder.statusView.setBackground(draw);
            } else if (status.equals("Done")) {
                holder.statusView.setText("Done".toUpperCase());
                holder.statusView.setBackgroundResource(0);
                Drawable draw = ContextCompat.getDrawable(context, R.drawable.m_done);
                holder.statusView.setBackground(draw);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false for attachToRoot takes the layout params from the parent but leaves adding
        // the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.note_item_inner, parent, false);
        return new NotesInnerRecyclerViewAdapter.MyViewHolder(view);
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * The holder keeps the three text views of one row. The whole row view is its only click
     * target, and a tap forwards the adapter position to the shared static listener.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        TextView dateView;
        TextView statusView;

        public MyViewHolder(View view) {
            super(view);
            Typeface typeface_bold = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Roboto-Medium.ttf");

            Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            titleView = view.findViewById(R.id.note_title);
            titleView.setTypeface(typeface);

            dateView = view.findViewById(R.id.date);
            dateView.setTypeface(typeface);

            statusView = view.findViewById(R.id.status);
            statusView.setTypeface(typeface);

            view.setOnClickListener(this);
        }

        /**
         * This is a second way to fill the views. It shows the stored time as it is, not in
         * 12-hour form. If the date fails to parse, fmOut.format(null) throws before any setText,
         * so all three views keep their earlier text.
         */
        public void bind(NoteBean noteBean) {
            String note_Title = noteBean.getNote_Title();
            String activity_status = noteBean.getNote_status();

            try {
                SimpleDateFormat fromDbDate = new SimpleDateFormat("yyyy-MM-dd");
                String schedule_date = noteBean.getSchedule_note_date();
                String schedule_time = noteBean.getSchedule_note_time();

                Date serverDate = null;
                try {
                    serverDate = fromDbDate.parse(schedule_date);

                } catch (ParseException e) {
                }

                SimpleDateFormat fmOut = new SimpleDateFormat("MMM dd, yyyy");
                String date = fmOut.format(serverDate);

                this.dateView.setText(date + " | " + schedule_time);
                this.titleView.setText(note_Title);
                this.statusView.setText(activity_status);
            } catch (Exception e) {
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or laid out. That value is passed on unchanged.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }
}
