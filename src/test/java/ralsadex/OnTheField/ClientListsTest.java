/*
 * Drives the logged-in BottomTabs screen under Robolectric to check how client lists pull clients
 * from the server held by the StandIn rule, show and filter them, and push favourites and new
 * parties back. Each test logs in, picks a tab whose fragment is also its refresh listener, and
 * calls onRefresh directly where a user would swipe. Results are read in three places: the rows
 * laid out in the list, the client row in SQLite through stored, and the server's rows through
 * onServer. Replies arrive asynchronously, so checks wait on StandIn.waitFor or waitForAnswers
 * before asserting.
 */
package ralsadex.OnTheField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.ralsadex.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ralsadex.AppServices.ServiceGetAllNotes;
import ralsadex.StandIn;
import ralsadex.adapter.ClientDetailsRecyclerViewAdapter;
import ralsadex.bean.Client;
import ralsadex.helper.DbHelperAdapter;

@RunWith(RobolectricTestRunner.class)
public class ClientListsTest {

    /**
     * Each test gets a fresh StandIn rule; its server field is the table store the app talks to
     * and that the tests read and edit.
     */
    @Rule
    public StandIn standIn = new StandIn();

    private final Context app = RuntimeEnvironment.getApplication();

    // asha logs in; the main tabs open as AfterLogin opens them
    private BottomTabs logIn() {
        BottomTabsTest.logIn();
        // Built only after BottomTabsTest.logIn has stored the session, so the tabs start as a
        // logged-in user's.
        return Robolectric.buildActivity(BottomTabs.class).setup().get();
    }

    private static SwipeRefreshLayout.OnRefreshListener tab(BottomTabs tabs, int tab) {
        tabs.findViewById(tab).performClick();
        // Running the main looper lets the fragment transaction from the click commit before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment in rootLayout is cast to OnRefreshListener, so calling onRefresh on the
        // result stands for a pull-to-refresh on that tab.
        return (SwipeRefreshLayout.OnRefreshListener) tabs.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
    }

    private static void layOut(Activity a) {
        // Two passes: each idles the main looper and then lays out, so work posted during the
        // first layout, such as adapter updates, is run and laid out by the second.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View root = a.getWindow().getDecorView();
            // A fixed 1080 x 1920 window, tall enough for the few rows these tests load.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
    }

    // the rows a list shows, by the text of one of their views
    private static List<String> rows(Activity a, int list, int text) {
        layOut(a);
        List<String> out = new ArrayList<>();
        RecyclerView rv = a.findViewById(list);
        // Only rows the RecyclerView has laid out as children are read; when the list is not
        // shown, for example while the empty message is up, the result is an empty list.
        for (int i = 0; rv.isShown() && i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(text)).getText().toString());
        return out;
    }

    private static List<String> clients(Activity a) {
        return rows(a, R.id.myclient_recycler_view, R.id.comapny_name);
    }

    private static View row(Activity a, int i) {
        layOut(a);
        // Row index i counts laid-out children in screen order, after the same layout pass that
        // rows uses.
        return ((RecyclerView) a.findViewById(R.id.myclient_recycler_view)).getChildAt(i);
    }

    // client_auto_id, favourite_flag and sink_flag of the stored client of that name
    private String stored(String name) {
        Cursor c = new DbHelperAdapter.DbHelper(app).getReadableDatabase()
                .rawQuery("SELECT client_auto_id, favourite_flag, sink_flag FROM client WHERE company_name = ?", new String[]{name});
        // Returns null when no client has that exact company_name; otherwise the three columns
        // joined by spaces, so "1 1 2" means id 1, favourite_flag 1, sink_flag 2.
        String row = c.moveToFirst() ? c.getString(0) + " " + c.getString(1) + " " + c.getString(2) : null;
        c.close();
        return row;
    }

    private Map<String, String> onServer(String name) {
        List<Map<String, String>> rows = standIn.server.where("clients", "company_name", name);
        // First matching server row or null; the map is the server's own row, so puts on it change
        // what the server answers next.
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Test
    public void franchiseTabPullsTheUsersFranchisesAndFavoursTheSearchedOne() {
        BottomTabs tabs = logIn();
        SwipeRefreshLayout.OnRefreshListener list = tab(tabs, R.id.l3);
        // Before any refresh the list is empty and shows this message.
        assertEquals("No franchise found", ((TextView) tabs.findViewById(R.id.empty_client)).getText().toString());
        // Waits until the category reply stored under responce_category in the Temp preferences
        // mentions Franchise before the first pull.
        assertTrue(StandIn.waitFor(() -> app.getSharedPreferences("Temp", 0).getString("responce_category", "").contains("Franchise")));

        list.onRefresh();
        // Rows show company names in upper case while SQLite keeps them as stored, which is why
        // stored is queried with mixed-case names.
        assertTrue(StandIn.waitFor(() -> clients(tabs).equals(Arrays.asList("GREEN LEAF CAFE", "SUNRISE FOODS"))));
        // Waits until exactly one server client still has updated_flag 1 after this pull has been
        // answered.
        assertTrue(StandIn.waitFor(() -> standIn.server.where("clients", "updated_flag", "1").size() == 1));
        assertTrue(StandIn.waitForAnswers());

        ((EditText) tabs.findViewById(R.id.search)).setText("sunrise");
        // The search filter matches regardless of case: lower-case "sunrise" keeps the upper-case
        // row.
        assertEquals(Arrays.asList("SUNRISE FOODS"), clients(tabs));
        row(tabs, 0).findViewById(R.id.favorite_flag).performClick();
        // The heart sets favourite_flag to 1 and sink_flag to 2 for that client only; the other
        // client keeps favourite 0 and sink_flag 1.
        assertEquals("1 1 2", stored("Sunrise Foods"));
        assertEquals("2 0 1", stored("Green Leaf Cafe"));

        // the next swipe sends the heart before it pulls; the synced franchise can then be audited
        list.onRefresh();
        // sink_flag going from 2 to 1 shows the refresh sent the favourite; the server row then
        // has favourite_flag 1.
        assertTrue(StandIn.waitFor(() -> "1 1 1".equals(stored("Sunrise Foods"))));
        assertTrue(StandIn.waitForAnswers());
        assertEquals("1 1 1", stored("Sunrise Foods"));
        assertEquals("1", onServer("Sunrise Foods").get("favourite_flag"));
        ((EditText) tabs.findViewById(R.id.search)).setText("sunrise");
        row(tabs, 0).performClick();
        // The details screen is built from the intent the row click started, so it gets exactly
        // the extras the list passed.
        DetailsDemo1 franchise = Robolectric.buildActivity(DetailsDemo1.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        franchise.findViewById(R.id.fab1).performClick();
        assertEquals(ScheduleAudit.class.getName(), shadowOf(franchise).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void visitPointsPullPartiesAndPushAFavourite() {
        BottomTabs tabs = logIn();
        SwipeRefreshLayout.OnRefreshListener list = tab(tabs, R.id.l2);
        list.onRefresh();
        assertTrue(StandIn.waitFor(() -> clients(tabs).equals(Arrays.asList("MEHTA GENERAL STORES", "PATIL TRADERS"))));
        // the add button shows an icon
        assertTrue(((ImageView) tabs.findViewById(R.id.fab)).getDrawable() != null);
        assertTrue(StandIn.waitForAnswers());

        ((EditText) tabs.findViewById(R.id.search)).setText("patil");
        row(tabs, 0).findViewById(R.id.favorite_flag).performClick();
        // Client id 3 gets favourite_flag 1 and sink_flag 2 until the next refresh sends it.
        assertEquals("3 1 2", stored("Patil Traders"));

        list.onRefresh();
        assertTrue(StandIn.waitFor(() -> "3 1 1".equals(stored("Patil Traders"))));
        assertEquals("1", onServer("Patil Traders").get("favourite_flag"));
        // The other client on the server stays at favourite_flag 0, so only the hearted client was
        // pushed.
        assertEquals("0", onServer("Mehta General Stores").get("favourite_flag"));
    }

    private static AddClient fill(Intent intent, String company, String address, String city, String phone) {
        // Each call builds a new AddClient from the same intent, so one intent serves both the
        // online and the offline form.
        AddClient form = Robolectric.buildActivity(AddClient.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.company_name)).setText(company);
        ((EditText) form.findViewById(R.id.address)).setText(address);
        ((EditText) form.findViewById(R.id.city)).setText(city);
        ((EditText) form.findViewById(R.id.ofc_contact1)).setText(phone);
        return form;
    }

    @Test
    public void partyAddedOnlineOrOfflineReachesTheStandIn() {
        BottomTabs tabs = logIn();
        SwipeRefreshLayout.OnRefreshListener list = tab(tabs, R.id.l2);
        tabs.findViewById(R.id.fab).performClick();
        Intent add = shadowOf(tabs).getNextStartedActivity();
        assertEquals(AddClient.class.getName(), add.getComponent().getClassName());

        AddClient form = fill(add, " ", "5 Tilak Road", "Satara", "02162230007");
        form.findViewById(R.id.add_client).performClick();
        // A company name of only a space is refused with the enter_comapny_name toast, so blanks
        // count as empty.
        assertEquals(app.getString(R.string.enter_comapny_name), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.company_name)).setText("Deshmukh Agencies");
        // Ticking checkboxYes lets the meeting date and time be sent with the party.
        form.findViewById(R.id.checkboxYes).performClick();
        ((EditText) form.findViewById(R.id.meeting_date)).setText("2026-12-20");
        ((EditText) form.findViewById(R.id.meeting_time)).setText("11:30");
        form.findViewById(R.id.add_client).performClick();
        // The form finishes only after the server has answered the save.
        assertTrue(StandIn.waitFor(form::isFinishing));
        Map<String, String> online = onServer("Deshmukh Agencies");
        // The new party carries the logged-in user's id 7, category 2 named Party, and the city
        // typed in the form.
        assertEquals("7 2 Party Satara", online.get("user_id") + " " + online.get("category_id") + " " + online.get("company_category_name") + " " + online.get("city"));
        assertEquals("2026-12-20 11:30", online.get("next_meeting_date") + " " + online.get("next_meeting_time"));
        // The local row takes the server's client_auto_id, favourite_flag 0 and sink_flag 1.
        assertEquals(online.get("client_auto_id") + " 0 1", stored("Deshmukh Agencies"));
        Cursor meeting = new DbHelperAdapter.DbHelper(app).getReadableDatabase()
                .rawQuery("SELECT next_meeting_date, next_meeting_time FROM client WHERE company_name = ?", new String[]{"Deshmukh Agencies"});
        assertTrue(meeting.moveToFirst());
        assertEquals("2026-12-20 11:30", meeting.getString(0) + " " + meeting.getString(1));
        meeting.close();

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the app takes its offline path; the saved NetworkInfo is put back
        // afterwards for the refresh.
        shadowOf(cm).setActiveNetworkInfo(null);
        AddClient offline = fill(add, "Kulkarni Brothers", "9 Laxmi Road", "Sangli", "02332300008");
        offline.findViewById(R.id.add_client).performClick();
        // Offline, the form finishes at once without waiting for an answer.
        assertTrue(offline.isFinishing());
        // Saved offline, the client has sink_flag 0 and is not on the server.
        assertTrue(stored("Kulkarni Brothers").endsWith(" 0 0"));
        assertEquals(null, onServer("Kulkarni Brothers"));

        shadowOf(cm).setActiveNetworkInfo(network);
        list.onRefresh();
        // The next refresh with the network back uploads it: sink_flag turns 1 and the local id
        // becomes the server's client_auto_id.
        assertTrue(StandIn.waitFor(() -> onServer("Kulkarni Brothers") != null && stored("Kulkarni Brothers").endsWith(" 0 1")));
        assertEquals(onServer("Kulkarni Brothers").get("client_auto_id") + " 0 1", stored("Kulkarni Brothers"));
    }

    @Test
    public void tappedRowsOpenTheirClientsDetails() throws Exception {
        BottomTabs tabs = logIn();
        tab(tabs, R.id.l3).onRefresh();
        assertTrue(StandIn.waitFor(() -> clients(tabs).size() == 2));
        assertTrue(StandIn.waitForAnswers());
        // the heart on Sunrise Foods puts it first in SQLite, not on the screen
        row(tabs, 1).findViewById(R.id.favorite_flag).performClick();
        // Row 0 on screen is still the first client shown, so the details opened are those of that
        // client.
        row(tabs, 0).performClick();
        ActivityController<DetailsDemo1> shown = Robolectric.buildActivity(DetailsDemo1.class, shadowOf(tabs).getNextStartedActivity()).setup();
        DetailsDemo1 franchise = shown.get();
        assertEquals("GREEN LEAF CAFE", ((TextView) franchise.findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("21 Hill Road, Bandra, Mumbai, Maharashtra, India, 400050"),
                rows(franchise, R.id.client_details_recycler, R.id.client_address));
        // leaving the details empties the cache
        File cached = new File(app.getCacheDir(), "photo.jpg");
        // A cache file created while the details show must be gone once the screen is paused and
        // stopped.
        assertTrue(cached.createNewFile());
        shown.pause().stop();
        assertFalse(cached.exists());

        // Starts the notes service once by hand; two notes for client 3 must reach SQLite before
        // the party details are opened.
        Robolectric.buildService(ServiceGetAllNotes.class).create().startCommand(0, 1);
        assertTrue(StandIn.waitFor(() -> new DbHelperAdapter(app).allClientNotes("3").size() == 2));
        tab(tabs, R.id.l2);
        assertTrue(StandIn.waitForAnswers());
        ((EditText) tabs.findViewById(R.id.search)).setText("patil");
        row(tabs, 0).performClick();
        ActivityController<DetailsDemo2> partyShown = Robolectric.buildActivity(DetailsDemo2.class, shadowOf(tabs).getNextStartedActivity()).setup();
        DetailsDemo2 party = partyShown.get();
        assertEquals("PATIL TRADERS", ((TextView) party.findViewById(R.id.title)).getText().toString());
        // the fab menu's buttons carry their titles as labels
        assertEquals("Start a visit", ((TextView) party.findViewById(R.id.action_a).getTag(R.id.fab_label)).getText().toString());
        assertEquals("02024260003", rows(party, R.id.client_details_recycler, R.id.contact_no1).get(0));
        ((ViewPager) party.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertTrue(StandIn.waitFor(() -> rows(party, R.id.note_activity_action, R.id.note_title)
                .equals(Arrays.asList("Quarterly stock review", "Introductory visit"))));

        party.findViewById(R.id.action_a).performClick();
        Intent visit = shadowOf(party).getNextStartedActivity();
        // Starting a visit passes the client's client_auto_id, here 3, as a string extra.
        assertEquals(StartActivityDirect.class.getName() + " 3", visit.getComponent().getClassName() + " " + visit.getStringExtra("client_auto_id"));
        cached = new File(app.getCacheDir(), "photo.jpg");
        assertTrue(cached.createNewFile());
        partyShown.pause().stop();
        assertFalse(cached.exists());
    }

    @Test
    public void pullReplacesChangedClientsAndDropsDisabledOnes() {
        BottomTabs tabs = logIn();
        SwipeRefreshLayout.OnRefreshListener franchises = tab(tabs, R.id.l3);
        franchises.onRefresh();
        assertTrue(StandIn.waitFor(() -> clients(tabs).size() == 2));
        assertTrue(StandIn.waitForAnswers());
        // Edits go straight into the server rows; updated_flag 1 marks them for the next pull.
        onServer("Green Leaf Cafe").put("updated_flag", "1");
        onServer("Green Leaf Cafe").put("company_name", "Green Leaf Bistro");
        onServer("Sunrise Foods").put("updated_flag", "1");
        onServer("Sunrise Foods").put("disable_flag", "1");
        franchises.onRefresh();
        // The renamed client replaces its old row, and the disabled one disappears from both the
        // list and SQLite.
        assertTrue(StandIn.waitFor(() -> clients(tabs).equals(Arrays.asList("GREEN LEAF BISTRO"))));
        assertEquals(null, stored("Sunrise Foods"));
        assertTrue(StandIn.waitFor(() -> standIn.server.where("clients", "updated_flag", "1").size() == 1));
    }

    @Test
    public void aRefusedOrUnsentPartyStaysInTheForm() {
        BottomTabs tabs = logIn();
        tab(tabs, R.id.l2);
        tabs.findViewById(R.id.fab).performClick();
        // the app strips quotes from the name, which leaves the server nothing to store
        AddClient form = fill(shadowOf(tabs).getNextStartedActivity(), "\"'\"", "5 Tilak Road", "Satara", "02162230007");
        form.findViewById(R.id.add_client).performClick();
        // The failed_to_save toast comes after the server's answer; the address field still being
        // enabled shows the form was handed back.
        assertTrue(StandIn.waitFor(() -> app.getString(R.string.failed_to_save).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(form.findViewById(R.id.address).isEnabled());

        // With the server stopped, the save cannot reach it and ends with the error_msg toast.
        standIn.server.stop();
        ((EditText) form.findViewById(R.id.company_name)).setText("Deshmukh Agencies");
        form.findViewById(R.id.add_client).performClick();
        // an answer that isn't the server's JSON (an error page) gives the form back too
        form.checkStatus("<html>502 Bad Gateway</html>");
        assertTrue(form.findViewById(R.id.address).isEnabled());
        assertEquals(app.getString(R.string.failed_to_save), ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.waitFor(() -> app.getString(R.string.error_msg).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(form.findViewById(R.id.company_name).isEnabled() && !form.isFinishing());
        // Neither refused attempt leaves a row in SQLite.
        assertEquals(null, stored("Deshmukh Agencies"));
    }

    @Test
    public void aRecycledDetailsRowShowsTheNextClientsSections() {
        Client bare = new Client("11", "Bare", "-", "-", "-", "-", "", "Kochi", "", "", "Party", "8", "-", "-", "8", "C011", "04842360011", "-", "1", "-", 0, "-", "-", "2030-12-31", "2");
        Client full = new Client("12", "Full", "Thomas K", "9847066666", "thomas@spice.in", "10 Broadway", "", "Kochi", "Kerala", "", "Party", "8", "-", "-", "8", "C012",
                "04842360006", "04842360007", "1", "info@spice.in", 0, "www.spice.in", "Spice dealer", "2030-12-31", "2");
        ClientDetailsRecyclerViewAdapter adapter = new ClientDetailsRecyclerViewAdapter(app, new ArrayList<>(Arrays.asList(bare, full)));
        // One holder is bound first to the client with dashes and empty fields, then to the full
        // one, as a recycled row would be.
        ClientDetailsRecyclerViewAdapter.MyViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        for (int id : new int[]{R.id.desc_lin1, R.id.authority_name, R.id.authority_contact_lin7, R.id.auth_email_lin8, R.id.imageview4,
                R.id.add_lin2, R.id.contact_lin3, R.id.contact_no2, R.id.ofc_email_lin5, R.id.weblink_lin4}) {
            // Every section hidden for the bare client must show again for the full one.
            assertEquals(View.VISIBLE, row.itemView.findViewById(id).getVisibility());
        }
        // the address keeps a state without a pin, and a pin beside a dash for the country
        assertEquals("10 Broadway, Kochi, Kerala", ((TextView) row.itemView.findViewById(R.id.client_address)).getText().toString());
        full.setPin("682031");
        full.setState("");
        full.setCountry("-");
        adapter.onBindViewHolder(row, 1);
        assertEquals("10 Broadway, Kochi, 682031", ((TextView) row.itemView.findViewById(R.id.client_address)).getText().toString());
    }
}
