package ralsadex.OnTheField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Service;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralsadex.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ralsadex.AppServices.ServiceAllChecklistCategories;
import ralsadex.AppServices.ServiceGetCheckListItems;
import ralsadex.AppServices.ServiceUploadOfflineChecklist;
import ralsadex.AppServices.ServiceUploadTrackChecklist;
import ralsadex.StandIn;
import ralsadex.bean.CheckListTotalBean;
import ralsadex.bean.CheckListTrackBean;
import ralsadex.bean.Client;
import ralsadex.helper.DbHelperAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class AuditTest {

    @Rule
    public StandIn standIn = new StandIn();

    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    Context app = RuntimeEnvironment.getApplication();

    // Asha logs in, has franchise 3 (synced) in her list and the start-up sync's checklist.
    @Before
    public void signedInWithAFranchise() {
        // Logs in first, so user 7 and admin 1 are in the prefs before franchise 3 is saved with
        // synch_flag "1".
        BottomTabsTest.logIn();
        new DbHelperAdapter(app).saveClient(new Client("3", "Sunrise Foods", "Meera Shah", "9822000000", "sunrise@example.com", "8 MG Road", "411001",
                "Pune", "Maharashtra", "India", "Franchise", "7", "18.52", "73.85", "7", "3", "9822000001", "-", "1", "-", 0, "-", "-", "2030-01-01", "1"));
        // Start ids 1 and 2 keep the two services' starts apart.
        Robolectric.buildService(ServiceGetCheckListItems.class).create().startCommand(0, 1);
        Robolectric.buildService(ServiceAllChecklistCategories.class).create().startCommand(0, 2);
        // Waits until SQLite holds 8 items in 3 categories. The tests answer them as 3, 3 and 2
        // items, and expect 8 answers on the server.
        assertTrue(StandIn.waitFor(() -> count("SELECT * FROM checklist") == 8 && count("SELECT * FROM check_list_category") == 3));
    }

    int count(String sql, String... args) {
        // Raw SQL on the app's own database; the cursor is closed before returning.
        Cursor c = new DbHelperAdapter.DbHelper(app).getReadableDatabase().rawQuery(sql, args);
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * Checks the class of the started activity, then builds it from that same intent so its extras
     * reach the screen.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits because the server's answer, and the toast after it, come asynchronously.
     */
    static boolean toast(String text) {
        return StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // MyClientFragmentNew's row extras for franchise 3
    Intent franchiseDetails() {
        return new Intent(app, DetailsDemo1.class).putExtra("admin_id", "1").putExtra("user_id", "7").putExtra("client_id", "3")
                .putExtra("client_auto_id", "3").putExtra("company_name", "Sunrise Foods").putExtra("address_line", "8 MG Road")
                .putExtra("city", "Pune").putExtra("state", "Maharashtra").putExtra("country", "India").putExtra("pincode", "411001")
                .putExtra("synch_flag", "1");
    }

    @Test
    public void auditScheduledFromFranchiseDetailsShowsOnItsDay() {
        DetailsDemo1 details = Robolectric.buildActivity(DetailsDemo1.class, franchiseDetails()).setup().get();
        details.findViewById(R.id.fab1).performClick();
        ScheduleAudit schedule = next(details, ScheduleAudit.class);
        assertEquals("SUNRISE FOODS", ((TextView) schedule.findViewById(R.id.company_name)).getText().toString());

        schedule.findViewById(R.id.date1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] ymd = TODAY.split("-");
        // DatePicker months count from 0, so the month from TODAY is lowered by one.
        datePicker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        schedule.findViewById(R.id.time1).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 10:30 must come back as scheduled_time "10:30", with no seconds.
        timePicker.updateTime(10, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        schedule.findViewById(R.id.schedule).performClick();
        assertTrue(toast(app.getString(R.string.scheduled_audit)));

        Map<String, String> audit = standIn.server.where("audits", "client_id", "3").get(0);
        assertEquals(TODAY + " 10:30 7 Scheduled", audit.get("scheduled_date") + " " + audit.get("scheduled_time") + " " + audit.get("user_id") + " " + audit.get("audit_status"));
        // MonthDashboard's day list (its START badge is for a "Scheduled" audit of today)
        CheckListTotalBean day = new DbHelperAdapter(app).allScheduledAuditDate(TODAY).get(0);
        // MonthDashboard's row shows the time without seconds and the same track_list_id the
        // server stored.
        assertEquals("Sunrise Foods Scheduled 10:30 " + audit.get("track_list_id"),
                day.getClient_name() + " " + day.getAudit_status() + " " + day.getTotal_scheduled_time() + " " + day.getUniqueList_id());
        assertEquals(BottomTabs.class.getName(), shadowOf(schedule).getNextStartedActivity().getComponent().getClassName());
    }

    // an audit of franchise 3 scheduled for today, as ScheduleAudit leaves it on the stand-in and in SQLite
    String scheduledAudit() {
        // A fixed id, distinct from the 008 and 009 ids used by the other tests.
        String id = "202612120900007";
        Map<String, String> audit = new LinkedHashMap<>();
        audit.put("track_list_id", id);
        audit.put("user_id", "7");
        audit.put("client_id", "3");
        audit.put("scheduled_date", TODAY);
        audit.put("scheduled_time", "10:30");
        audit.put("audit_status", "Scheduled");
        audit.put("feedback", "-");
        // Goes into both the server table and SQLite, so each side has the audit as ScheduleAudit
        // would leave it.
        standIn.server.table("audits").add(audit);
        new DbHelperAdapter(app).saveScheduleAudit("3", TODAY, "10:30", "Scheduled", "1", id, "7", "Asha Rao");
        return id;
    }

    // MonthDashboard's START on that audit
    ActivityController<CheckListCategory> startAudit(String id) {
        Intent start = new Intent(app, CheckListCategory.class).putExtra("user_id", "7").putExtra("client_auto_id", "3")
                .putExtra("scheduled_date", TODAY).putExtra("scheduled_time", "10:30").putExtra("total_auto_id", "1")
                .putExtra("track_unique_id", id);
        return Robolectric.buildActivity(CheckListCategory.class, start).setup();
    }

    static View row(Activity screen, int list, int position) {
        // Null when the position isn't laid out on screen.
        return ((RecyclerView) screen.findViewById(list)).getLayoutManager().findViewByPosition(position);
    }

    // taps a category, answers its items (R.id.yes_check / no_check / na_check) and submits back to the categories
    static void answer(ActivityController<CheckListCategory> audit, int category, int... choices) {
        row(audit.get(), R.id.checklist_recycler_view, category).performClick();
        Intent open = shadowOf(audit.get()).getNextStartedActivity();
        // The categories are paused and stopped while the section is open, then restarted and
        // resumed. This mirrors a user coming back, so the ticks read afterwards are the ones
        // shown on return.
        audit.pause().stop();
        ActivityController<CheckListSection> section = Robolectric.buildActivity(CheckListSection.class, open).setup();
        for (int i = 0; i < choices.length; i++) {
            // choices[i] answers the item at row i, so the number of choices must match the
            // category's item count.
            row(section.get(), R.id.checklist_recycler_view, i).findViewById(choices[i]).performClick();
        }
        section.get().findViewById(R.id.submit).performClick();
        assertEquals(CheckListCategory.class.getName(), shadowOf(section.get()).getNextStartedActivity().getComponent().getClassName());
        section.pause().stop().destroy();
        audit.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static final int Y = R.id.yes_check, N = R.id.no_check, NA = R.id.na_check;

    @Test
    public void filledAuditIsSubmittedWithEveryAnswer() {
        String id = scheduledAudit();
        ActivityController<CheckListCategory> audit = startAudit(id);
        assertEquals("1. Store Hygiene", ((TextView) row(audit.get(), R.id.checklist_recycler_view, 0).findViewById(R.id.category_name)).getText().toString());
        // Category sizes 3, 3 and 2 cover all 8 items.
        answer(audit, 0, Y, Y, Y);
        answer(audit, 1, Y, Y, Y);
        answer(audit, 2, Y, Y);
        for (int i = 0; i < 3; i++) {
            assertTrue(((CheckBox) row(audit.get(), R.id.checklist_recycler_view, i).findViewById(R.id.tnc_check)).isChecked());
        }
        ((EditText) audit.get().findViewById(R.id.avg)).setText("25000");
        ((EditText) audit.get().findViewById(R.id.remark)).setText("Clean store");
        audit.get().findViewById(R.id.submit).performClick();
        assertTrue(toast("Audit submitted successfully"));

        Map<String, String> stored = standIn.server.where("audits", "track_list_id", id).get(0);
        // All YES: each score equals its maximum, 50 of 50, and the status is Done.
        assertEquals("50 50 Done 25000 Clean store", stored.get("total_weight") + " " + stored.get("total_score") + " "
                + stored.get("audit_status") + " " + stored.get("avg_daily_business") + " " + stored.get("remark"));
        TpCheckListSection thanks = next(audit.get(), TpCheckListSection.class);
        Intent upload = shadowOf(thanks).getNextStartedService();
        Robolectric.buildService(ServiceUploadTrackChecklist.class, upload).create().startCommand(0, 1);
        // All 8 answers must be marked synced ('1') in SQLite, not merely sent.
        assertTrue(StandIn.waitFor(() -> count("SELECT * FROM track_checklist WHERE track_unique_list_id = ? AND sink_flag = '1'", id) == 8));
        assertEquals(8, standIn.server.where("audit_answers", "track_unique_list_id", id).size());
        // Item 7, the first pass/fail item, is stored on the server as YES.
        assertEquals("YES", standIn.server.where("audit_answers", "check_list_id", "7").get(0).get("track_ans"));
    }

    @Test
    public void scoringRulesAndOfflineSubmit() {
        String id = scheduledAudit();
        ActivityController<CheckListCategory> audit = startAudit(id);
        answer(audit, 0, Y, Y, NA);
        answer(audit, 1, Y, N, Y);
        audit.get().findViewById(R.id.submit).performClick();
        // Category 2 is still unanswered, so the submit is refused before the average is checked.
        assertEquals("Please mark all list", ShadowToast.getTextOfLatestToast());
        answer(audit, 2, N, Y);
        audit.get().findViewById(R.id.submit).performClick();
        // With every item answered, a missing daily average is the next refusal.
        assertEquals(app.getString(R.string.enter_daily_avg), ShadowToast.getTextOfLatestToast());

        // offline: kept in SQLite; a NO on the pass/fail licence fails the audit, the NA leaves the maximum
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later; null makes the device look offline.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ((EditText) audit.get().findViewById(R.id.avg)).setText("18000");
        audit.get().findViewById(R.id.submit).performClick();
        assertEquals(BottomTabs.class.getName(), shadowOf(audit.get()).getNextStartedActivity().getComponent().getClassName());
        // Worked totals: category 1 (Y, Y, NA on 10-point items) scores 20 of 20, since the NA
        // leaves the maximum. Category 2 (Y 10, N 5, Y 5) scores 15 of 20. That gives 35 of 40.
        // The NO on the 0-weight pass/fail item makes the audit Failed, and sync flag '0' keeps it
        // for upload.
        assertEquals(1, count("SELECT * FROM total_checklist WHERE track_unique_list_id = ? AND audit_status = 'Failed'"
                + " AND total_weight = '40' AND total_score = '35' AND total_sink_flag = '0'", id));
        // Nothing reached the server while offline.
        assertEquals("Scheduled", standIn.server.where("audits", "track_list_id", id).get(0).get("audit_status"));

        // online again, MonthDashboard's start sends what was kept
        shadowOf(cm).setActiveNetworkInfo(network);
        Robolectric.buildService(ServiceUploadOfflineChecklist.class).create().startCommand(0, 1);
        // Both the 8 answers and the single total must be marked synced.
        assertTrue(StandIn.waitFor(() -> count("SELECT * FROM track_checklist WHERE sink_flag = '1'") == 8
                && count("SELECT * FROM total_checklist WHERE total_sink_flag = '1'") == 1));
        Map<String, String> stored = standIn.server.where("audits", "track_list_id", id).get(0);
        assertEquals("40 35 Failed 18000", stored.get("total_weight") + " " + stored.get("total_score") + " "
                + stored.get("audit_status") + " " + stored.get("avg_daily_business"));
        assertEquals(8, standIn.server.where("audit_answers", "track_unique_list_id", id).size());
    }

    @Test
    public void categoriesNotNumberedFromOneAndAuditMarkedAgainAfterAFailedSubmit() {
        String id = scheduledAudit();
        // The server has no audit row, so it refuses the total.
        standIn.server.table("audits").clear(); // scheduled offline, not yet sent: the server refuses its total
        SQLiteDatabase sql = new DbHelperAdapter.DbHelper(app).getWritableDatabase();
        // Shifts category ids in both tables by one, so the categories start at 2. The answers and
        // ticks must still line up by position.
        sql.execSQL("UPDATE check_list_category SET category_id = category_id + 1");
        sql.execSQL("UPDATE checklist SET checklist_category_id = checklist_category_id + 1");
        ActivityController<CheckListCategory> audit = startAudit(id);
        // Answered out of order; only categories 0 and 2 are ticked.
        answer(audit, 2, N, Y);
        answer(audit, 0, Y, Y, NA);
        String boxes = "";
        for (int i = 0; i < 3; i++) {
            boxes += ((CheckBox) row(audit.get(), R.id.checklist_recycler_view, i).findViewById(R.id.tnc_check)).isChecked() + " ";
        }
        assertEquals("true false true ", boxes);
        answer(audit, 1, Y, N, Y);
        ((EditText) audit.get().findViewById(R.id.avg)).setText("18000");
        View submit = audit.get().findViewById(R.id.submit);
        submit.performClick();
        // A reply that isn't JSON must show "Failed to save" and leave submit clickable.
        audit.get().checkStatusTotalCheckList("<br /><b>Fatal error</b>", "3", id); // an answer that is no JSON
        assertEquals("Failed to save", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isClickable());
        assertTrue(StandIn.waitForAnswers());

        // marked again and kept offline: the totals of these answers alone
        answer(audit, 0, Y, Y, NA);
        answer(audit, 1, Y, N, Y);
        answer(audit, 2, N, Y);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        submit.performClick();
        // A single total row, with the same 40 and 35, shows the failed attempt neither doubled
        // nor added to the totals.
        assertEquals(1, count("SELECT * FROM total_checklist WHERE track_unique_list_id = ? AND total_weight = '40' AND total_score = '35'", id));
    }

    @Test
    public void auditListsShowTheStatusOfALaterOrUnreadableDay() {
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 1);
        DbHelperAdapter db = new DbHelperAdapter(app);
        // Tomorrow's audit with status Done.
        db.saveScheduleAudit("3", BottomTabsTest.DAY.format(later.getTime()), "10:30", "Done", "1", "202612120900008", "7", "Asha Rao");

        // the calendar's (MonthDashboard) list of that later day
        BottomTabs tabs = BottomTabsTest.tabsOnDay(later);
        View row = BottomTabsTest.listed(tabs.findViewById(R.id.today_checklistactivity_recyclerview), R.id.franchise_name, "SUNRISE FOODS");
        // On a day other than today, the list shows the status in capitals instead of a START
        // badge.
        assertEquals("DONE", BottomTabsTest.text(row, R.id.start_audit));

        // the franchise's audits, one with a date in another form, and its report
        db.saveScheduleAudit("3", "12/12/2026", "11:00", "Scheduled", "1", "202612120900009", "7", "Asha Rao");
        DetailsDemo1 details = Robolectric.buildActivity(DetailsDemo1.class, franchiseDetails()).setup().get();
        ((ViewPager) details.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView audits = details.findViewById(R.id.rating_card_list_recyclerview);
        assertEquals("DONE", BottomTabsTest.text(BottomTabsTest.listed(audits, R.id.franchise_name, "202612120900008"), R.id.meeting_status));
        View unreadable = BottomTabsTest.listed(audits, R.id.franchise_name, "202612120900009");
        assertEquals("SCHEDULED", BottomTabsTest.text(unreadable, R.id.meeting_status));
        unreadable.performClick();
        // RateCardDetails shows the same status as the list row.
        assertEquals("SCHEDULED", ((TextView) next(details, RateCardDetails.class).findViewById(R.id.meeting_status)).getText().toString());
    }

    @Test
    public void refusedOrUnreadableFeedbackCanBeSentAgain() {
        // RateCardDetails' extras for an audit the server doesn't know: it refuses the feedback
        Intent open = new Intent(app, AddFeedback.class).putExtra("client_name", "Sunrise Foods").putExtra("client_auto_id", "3")
                .putExtra("complete_add", "8 MG Road, Pune Maharashtra, 411001").putExtra("unique_id", "202612120900009");
        AddFeedback feedback = Robolectric.buildActivity(AddFeedback.class, open).setup().get();
        EditText text = feedback.findViewById(R.id.feedback);
        View send = feedback.findViewById(R.id.add_feedback);
        text.setText("Owner agreed to fix the washroom");
        send.performClick();
        assertTrue(toast(app.getString(R.string.failed_to_schedule)));
        // After a refusal, both the text field and the button work again.
        assertTrue(text.isEnabled() && send.isClickable());

        send.performClick();
        // A reply that isn't JSON gives error_msg and also leaves the screen usable.
        feedback.checkStatus("<br /><b>Fatal error</b>", "Owner agreed to fix the washroom", "202612120900009"); // no JSON
        assertEquals(app.getString(R.string.error_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(text.isEnabled() && send.isClickable());
    }

    @Test
    public void reportShowsScoresAndTakesFeedback() throws Exception {
        // a finished audit, as CheckListCategory and the uploads leave it
        String id = scheduledAudit();
        DbHelperAdapter db = new DbHelperAdapter(app);
        // Item weights run 10, 10, 10 (category 1), then 10, 5, 5 (category 2), then 0, 0
        // (pass/fail).
        String[] answers = {"YES", "YES", "NO", "YES", "NA", "YES", "YES", "YES"};
        int[] weights = {10, 10, 10, 10, 5, 5, 0, 0};
        for (int i = 0; i < 8; i++) {
            db.saveTrackCheckList(new CheckListTrackBean(String.valueOf(i + 1), id, "3", "1", weights[i], answers[i]));
        }
        // Maximum 45 = 30 + (20 less the NA's 5); score 35 = 20 (one NO costs 10) + 15.
        db.updatesaveTotalCheckList(id, TODAY, "11:15:00", 45, 35, "Done", "25000", "Clean store");
        // The server's row is set to Done to match the local total.
        standIn.server.where("audits", "track_list_id", id).get(0).put("audit_status", "Done");

        DetailsDemo1 details = Robolectric.buildActivity(DetailsDemo1.class, franchiseDetails()).setup().get();
        ((ViewPager) details.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View audit = row(details, R.id.rating_card_list_recyclerview, 0);
        assertEquals(id + " DONE", ((TextView) audit.findViewById(R.id.franchise_name)).getText() + " " + ((TextView) audit.findViewById(R.id.meeting_status)).getText());
        audit.performClick();
        ActivityController<RateCardDetails> shown = Robolectric.buildActivity(RateCardDetails.class, shadowOf(details).getNextStartedActivity()).setup();
        RateCardDetails report = shown.get();
        assertEquals("35 out of 45 DONE", ((TextView) report.findViewById(R.id.score)).getText() + " " + ((TextView) report.findViewById(R.id.meeting_status)).getText());
        // Category 1 is 20/30 and category 2 is 15/15. Category 3 has only 0-weight items, so it
        // shows a pass/fail mark instead of points.
        String[] categoryScores = {"1. Store Hygiene 20/30", "2. Display and Branding 15/15", "3. Compliance P"};
        for (int i = 0; i < 3; i++) {
            View category = row(report, R.id.sectionlistRecyclerview, i);
            assertEquals(categoryScores[i], ((TextView) category.findViewById(R.id.check_item)).getText() + " " + ((TextView) category.findViewById(R.id.scored_marks)).getText());
        }

        report.findViewById(R.id.view).performClick();
        FinalCheckListView checklist = next(report, FinalCheckListView.class);
        assertEquals(8, ((RecyclerView) checklist.findViewById(R.id.checklist_recycler_view)).getAdapter().getItemCount());
        View third = row(checklist, R.id.checklist_recycler_view, 2);
        // Item 3 is the NO from the answers above.
        assertEquals("3. Washroom clean NO", ((TextView) third.findViewById(R.id.item_name)).getText() + " " + ((TextView) third.findViewById(R.id.item_status)).getText());

        report.findViewById(R.id.fab1).performClick();
        AddFeedback feedback = next(report, AddFeedback.class);
        ((EditText) feedback.findViewById(R.id.feedback)).setText("Owner agreed to fix the washroom");
        feedback.findViewById(R.id.add_feedback).performClick();
        String text = "Owner agreed to fix the washroom";
        // The feedback is stored locally with sync flag '1' only once the server has taken it.
        assertTrue(StandIn.waitFor(() -> count("SELECT * FROM total_checklist WHERE feedback = ? AND total_sink_flag = '1'", text) == 1));
        assertEquals(text, standIn.server.where("audits", "track_list_id", id).get(0).get("feedback"));
        assertEquals(BottomTabs.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());

        // leaving the report empties the cache
        File cached = new File(app.getCacheDir(), "photo.jpg");
        assertTrue(cached.createNewFile());
        // Stopping the report removes cached files such as photo.jpg.
        shown.pause().stop();
        assertFalse(cached.exists());
    }
}
