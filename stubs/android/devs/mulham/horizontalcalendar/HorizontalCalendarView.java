// Stand-in for the HorizontalCalendar library (devs.mulham.horizontalcalendar), which no registry
// here serves: the view placed in the layout, a list that HorizontalCalendar lays out as a
// horizontal strip of day cells.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalCalendarView extends RecyclerView {

    /**
     * Layout colour attributes are ignored here; the library's view reads them.
     */
    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
