/*
 * Robolectric tests of recording and viewing visits (notes) for client 3 across ScheduleActivity,
 * StartActivityDirect, AddNote, NoteActivityDetails, ImageViewActivity and DetailsDemo2. Each test
 * clicks through a screen, takes the intent it starts from its shadow and builds the next screen
 * from it. Results are checked in the server's "notes", "activity_images" and "images" tables and
 * in the phone's SQLite "note" table through DbHelperAdapter. Network errors come from pointing
 * URL.ip at a closed port or stopping the server. Requests are counted through event listeners on
 * AppController's Volley queue.
 */
package ralsadex.OnTheField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.ralsadex.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ralsadex.AppServices.ServiceGetAllNotes;
import ralsadex.AppServices.ServiceUploadScheduledActivities;
import ralsadex.StandIn;
import ralsadex.bean.NoteBean;
import ralsadex.bean.Client;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.URL;
import standin.StandInServer;

/**
 * Native graphics gives real bitmaps that can be encoded and measured, which the photo width
 * checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisitsTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same yyyy-MM-dd form as the dates the server rows hold, so they compare as plain strings.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    // Asha logs in; her party Patil Traders (client 3) is on the phone
    @Before
    public void logInWithAParty() throws Exception {
        // Login is started with the package's launch intent, and setup takes it through create,
        // start and resume.
        Login login = Robolectric.buildActivity(Login.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("asha");
        ((EditText) login.findViewById(R.id.password)).setText("asha123");
        login.findViewById(R.id.login_button).performClick();
        // The login reply arrives asynchronously; the test waits until Login starts its next
        // screen, which it only does after logging in.
        assertTrue(StandIn.waitFor(() -> shadowOf(login).getNextStartedActivity() != null));
        // The party is saved on the phone as client 3 with sink_flag "1". openForParty and the
        // screens it opens use that same id.
        Client party = new Client();
        party.setClient_auto_id("3");
        party.setClient_name("Patil Traders");
        party.setAddress("45 Market Yard");
        party.setCity("Pune");
        party.setState("Maharashtra");
        party.setPin("411037");
        party.setCategory_id("2");
        party.setSink_flag("1");
        new DbHelperAdapter(app).saveClient(party);
    }

    // a screen of the party's fab menu (DetailsDemo2), opened with the extras DetailsDemo2 gives it
    private <T extends Activity> T openForParty(Class<T> screen) {
        // The same extras DetailsDemo2 passes: the name, an address line and client id "3".
        Intent intent = new Intent(app, screen).putExtra("client_name", "Patil Traders")
                .putExtra("complete_add", "Pune Maharashtra, 411037").putExtra("client_auto_id", "3");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent nextScreen(Activity from) {
        // peek leaves the intent in the queue while polling; only once one is there is it taken
        // off.
        assertTrue(StandIn.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return shadowOf(from).getNextStartedActivity();
    }

    // the add-photo button, then the camera's answer: a photo of the given width
    private static void takePhoto(Activity screen, int addButton, int width) {
        screen.findViewById(addButton).performClick();
        // The click starts the camera for a result. The same intent is also queued as a plain
        // started activity, and taking it off keeps later nextScreen calls from seeing the camera.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // ACTION_IMAGE_CAPTURE hands back its photo in the "data" extra. The photo is width by 4
        // pixels, and its width identifies it later on the server.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(width, 4, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, data);
    }

    private static void removePhoto(Activity screen, int row) {
        ((GridLayout) screen.findViewById(R.id.container)).getChildAt(row).findViewById(R.id.remove).performClick();
    }

    // the widths of the photos the stand-in keeps for a visit, in their order
    private String photoWidths(String visit) throws Exception {
        StringBuilder widths = new StringBuilder();
        // For each photo of the visit, finds the "images" row whose path is the photo's path
        // without its "images/" prefix. It decodes that row's base64 data and appends
        // "count:width". Photos counted 0 and 1 with widths 20 and 30 give "0:20 1:30".
        for (Map<String, String> photo : standIn.server.where("activity_images", "track_id", visit)) {
            byte[] png = java.util.Base64.getDecoder().decode(standIn.server.where("images", "path", photo.get("image_activity").substring("images/".length())).get(0).get("data"));
            widths.append(photo.get("image_count")).append(':')
                    .append(javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(png)).getWidth()).append(' ');
        }
        return widths.toString().trim();
    }

    private String visitColumn(String visit, String column) {
        // The column name is joined into the SQL because a column cannot be a bound parameter. The
        // visit id is bound.
        Cursor c = new DbHelperAdapter.DbHelper(app).getReadableDatabase()
                .rawQuery("SELECT " + column + " FROM note WHERE note_unique_id = ?", new String[]{visit});
        // Null when the phone has no row with that id, which the waits below poll on.
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return value;
    }

    private static void pickDateAndTime(ScheduleActivity screen, Calendar day, int hour, int minute) {
        screen.findViewById(R.id.date1).performClick();
        // The date picker is a DialogFragment shown through the fragment manager, so the looper
        // must idle before it can be found by its "DatePicker" tag.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DatePicker")).getDialog();
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.time1).performClick();
        // The time picker is a plain dialog, so it is taken as the latest dialog shown.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work that the confirm buttons posted run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Asha schedules a visit to the party for today at 09:00; its activity_unique_id
    private String scheduleForToday(String title) {
        ScheduleActivity schedule = openForParty(ScheduleActivity.class);
        ((EditText) schedule.findViewById(R.id.activity_title)).setText(title);
        pickDateAndTime(schedule, Calendar.getInstance(), 9, 0);
        schedule.findViewById(R.id.schedule).performClick();
        // nextScreen waits until the screen moves on after scheduling, so the server row read next
        // is already there.
        nextScreen(schedule);
        return standIn.server.where("notes", "note_title", title).get(0).get("activity_unique_id");
    }

    @Test
    public void scheduledVisitShowsOnItsDayAndOnTheServer() throws Exception {
        ScheduleActivity schedule = openForParty(ScheduleActivity.class);
        ((EditText) schedule.findViewById(R.id.activity_title)).setText("Stock review");
        // 17:45 should reach the server as "17:45" and show in the day's list as "5:45 PM".
        pickDateAndTime(schedule, Calendar.getInstance(), 17, 45);
        schedule.findViewById(R.id.schedule).performClick();

        BottomTabs tabs = Robolectric.buildActivity(BottomTabs.class, nextScreen(schedule)).setup().get();
        assertEquals(app.getString(R.string.scheduled_activity), ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> visits = standIn.server.where("notes", "note_title", "Stock review");
        assertEquals(1, visits.size());
        Map<String, String> visit = visits.get(0);
        // Joined into one string so that a failure shows every field at once.
        assertEquals(today + " 17:45 Scheduled 3 7", visit.get("scheduled_date") + " " + visit.get("scheduled_time") + " "
                + visit.get("status") + " " + visit.get("client_auto_id") + " " + visit.get("user_id"));
        // The phone's copy is marked "1" once the server has taken the visit.
        assertEquals("1", visitColumn(visit.get("activity_unique_id"), "sink_flag"));

        // the calendar (MonthDashboard) opens on today: a dot on the day, the visit in the day's list
        BottomTabsTest.shown(tabs);
        CompactCalendarView calendar = tabs.findViewById(R.id.compactcalendar_view);
        // The day's millis come from parsing today at midnight; its first calendar event must
        // carry the primary colour.
        assertEquals(app.getColor(R.color.colorPrimary), (int) calendar.getEvents(BottomTabsTest.DAY.parse(today).getTime()).get(0).getColor());
        View row = BottomTabsTest.listed(tabs.findViewById(R.id.today_activity_recyclerview), R.id.note_title, "Stock review");
        assertEquals("5:45 PM START", BottomTabsTest.text(row, R.id.note_date) + " " + BottomTabsTest.text(row, R.id.activity_status));
    }

    @Test
    public void emptyTitleIsRefusedAndAnOfflineVisitIsUploadedLater() {
        ScheduleActivity schedule = openForParty(ScheduleActivity.class);
        // With the title empty the click only shows the toast, and the form stays open for the
        // next try.
        schedule.findViewById(R.id.schedule).performClick();
        assertEquals(app.getString(R.string.enter_activity_title), ShadowToast.getTextOfLatestToast());

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the app see itself as offline. The old info is kept to
        // restore connectivity later.
        shadowOf(network).setActiveNetworkInfo(null);
        ((EditText) schedule.findViewById(R.id.activity_title)).setText("Festival order");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDateAndTime(schedule, tomorrow, 10, 5);
        schedule.findViewById(R.id.schedule).performClick();
        // Offline, the screen still moves to BottomTabs. The visit stays on the phone with
        // sink_flag "0", and the server gets nothing.
        assertEquals(BottomTabs.class.getName(), nextScreen(schedule).getComponent().getClassName());
        NoteBean kept = new DbHelperAdapter(app).allOfflineNotes().get(0);
        assertEquals("Festival order 0", kept.getNote_Title() + " " + kept.getSink_flag());
        assertTrue(standIn.server.where("notes", "note_title", "Festival order").isEmpty());

        // back online, the calendar (MonthDashboard) starts the upload
        shadowOf(network).setActiveNetworkInfo(online);
        BottomTabsTest.shown(Robolectric.buildActivity(BottomTabs.class).setup().get());
        Intent upload;
        // Skips the other services started on the way until the upload service turns up.
        do {
            upload = shadowOf(app).getNextStartedService();
        } while (!upload.getComponent().getClassName().equals(ServiceUploadScheduledActivities.class.getName()));
        Robolectric.buildService(ServiceUploadScheduledActivities.class, upload).create().startCommand(0, 1);
        // The upload finishes asynchronously; the phone row's flag turning to "1" marks it done.
        assertTrue(StandIn.waitFor(() -> "1".equals(visitColumn(kept.getNote_activity_id(), "sink_flag"))));
        Map<String, String> sent = standIn.server.where("notes", "activity_unique_id", kept.getNote_activity_id()).get(0);
        assertEquals("Festival order " + new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 10:05 Scheduled 3 7",
                sent.get("note_title") + " " + sent.get("scheduled_date") + " " + sent.get("scheduled_time") + " "
                + sent.get("status") + " " + sent.get("client_auto_id") + " " + sent.get("user_id"));
    }

    @Test
    public void recordedVisitReachesTheServerWithItsPhotos() throws Exception {
        StartActivityDirect visit = openForParty(StartActivityDirect.class);
        ((EditText) visit.findViewById(R.id.activity_title)).setText("Shelf check");
        ((EditText) visit.findViewById(R.id.activity_description)).setText("Two new racks");
        // Widths 10, 20, 30 and 40 fill the four photo rows, so the next add is refused with a
        // toast.
        for (int width = 10; width <= 40; width += 10) {
            takePhoto(visit, R.id.add, width);
        }
        // a photo row's Remove button has room for its word on one line (once the screen is drawn)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Line count is read after the 100 ms idle, once the row has been laid out.
        assertEquals(1, ((TextView) ((GridLayout) visit.findViewById(R.id.container)).getChildAt(0).findViewById(R.id.remove)).getLineCount());
        visit.findViewById(R.id.add).performClick();
        assertEquals("You cannot add more images", ShadowToast.getTextOfLatestToast());
        // Removing row 0 drops width 10, leaving 20, 30 and 40. Row 2 of those is 40, so 20 and 30
        // are sent with counts 0 and 1: "0:20 1:30".
        removePhoto(visit, 0);
        removePhoto(visit, 2);
        visit.findViewById(R.id.submit_activity).performClick();

        assertEquals(BottomTabs.class.getName(), nextScreen(visit).getComponent().getClassName());
        assertEquals("Activity submitted successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = standIn.server.where("notes", "note_title", "Shelf check").get(0);
        // A direct visit is sent as Done with both its note date and its scheduled date set to
        // today.
        assertEquals("Two new racks Done " + today + " " + today + " 3 7", sent.get("note_details") + " " + sent.get("status") + " "
                + sent.get("note_date") + " " + sent.get("scheduled_date") + " " + sent.get("client_auto_id") + " " + sent.get("user_id"));
        assertEquals("0:20 1:30", photoWidths(sent.get("activity_unique_id")));
        assertEquals("1", visitColumn(sent.get("activity_unique_id"), "sink_flag"));
    }

    @Test
    public void visitScheduledForTodayIsCompletedFromThePartysScreen() {
        String scheduled = scheduleForToday("Window display");
        StartActivityDirect visit = openForParty(StartActivityDirect.class);
        // StartActivityDirect finds today's scheduled visit for the party and fills in its title.
        assertEquals("Window display", ((EditText) visit.findViewById(R.id.activity_title)).getText().toString());
        ((EditText) visit.findViewById(R.id.activity_description)).setText("Banner put up");
        visit.findViewById(R.id.submit_activity).performClick();

        assertEquals(BottomTabs.class.getName(), nextScreen(visit).getComponent().getClassName());
        assertEquals(app.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast());
        Map<String, String> done = standIn.server.where("notes", "activity_unique_id", scheduled).get(0);
        // Submitting completes the scheduled row itself: status Done and the details are set, and
        // its 09:00 scheduled time is kept.
        assertEquals("Done Banner put up " + today + " 09:00", done.get("status") + " " + done.get("note_details") + " "
                + done.get("note_date") + " " + done.get("scheduled_time"));
        // Exactly one row with the title shows that no second visit was created.
        assertEquals(1, standIn.server.where("notes", "note_title", "Window display").size());
        // "ativity_status" is the phone table's column name as it stands.
        assertEquals("Done", visitColumn(scheduled, "ativity_status"));
    }

    @Test
    public void completingAScheduledVisitMarksItDone() throws Exception {
        String scheduled = scheduleForToday("Cheque pickup");
        // GPS is reported as enabled before the completing screen opens.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the START badge of the visit in the day's list of the calendar (MonthDashboard)
        BottomTabs tabs = Robolectric.buildActivity(BottomTabs.class).setup().get();
        BottomTabsTest.shown(tabs);
        // Drains every activity start recorded on the application, so nextScreen(tabs) below sees
        // only the screen the START badge opens.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the permission prompt BottomTabs asks for
        }
        BottomTabsTest.listed(tabs.findViewById(R.id.today_activity_recyclerview), R.id.note_title, "Cheque pickup")
                .findViewById(R.id.activity_status).performClick();
        AddNote note = Robolectric.buildActivity(AddNote.class, nextScreen(tabs)).setup().get();
        // The completing screen shows the party's name in capitals.
        assertEquals("PATIL TRADERS", ((TextView) note.findViewById(R.id.company_name)).getText().toString());
        ((EditText) note.findViewById(R.id.note_details)).setText("Cheque collected");
        // Widths 10, 20 and 30. Removing row 0 drops 10, then row 1 of the remaining 20 and 30
        // drops 30, so only width 20 is sent, as count 0: "0:20".
        for (int width = 10; width <= 30; width += 10) {
            takePhoto(note, R.id.add, width);
        }
        removePhoto(note, 0);
        removePhoto(note, 1);
        // The time is taken before the submit and again after it, so a minute that turns over in
        // between still matches one of them.
        SimpleDateFormat clock = new SimpleDateFormat("h:mm aa");
        String doneAt = clock.format(new Date()).toUpperCase();
        note.findViewById(R.id.add_note).performClick();

        assertEquals(BottomTabs.class.getName(), nextScreen(note).getComponent().getClassName());
        assertEquals("Activity submitted successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> done = standIn.server.where("notes", "activity_unique_id", scheduled).get(0);
        assertEquals("Done Cheque collected " + today, done.get("status") + " " + done.get("note_details") + " " + done.get("note_date"));
        assertEquals("0:20", photoWidths(scheduled));
        // The phone row is both marked Done and flagged as synced.
        assertEquals("Done 1", visitColumn(scheduled, "ativity_status") + " " + visitColumn(scheduled, "sink_flag"));

        // the visit's screen tells the time it was done, on the 12-hour clock
        NoteActivityDetails details = Robolectric.buildActivity(NoteActivityDetails.class,
                new Intent(app, NoteActivityDetails.class).putExtra("note_unique_id", scheduled)).setup().get();
        String shown = ((TextView) details.findViewById(R.id.note_date)).getText().toString();
        assertTrue(shown, shown.endsWith(" | " + doneAt) || shown.endsWith(" | " + clock.format(new Date()).toUpperCase()));
    }

    @Test
    public void visitsScreenShowsItsPhotosAndPagesThroughThem() {
        // the start-up sync brings Asha's visits to the phone
        Robolectric.buildService(ServiceGetAllNotes.class, new Intent(app, ServiceGetAllNotes.class)).create().startCommand(0, 1);
        assertTrue(StandIn.waitFor(() -> visitColumn("202612011030007", "ativity_status") != null));

        // a row of the party's visits (ActivityDetailsView) or of the day's list (MonthDashboard)
        NoteActivityDetails details = Robolectric.buildActivity(NoteActivityDetails.class,
                new Intent(app, NoteActivityDetails.class).putExtra("note_unique_id", "202612011030007")).setup().get();
        assertEquals("Introductory visit", ((TextView) details.findViewById(R.id.note_title1)).getText().toString());
        assertEquals("Met the owner and shared the new price list", ((TextView) details.findViewById(R.id.note_details1)).getText().toString());
        // The details screen writes the day with an ordinal suffix and the time on the 12-hour
        // clock.
        assertEquals("Dec 3rd, 2026 | 11:40 AM", ((TextView) details.findViewById(R.id.note_date)).getText().toString());
        assertEquals("PATIL TRADERS", ((TextView) details.findViewById(R.id.company_name)).getText().toString());
        RecyclerView grid = details.findViewById(R.id.image_recycler_view);
        // The server's two photos for this visit decode to widths 8 and 6. Each check idles 100
        // ms, so the wait lasts until the loader has handed both over.
        assertTrue(StandIn.waitFor(() -> grid.getChildCount() == 2 && width(grid.getChildAt(0).findViewById(R.id.activity_image)) == 8
                && width(grid.getChildAt(1).findViewById(R.id.activity_image)) == 6));

        // Tapping a photo opens the pager on that photo: item 0 of the visit's 2.
        grid.getChildAt(0).performClick();
        Intent open = nextScreen(details);
        ImageViewActivity photos = Robolectric.buildActivity(ImageViewActivity.class, open).setup().get();
        ViewPager pager = photos.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertTrue(StandIn.waitFor(() -> pager.getChildCount() == 2 && width(pager.getChildAt(1).findViewById(R.id.pager_image)) == 6));
    }

    // the width of the photo an image view shows once it is loaded (the image loader hands its
    // photos over 100 ms later)
    private static int width(ImageView image) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // -1 while the view has no bitmap yet, so a waitFor calling this keeps polling.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : -1;
    }

    // the camera closed without a photo: its empty row goes and the next photo can be taken
    @Test
    public void cameraClosedWithoutAPhotoLeavesNoEmptyRow() {
        // Runs the same steps on both screens that take photos.
        for (Activity screen : new Activity[]{openForParty(StartActivityDirect.class), openForParty(AddNote.class)}) {
            screen.findViewById(R.id.add).performClick();
            Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).getNextStartedActivity();
            // The camera answers RESULT_CANCELED with no data. The one photo taken afterwards must
            // then be the only row.
            shadowOf(screen).receiveResult(camera, Activity.RESULT_CANCELED, null);
            takePhoto(screen, R.id.add, 10);
            assertEquals(1, ((GridLayout) screen.findViewById(R.id.container)).getChildCount());
        }
    }

    // a new visit that a network error kept from the server is sent as new again
    @Test
    public void newVisitIsSentAgainAfterANetworkError() {
        StartActivityDirect visit = openForParty(StartActivityDirect.class);
        ((EditText) visit.findViewById(R.id.activity_title)).setText("Price survey");
        String server = URL.ip;
        // URL.ip is replaced only while the click sends the visit; finally puts it back even if
        // the click throws, so the second submit reaches the server.
        URL.ip = "localhost:1"; // a closed port: the first send meets a network error
        try {
            visit.findViewById(R.id.submit_activity).performClick();
        } finally {
            URL.ip = server;
        }
        assertTrue(StandIn.waitFor(() -> app.getString(R.string.error_msg).equals(ShadowToast.getTextOfLatestToast())));
        // The retry is sent as a new visit: one row with the title shows it was saved once.
        visit.findViewById(R.id.submit_activity).performClick();
        assertEquals(BottomTabs.class.getName(), nextScreen(visit).getComponent().getClassName());
        assertEquals(app.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(1, standIn.server.where("notes", "note_title", "Price survey").size());
    }

    // the first of two photos meets a network error: the screen says so once, and sends nothing again
    @Test
    public void photoUploadErrorIsToldOnceAndNothingIsSentAgain() {
        StartActivityDirect visit = openForParty(StartActivityDirect.class);
        ((EditText) visit.findViewById(R.id.activity_title)).setText("Shelf check");
        // Once for a direct visit, then for completing a scheduled visit through AddNote, with the
        // extras it needs.
        firstPhotoMeetsANetworkError(visit, R.id.submit_activity);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent completing = new Intent(app, AddNote.class).putExtra("client_auto_id", "3").putExtra("note_title", "Cheque pickup")
                .putExtra("note_unique_id", scheduleForToday("Cheque pickup"));
        firstPhotoMeetsANetworkError(Robolectric.buildActivity(AddNote.class, completing).setup().get(), R.id.add_note);
    }

    // two photos, the visit sent, the server out of reach (a closed port) for the first photo only
    private void firstPhotoMeetsANetworkError(Activity screen, int submit) {
        takePhoto(screen, R.id.add, 10);
        takePhoto(screen, R.id.add, 20);
        String server = URL.ip;
        // A one-element array, so the lambda can count into it.
        int[] photosSent = {0};
        RequestQueue.RequestEventListener firstPhotoAway = (request, event) -> {
            // The first photo request is built while URL.ip points at the closed port. Once it is
            // queued, URL.ip goes back, so only that photo fails.
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().endsWith("/AddActivityImages.php")) {
                photosSent[0]++;
                URL.ip = server;
            }
        };
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        queue.addRequestEventListener(firstPhotoAway);
        try {
            screen.findViewById(submit).performClick();
            // Set after the click, so the visit request itself has gone out already and only the
            // photo requests that follow it see the closed port.
            URL.ip = "localhost:1";
            // Waits until every request sent has been answered or has failed.
            assertTrue(StandIn.waitForAnswers());
        } finally {
            URL.ip = server;
            // finally restores the address and the listener even when an assertion above fails.
            queue.removeRequestEventListener(firstPhotoAway);
        }
        assertEquals(BottomTabs.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Exactly one screen was started: the failed photo does not open a second one.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(app.getString(R.string.image_not_added), ShadowToast.getTextOfLatestToast());
        // Two photo requests in all: the failed one is not sent again.
        assertEquals(2, photosSent[0]);
    }

    // the local visit "V1" of a party that the server sent without dates (its nulls read as "null")
    private static void storeUndatedVisit(String party) {
        // The date and time fields hold the string "null", as the server's nulls are read. The
        // visit gets id "V1", user "7" and the title "Undated visit".
        new DbHelperAdapter(RuntimeEnvironment.getApplication()).directStartActivityNote(
                new NoteBean(party, "null", "null", "null", "null", "Scheduled", "1", "V1", "7", "Undated visit", "-"));
    }

    @Test
    public void partysVisitsListEachVisitAndOpenTheTappedOne() throws Exception {
        Calendar tomorrow = Calendar.getInstance(), lastWeek = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        lastWeek.add(Calendar.DAY_OF_MONTH, -7);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        DbHelperAdapter db = new DbHelperAdapter(app);
        // A second party, client 4, with sync flag "1", so its visits can be listed on its own
        // screen.
        db.saveClient(new Client("4", "Mehta General Stores", "Kiran Mehta", "9881044444", "-", "3 College Road", "422005", "Nashik", "Maharashtra",
                "India", "Party", "7", "-", "-", "7", "C004", "02532570004", "-", "1", "-", 0, "-", "-", "2030-12-31", "2"));
        // V2 has today's note date but is scheduled for tomorrow, so it was done a day early. V3
        // was both scheduled and done last week.
        db.directStartActivityNote(new NoteBean("4", today, "10:00", day.format(tomorrow.getTime()), "10:00", "Done", "1", "V2", "7", "Early visit", "Done a day ahead"));
        db.directStartActivityNote(new NoteBean("4", day.format(lastWeek.getTime()), "10:00", day.format(lastWeek.getTime()), "10:00", "Done", "1", "V3", "7", "Old visit", "-"));

        // the visit done ahead of its day is DONE in that day's list and on its own screen
        BottomTabs tabs = BottomTabsTest.tabsOnDay(tomorrow);
        View row = BottomTabsTest.listed(tabs.findViewById(R.id.today_activity_recyclerview), R.id.note_title, "Early visit");
        assertEquals("DONE", BottomTabsTest.text(row, R.id.activity_status));
        NoteActivityDetails early = Robolectric.buildActivity(NoteActivityDetails.class,
                new Intent(app, NoteActivityDetails.class).putExtra("note_unique_id", "V2")).setup().get();
        assertEquals("DONE", ((TextView) early.findViewById(R.id.status)).getText().toString());

        // the party's screen (DetailsDemo2), its visits tab (ActivityDetailsView), with a visit without dates too
        storeUndatedVisit("4");
        Intent intent = new Intent(app, DetailsDemo2.class).putExtra("company_name", "Mehta General Stores").putExtra("city", "Nashik")
                .putExtra("state", "Maharashtra").putExtra("pincode", "422005").putExtra("synch_flag", "1").putExtra("client_auto_id", "4");
        DetailsDemo2 party = Robolectric.buildActivity(DetailsDemo2.class, intent).setup().get();
        ((ViewPager) party.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView visits = party.findViewById(R.id.note_activity_action);
        // The undated visit is listed beside the two dated ones: three rows.
        assertEquals(3, visits.getChildCount());
        assertEquals("DONE", BottomTabsTest.text(BottomTabsTest.listed(visits, R.id.note_title, "Early visit"), R.id.status));

        // a visit scheduled for today meanwhile (offline, as ScheduleActivity keeps it) does not move the rows the list shows
        db.scheduleActivityNote(new NoteBean("4", today, "09:00", "Scheduled", "0", "V4", "7", "Window display"));
        BottomTabsTest.listed(visits, R.id.note_title, "Old visit").performClick();
        assertEquals("V3", nextScreen(party).getStringExtra("note_unique_id"));
    }

    @Test
    public void undatedVisitOpensAndAServerThatFailsIsAskedOnce() {
        storeUndatedVisit("3");
        // With the server stopped, the details screen's request for the visit's photos fails.
        standIn.server.stop();
        int[] asked = {0};
        // Counts each queued request for the visit's photos.
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().contains("GetAllNotesImages")) asked[0]++;
        });
        NoteActivityDetails details = Robolectric.buildActivity(NoteActivityDetails.class,
                new Intent(app, NoteActivityDetails.class).putExtra("note_unique_id", "V1")).setup().get();
        // The title comes from the phone's own row, so it shows even with the server down.
        assertEquals("Undated visit", ((TextView) details.findViewById(R.id.note_title1)).getText().toString());
        assertTrue(StandIn.waitFor(() -> app.getString(R.string.error_msg).equals(ShadowToast.getTextOfLatestToast())));
        // One request only: the failure is not sent again.
        assertEquals(1, asked[0]);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void scheduleAnswerThatIsNotJsonGivesTheFormBack() throws Exception {
        // a PHP notice printed ahead of the reply
        Field endpoints = StandInServer.class.getDeclaredField("endpoints");
        endpoints.setAccessible(true);
        ((Map<String, Function<Map<String, String>, String>>) endpoints.get(standIn.server))
                .put("ScheduleActivity", p -> "Notice: Undefined index: admin_id\n{\"response\":\"success\"}");
        ScheduleActivity schedule = openForParty(ScheduleActivity.class);
        ((EditText) schedule.findViewById(R.id.activity_title)).setText("Stock review");
        pickDateAndTime(schedule, Calendar.getInstance(), 17, 45);
        schedule.findViewById(R.id.schedule).performClick();

        // A reply that does not parse as JSON counts as a failed schedule and shows the failure
        // toast.
        assertTrue(StandIn.waitFor(() -> app.getString(R.string.failed_to_schedule_activity).equals(ShadowToast.getTextOfLatestToast())));
        // The title and date fields are enabled again, so the form can be sent once more.
        assertTrue(schedule.findViewById(R.id.activity_title).isEnabled() && schedule.findViewById(R.id.date1).isEnabled());
        // No screen is started on failure; the user stays on the form.
        assertEquals(null, shadowOf(schedule).getNextStartedActivity());
    }
}
