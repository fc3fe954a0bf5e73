/*
 * Robolectric tests of the notices screen. Each test adds notice rows for user 7 to the server's
 * "notices" table and logs in through BottomTabsTest. It then opens NoticeFragment from
 * BottomTabs' menu, runs the ServiceNoticesWithUpdatedFlag that the screen starts, and reads the
 * RecyclerView's rows. A row is found by its title among the list's attached children, so a row
 * scrolled out of view reads as null. A row counts as expanded when the height of its
 * ExpandableLinearLayout is above zero, checked after the main looper has idled.
 */
package ralsadex.OnTheField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.ralsadex.R;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ralsadex.AppServices.ServiceNoticesWithUpdatedFlag;
import ralsadex.StandIn;

@RunWith(RobolectricTestRunner.class)
public class NoticeFragmentTest {

    /**
     * The rule gives each test its own server, whose tables the tests fill and read back.
     */
    @Rule
    public StandIn standIn = new StandIn();

    // Opens the notices from BottomTabs' menu
    private static NoticeFragment openNotices() {
        // created only: its home tab (MonthDashboard) is not needed to reach the menu
        BottomTabs tabs = Robolectric.buildActivity(BottomTabs.class).create().get();
        // Under Robolectric the menu click only records the intent it starts, so the intent is
        // taken from the shadow and the screen is built from it by hand.
        shadowOf(tabs).clickMenuItem(R.id.notice);
        Intent open = shadowOf(tabs).getNextStartedActivity();
        // Fails at once if the menu item opens some other screen.
        assertEquals(NoticeFragment.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(NoticeFragment.class, open).setup().get();
    }

    // Runs the ServiceNoticesWithUpdatedFlag the screen started, until the stand-in has every
    // notice of the user acknowledged
    private void runNoticeService() {
        Intent started;
        // Takes every service start recorded so far and runs only the notice service; any other
        // start is dropped from the queue.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(ServiceNoticesWithUpdatedFlag.class.getName())) {
                Robolectric.buildService(ServiceNoticesWithUpdatedFlag.class, started).create().startCommand(0, 1);
            }
        }
        // The service answers asynchronously, so waitFor polls until each of user 7's rows has
        // updated_flag "0". allMatch is also true when the user has no rows.
        assertTrue(StandIn.waitFor(() -> standIn.server.where("notices", "user_id", "7").stream()
                .allMatch(n -> "0".equals(n.get("updated_flag")))));
    }

    private static void settle() {
        // Runs the main-looper work posted within the next 500 ms of shadow time, such as layout
        // and the expand animation, before any height is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static View row(NoticeFragment screen, String title) {
        RecyclerView list = screen.findViewById(R.id.notice_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The cast expects every row to hold a TextView with id notice_title.
            if (title.equals(((TextView) row.findViewById(R.id.notice_title)).getText().toString())) return row;
        }
        return null;
    }

    /** The notices screen after twelve notices came from the server: more than it shows at once. */
    private NoticeFragment twelveNotices() {
        // i runs from 10 to 21: twelve notices with ids "10" to "21" and titles "Notice 10" to
        // "Notice 21", the day of month also taken from i so it always has two digits.
        for (int i = 10; i < 22; i++) addNotice(String.valueOf(i), "Notice " + i, "Details of notice " + i, "2026-12-" + i, "09:00:00");
        BottomTabsTest.logIn();
        // The first opening only starts the service and is finished. Once the service has run, a
        // second opening lists the notices already on the phone.
        openNotices().finish();
        runNoticeService();
        NoticeFragment screen = openNotices();
        settle();
        return screen;
    }

    private void addNotice(String id, String title, String details, String date, String time) {
        Map<String, String> notice = new LinkedHashMap<>();
        notice.put("notice_id", id);
        notice.put("notice_title", title);
        notice.put("notice_details", details);
        notice.put("notice_date", date);
        notice.put("notice_time", time);
        // User "7" is the user whose rows runNoticeService waits on.
        notice.put("user_id", "7");
        notice.put("admin_id", "1");
        standIn.server.table("notices").add(notice);
    }

    @Test
    public void noticeAddedOnServerShowsAfterRefreshAndExpands() {
        addNotice("9", "Stock audit on Monday", "Count the stock of every franchise before noon.", "2026-12-12", "08:30:00");

        BottomTabsTest.logIn();
        NoticeFragment screen = openNotices();
        runNoticeService();
        // The notice reached the phone after the screen was set up, so the list is reloaded
        // through its refresh callback.
        screen.onRefresh();
        settle();

        View row = row(screen, "Stock audit on Monday");
        assertNotNull(row);
        // Time "08:30:00" is shown on the 12-hour clock as "8:30 AM", after the date and a bar.
        assertEquals("Dec 12, 2026 | 8:30 AM", ((TextView) row.findViewById(R.id.notice_date)).getText().toString());
        ExpandableLinearLayout body = row.findViewById(R.id.expandableLayout);
        assertEquals(0, body.getHeight());

        // lin1 is the row's header; tapping it toggles the body below.
        row.findViewById(R.id.lin1).performClick();
        settle();
        assertTrue(body.getHeight() > 0);
        assertEquals("Count the stock of every franchise before noon.", ((TextView) row.findViewById(R.id.notice_description)).getText().toString());
    }

    @Test
    public void afterScrollingExpandingARowCollapsesTheOthersOnly() {
        NoticeFragment screen = twelveNotices();

        RecyclerView list = screen.findViewById(R.id.notice_recycler_view);
        // Scrolling by three row heights makes the first attached child some row other than
        // adapter position 0, so the rows tapped next sit in recycled views.
        list.scrollBy(0, 3 * list.getChildAt(0).getHeight());
        settle();
        assertTrue(list.getChildAdapterPosition(list.getChildAt(0)) > 0);

        // Child 1 is expanded first, then child 2. Only the second may stay open; the first must
        // fold back to height 0.
        View first = list.getChildAt(1), second = list.getChildAt(2);
        first.findViewById(R.id.lin1).performClick();
        settle();
        assertTrue(first.findViewById(R.id.expandableLayout).getHeight() > 0);

        second.findViewById(R.id.lin1).performClick();
        settle();
        assertTrue(second.findViewById(R.id.expandableLayout).getHeight() > 0);
        assertEquals(0, first.findViewById(R.id.expandableLayout).getHeight());
    }

    @Test
    public void aClosedRowStaysClosedAfterScrollingBack() {
        NoticeFragment screen = twelveNotices();

        RecyclerView list = screen.findViewById(R.id.notice_recycler_view);
        View top = list.getChildAt(0);
        String title = ((TextView) top.findViewById(R.id.notice_title)).getText().toString();
        // Two taps open the row and close it again. The test then checks that the closed state
        // survives the row leaving the screen and coming back.
        top.findViewById(R.id.lin1).performClick();
        settle();
        top.findViewById(R.id.lin1).performClick();
        settle();
        int height = top.getHeight();
        list.scrollBy(0, 3 * height);
        settle();
        // Null here proves the row really left the attached children before scrolling back.
        assertNull(row(screen, title));
        list.scrollBy(0, -3 * height);
        settle();
        assertEquals(0, row(screen, title).findViewById(R.id.expandableLayout).getHeight());
    }
}
