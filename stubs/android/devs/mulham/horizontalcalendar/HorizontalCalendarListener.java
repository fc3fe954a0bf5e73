// Stand-in for the HorizontalCalendar library (devs.mulham.horizontalcalendar), which no registry
// here serves: what the day strip reports to the screen that owns it.
package devs.mulham.horizontalcalendar;

import java.util.Date;

/**
 * An interface here, so all three methods must be written; the library's abstract class requires
 * only onDateSelected.
 */
public interface HorizontalCalendarListener {

    void onDateSelected(Date date, int position);

    void onCalendarScroll(HorizontalCalendarView calendarView, int dx, int dy);

    /**
     * Returns true when the long click was handled.
     */
    boolean onDateLongClicked(Date date, int position);
}
