/*
 * Drives the app's screens under Robolectric to check the login hand-off, the start-up sync into
 * the local SQLite tables, the four bottom tabs, the month calendar's dots and day lists, the More
 * tab and the background uploads. Helpers log in through the Login screen, then take the services
 * the app queued and run each one by hand, so every test decides when background work happens.
 * Tests seed or empty the rule's server tables before they sync or build an activity, then compare
 * SQLite rows or shared preferences with those tables. Background results are awaited with
 * StandIn.waitFor or real sleeps, and the main looper is idled so that posted UI work runs.
 */
package ralsadex.OnTheField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.ralsadex.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import ralsadex.StandIn;
import ralsadex.AppServices.ServiceAllChecklistCategories;
import ralsadex.AppServices.ServiceGetAllAttendance;
import ralsadex.AppServices.ServiceGetAllCategories;
import ralsadex.AppServices.ServiceGetAllNotes;
import ralsadex.AppServices.ServiceGetAllNotices;
import ralsadex.AppServices.ServiceGetCheckListItems;
import ralsadex.AppServices.ServiceUploadOfflineChecklist;
import ralsadex.AppServices.ServiceUploadScheduledActivities;
import ralsadex.AppServices.Service_AllActAssign;
import ralsadex.bean.Client;
import ralsadex.bean.NoteBean;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.UpdateDataBroadcastService;

/** Start-up sync, the main tabs, the month calendar and the More tab. */
@RunWith(RobolectricTestRunner.class)
public class BottomTabsTest {

    /**
     * Each test gets this rule; its server field holds the tables that the tests edit, read and
     * stop.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * This pattern matches the in_date and scheduled_date strings the tests seed and query; it is
     * static and used with whatever default locale the test runs under.
     */
    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * This value is computed once, when the class loads, so every test compares against the same
     * day string.
     */
    static final String TODAY = DAY.format(Calendar.getInstance().getTime());
    /**
     * The order is asserted exactly against the services the app starts after login, so it must
     * match the order in which AfterLogin starts them.
     */
    static final List<Class<?>> START_UP = Arrays.asList(ServiceGetAllCategories.class, ServiceGetAllNotices.class,
            ServiceGetCheckListItems.class, ServiceAllChecklistCategories.class, ServiceGetAllNotes.class, ServiceGetAllAttendance.class);
    final Application app = RuntimeEnvironment.getApplication();

    /** Logs asha in on the Login screen; answers the AfterLogin intent Login starts. */
    static Intent logIn() {
        // setup() takes Login through create, start and resume, so its views exist before the
        // fields are filled.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("asha");
        ((EditText) login.findViewById(R.id.password)).setText("asha123");
        login.findViewById(R.id.login_button).performClick();
        // peekNextStartedActivity leaves the intent queued; the waitFor result is asserted so that
        // a login that never starts a screen fails here. getNextStartedActivity then removes the
        // intent and returns it.
        assertTrue(StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        return shadowOf(login).getNextStartedActivity();
    }

    /** Runs the services the app has started, as Android would (Robolectric only records them). */
    List<Service> runStartedServices() throws Exception {
        List<Service> services = new ArrayList<>();
        Intent started;
        // The loop drains the application's started-service queue until it is empty, so a service
        // queued while an earlier one runs is also picked up in the same call.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            // The class is resolved from the intent's component name; asSubclass throws
            // ClassCastException if that class is not a Service.
            Class<? extends Service> type = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
            // startId is the list position plus one, so ids run 1, 2, 3 in start order; for
            // example, the third service gets 3.
            services.add(Robolectric.buildService(type, started).create().startCommand(0, services.size() + 1).get());
        }
        return services;
    }

    /** The start-up sync services, as AfterLogin starts them; returns once each has stopped. */
    void sync() throws Exception {
        // These services are started on the application context, so they land on the same queue
        // that runStartedServices drains.
        for (Class<?> type : START_UP) app.startService(new Intent(app, type));
        List<Service> services = runStartedServices();
        // The helper returns only after every run service has called stopSelf, so a later row
        // count sees finished writes.
        assertTrue(StandIn.waitFor(() -> services.stream().allMatch(s -> shadowOf(s).isStoppedBySelf())));
    }

    /**
     * This keeps list order, so comparisons against START_UP also check the order of the services.
     */
    List<Class<?>> classes(List<Service> services) {
        List<Class<?>> out = new ArrayList<>();
        for (Service s : services) out.add(s.getClass());
        return out;
    }

    static String query(String sql, String... args) {
        // Each call opens the app's database helper and reads column 0 of the first row; with no
        // rows it returns null.
        Cursor c = new DbHelperAdapter.DbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, args);
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return value;
    }

    static int rows(String table) {
        // count(*) always yields one row, so parseInt gets a number. The table name is joined into
        // the SQL, so only literal table names are passed.
        return Integer.parseInt(query("SELECT count(*) FROM " + table));
    }

    static Map<String, String> row(String... pairs) {
        Map<String, String> row = new LinkedHashMap<>();
        // The arguments alternate column and value, and LinkedHashMap keeps their order; for
        // example, row("a","1","b","2") gives {a=1, b=2}. An odd count throws on the last key.
        for (int i = 0; i < pairs.length; i += 2) row.put(pairs[i], pairs[i + 1]);
        return row;
    }

    static String next(android.app.Activity activity) {
        // This removes the next started activity from the queue and throws NullPointerException if
        // nothing was started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static Object shown(BottomTabs tabs) {
        // Idling first lets pending fragment transactions commit before the container is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return tabs.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The list row whose view `id` reads `text`. */
    static View listed(RecyclerView list, int id, String text) {
        // Only children the RecyclerView has laid out are searched, so rows scrolled out of view
        // are not found.
        for (int i = 0; i < list.getChildCount(); i++) if (text(list.getChildAt(i), id).equals(text)) return list.getChildAt(i);
        throw new AssertionError(text + " not listed");
    }

    /** A finger tap on the day's cell of the month the calendar shows (weeks start on Monday). */
    static void tapDay(CompactCalendarView calendar, Calendar day) {
        // The view is drawn once into an offscreen bitmap before getHeightPerDay is read below, so
        // the tap is computed after a draw pass.
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and (d+5)%7 turns that into Monday=0
        // through Sunday=6. Adding the day minus one gives the cell index. For example, if a month
        // starts on a Wednesday (4), (4+5)%7 = 2, so day 10 is cell 2+9 = 11.
        int cell = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
        int w = calendar.getWidth() / 7, h = calendar.getHeightPerDay();
        // The half cell centres the tap; the extra whole row skips the row above the day grid.
        // Cell 11 gives x = 4.5w, the fifth column, and y = 2.5h, the second week.
        float x = (cell % 7 + 0.5f) * w, y = (cell / 7 + 1.5f) * h;
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event at the same point, so the calendar sees a
        // tap and not a drag.
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the work the tap posted, such as the day list refresh, before the caller
        // reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tabs, with the calendar turned to the day's month and the day tapped. */
    static BottomTabs tabsOnDay(Calendar day) {
        BottomTabs tabs = Robolectric.buildActivity(BottomTabs.class).setup().get();
        shown(tabs);
        CompactCalendarView calendar = tabs.findViewById(R.id.compactcalendar_view);
        // The month is set before the tap, because tapDay works out cells within the month the
        // calendar currently shows.
        calendar.setCurrentDate(day.getTime());
        tapDay(calendar, day);
        return tabs;
    }

    @Test
    public void startUpSyncFillsSqliteThenBottomTabsOpens() throws Exception {
        Intent afterLoginIntent = logIn();
        // The clock starts before AfterLogin is built, so the later check measures from the
        // screen's creation.
        long start = System.currentTimeMillis();
        AfterLogin afterLogin = Robolectric.buildActivity(AfterLogin.class, afterLoginIntent).setup().get();
        assertEquals("Please wait…", text(afterLogin.getWindow().getDecorView(), R.id.t2));
        List<Service> services = runStartedServices();
        // assertEquals on the lists checks both which services AfterLogin started and their order.
        assertEquals(START_UP, classes(services));

        // each store holds what the stand-in keeps for asha (user 7, admin 1), and each service stops
        assertTrue(StandIn.waitFor(() -> services.stream().allMatch(s -> shadowOf(s).isStoppedBySelf())));
        // Each local table is compared with only the server rows for user 7 or admin 1, so rows
        // for other users must not be stored.
        assertEquals(standIn.server.where("categories", "admin_id", "1").size(), rows("category"));
        assertEquals(standIn.server.where("notices", "user_id", "7").size(), rows("notice"));
        assertEquals(standIn.server.table("checklist_items").size(), rows("checklist"));
        assertEquals(standIn.server.table("checklist_categories").size(), rows("check_list_category"));
        assertEquals(standIn.server.where("notes", "user_id", "7").size(), rows("note"));
        assertEquals(standIn.server.where("attendance", "user_id", "7").size(), rows("attendance"));
        // Stored notes keep the server's user_id column.
        assertEquals("7", query("SELECT user_id FROM note WHERE note_unique_id = ?", "202612110915007"));
        assertEquals("3", query("SELECT present_flag FROM attendance WHERE in_date = ?", "2026-12-09"));

        // BottomTabs follows after 10 s (the permission request comes first)
        String opened = null;
        // This polls every 50 ms for up to 15 s; intents without a component are skipped, so only
        // an explicit screen start counts.
        while (opened == null && System.currentTimeMillis() - start < 15_000) {
            Intent i = shadowOf(afterLogin).getNextStartedActivity();
            if (i != null && i.getComponent() != null) opened = i.getComponent().getClassName();
            Thread.sleep(50);
        }
        assertEquals(BottomTabs.class.getName(), opened);
        // The opened screen must appear no sooner than 10 s after AfterLogin was created.
        assertTrue(System.currentTimeMillis() - start >= 10_000);
    }

    @Test
    public void syncWithoutAnAnswerKeepsWhatIsStored() throws Exception {
        // Logging in sets up the session the services use; the returned intent is not needed here.
        logIn();
        sync();
        int notes = rows("note"), attendance = rows("attendance");

        // With the server stopped, the second sync gets no answer, and the row counts taken after
        // the first sync must stay as they were.
        standIn.server.stop();
        sync();
        assertEquals(notes, rows("note"));
        assertEquals(attendance, rows("attendance"));
        // The checklist categories from the first sync are also kept.
        assertEquals(3, rows("check_list_category"));
    }

    @Test
    public void tabsSwapScreensMenuOpensNoticesAndTodaysStateIsRead() throws Exception {
        logIn();
        // This attendance row for today is seeded before BottomTabs is built, so the user-state
        // service sees present_flag 1.
        standIn.server.table("attendance").add(row("attendence_id", "99", "user_id", "7", "admin_id", "1", "in_date", TODAY, "out_date", "-", "present_flag", "1"));
        BottomTabs tabs = Robolectric.buildActivity(BottomTabs.class).setup().get();
        assertTrue(shown(tabs) instanceof MonthDashboard);
        // the calendar's toolbar shows its own title only, not the app's label
        assertEquals("", tabs.getSupportActionBar().getTitle().toString());
        // l1 to l4 are the four bottom tabs; each click swaps the fragment in rootLayout, and
        // shown() idles before reading it.
        tabs.findViewById(R.id.l2).performClick();
        assertTrue(shown(tabs) instanceof PartywiseClientList);
        tabs.findViewById(R.id.l3).performClick();
        assertTrue(shown(tabs) instanceof MyClientFragmentNew);
        tabs.findViewById(R.id.l4).performClick();
        assertTrue(shown(tabs) instanceof MoreFragment);
        tabs.findViewById(R.id.l1).performClick();
        assertTrue(shown(tabs) instanceof MonthDashboard);

        shadowOf(tabs).clickMenuItem(R.id.notice);
        assertEquals(NoticeFragment.class.getName(), next(tabs));

        // the location and attendance-reminder alarms are set
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<String> receivers = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Each alarm's PendingIntent is unwrapped to find the receiver it targets.
            receivers.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName());
        }
        assertTrue(receivers.containsAll(Arrays.asList("ralsadex.helper.LocationEventReceiver", "ralsadex.helper.AlarmSetter")));

        // ServiceGetUserState writes today's state where BottomTabs and the dashboards read it
        app.getSharedPreferences("Attendance", Context.MODE_PRIVATE).edit().clear().commit();
        // This runs the services BottomTabs queued during setup.
        runStartedServices();
        assertTrue(StandIn.waitFor(() -> "1".equals(app.getSharedPreferences("Attendance", Context.MODE_PRIVATE).getString("attendance_flag", null))));
        assertEquals(TODAY, app.getSharedPreferences("Attendance", Context.MODE_PRIVATE).getString("today_date", null));
    }

    @Test
    public void moreTabOpensTheScreensNothingElseOpens() throws Exception {
        logIn();
        BottomTabs tabs = Robolectric.buildActivity(BottomTabs.class).setup().get();
        tabs.findViewById(R.id.l4).performClick();
        shown(tabs);
        // Each More entry and its expected screen are paired by index.
        int[] entries = {R.id.my_profile, R.id.quick_support, R.id.help, R.id.tnc};
        List<Class<?>> screens = Arrays.asList(MyProfileNew.class, ChatActivity.class, Help.class, TnC.class);
        for (int i = 0; i < entries.length; i++) {
            tabs.findViewById(entries[i]).performClick();
            Intent intent = shadowOf(tabs).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
            android.app.Activity screen = Robolectric.buildActivity(screens.get(i).asSubclass(android.app.Activity.class), intent).setup().get();
            // Each screen is built with the intent the click produced, and must not finish itself
            // during setup.
            assertTrue(!screen.isFinishing());
        }
    }

    @Test
    public void calendarMarksStoredDaysAndListsTheTappedDay() throws Exception {
        // The server tables are seeded before sync(), which copies them into SQLite for user 7.
        standIn.server.table("attendance").add(row("attendence_id", "99", "user_id", "7", "admin_id", "1", "in_date", TODAY, "out_date", "-", "present_flag", "1"));
        // One visit is Scheduled and one is Done, so both row states appear in today's list.
        for (String[] visit : new String[][]{{"Range demo", "09:15", "Scheduled", "T1"}, {"Stock count", "08:00", "Done", "T2"}}) {
            standIn.server.table("notes").add(row("note_title", visit[0], "note_details", "-", "note_date", "-", "note_time", "-", "scheduled_date", TODAY,
                    "scheduled_time", visit[1], "activity_track_id", "9", "client_auto_id", "3", "status", visit[2], "activity_unique_id", visit[3],
                    "sink_flag", "1", "user_id", "7", "updated_flag", "0"));
        }
        logIn();
        sync();
        DbHelperAdapter db = new DbHelperAdapter(app);
        // The client id 3 matches client_auto_id on the seeded visits and audits, so their rows
        // can show the client name.
        db.saveClient(new Client("Sunrise Foods", "Pune", "3"));
        db.saveScheduleAudit("3", TODAY, "10:00", "Scheduled", "1", "AUD-1", "7", "Asha");
        // an audit and a visit whose dates can't be read get no dot
        db.saveScheduleAudit("3", "null", "null", "Scheduled", "1", "AUD-2", "7", "Asha");
        db.allActivityNotes(new NoteBean("3", "null", "null", "null", "null", "Scheduled", "1", "V9", "7", "Undated visit", "-"));

        BottomTabs tabs = Robolectric.buildActivity(BottomTabs.class).setup().get();
        shown(tabs);
        CompactCalendarView calendar = tabs.findViewById(R.id.compactcalendar_view);
        // dots: a visit day in the visit colour (a colour, not a resource id), a leave and a comp-off day in theirs
        assertEquals(app.getColor(R.color.colorPrimary), (int) calendar.getEvents(DAY.parse("2026-12-16").getTime()).get(0).getColor());
        assertEquals(app.getColor(R.color.status_0), (int) calendar.getEvents(DAY.parse("2026-12-04").getTime()).get(0).getColor());
        assertEquals(app.getColor(R.color.status_4), (int) calendar.getEvents(DAY.parse("2026-12-09").getTime()).get(0).getColor());

        // a tap on a day without anything, then on today
        Calendar other = Calendar.getInstance();
        // The search starts on the 1st of the current month and stops at the first day that is not
        // today and has no attendance or notes on the server.
        for (other.set(Calendar.DAY_OF_MONTH, 1); ; other.add(Calendar.DATE, 1)) {
            String day = DAY.format(other.getTime());
            if (!day.equals(TODAY) && standIn.server.where("attendance", "in_date", day).isEmpty() && standIn.server.where("notes", "scheduled_date", day).isEmpty()) break;
        }
        tapDay(calendar, other);
        View screen = tabs.getWindow().getDecorView();
        // A day with no stored state shows NA, and the empty-list message replaces the day lists.
        assertEquals("NA", text(screen, R.id.day_status));
        assertEquals(app.getString(R.string.nothing_to_display), text(screen, R.id.empty_calender_list));

        tapDay(calendar, Calendar.getInstance());
        assertEquals("Present", text(screen, R.id.day_status));
        RecyclerView audits = tabs.findViewById(R.id.today_checklistactivity_recyclerview), visits = tabs.findViewById(R.id.today_activity_recyclerview);
        // The franchise name is shown in upper case.
        View audit = listed(audits, R.id.franchise_name, "SUNRISE FOODS");
        assertEquals("START", text(audit, R.id.start_audit));
        // The visits list holds exactly today's notes for user 7.
        assertEquals(standIn.server.where("notes", "scheduled_date", TODAY).stream().filter(n -> n.get("user_id").equals("7")).count(), visits.getChildCount());
        View scheduled = listed(visits, R.id.note_title, "Range demo"), done = listed(visits, R.id.note_title, "Stock count");
        assertEquals("START", text(scheduled, R.id.activity_status));
        assertEquals("DONE", text(done, R.id.activity_status));
        assertEquals("SUNRISE FOODS", text(done, R.id.client_name));

        // each row opens its screen
        audit.findViewById(R.id.start_audit).performClick();
        assertEquals(CheckListCategory.class.getName(), next(tabs));
        scheduled.findViewById(R.id.activity_status).performClick();
        assertEquals(AddNote.class.getName(), next(tabs));
        done.performClick();
        assertEquals(NoteActivityDetails.class.getName(), next(tabs));

        // a tap where the device language is not English
        Locale english = Locale.getDefault();
        // The default locale is switched only around the tap and is restored in finally, so later
        // tests keep the original default.
        Locale.setDefault(Locale.GERMANY);
        try {
            tapDay(calendar, other);
        } finally {
            Locale.setDefault(english);
        }
        assertEquals("NA", text(screen, R.id.day_status));
    }

    @Test
    public void dashboardFetchesAssignedVisitsAndUploadsUnsyncedAuditTotals() throws Exception {
        logIn();
        DbHelperAdapter db = new DbHelperAdapter(app);
        db.saveClient(new Client("Sunrise Foods", "Pune", "3"));
        // This audit is stored with total_sink_flag "0"; the assertion below expects it to stay 0
        // while the server refuses it.
        db.saveScheduleAudit("3", "2026-12-15", "10:00", "Scheduled", "0", "AUD-2", "7", "Asha");
        // The users table is copied and then emptied, so the upload is refused until addAll puts
        // the users back.
        List<Map<String, String>> users = new ArrayList<>(standIn.server.table("users"));
        standIn.server.table("users").clear();
        ActivityController<BottomTabs> controller = Robolectric.buildActivity(BottomTabs.class).setup();
        // Setup queues the upload, assignment-fetch and broadcast services; containsAll allows
        // others too.
        List<Service> started = runStartedServices();
        assertTrue(classes(started).containsAll(Arrays.asList(ServiceUploadOfflineChecklist.class,
                ServiceUploadScheduledActivities.class, Service_AllActAssign.class, UpdateDataBroadcastService.class)));

        // the assigned visit is stored, acknowledged, and from then on one of the user's notes on the server
        String assigned = "202612120830007";
        // The server's assigned row showing updated_flag "0" is what this test waits on as the
        // acknowledgement of the fetch.
        assertTrue(StandIn.waitFor(() -> "0".equals(standIn.server.where("assigned_activities", "activity_unique_id", assigned).get(0).get("updated_flag"))));
        assertEquals("Shelf audit follow-up", query("SELECT note_title FROM note WHERE note_unique_id = ?", assigned));
        assertEquals(1, standIn.server.where("notes", "activity_unique_id", assigned).size());
        // the server refused the audit total: it stays unsynced
        assertTrue(StandIn.waitFor(() -> "Failed".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", query("SELECT total_sink_flag FROM total_checklist WHERE track_unique_list_id = ?", "AUD-2"));

        // the calendar tab again: the assigned day has its dot, nothing is fetched twice, and the total goes up
        standIn.server.table("users").addAll(users);
        // Returning to the calendar tab queues the services again; they run after the users are
        // restored, so the upload now succeeds.
        controller.get().findViewById(R.id.l1).performClick();
        shown(controller.get());
        runStartedServices();
        CompactCalendarView calendar = controller.get().findViewById(R.id.compactcalendar_view);
        assertEquals(app.getColor(R.color.colorPrimary), (int) calendar.getEvents(DAY.parse("2026-12-15").getTime()).get(0).getColor());
        assertTrue(StandIn.waitFor(() -> "1".equals(query("SELECT total_sink_flag FROM total_checklist WHERE track_unique_list_id = ?", "AUD-2"))));
        assertEquals("Scheduled", standIn.server.where("total_checklists", "track_list_id", "AUD-2").get(0).get("audit_status"));
        // The sleep and idle give any second fetch time to land before checking that the assigned
        // note is still stored only once.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", query("SELECT count(*) FROM note WHERE note_unique_id = ?", assigned));
        // This is the same Service_AllActAssign instance that was run on the first tab visit.
        Service allActAssign = started.get(classes(started).indexOf(Service_AllActAssign.class));
        assertTrue(StandIn.waitFor(() -> shadowOf(allActAssign).isStoppedBySelf()));

        // leaving the tabs empties the cache
        File cached = new File(app.getCacheDir(), "photo.jpg");
        assertTrue(cached.createNewFile());
        // Pausing and stopping BottomTabs must delete files in the cache directory.
        controller.pause().stop();
        assertFalse(cached.exists());
    }

    @Test
    public void afterLoginOpensBottomTabsOnceWhenRotatedAndNeverWhenLeft() throws Exception {
        // recreate() stands in for a rotation; the second activity is left before its delay runs
        // out.
        Robolectric.buildActivity(AfterLogin.class).setup().recreate();
        Robolectric.buildActivity(AfterLogin.class).setup().pause().stop().destroy();
        // Sleeping 11 s passes the 10 s delay, so any pending start has happened.
        Thread.sleep(11_000);
        int opened = 0;
        // This drains the application's started-activity queue and counts only BottomTabs starts,
        // which must total exactly one.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(BottomTabs.class.getName())) opened++;
        }
        assertEquals(1, opened);
    }
}
