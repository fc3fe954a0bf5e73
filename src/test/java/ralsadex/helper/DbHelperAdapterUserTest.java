/*
 * Checks DbHelperAdapter against Robolectric's SQLite for one application. Rows go in through the
 * adapter's own methods. They are read back with raw queries through a separate DbHelper, so each
 * check looks at the tables themselves rather than at the adapter's readers.
 */
package ralsadex.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ralsadex.bean.Client;
import ralsadex.bean.NoteBean;
import ralsadex.bean.User;

@RunWith(RobolectricTestRunner.class)
public class DbHelperAdapterUserTest {

    /**
     * Only the id, first name and username vary. The other fields are fixed so that the test can
     * check that a value such as the department or pincode lands in its own column.
     */
    private static User user(String id, String firstName, String username) {
        return new User(id, "1", "0", firstName, "K", "Rao", "F", "1990-04-12", "36", "9876543210", "-",
                "a@example.com", "12 Park Street", "Pune", "MH", "India", "MBA", "PAN", "X1", username,
                "2024-01-10", "2030-01-10", "E7", "Sales", "secret", "411001");
    }

    @Test
    public void loginReplacesTheStoredUserAndKeepsEveryField() {
        DbHelperAdapter db = new DbHelperAdapter(RuntimeEnvironment.getApplication());
        // A positive result from saveUser is taken as a stored row.
        assertTrue(db.saveUser(user("6", "Old", "old")) > 0);

        // Login's path: deleteAllU, then saveUser
        db.deleteAllU();
        assertTrue(db.saveUser(user("7", "Asha", "asha")) > 0);

        Cursor c = new DbHelperAdapter.DbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT * FROM " + DbHelperAdapter.DbHelper.USER_TABLE_NAME, null);
        // A single row proves that deleteAllU removed user "6" before user "7" was added.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("7", c.getString(c.getColumnIndex(DbHelperAdapter.DbHelper.NUSER_ID)));
        assertEquals("Asha", c.getString(c.getColumnIndex(DbHelperAdapter.DbHelper.USER_F_NAME)));
        assertEquals("asha", c.getString(c.getColumnIndex(DbHelperAdapter.DbHelper.USER_USERNAME)));
        assertEquals("Sales", c.getString(c.getColumnIndex(DbHelperAdapter.DbHelper.USER_EMP_DEPT)));
        assertEquals("411001", c.getString(c.getColumnIndex(DbHelperAdapter.DbHelper.USER_PINCODE)));
        assertEquals("0", c.getString(c.getColumnIndex(DbHelperAdapter.DbHelper.USER_PARENT_ID)));
        c.close();
    }

    @Test
    public void upcomingVisitsAndDeletesRunOnTheTablesTheSchemaCreates() {
        DbHelperAdapter db = new DbHelperAdapter(RuntimeEnvironment.getApplication());
        db.saveUser(user("7", "Asha", "asha"));
        db.saveClient(new Client("Sunrise Foods", "Pune", "3"));
        // The client and the note share id "3", and the note's date is the day that upcomingVisits
        // is asked for. That lets the visit be found and named after its client.
        db.allActivityNotes(new NoteBean("3", "-", "-", "2026-12-16", "09:15", "Scheduled", "1", "N1", "7", "Range demo", "-"));
        assertEquals("Sunrise Foods", db.upcomingVisits("3", "2026-12-16").get(0).getClient_name());

        db.deleteTrackTrack_id("1");
        db.deleteCompleteData();
        Cursor c = new DbHelperAdapter.DbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT (SELECT count(*) FROM user) + (SELECT count(*) FROM client) + (SELECT count(*) FROM note)", null);
        c.moveToFirst();
        // Zero means that deleteCompleteData emptied all three tables.
        assertEquals(0, c.getInt(0));
        c.close();
    }
}
