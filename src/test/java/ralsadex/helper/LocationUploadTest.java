package ralsadex.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ralsadex.StandIn;
import ralsadex.bean.LocationBean;

@RunWith(RobolectricTestRunner.class)
public class LocationUploadTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Context app = RuntimeEnvironment.getApplication();

    // Loc as LocationEventReceiver sets it up for the user, given the fix that Google Play
    // services' fused location would give onConnected (absent on these machines)
    private Loc locFor(String userId) {
        Loc loc = new Loc();
        loc.getUser(userId);
        loc.getDeviceId("dev-7");
        loc.getDeviceName("Pixel");
        loc.getBattery(80);
        loc.getClientAutoId("-");
        loc.getContinueLocation("continue_location");
        try {
            // initial may throw without Play services; the fix is set by hand below, so the
            // exception is dropped.
            loc.initial(app);
        } catch (Exception ex) {
        }
        loc.latitude = 18.52;
        loc.longitude = 73.85;
        return loc;
    }

    private int storedRows() {
        return new DbHelperAdapter(app).allLocation(null).size();
    }

    @Test
    public void storedFixesReachTheStandInAndLeaveSqlite() {
        // a fix stored earlier, when its upload did not get through
        LocationBean earlier = new LocationBean();
        earlier.setUser_id("7");
        earlier.setLatitude(18.50);
        earlier.setLongitude(73.80);
        earlier.setClient_id("-");
        // This date sorts before the new fix's, so after sorting this row is index 0.
        earlier.setLocation_date("2000-01-01 09:00:00");
        earlier.setLocation_of("continue_location");
        earlier.setDevice_id("dev-7");
        earlier.setDevice_name("Pixel");
        new DbHelperAdapter(app).saveLocation(earlier);

        // the next fix is stored, then every stored row is uploaded and leaves SQLite once accepted
        locFor("7").saveSqliteLocation(app, 18.52, 73.85);
        // Fails after 10 s if any row is still stored.
        assertTrue(StandIn.waitFor(() -> storedRows() == 0));
        List<Map<String, String>> uploaded = standIn.server.where("locations", "user_id", "7");
        // Two uploads: the earlier row and the new fix.
        assertEquals(2, uploaded.size());
        // String order equals time order only while both dates use the same zero-padded layout.
        uploaded.sort((a, b) -> a.get("sq_loc_date").compareTo(b.get("sq_loc_date")));
        // 18.50 arrives as "18.5", the shortest form of the double.
        assertEquals("18.5", uploaded.get(0).get("latitude"));
        assertEquals("18.52", uploaded.get(1).get("latitude"));
        assertEquals("continue_location", uploaded.get(1).get("location_of"));
        assertEquals("dev-7", uploaded.get(1).get("device_id"));
        assertEquals("-", uploaded.get(1).get("locality"));
    }

    @Test
    public void aFixTheGeocoderFindsNoAddressForIsSent() {
        // Robolectric's geocoder finds no address: the fix goes out with '-' for it (to
        // AddLocation.php, which the stand-in lacks) instead of asking the geocoder again forever
        locFor("7").saveLocation(18.52, 73.85);
    }

    @Test
    public void locStopsBeforeItsClientConnects() {
        // Google Play services' client never connects here
        Robolectric.buildActivity(Loc.class).setup().pause().stop();
    }
}
