/*
 * Turns a list of NoteBean objects into rows inflated from note_item. Each row shows a client
 * name, a title, a 12-hour time and a status badge. For every bound row, onBindViewHolder looks up
 * the client name through a new DbHelperAdapter, formats the time, and compares the note's day
 * with today to pick the badge text, background and clickability. The badge and the whole row both
 * send taps to one listener kept in a static field, and pass the view that was tapped so the
 * listener can tell them apart. Both list fields point to the list given to the constructor, so
 * addItem and deleteItem change what binding reads.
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
import ralsadex.helper.DbHelperAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NotesRecyclerViewAdapter extends RecyclerView.Adapter<NotesRecyclerViewAdapter.MyViewHolder> {

    Context context;
    ArrayList<NoteBean> notes;
    private ArrayList<NoteBean> noteList;

    /**
     * The item is always appended. The notification matches the data only when index equals the
     * list size before the add, for example index 3 for a list of 3.
     */
    public void addItem(NoteBean dataObj, int index) {
        noteList.add(dataObj);
        notifyItemInserted(index);
    }

    /**
     * The index must be in 0..size-1, or remove throws before notifyItemRemoved runs.
     */
    public void deleteItem(int index) {
        noteList.remove(index);
        notifyItemRemoved(index);
    }

    public NotesRecyclerViewAdapter(ArrayList<NoteBean> notes, Context context) {
        this.notes = notes;
        this.context = context;
        noteList = notes;
    }

    /**
     * This constructor does the same as the one above with its arguments swapped.
     */
    public NotesRecyclerViewAdapter(Context context, ArrayList<NoteBean> notes) {
        this.context = context;
        noteList = notes;
        this.notes = notes;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.note_item, parent, false);
        return new NotesRecyclerViewAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NoteBean note = notes.get(position);

        // If the lookup throws, or returns null so that toUpperCase throws, the exception is
        // swallowed. The client view then keeps its earlier text, which on a recycled view belongs
        // to another note.
        String clientName = "";
        try {
            // A new database helper is built on every bind, so each row that scrolls into view
            // pays for one lookup.
            DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(this.context);
            clientName = dbHelperAdapter.getClientName(notes.get(position).getClient_auto_id());

            holder.clientNameView.setText(clientName.toUpperCase());
        } catch (Exception e) {
        }

        SimpleDateFormat df_time = new SimpleDateFormat("H:mm");
        SimpleDateFormat outputtime = new SimpleDateFormat("h:mm aa");
        SimpleDateFormat fromDbDate = new SimpleDateFormat("yyyy-MM-dd");
        String schedule_date, S_Time, output = "";

        schedule_date = note.getSchedule_note_date();
        S_Time = note.getSchedule_note_time();
        String status = note.getNote_status();

        // Only the 24-hour time is shown here, in 12-hour form and upper-cased: "9:30" becomes
        // "9:30 AM". If parsing fails, the stack trace is printed and dateView keeps its earlier
        // text.
        try {
            Date t = df_time.parse(S_Time);
            output = (outputtime.format(t)).toUpperCase();

            holder.dateView.setText(output);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.titleView.setText((note.getNote_Title()));

        // Today is formatted to yyyy-MM-dd and parsed back to midnight, so the comparisons below
        // work on whole days. Any time on the note's own day gives compareTo == 0.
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
            date_temp = date_tem.parse(schedule_date);
        } catch (ParseException e) {
        }

        // In the past case (today after the note's day), a "Scheduled" note becomes "MISSED" with
        // the m_unutended background. For both past statuses the row is clickable and the badge is
        // not.
        if (date_current.compareTo(date_temp) > 0) {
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
            // On the note's own day, a "Scheduled" note shows "START" and only the badge is
            // clickable. A tap there reaches the listener with statusView as v, while the row
            // itself does not respond.
            if (status.equals("Scheduled")) {
                holder.statusView.setClickable(true);
                holder.itemView.setClickable(false);
                holder.statusView.setText("Start".toUpperCase());
                holder.statusView.setBackgroundResource(0);
                Drawable draw = ContextCompat.getDrawable(context, R.drawable.m_start);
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

            // Future notes are never clickable; only "Scheduled" and "Done" get a badge change.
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


    /**
     * The count comes from noteList, which is the same list object that onBindViewHolder reads as
     * notes.
     */
    @Override
    public int getItemCount() {
        return noteList.size();
    }

    /**
     * This field is static, so it is shared by all instances of this adapter. The listener set
     * most recently on any instance receives taps from every instance's rows.
     */
    private static MyClickListener myClickListener;

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * This is an inner class rather than a static one, because bind reads the adapter's context.
     * Holders can only be built through an adapter instance.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView;
        TextView clientNameView;
        TextView dateView;
        TextView statusView;

        public MyViewHolder(View view) {
            super(view);
            Typeface typeface_bold = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Roboto-Medium.ttf");

            Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/Roboto-Light.ttf");

            titleView = view.findViewById(R.id.note_title);
            titleView.setTypeface(typeface);

            clientNameView = view.findViewById(R.id.client_name);
            clientNameView.setTypeface(typeface);

            dateView = view.findViewById(R.id.note_date);
            dateView.setTypeface(typeface);

            statusView = view.findViewById(R.id.activity_status);
            statusView.setTypeface(typeface);

            // Both the badge and the row call the same onClick. The listener tells them apart by
            // the View argument, which is statusView or the row's root view.
            statusView.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        /**
         * This is a second way to fill the views. The client name is set first and survives any
         * later failure. The badge is clickable only for the exact status "Scheduled". If the date
         * fails to parse, fmOut.format(null) throws before the time, title and status are set.
         */
        public void bind(NoteBean noteBean) {

            String clientName = "";
            try {
                DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(context);
                clientName = dbHelperAdapter.getClientName(noteBean.getClient_auto_id());

                this.clientNameView.setText(clientName.toUpperCase());
            } catch (Exception e) {
            }

            String note_Title = noteBean.getNote_Title();
            try {
                SimpleDateFormat fromDbDate = new SimpleDateFormat("yyyy-MM-dd");
                String schedule_date = noteBean.getSchedule_note_date();
                String schedule_note_time = noteBean.getSchedule_note_time();
                String activity_status = noteBean.getNote_status();

                Date serverDate = null;
                try {
                    serverDate = fromDbDate.parse(schedule_date);

                } catch (ParseException e) {
                }

                SimpleDateFormat fmOut = new SimpleDateFormat("MMM dd, yyyy");
                String date = fmOut.format(serverDate);

                this.dateView.setText(schedule_note_time);
                this.titleView.setText(note_Title);
                this.statusView.setText(activity_status);

                if (activity_status.equals("Scheduled")) {
                    this.statusView.setClickable(true);
                } else {
                    this.statusView.setClickable(false);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be -1 (NO_POSITION) during a removal or layout pass. The
            // listener receives that value unchanged.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }
}
