/*
 * Shows a date picker that opens on today's date and blocks earlier dates, then passes the chosen
 * date to an optional listener set by the caller.
 */
package ralsadex.Dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Gets the raw DatePicker values, so month is zero-based as in Calendar.
     */
    public interface OnDateSetListener {
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Calendar calendar = Calendar.getInstance();
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog =  new DatePickerDialog(getActivity(), this, yy, mm, dd);
        // Subtracting one second keeps today selectable while every earlier day is disabled.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        return datePickerDialog;
    }

    DatePickerFragment.OnDateSetListener listener;

    public void setOnDateSetListener(DatePickerFragment.OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        // If no listener was set, the chosen date is discarded.
        if(listener!=null)
        {
            listener.onDateSet(view,year,month,day);

        }
    }

}
