/*
 * Opens the screens reached from the More tab under Robolectric, with native graphics so bitmaps
 * hold real pixels, and checks them against the server held by the StandIn rule. Helpers log in,
 * open a More tab entry, follow the next started screen past intents with no component, and
 * compare images by the colour at their centre. The profile tests cover showing the stored details
 * and the server's image, updating name and photo, refusing a blank name, a stopped server, no
 * network, and refused or short replies. The last tests check the support chat page and the Help
 * and T&C texts under their own toolbar title.
 */
package ralsadex.OnTheField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralsadex.R;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ralsadex.StandIn;

/** The screens the More tab opens: my profile, its update, the quick support chat, help and T&C. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreTabScreensTest {

    @Rule
    public StandIn standIn = new StandIn();

    // Logs asha in on the Login screen, on a device where the storage permissions are granted
    private static void logIn() {
        // Both storage permissions are granted up front so the screens do not stop at a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BottomTabsTest.logIn();
    }

    // BottomTabs' More tab, then one of its entries; returns the screen that entry opens
    private static <T extends Activity> T openFromMoreTab(int entry, Class<T> screen) {
        // Only created, not started, so the tab click below happens before the lifecycle reaches
        // start.
        ActivityController<BottomTabs> tabs = Robolectric.buildActivity(BottomTabs.class).create();
        // the More tab is chosen before the home tab (MonthDashboard) gets its views
        tabs.get().findViewById(R.id.l4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tabs.start().resume().visible();
        tabs.get().findViewById(entry).performClick();
        return started(tabs.get(), screen);
    }

    // The next screen started (waiting for it), past the permission requests
    private static <T extends Activity> T started(Activity from, Class<T> screen) {
        // A one-element array holds the found intent across polls, since the lambda cannot assign
        // a local variable.
        Intent[] next = {null};
        // Once an intent is found it is kept; polling stops calling nextScreen so the intent is
        // not consumed twice.
        assertTrue(StandIn.waitFor(() -> next[0] != null || (next[0] = nextScreen(from)) != null));
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    private static Intent nextScreen(Activity from) {
        Intent next;
        // Started intents with no component, such as permission requests, are dropped until one
        // names a screen or none is left.
        while ((next = shadowOf(from).getNextStartedActivity()) != null && next.getComponent() == null) {
        }
        return next;
    }

    // Waits, letting time pass on the main looper (the image loader delivers after a delay)
    private static boolean waitShowing(BooleanSupplier condition) {
        return StandIn.waitFor(() -> {
            // Each poll moves the main looper 50 ms forward, so delayed deliveries get their turn
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static byte[] jpeg(int color) {
        // A 32 x 32 image of one colour, compressed as JPEG at quality 90 as the server would
        // store it.
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    // the bitmap's middle has (about, after JPEG) the color
    private static boolean looksLike(Bitmap b, int color) {
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Each channel must be within 40 of the target: for GREEN (0, 255, 0) a centre pixel of
        // (12, 240, 20) passes.
        return Math.abs(Color.red(p) - Color.red(color)) < 40 && Math.abs(Color.green(p) - Color.green(color)) < 40
                && Math.abs(Color.blue(p) - Color.blue(color)) < 40;
    }

    private static boolean isShown(ImageView view, int color) {
        Drawable d = view.getDrawable();
        // Requires a visible view holding a bitmap drawable; a placeholder of another drawable
        // type fails.
        return view.getVisibility() == View.VISIBLE && d instanceof BitmapDrawable && looksLike(((BitmapDrawable) d).getBitmap(), color);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void myProfileShowsTheStoredDetailsAndTheServersImage() {
        logIn();
        Map<String, String> image = new LinkedHashMap<>();
        image.put("path", "profile/asha.jpg");
        // The server stores images as Base64 text under a path; the user's profile_image then
        // names that path.
        image.put("data", Base64.getEncoder().encodeToString(jpeg(Color.GREEN)));
        standIn.server.table("images").add(image);
        standIn.server.where("users", "user_id", "7").get(0).put("profile_image", "profile/asha.jpg");

        MyProfileNew profile = openFromMoreTab(R.id.my_profile, MyProfileNew.class);
        assertEquals("Asha Rao", text(profile, R.id.name));
        // The two contact numbers are joined with " / ".
        assertEquals("9876543210 / 9876500000", text(profile, R.id.contact));
        assertEquals("asha@example.com", text(profile, R.id.email));
        assertTrue(waitShowing(() -> isShown((ImageView) profile.findViewById(R.id.sample), Color.GREEN)));
    }

    @Test
    public void updateWithNewNameAndPhotoReachesTheServerAndShowsOnMyProfile() {
        logIn();
        MyProfileNew profile = openFromMoreTab(R.id.my_profile, MyProfileNew.class);
        profile.findViewById(R.id.edit).performClick();
        UpdateProfile update = started(profile, UpdateProfile.class);
        // no photo yet: the initials show
        assertEquals(View.GONE, update.findViewById(R.id.sampleEdit).getVisibility());
        assertEquals(View.VISIBLE, update.findViewById(R.id.sampleEdit1).getVisibility());

        // the photo: picked, then cropped; Robolectric's MediaStore reads the cropped file as a
        // blank 100 x 100 picture, which JPEG makes black
        update.findViewById(R.id.sampleEdit1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(update).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(update).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        ShadowActivity.IntentForResult crop = shadowOf(update).getNextStartedActivityForResult();
        // Reading the crop intent off the started-activity list too keeps started() below from
        // finding it instead of the profile screen.
        assertEquals(crop.intent, shadowOf(update).getNextStartedActivity());
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(update).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));

        ((EditText) update.findViewById(R.id.name)).setText("Ashwini");
        update.findViewById(R.id.update_user).performClick();
        MyProfileNew updated = started(update, MyProfileNew.class);
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());

        Map<String, String> user = standIn.server.where("users", "user_id", "7").get(0);
        assertEquals("Ashwini", user.get("first_name"));
        // The uploaded photo is looked up through the path the server wrote into the user's
        // profile_image.
        byte[] stored = Base64.getDecoder().decode(standIn.server.where("images", "path", user.get("profile_image")).get(0).get("data"));
        Bitmap photo = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // The cropped picture keeps its 100-pixel width on the server.
        assertEquals(100, photo.getWidth());
        assertTrue(looksLike(photo, Color.BLACK));

        assertEquals("Ashwini Rao", text(updated, R.id.name));
        assertTrue(waitShowing(() -> isShown((ImageView) updated.findViewById(R.id.sample), Color.BLACK)));
    }

    @Test
    public void updateWithoutFirstNameIsRefused() {
        logIn();
        MyProfileNew profile = openFromMoreTab(R.id.my_profile, MyProfileNew.class);
        profile.findViewById(R.id.edit).performClick();
        UpdateProfile update = started(profile, UpdateProfile.class);

        ((EditText) update.findViewById(R.id.name)).setText(" ");
        update.findViewById(R.id.update_user).performClick();
        // A first name of only a space is refused with this toast.
        assertEquals("Enter valid first name ", ShadowToast.getTextOfLatestToast());
        // nothing sent: sending disables the fields
        assertTrue(update.findViewById(R.id.lname).isEnabled());
    }

    @Test
    public void myProfileAsksTheDownServerOnce() {
        logIn();
        standIn.server.stop();
        openFromMoreTab(R.id.my_profile, MyProfileNew.class);
        // After all answers, one error toast is shown.
        assertTrue(StandIn.waitForAnswers());
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateProfileOpensOffline() {
        logIn();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(UpdateProfile.class).setup();
        // Without an active network the update screen shows the error toast while it is being set
        // up.
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateRefusedOrAnsweredShortLeavesTheFormEditable() {
        logIn();
        UpdateProfile update = Robolectric.buildActivity(UpdateProfile.class).setup().get();
        // With the user's row gone from the server, the update is refused.
        standIn.server.table("users").removeIf(u -> "7".equals(u.get("user_id")));
        update.findViewById(R.id.update_user).performClick();
        assertTrue(StandIn.waitForAnswers());
        assertEquals("Failed to update,try again!", ShadowToast.getTextOfLatestToast());
        assertTrue(update.findViewById(R.id.lname).isEnabled());

        // a reply with fewer fields than first::middle::last::email::contact1::contact2::password
        update.findViewById(R.id.update_user).performClick();
        // checkUpdateStatus is fed a reply with only two parts, fewer than the seven it splits on
        // "::".
        update.checkUpdateStatus("{\"response\":\"Asha::Rao\"}");
        assertTrue(update.findViewById(R.id.lname).isEnabled());
        // The button stays clickable, so the user can send again.
        assertTrue(update.findViewById(R.id.update_user).isClickable());
    }

    @Test
    public void quickSupportOpensTheChatPage() {
        logIn();
        ChatActivity chat = openFromMoreTab(R.id.quick_support, ChatActivity.class);
        assertEquals("Quick Support", text(chat, R.id.main_toolbar_title));
        chat.findViewById(R.id.begin_chat).performClick();
        JivoActivity jivo = started(chat, JivoActivity.class);
        // The chat screen's WebView loads a page from the app's assets.
        assertEquals("file:///android_asset/jivo/index.html", shadowOf((WebView) jivo.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void helpAndTermsShowTheirTextUnderTheirOwnTitleOnly() {
        logIn();
        // Each entry is opened from a freshly built BottomTabs.
        for (AppCompatActivity screen : new AppCompatActivity[]{openFromMoreTab(R.id.help, Help.class), openFromMoreTab(R.id.tnc, TnC.class)}) {
            assertTrue(text(screen, R.id.t1).length() > 0);
            // the toolbar shows main_toolbar_title, not the app's label beside it
            assertEquals("", screen.getSupportActionBar().getTitle().toString());
        }
    }
}
