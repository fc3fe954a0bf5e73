/*
 * Drives the Login screen under Robolectric against the server held by the StandIn rule. One test
 * checks that a valid login starts AfterLogin and leaves the user id, login status, meeting flag,
 * today's attendance and the user row stored on the device. The other checks each way a login is
 * refused: an empty username, a reply missing a user field, a wrong password and a stopped server,
 * each with its toast.
 */
package ralsadex.OnTheField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.EditText;

import com.ralsadex.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ralsadex.StandIn;
import ralsadex.helper.DbHelperAdapter;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public StandIn standIn = new StandIn();

    private static Login launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Started from the package's launch intent, as the launcher would start it.
        return Robolectric.buildActivity(Login.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    private static void logIn(Login login, String username, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    private static String toast(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void storedUserLogsInAndLandsOnAfterLogin() {
        Login login = launch();
        logIn(login, "asha", "asha123");
        // The next screen starts only once the server has answered, so the test waits for it
        // instead of reading it at once.
        assertTrue(StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AfterLogin.class.getName(), next.getComponent().getClassName());
        Context app = RuntimeEnvironment.getApplication();
        // Preference values are stored as strings, so loginStatus is the text "true", not a
        // boolean.
        assertEquals("7", app.getSharedPreferences("OnTheField", Context.MODE_PRIVATE).getString("user_id", null));
        assertEquals("true", app.getSharedPreferences("OnTheField", Context.MODE_PRIVATE).getString("loginStatus", null));
        assertEquals("0", app.getSharedPreferences("Temp", Context.MODE_PRIVATE).getString("meeting_flag", null));
        // not punched in today, as the server's attendance says
        SharedPreferences attendance = app.getSharedPreferences("Attendance", Context.MODE_PRIVATE);
        // Flag "0" and today's date in yyyy-MM-dd, joined by a space, e.g. "0 " followed by the
        // current date.
        assertEquals("0 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), attendance.getString("attendance_flag", null) + " " + attendance.getString("today_date", null));
        // The login also writes the user's row into SQLite.
        Cursor users = new DbHelperAdapter.DbHelper(app).getReadableDatabase().rawQuery("SELECT first_name FROM user", null);
        assertTrue(users.moveToFirst());
        assertEquals("Asha", users.getString(0));
        users.close();
    }

    @Test
    public void refusedLoginsSayWhy() {
        Login login = launch();
        logIn(login, "", "asha123");
        // An empty username is refused before any request, so the toast can be read without
        // waiting.
        assertEquals(toast(R.string.invalid_username), ShadowToast.getTextOfLatestToast());

        // a reply without one of the user's fields: the error, the button back, no next screen
        standIn.server.where("users", "username", "asha").get(0).remove("emp_dept");
        logIn(login, "asha", "asha123");
        assertTrue(StandIn.waitFor(() -> toast(R.string.error_msg).equals(ShadowToast.getTextOfLatestToast())));
        // After the error the button is clickable again, so the user can retry.
        assertTrue(login.findViewById(R.id.login_button).isClickable());

        logIn(login, "asha", "wrong");
        assertTrue(StandIn.waitFor(() -> toast(R.string.invalid_username_password).equals(ShadowToast.getTextOfLatestToast())));

        standIn.server.stop();
        logIn(login, "asha", "asha123");
        assertTrue(StandIn.waitFor(() -> toast(R.string.error_msg).equals(ShadowToast.getTextOfLatestToast())));
        // No screen was started by any of the refused attempts.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
