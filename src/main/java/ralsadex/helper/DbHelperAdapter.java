/*
 * Stores a field app's local data in SQLite. The nested DbHelper defines every table and column
 * name and builds or rebuilds the schema. The outer adapter holds one DbHelper and offers save,
 * update, delete and query methods for each table. Each method fetches the helper's cached
 * database itself, so any method works straight after construction and open() is not required
 * first. Query methods copy cursor rows into beans, append them to a list field owned by the
 * adapter and return that same list. Rows link across tables through shared text keys: client auto
 * ids, note unique ids and track unique list ids.
 */
package ralsadex.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ralsadex.bean.AttendanceModel;
import ralsadex.bean.Category;
import ralsadex.bean.CheckList;
import ralsadex.bean.CheckListCategoryBean;
import ralsadex.bean.CheckListTotalBean;
import ralsadex.bean.CheckListTrackBean;
import ralsadex.bean.Client;
import ralsadex.bean.FakeApps;
import ralsadex.bean.LocationBean;
import ralsadex.bean.NoteBean;
import ralsadex.bean.NotesTrackBean;
import ralsadex.bean.Notice;
import ralsadex.bean.UpComingVisitBean;
import ralsadex.bean.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Two adapters built on the same Context each create their own DbHelper over the same
 * fieldforce.db file. Inside one adapter, state lives only in dbHelper, mDb and the result lists
 * below.
 */
public class DbHelperAdapter {
 
    // Database fields
    private SQLiteDatabase mDb;
    /**
     * Built once in the constructor. SQLiteOpenHelper opens the file lazily on the first
     * getWritableDatabase or getReadableDatabase call, and that first call is where onCreate or
     * onUpgrade runs.
     */
    DbHelper dbHelper;
    
    /**
     * Each list field belongs to exactly one query method, which appends new beans and returns the
     * field itself. Nothing here clears them, so results pile up over calls on the same adapter.
     * Calling allClients twice for a category with 2 live clients returns 4 entries, with the
     * second pair repeating the first. A caller that edits the returned list edits this field too.
     */
    ArrayList<CheckListTrackBean> trackListServices = new ArrayList<CheckListTrackBean>();
    ArrayList<NoteBean> trackIdNotes = new ArrayList<NoteBean>();
    ArrayList<CheckListTrackBean> tempCheckList = new ArrayList<CheckListTrackBean>();
    ArrayList<CheckListTrackBean> tempCategoryListCheckList = new ArrayList<CheckListTrackBean>();
    ArrayList<CheckListTrackBean> selectedCategoryCheckList = new ArrayList<CheckListTrackBean>();
    ArrayList<CheckListTrackBean> trackCheckListByListId = new ArrayList<CheckListTrackBean>();
    ArrayList<CheckListTrackBean> trackCheckListUpdate = new ArrayList<CheckListTrackBean>();
    /**
     * totalFb through scheduledAuditDates hold total_checklist rows, filled in order by
     * AllTotalCheckListFeedback, allTotalCheckList, allTotalCheckListClient,
     * allTotalCheckListClientDate and allScheduledAuditDate.
     */
    ArrayList<CheckListTotalBean> totalFb = new ArrayList<CheckListTotalBean>();
    ArrayList<CheckListTotalBean> totalChecklists = new ArrayList<CheckListTotalBean>();
    ArrayList<CheckListTotalBean> clientTotalChecklists = new ArrayList<CheckListTotalBean>();
    ArrayList<CheckListTotalBean> clientDateTotalChecklists = new ArrayList<CheckListTotalBean>();
    ArrayList<CheckListTotalBean> scheduledAuditDates = new ArrayList<CheckListTotalBean>();
    /**
     * Filled by allClients and allClientsPartywise, which run the same query, so one adapter can
     * hold the same clients in both lists at once.
     */
    ArrayList<Client> clients = new ArrayList<Client>();
    ArrayList<Client> partywiseClients = new ArrayList<Client>();
    ArrayList<Client> clientdetails = new ArrayList<Client>();
    /**
     * Both image lists read note_images by track id. Only notePartyImages, filled by
     * AllNoteImagesParty, also carries the image name.
     */
    ArrayList<NotesTrackBean> noteImages = new ArrayList<NotesTrackBean>();
    ArrayList<NotesTrackBean> notePartyImages = new ArrayList<NotesTrackBean>();
    
    /**
     * Filled by allPhonebook from the client table's contact columns, not from the phone_book
     * table name that DbHelper defines.
     */
    ArrayList<UpComingVisitBean> phonebookEntries = new ArrayList<UpComingVisitBean>();
    ArrayList<Category> compcat = new ArrayList<Category>();
    ArrayList<FakeApps> fakeApps = new ArrayList<FakeApps>();
    
    /**
     * Attendance rows travel in User beans both here and in attuser. getAttendanceDatesFunction
     * fills this one.
     */
    ArrayList<User> attendanceDates = new ArrayList<User>();
    
    ArrayList<LocationBean> locations = new ArrayList<LocationBean>();
    /**
     * allNotes and offlineNotes are each filled from a whole-table note read with the same
     * columns; only the allNotes query sorts.
     */
    ArrayList<NoteBean> allNotes = new ArrayList<NoteBean>();
    ArrayList<NoteBean> offlineNotes = new ArrayList<NoteBean>();
    ArrayList<NoteBean> notedate = new ArrayList<NoteBean>();
    ArrayList<NoteBean> scheduledNoteClients = new ArrayList<NoteBean>();
    ArrayList<NoteBean> scheduledActivity = new ArrayList<NoteBean>();
    ArrayList<NoteBean> clientNote= new ArrayList<NoteBean>();
    ArrayList<Notice> notice = new ArrayList<Notice>();
    ArrayList<CheckList> checklist = new ArrayList<CheckList>();
    ArrayList<CheckListCategoryBean> checklistCategory = new ArrayList<CheckListCategoryBean>();
    ArrayList<UpComingVisitBean> upcoming = new ArrayList<UpComingVisitBean>();
    
    /**
     * The two calendar lists hold beans with only a date field set, plus the user id for notes.
     * CalendarDateNoteActivity and CalendarDateScheduledAudit fill them from every row.
     */
    ArrayList<NoteBean> calenderNote = new ArrayList<NoteBean>();
    ArrayList<CheckListTotalBean> calenderTotal = new ArrayList<CheckListTotalBean>();
    /**
     * Shared by both branches of displayAttendenceList, so rows for today and rows for a given
     * date end up in one list across calls.
     */
    ArrayList<User> attuser = new ArrayList<User>();
    
    /**
     * No database is opened here. The first method that calls getWritableDatabase opens the file,
     * or creates it through onCreate.
     */
    public DbHelperAdapter(Context context) {
        this.dbHelper = new DbHelper(context);
    }

    /**
     * Opens the database early, so a failing open or a schema upgrade happens here instead of in
     * the first query. Returns this so the call can be chained after the constructor.
     */
    public DbHelperAdapter open() {
        mDb = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the helper's cached database. A later call on this adapter still works, because
     * getWritableDatabase opens a new connection once the old one is closed.
     */
    public void close() {
        dbHelper.close();
    }

    /******************************************************************************
     *  USER TABLE QUERY HANDLER
     ******************************************************************************/

    public long saveUser(User itemUser) {

        // Every write method fetches the database this way. Repeated calls return the helper's one
        // open instance rather than opening the file again.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        // The user id from the bean goes into user_id. The local key user_idd has no put, so
        // AUTOINCREMENT assigns it.
        cv.put(DbHelper.NUSER_ID, itemUser.getUser_id());
        cv.put(DbHelper.USER_ADMIN_ID, itemUser.getAdmin_id());
        cv.put(DbHelper.USER_F_NAME, itemUser.getF_name());
        cv.put(DbHelper.USER_M_NAME, itemUser.getM_name());
        cv.put(DbHelper.USER_L_NAME, itemUser.getL_name());
        cv.put(DbHelper.USER_GENDER, itemUser.getGender());
        cv.put(DbHelper.USER_DOB, itemUser.getDob());
        cv.put(DbHelper.USER_AGE, itemUser.getAge());
        cv.put(DbHelper.USER_CONTACT1, itemUser.getContact1());
        cv.put(DbHelper.USER_CONTACT2, itemUser.getContact2());
        cv.put(DbHelper.USER_EMAIL, itemUser.getEmail());
        cv.put(DbHelper.USER_ADDRESS, itemUser.getAddress());
        cv.put(DbHelper.USER_CITY, itemUser.getCity());
        cv.put(DbHelper.USER_STATE, itemUser.getState());
        cv.put(DbHelper.USER_COUNTRY, itemUser.getCountry());
        cv.put(DbHelper.USER_QUALIFICATION, itemUser.getQualification());
        cv.put(DbHelper.USER_IDPROOF_TYPE, itemUser.getId_proof_type());
        cv.put(DbHelper.USER_ID_PROOF, itemUser.getId_proof());
        cv.put(DbHelper.USER_USERNAME, itemUser.getUsername());
        cv.put(DbHelper.USER_REGISTRATION_DATE, itemUser.getRegistration_date());
        cv.put(DbHelper.USER_EXPIRY_DATE, itemUser.getExpiry_date());
        cv.put(DbHelper.USER_EMP_ID, itemUser.getEmp_id());
        cv.put(DbHelper.USER_EMP_DEPT, itemUser.getEmp_dept());
        cv.put(DbHelper.USER_PASSWORD, itemUser.getPassword());
        cv.put(DbHelper.USER_PINCODE, itemUser.getPin());
        cv.put(DbHelper.USER_PARENT_ID, itemUser.getParent_id());
        cv.put(DbHelper.USER_EMP_DEPT, itemUser.getEmp_dept());
        
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails instead of
        // throwing.
        return db.insert(DbHelper.USER_TABLE_NAME, null, cv);
    }

    public void deleteAllU() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Clears the user table alone; attendance, client and every other table keep their rows.
        db.delete(DbHelper.USER_TABLE_NAME, null, null);
    }

    /**
     * Clears every table onCreate creates but keeps the schema.
     */
    public void deleteCompleteData() {
        // The deletes run one by one with no transaction. If one throws, the tables listed before
        // it are already empty and the rest are untouched.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(DbHelper.USER_TABLE_NAME, null, null);
        db.delete(DbHelper.CLIENT_TABLE_NAME, null, null);
        db.delete(DbHelper.ATTENDANCE_TABLE_NAME, null, null);
        db.delete(DbHelper.TRACK_CHECKLIST_TABLE_NAME, null, null);
        db.delete(DbHelper.NOTE_TABLE_NAME, null, null);
        db.delete(DbHelper.NOTICE_TABLE_NAME, null, null);
        db.delete(DbHelper.CATEGORY_TABLE_NAME, null, null);
        db.delete(DbHelper.CHECKLIST_TABLE_NAME, null, null);
        db.delete(DbHelper.CHECKLIST_CATEGORY_TABLE_NAME, null, null);
        db.delete(DbHelper.TOTAL_CHECKLIST_TABLE_NAME, null, null);
        db.delete(DbHelper.LOCATION_TABLE_NAME, null, null);
        db.delete(DbHelper.TEMP_TRACK_CHECKLIST_TABLE_NAME, null, null);
        db.delete(DbHelper.FAKE_LOCATION_APPS_TABLE_NAME, null, null);
        db.delete(DbHelper.NOTES_IMAGES, null, null);
    }

    /******************************************************************************
     *  CLIENT TABLE QUERY HANDLER
     ******************************************************************************/

    public long saveClient(Client client) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        // user_id is written through USER_ID_WEB and read back through NUSER_ID; both constants
        // hold the text user_id.
        cv.put(DbHelper.USER_ID_WEB, client.getUser_id());
        cv.put(DbHelper.CLIENT_ID, client.getClient_id());
        // client_auto_id is the table's INTEGER PRIMARY KEY. A null from the bean lets SQLite pick
        // the next id. A value already present breaks the key, and insert then returns -1 with no
        // row added.
        cv.put(DbHelper.CLIENT_AUTO_ID, client.getClient_auto_id());
        cv.put(DbHelper.CLIENT_NAME, client.getClient_name());
        cv.put(DbHelper.CLIENT_AUTHORITY_NAME, client.getAuthority_name());
        cv.put(DbHelper.CLIENT_AUTHORITY_CONTACT, client.getAuthority_contact());
        cv.put(DbHelper.CLIENT_EMAIL, client.getEmail());
        cv.put(DbHelper.CLIENT_ADDRESS, client.getAddress());
        cv.put(DbHelper.CLIENT_PIN, client.getPin());
        cv.put(DbHelper.CLIENT_CITY, client.getCity());
        cv.put(DbHelper.CLIENT_STATE, client.getState());
        cv.put(DbHelper.CLIENT_COUNTRY, client.getCountry());
        cv.put(DbHelper.CLIENT_CATAGORY, client.getCatagory());
        cv.put(DbHelper.CLIENT_ADDED_BY, client.getAdded_by());
        cv.put(DbHelper.CLIENT_LATITUDE, client.getLatitude());
        cv.put(DbHelper.CLIENT_LONGITUDE, client.getLongitude());
        cv.put(DbHelper.CLIENT_CONTACT1, client.getContact1());
        cv.put(DbHelper.CLIENT_CONTACT2, client.getContact2());
        cv.put(DbHelper.CLIENT_OFC_EMAIL, client.getOfc_email());
        // Flags go in as given. updateSinkFlag and updateOnlineSinkFlag later set sink_flag to 1
        // for one client.
        cv.put(DbHelper.SINK_FLAG, client.getSink_flag());
        cv.put(DbHelper.FAVORITE_FLAG, client.getFavourite_flag());
        cv.put(DbHelper.CLIENT_WEB_LINK, client.getWeb_link());
        cv.put(DbHelper.CLIENT_COMPANY_DESCCRIPTION, client.getCompany_description());
        cv.put(DbHelper.CLIENT_EXPIRY_DATE, client.getClient_expiry_date());
        cv.put(DbHelper.CLIENT_CATEGORY_ID, client.getCategory_id());
        cv.put(DbHelper.CLIENT_NEXT_MEETING_DATE, client.getNext_meeting_date());
        cv.put(DbHelper.CLIENT_NEXT_MEETING_TIME, client.getNext_meeting_time());

        // Columns with no put here, such as last_cancel_flag and last_check_in, stay NULL.
        // allClients therefore reads null for the cancel flag on rows written only by this method.
        return db.insert(DbHelper.CLIENT_TABLE_NAME, null, cv);
    }

    /**
     * Writes only favourite_flag and sink_flag and leaves every other column as it was.
     */
    public long updateClient(Client client) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(DbHelper.FAVORITE_FLAG, client.getFavourite_flag());
        cv.put(DbHelper.SINK_FLAG, client.getSink_flag());
        
        String id = client.getClient_auto_id();

        // The row is found by client_auto_id. Any SQLite error is caught and reported as 0, the
        // same value as no matching row.
        try {
            return db.update(DbHelper.CLIENT_TABLE_NAME, cv, DbHelper.CLIENT_AUTO_ID + "= ?", new String[]{id});
        } catch (Exception e) {
            return 0;
        }
    }

    public int updateSinkFlag(String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        // sink_flag is declared INTEGER, so SQLite's type affinity stores this text "1" as the
        // integer 1.
        cv.put(DbHelper.SINK_FLAG, "1");

        try {
            return db.update(DbHelper.CLIENT_TABLE_NAME, cv, " " + DbHelper.CLIENT_AUTO_ID + " = ?", new String[]{id});
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Moves a client row from one primary key to another while setting sink_flag to 1. If the new
     * id already belongs to a client, the key constraint makes update throw, the catch returns 0
     * and the row keeps its old id.
     */
    public int updateOnlineSinkFlag(String offline_new_client_id, String new_client_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(DbHelper.SINK_FLAG, "1");
        // Only the client table changes. Note rows that point at the old id through their
        // client_auto_id column keep that old value.
        cv.put(DbHelper.CLIENT_AUTO_ID, new_client_id);

        try {
            return db.update(DbHelper.CLIENT_TABLE_NAME, cv, " " + DbHelper.CLIENT_AUTO_ID + " = ?", new String[]{offline_new_client_id});
        } catch (Exception e) {
            return 0;
        }
    }

    public void deleteClient() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Empties the client table. Notes, totals and track answers that point at client ids are
        // left in place.
        db.delete(DbHelper.CLIENT_TABLE_NAME, null, null);
    }

    public ArrayList<Client> allClients(String category_id) {

        Client client = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Calendar cal = Calendar.getInstance();

        // Today as zero-padded yyyy-MM-dd text. SQL compares it with client_expiry_date as
        // strings, which follows calendar order only while expiry dates use the same padded
        // format.
        String currentdate = (new SimpleDateFormat("yyyy-MM-dd")).format(cal.getTime());

        // Keeps one category's clients whose expiry is today or later. Favourites sort first
        // through favourite_flag DESC, then higher auto ids first. Example: flags 1, 0, 1 on ids
        // 4, 7, 9 come out as 9, 4, 7.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + DbHelper.CLIENT_TABLE_NAME + " WHERE  " + DbHelper.CLIENT_CATEGORY_ID + "= ? AND " + DbHelper.CLIENT_EXPIRY_DATE + "  >= ? ORDER BY " + DbHelper.FAVORITE_FLAG + " DESC , " + DbHelper.CLIENT_AUTO_ID + " DESC", new String[]{category_id, currentdate});

        // The try is there for the finally below, so the cursor is closed even when a column
        // lookup throws mid-loop.
        try {
            if (cursor.moveToFirst())
            {
                do {

                    client = new Client();

                    // Reads the client row's own user_id column, the one saveClient fills from
                    // getUser_id.
                    client.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.NUSER_ID)));
                    client.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ID)));
                    client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTO_ID)));
                    client.setClient_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NAME)));
                    client.setAuthority_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_NAME)));
                    client.setAuthority_contact(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_CONTACT)));
                    client.setEmail(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_EMAIL)));
                    client.setAddress(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDRESS)));
                    client.setPin(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_PIN)));
                    client.setCity(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CITY)));
                    client.setState(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_STATE)));
                    client.setCountry(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COUNTRY)));
                    client.setCatagory(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CATAGORY)));
                    client.setAdded_by(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDED_BY)));
                    client.setLatitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LATITUDE)));
                    client.setLongitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LONGITUDE)));
                    client.setContact1(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT1)));
                    client.setContact2(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT2)));
                    client.setOfc_email(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_OFC_EMAIL)));
                    client.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.SINK_FLAG)));
                    client.setFavourite_flag(cursor.getInt(cursor.getColumnIndex(DbHelper.FAVORITE_FLAG)));
                    client.setWeb_link(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_WEB_LINK)));
                    client.setCompany_description(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COMPANY_DESCCRIPTION)));
                    client.setCancel_flag(cursor.getString(cursor.getColumnIndex(DbHelper.LAST_CANCEL_FLAG)));
                    
 
                    // Appended to the shared field, so clients from earlier calls stay ahead of
                    // these.
                    clients.add(client);
                } while (cursor.moveToNext());
            }

        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }

        return clients;
    }

    public void deleteClientClientauto_id(String client_auto_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deletes one client by auto id, with the id bound as a parameter. That client's notes and
        // totals remain.
        db.execSQL("DELETE FROM " + DbHelper.CLIENT_TABLE_NAME + " WHERE " + DbHelper.CLIENT_AUTO_ID + " = ?", new Object[]{client_auto_id});
    }

    public void remove(long auto_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The id is placed in quotes in the SQL text. client_auto_id is an INTEGER PRIMARY KEY, so
        // SQLite converts the quoted digits to a number before comparing, and remove(12) still
        // deletes row 12.
        db.execSQL("DELETE FROM " + DbHelper.CLIENT_TABLE_NAME + " WHERE " + DbHelper.CLIENT_AUTO_ID + " = '" + auto_id + "'");
    }

    public String getClientName(String client_auto_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Precondition: the id exists in the client table. Column 0 of the result, company_name,
        // is read from the first row.
        Cursor cursor = db.rawQuery("SELECT " + DbHelper.CLIENT_NAME + " FROM " + DbHelper.CLIENT_TABLE_NAME + " WHERE " + DbHelper.CLIENT_AUTO_ID + " = ?", new String[]{client_auto_id});
        cursor.moveToFirst();
        return cursor.getString(0);
    }

    /**
     * Same filter, ordering and fields as allClients, plus client_category_id. Results go to
     * partywiseClients instead of clients.
     */
    public ArrayList<Client> allClientsPartywise(String category_id) {

        Client client = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Calendar cal = Calendar.getInstance();

        String currentdate = (new SimpleDateFormat("yyyy-MM-dd")).format(cal.getTime());

        Cursor cursor = db.rawQuery("SELECT  * FROM " + DbHelper.CLIENT_TABLE_NAME + " WHERE  " + DbHelper.CLIENT_CATEGORY_ID + "= ? AND " + DbHelper.CLIENT_EXPIRY_DATE + "  >= ? ORDER BY " + DbHelper.FAVORITE_FLAG + " DESC , " + DbHelper.CLIENT_AUTO_ID + " DESC", new String[]{category_id, currentdate});

        try {
            if (cursor.moveToFirst())
            {
                do {

                    client = new Client();

                    //SET VALUES IN BEAN
                    client.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.NUSER_ID)));
                    client.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ID)));
                    client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTO_ID)));
                    client.setClient_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NAME)));
                    client.setAuthority_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_NAME)));
                    client.setAuthority_contact(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_CONTACT)));
                    client.setEmail(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_EMAIL)));
                    client.setAddress(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDRESS)));
                    client.setPin(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_PIN)));
                    client.setCity(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CITY)));
                    client.setState(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_STATE)));
                    client.setCountry(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COUNTRY)));
                    client.setCatagory(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CATAGORY)));
                    client.setAdded_by(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDED_BY)));
                    client.setLatitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LATITUDE)));
                    client.setLongitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LONGITUDE)));
                    client.setContact1(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT1)));
                    client.setContact2(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT2)));
                    client.setOfc_email(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_OFC_EMAIL)));
                    client.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.SINK_FLAG)));
                    client.setFavourite_flag(cursor.getInt(cursor.getColumnIndex(DbHelper.FAVORITE_FLAG)));
                    client.setWeb_link(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_WEB_LINK)));
                    // The one column this method reads that allClients does not.
                    client.setCategory_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CATEGORY_ID)));
                    client.setCompany_description(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COMPANY_DESCCRIPTION)));
                    client.setCancel_flag(cursor.getString(cursor.getColumnIndex(DbHelper.LAST_CANCEL_FLAG)));
                    
                    partywiseClients.add(client);

                } while (cursor.moveToNext());
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }

        return partywiseClients;
    }

    public ArrayList<Client> allClientsDetails(String auto_cl_id) {

        Client client = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Calendar cal = Calendar.getInstance();

        String currentdate = (new SimpleDateFormat("yyyy-MM-dd")).format(cal.getTime());

        // Looks up one client by auto id with no category or expiry filter, so an expired client
        // is still found. At most one row comes back because the id is the primary key.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + DbHelper.CLIENT_TABLE_NAME + " WHERE   " + DbHelper.CLIENT_AUTO_ID + " = ?", new String[]{auto_cl_id});

        try {
            if (cursor.moveToFirst())
            {
                do {

                    client = new Client();

                    //SET VALUES IN BEAN
                    client.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.NUSER_ID)));
                    client.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ID)));
                    client.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTO_ID)));
                    client.setClient_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NAME)));
                    client.setEmail(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_EMAIL)));
                    client.setAddress(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDRESS)));
                    client.setPin(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_PIN)));
                    client.setCity(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CITY)));
                    client.setState(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_STATE)));
                    client.setCountry(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COUNTRY)));
                    client.setCatagory(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CATAGORY)));
                    client.setAdded_by(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDED_BY)));
  
                    client.setCompany_description(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COMPANY_DESCCRIPTION)));
                   
                    client.setAuthority_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_NAME)));
                    client.setAuthority_contact(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_CONTACT)));
                    client.setEmail(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_EMAIL)));
                    client.setWeb_link(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_WEB_LINK)));
                    client.setContact1(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT1)));
                    client.setContact2(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT2)));
                    client.setOfc_email(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_OFC_EMAIL)));
                    
                    // The bean carries address, description and contact fields only. Coordinates,
                    // flags, category id and cancel flag stay unset.
                    clientdetails.add(client);

                } while (cursor.moveToNext());
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            cursor.close();
        }

        return clientdetails;

    }

    public ArrayList<UpComingVisitBean> allPhonebook(String client_auto_id) {

        UpComingVisitBean upbn = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Selects the whole client row but copies only the names and contact numbers into the
        // bean.
        String str = "SELECT  * FROM " + DbHelper.CLIENT_TABLE_NAME + " WHERE  " + DbHelper.CLIENT_AUTO_ID + " = ?";

        Cursor cursor = db.rawQuery(str, new String[]{client_auto_id});

        if (cursor.moveToFirst())
        {
            do {

                upbn = new UpComingVisitBean();

                upbn.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTO_ID)));
                upbn.setClient_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NAME)));
                upbn.setContact_no1(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT1)));
                upbn.setContact_no2(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT2)));
                upbn.setAuthority_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_NAME)));
                upbn.setAuthority_contact_no(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_CONTACT)));

                // The primary-key match adds at most one entry per call, on top of entries from
                // earlier calls.
                phonebookEntries.add(upbn);

            } while (cursor.moveToNext());
        }

        return phonebookEntries;
    }

    /******************************************************************************
     *  CATEGORY TABLE QUERY HANDLER
     ******************************************************************************/

    public long saveClientCategory(String cat_id, String cat_name, String admin_id) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        // Category rows have no key. Saving the same cat_id twice stores two rows, and
        // getClientCategory then returns both.
        cv.put(DbHelper.COMPANY_CATE_ID, cat_id);
        cv.put(DbHelper.COMPANY_CATE_NAME, cat_name);
        cv.put(DbHelper.COMPANY_ADMIN_ID, admin_id);

        return db.insert(DbHelper.CATEGORY_TABLE_NAME, null, cv);
    }

    public ArrayList<Category> getClientCategory(String cat_id) {

        Category comp = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // category_id is declared INTEGER(255). A bound digit string such as "5" is converted by
        // that column's affinity and matches a stored 5.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + DbHelper.CATEGORY_TABLE_NAME + " WHERE " + DbHelper.COMPANY_CATE_ID + " = ?", new String[]{cat_id});

        if (cursor.moveToFirst()) {
            do {
                comp = new Category();

                comp.setCategory_id(cursor.getString(cursor.getColumnIndex(DbHelper.COMPANY_CATE_ID)));
                comp.setCompany_category_name(cursor.getString(cursor.getColumnIndex(DbHelper.COMPANY_CATE_NAME)));
                comp.setAdmin_id(cursor.getString(cursor.getColumnIndex(DbHelper.COMPANY_ADMIN_ID)));
                compcat.add(comp);

            } while (cursor.moveToNext());
        }

        return compcat;
    }

    public void deleteClientCategory() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.delete(DbHelper.CATEGORY_TABLE_NAME, null, null);
    }

    /******************************************************************************
     *  Location TABLE QUERY HANDLER
     ******************************************************************************/

    public long saveLocation(LocationBean loc) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        // user_id and client_id are copied as given. location_id is left to AUTOINCREMENT and
        // becomes the id that removeLocation takes.
        cv.put(DbHelper.LOCATION_USER_ID, loc.getUser_id());
        cv.put(DbHelper.LOCATION_LATITUDE, loc.getLatitude());
        cv.put(DbHelper.LOCATION_LONGITUDE, loc.getLongitude());
        cv.put(DbHelper.LOCATION_CITY, loc.getCity());
        cv.put(DbHelper.LOCATION_COUNTRY, loc.getCountry());
        cv.put(DbHelper.LOCATION_COUNTRY_CODE, loc.getCountry_code());
        // location_date goes into a TIMESTAMP column, which has NUMERIC affinity. A date string is
        // kept as text unless it reads as a plain number.
        cv.put(DbHelper.LOCATION_DATE, loc.getLocation_date());
        cv.put(DbHelper.LOCATION_STATE, loc.getState());
        cv.put(DbHelper.LOCATION_STREET_NAME, loc.getStreet_name());
        cv.put(DbHelper.LOCATION_PINCODE, loc.getPincode());
        cv.put(DbHelper.LOCATION_LOCATION_TYPE, loc.getLocation_type());
        cv.put(DbHelper.LOCATION_PHONE_NO, loc.getPhone_no());
        cv.put(DbHelper.LOCATION_CLIENT_ID, loc.getClient_id());
        cv.put(DbHelper.LOCATION_SUBLOCALITY, loc.getSub_locality());
        cv.put(DbHelper.LOCATION_LOCATION_OF, loc.getLocation_of());
        cv.put(DbHelper.LOCATION_DEVICE_ID, loc.getDevice_id());
        cv.put(DbHelper.LOCATION_DEVICE_NAME, loc.getDevice_name());
        // Stored in an INTEGER column and read back with getInt by allLocation.
        cv.put(DbHelper.BATTERY, loc.getBattery());

        return db.insert(DbHelper.LOCATION_TABLE_NAME, null, cv);
    }

    public ArrayList<LocationBean> allLocation(String userId) {

        LocationBean loc = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Selects every stored location, with no WHERE clause and no ORDER BY.
        Cursor cursor = db.rawQuery("SELECT  * FROM "+DbHelper.LOCATION_TABLE_NAME, null);

        try{
            if(cursor.moveToFirst()) {
                do {
                    loc = new LocationBean();

                    loc.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.LOCATION_USER_ID)));
                    // location_id is the autoincrement key, read as text; removeLocation deletes
                    // by it.
                    loc.setLocation_id(cursor.getString(cursor.getColumnIndex(DbHelper.LOCATION_AUTO_ID)));
                    // Coordinates live in TEXT columns and are parsed back to double. A NULL or
                    // non-numeric value throws here, and the finally still closes the cursor.
                    loc.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex(DbHelper.LOCATION_LATITUDE))));
                    loc.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndex(DbHelper.LOCATION_LONGITUDE))));
                    loc.setLocation_date(cursor.getString(cursor.getColumnIndex(DbHelper.LOCATION_DATE)));
                    loc.setLocation_of(cursor.getString(cursor.getColumnIndex(DbHelper.LOCATION_LOCATION_OF)));
                    loc.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.LOCATION_CLIENT_ID)));
                    loc.setDevice_id(cursor.getString(cursor.getColumnIndex(DbHelper.LOCATION_DEVICE_ID)));
                    loc.setDevice_name(cursor.getString(cursor.getColumnIndex(DbHelper.LOCATION_DEVICE_NAME)));
                    loc.setBattery(cursor.getInt(cursor.getColumnIndex(DbHelper.BATTERY)));


                    locations.add(loc);
                } while (cursor.moveToNext());
            }
        }
        finally{
            cursor.close();
        }

        return locations;
    }

    public void removeLocation(String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deletes one location by location_id. The bound string is compared through the key
        // column's integer affinity.
        db.execSQL("DELETE FROM " + DbHelper.LOCATION_TABLE_NAME + " WHERE " + DbHelper.LOCATION_AUTO_ID + " = ?", new Object[]{id});
    }

    /******************************************************************************
     *  FAKE LOCATION APP TABLE QUERY HANDLER
     ******************************************************************************/

    public long saveFakeApps(FakeApps itemfake) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(DbHelper.FAKE_APP_ID, itemfake.getFake_app_id());
        cv.put(DbHelper.FAKE_APP_NAME, itemfake.getFake_app_name());
        cv.put(DbHelper.FAKE_APP_PACKAGENAME, itemfake.getFake_app_packagename());

        // fake_app_id has no unique constraint, so saving the same list twice doubles it unless
        // deleteFakeLocationApps runs in between.
        return db.insert(DbHelper.FAKE_LOCATION_APPS_TABLE_NAME, null, cv);
    }

    public ArrayList<FakeApps> getAllFakeApps() {

        FakeApps fake = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Reads every row of fake_apps with no ordering and copies id, name and package name.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + DbHelper.FAKE_LOCATION_APPS_TABLE_NAME, null);

        if (cursor.moveToFirst()) {
            do {
                fake = new FakeApps();
                fake.setFake_app_id(cursor.getString(cursor.getColumnIndex(DbHelper.FAKE_APP_ID)));
                fake.setFake_app_name(cursor.getString(cursor.getColumnIndex(DbHelper.FAKE_APP_NAME)));
                fake.setFake_app_packagename(cursor.getString(cursor.getColumnIndex(DbHelper.FAKE_APP_PACKAGENAME)));

                fakeApps.add(fake);
            } while (cursor.moveToNext());
        }

        return fakeApps;
    }

    public void deleteFakeLocationApps() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Empties fake_apps, typically before a fresh list is saved with saveFakeApps.
        db.delete(DbHelper.FAKE_LOCATION_APPS_TABLE_NAME, null, null);
    }

    /******************************************************************************
     *  NOTE TABLE QUERY HANDLER
     ******************************************************************************/

    public long scheduleActivityNote(NoteBean note) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(DbHelper.NOTE_TITLE, note.getNote_Title());
        cv.put(DbHelper.SCHEDULE_NOTE_DATE, note.getSchedule_note_date());
        cv.put(DbHelper.SCHEDULE_NOTE_TIME, note.getSchedule_note_time());
        cv.put(DbHelper.NOTE_CLIENT_ID, note.getClient_auto_id());
        // note_unique_id is the key the update methods below match on, so each scheduled note
        // needs its own value. The table itself does not enforce uniqueness.
        cv.put(DbHelper.NOTE_ACTIVITY_UNIQUE_ID, note.getNote_activity_id());
        cv.put(DbHelper.NOTE_ACTIVITY_STATUS, note.getNote_status());
        cv.put(DbHelper.NOTE_SINK_FLAG, note.getSink_flag());
        // Note date, time and details get "-", the same value note_date and note_time default to.
        // savenotes or updateActivity fill them later by note_unique_id.
        cv.put(DbHelper.NOTE_DATE, "-");
        cv.put(DbHelper.NOTE_TIME, "-");
        cv.put(DbHelper.NOTE_DETAILS, "-");
        cv.put(DbHelper.NOTE_USER_ID, note.getUser_id());

        // Returns the new note_id, or -1 when the insert fails.
        return db.insert(DbHelper.NOTE_TABLE_NAME, null, cv);
    }

    public int savenotes(NoteBean notes) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Fills in a note created earlier. It neither inserts nor touches the client, user or
        // schedule columns.
        ContentValues cv = new ContentValues();

        cv.put(DbHelper.NOTE_TITLE, notes.getNote_Title());
        cv.put(DbHelper.NOTE_DETAILS, notes.getNote_Details());
        cv.put(DbHelper.NOTE_DATE, notes.getNote_Date());
        cv.put(DbHelper.NOTE_TIME, notes.getNote_Time());
        cv.put(DbHelper.NOTE_SINK_FLAG, notes.getSink_flag());
        // Writing note_unique_id with the value used in the WHERE clause leaves it unchanged.
        cv.put(DbHelper.NOTE_ACTIVITY_UNIQUE_ID, notes.getNote_activity_id());
        cv.put(DbHelper.NOTE_ACTIVITY_STATUS, notes.getNote_status());

        try {

            // Every note with this unique id is updated. The returned int counts them, and any
            // SQLite error also comes back as 0.
            return db.update(DbHelper.NOTE_TABLE_NAME, cv, DbHelper.NOTE_ACTIVITY_UNIQUE_ID + " = ?", new String[]{notes.getNote_activity_id()});

        } catch (Exception e) {

            return 0;

        }
    }
    
    public long directStartActivityNote(NoteBean note) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        // Inserts a complete note in one step, with the schedule fields and the actual note date,
        // time and details together, instead of scheduleActivityNote's "-" placeholders.
        cv.put(DbHelper.NOTE_TITLE, note.getNote_Title());
        cv.put(DbHelper.NOTE_DETAILS, note.getNote_Details());
        cv.put(DbHelper.SCHEDULE_NOTE_DATE, note.getSchedule_note_date());
        cv.put(DbHelper.SCHEDULE_NOTE_TIME, note.getSchedule_note_time());
        cv.put(DbHelper.NOTE_CLIENT_ID, note.getClient_auto_id());
        cv.put(DbHelper.NOTE_ACTIVITY_UNIQUE_ID, note.getNote_activity_id());
        cv.put(DbHelper.NOTE_ACTIVITY_STATUS, note.getNote_status());
        cv.put(DbHelper.NOTE_SINK_FLAG, note.getSink_flag());
        cv.put(DbHelper.NOTE_DATE, note.getNote_Date());
        cv.put(DbHelper.NOTE_TIME, note.getNote_Time());
        cv.put(DbHelper.NOTE_USER_ID, note.getUser_id());

        return db.insert(DbHelper.NOTE_TABLE_NAME, null, cv);
    }
    
    public long allActivityNotes(NoteBean note) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        // Inserts one note row and returns its row id or -1. It is the only note insert here that
        // also writes admin_id.
        cv.put(DbHelper.NOTE_TITLE, note.getNote_Title());
        cv.put(DbHelper.SCHEDULE_NOTE_DATE, note.getSchedule_note_date());
        cv.put(DbHelper.SCHEDULE_NOTE_TIME, note.getSchedule_note_time());
        cv.put(DbHelper.NOTE_CLIENT_ID, note.getClient_auto_id());
        cv.put(DbHelper.NOTE_ACTIVITY_UNIQUE_ID, note.getNote_activity_id());
        cv.put(DbHelper.NOTE_ACTIVITY_STATUS, note.getNote_status());
        cv.put(DbHelper.NOTE_SINK_FLAG, note.getSink_flag());
        cv.put(DbHelper.NOTE_DATE, note.getNote_Date());
        // note_time is taken from getSchedule_note_time, so the stored note time equals the
        // scheduled time.
        cv.put(DbHelper.NOTE_TIME, note.getSchedule_note_time());
        cv.put(DbHelper.NOTE_DETAILS, note.getNote_Details());
        cv.put(DbHelper.NOTE_USER_ID, note.getUser_id());
        cv.put(DbHelper.NOTE_ADMIN_ID, note.getAdmin_id());

        return db.insert(DbHelper.NOTE_TABLE_NAME, null, cv);
    }

    public long updateActivity(NoteBean notes) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        // Writes the same columns as savenotes, apart from the unique id, and finds rows the same
        // way by note_unique_id. It returns long where savenotes returns int.
        cv.put(DbHelper.NOTE_SINK_FLAG, notes.getSink_flag());
        cv.put(DbHelper.NOTE_TITLE, notes.getNote_Title());
        cv.put(DbHelper.NOTE_DETAILS, notes.getNote_Details());
        cv.put(DbHelper.NOTE_DATE, notes.getNote_Date());
        cv.put(DbHelper.NOTE_TIME, notes.getNote_Time());
        cv.put(DbHelper.NOTE_ACTIVITY_STATUS, notes.getNote_status());
        
        String id = notes.getNote_activity_id();

        try {
            return db.update(DbHelper.NOTE_TABLE_NAME, cv, DbHelper.NOTE_ACTIVITY_UNIQUE_ID + " = ?", new String[]{id});
            
        } catch (Exception e) {
            return 0;
        }
    }

    public ArrayList<NoteBean> allClientNotes(String client_auto_id) {

        NoteBean notes = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // One client's notes, newest schedule first. Dates and times sort as text, which is
        // chronological for zero-padded values: 09:05 sorts before 14:30.
        Cursor cursor = db.rawQuery("SELECT * FROM " + DbHelper.NOTE_TABLE_NAME + " WHERE " + DbHelper.NOTE_CLIENT_ID + "= ? ORDER BY " + DbHelper.SCHEDULE_NOTE_DATE + " DESC , " + DbHelper.SCHEDULE_NOTE_TIME + " DESC ", new String[]{client_auto_id});

        if (cursor.moveToFirst()) {
            do {

                notes = new NoteBean();

                notes.setNote_Title(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TITLE)));
                notes.setNote_Details(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DETAILS)));
                notes.setNote_Date(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DATE)));
                notes.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_CLIENT_ID)));
                notes.setNote_Time(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TIME)));
                notes.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_SINK_FLAG)));
                notes.setNote_status(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_ACTIVITY_STATUS)));
                notes.setSchedule_note_date(cursor.getString(cursor.getColumnIndex(DbHelper.SCHEDULE_NOTE_DATE)));
                notes.setSchedule_note_time(cursor.getString(cursor.getColumnIndex(DbHelper.SCHEDULE_NOTE_TIME)));
                notes.setNote_activity_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_ACTIVITY_UNIQUE_ID)));
                

                clientNote.add(notes);

            } while (cursor.moveToNext());
        }

        return clientNote;
    }

    public ArrayList<NoteBean> allNoteDate(String date) {
        
        // null, the text "null", "-" and the empty string all fall back to today. Any other value
        // is used as the date as given.
        if(date == null || date.equals("null") || date.equals("-") || date.equals("")){
            Calendar cal = Calendar.getInstance();
            date = (new SimpleDateFormat("yyyy-MM-dd")).format(cal.getTime());
        }
        
        
        NoteBean nb = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Every row shares the one scheduled date, so the date sort has no effect and rows come
        // out by schedule time, latest first.
        String str = "SELECT * FROM " + DbHelper.NOTE_TABLE_NAME + " WHERE " + DbHelper.SCHEDULE_NOTE_DATE + "= ? ORDER BY " + DbHelper.SCHEDULE_NOTE_DATE + " DESC , " + DbHelper.SCHEDULE_NOTE_TIME + " DESC ";
        Cursor cursor = db.rawQuery(str, new String[]{date});

        if (cursor.moveToFirst()) {
            do {
                nb = new NoteBean();

                nb.setNote_Title(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TITLE)));
                nb.setNote_Details(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DETAILS)));
                nb.setNote_Date(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DATE)));
                nb.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_CLIENT_ID)));
                nb.setNote_Time(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TIME)));
                nb.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_SINK_FLAG)));
                nb.setNote_activity_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_ACTIVITY_UNIQUE_ID)));
                nb.setSchedule_note_date(cursor.getString(cursor.getColumnIndex(DbHelper.SCHEDULE_NOTE_DATE)));
                nb.setSchedule_note_time(cursor.getString(cursor.getColumnIndex(DbHelper.SCHEDULE_NOTE_TIME)));
                nb.setNote_status(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_ACTIVITY_STATUS)));
                // Reads user_id through NUSER_ID, which holds the same text as NOTE_USER_ID.
                nb.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.NUSER_ID)));

                notedate.add(nb);

            } while (cursor.moveToNext());
        }

        return notedate;
    }

    public ArrayList<NoteBean> CalendarDateNoteActivity(String date) {

        NoteBean nb = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Reads every note with no WHERE clause and keeps only the user id and scheduled date in
        // each bean.
        String str = "SELECT  * FROM " + DbHelper.NOTE_TABLE_NAME;

        Cursor cursor = db.rawQuery(str, null);

        if (cursor.moveToFirst()) {
            do {
                nb = new NoteBean();

  
                nb.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.NUSER_ID)));
                nb.setSchedule_note_date(cursor.getString(cursor.getColumnIndex(DbHelper.SCHEDULE_NOTE_DATE)));
                

                calenderNote.add(nb);

            } while (cursor.moveToNext());
        }

        return calenderNote;
    }
    
    public ArrayList<CheckListTotalBean> CalendarDateScheduledAudit(String date) {

        CheckListTotalBean cb = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        
        // Reads every total_checklist row and keeps only scheduled_date in each bean.
        String str = "SELECT  * FROM " + DbHelper.TOTAL_CHECKLIST_TABLE_NAME;
        
        Cursor cursor = db.rawQuery(str, null);

        if (cursor.moveToFirst()) {
            do {
                cb = new CheckListTotalBean();

               
                cb.setTotal_scheduled_date(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_SCHEDULED_DATE)));
                

                calenderTotal.add(cb);

            } while (cursor.moveToNext());
        }

        return calenderTotal;
    }
    
    public ArrayList<NoteBean> allScheduledNoteClient(String client_auto_id) {

        NoteBean note = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Same query and ordering as allClientNotes. This bean gets the user id but no note
        // details, note date or note time.
        Cursor cursor = db.rawQuery("SELECT * FROM " + DbHelper.NOTE_TABLE_NAME + " WHERE " + DbHelper.NOTE_CLIENT_ID + "= ? ORDER BY " + DbHelper.SCHEDULE_NOTE_DATE + " DESC , " + DbHelper.SCHEDULE_NOTE_TIME + " DESC ", new String[]{client_auto_id});

        if (cursor.moveToFirst())
        {
            do {

                note = new NoteBean();

                note.setNote_Title(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TITLE)));
                note.setNote_status(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_ACTIVITY_STATUS)));
                note.setSchedule_note_date(cursor.getString(cursor.getColumnIndex(DbHelper.SCHEDULE_NOTE_DATE)));
                note.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_CLIENT_ID)));
                note.setSchedule_note_time(cursor.getString(cursor.getColumnIndex(DbHelper.SCHEDULE_NOTE_TIME)));
                note.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_SINK_FLAG)));
                note.setNote_activity_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_ACTIVITY_UNIQUE_ID)));
                note.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.NUSER_ID)));


                scheduledNoteClients.add(note);

            } while (cursor.moveToNext());
        }

        return scheduledNoteClients;
    }

    public ArrayList<NoteBean> allScheduledActivity(String client_auto_id, String status_type, String current_date) {

        NoteBean note = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor cursor;

        // LIMIT 1 with ascending date and time keeps the earliest note for that client, status and
        // date. Example: matching notes at 09:30 and 14:00 yield only the 09:30 one. An empty
        // result leaves the list as it was.
        cursor = db.rawQuery("SELECT * FROM " + DbHelper.NOTE_TABLE_NAME + " WHERE " + DbHelper.NOTE_CLIENT_ID + "= ? AND " + DbHelper.NOTE_ACTIVITY_STATUS + " = ? AND " + DbHelper.SCHEDULE_NOTE_DATE + " = ? ORDER BY " + DbHelper.SCHEDULE_NOTE_DATE + " ASC , " + DbHelper.SCHEDULE_NOTE_TIME + " ASC LIMIT 1", new String[]{client_auto_id, status_type, current_date});

        if (cursor.moveToFirst())
        {
            do {

                note = new NoteBean();

                note.setNote_Title(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TITLE)));
                note.setNote_status(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_ACTIVITY_STATUS)));
                note.setSchedule_note_date(cursor.getString(cursor.getColumnIndex(DbHelper.SCHEDULE_NOTE_DATE)));
                note.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_CLIENT_ID)));
                note.setSchedule_note_time(cursor.getString(cursor.getColumnIndex(DbHelper.SCHEDULE_NOTE_TIME)));
                note.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_SINK_FLAG)));
                note.setNote_activity_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_ACTIVITY_UNIQUE_ID)));


                scheduledActivity.add(note);

            } while (cursor.moveToNext());
        }

        return scheduledActivity;
    }

    public long updateNote(String Id) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(DbHelper.NOTE_SINK_FLAG, "1");

        try {
            // Finds the note by note_id, the local autoincrement key, whereas
            // UpdateActivitySinkFlag matches note_unique_id.
            return db.update(DbHelper.NOTE_TABLE_NAME, cv, DbHelper.NOTE_AUTO_ID + "= ?", new String[]{Id});
        } catch (Exception e) {
            return 0;
        }
    }

    public long UpdateActivitySinkFlag(String Id) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(DbHelper.NOTE_SINK_FLAG, "1");

        try {
            // Marks every note sharing this unique id. A result of 0 means no row matched or an
            // error was caught.
            return db.update(DbHelper.NOTE_TABLE_NAME, cv, DbHelper.NOTE_ACTIVITY_UNIQUE_ID + "= ?", new String[]{Id});
        } catch (Exception e) {
            return 0;
        }
    }

    public ArrayList<NoteBean> allNotes() {

        NoteBean notes = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // The whole note table, newest scheduled date and time first.
        Cursor cursor = db.rawQuery("SELECT * FROM " + DbHelper.NOTE_TABLE_NAME + "  ORDER BY " + DbHelper.SCHEDULE_NOTE_DATE + " DESC , " + DbHelper.SCHEDULE_NOTE_TIME + " DESC ", null);

        if (cursor.moveToFirst()) {
            do {
                notes = new NoteBean();

                notes.setNote_Title(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TITLE)));
                notes.setNote_Details(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DETAILS)));
                notes.setNote_Date(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DATE)));
                notes.setSchedule_note_time(cursor.getString(cursor.getColumnIndex(DbHelper.SCHEDULE_NOTE_TIME)));
                notes.setSchedule_note_date(cursor.getString(cursor.getColumnIndex(DbHelper.SCHEDULE_NOTE_DATE)));
                notes.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_CLIENT_ID)));
                notes.setNote_Time(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TIME)));
                notes.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_SINK_FLAG)));
                notes.setNote_activity_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_ACTIVITY_UNIQUE_ID)));
                notes.setNote_status(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_ACTIVITY_STATUS)));
                notes.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.NUSER_ID)));
                

                allNotes.add(notes);

            } while (cursor.moveToNext());
        }

        return allNotes;
    }

    public ArrayList<NoteBean> allOfflineNotes() {

        NoteBean notes = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Same columns as allNotes, but with no ORDER BY and no filter on sink_flag.
        Cursor cursor = db.rawQuery("SELECT * FROM " + DbHelper.NOTE_TABLE_NAME, null);

        if (cursor.moveToFirst()) {
            do {
                notes = new NoteBean();

                //SET VALUES IN BEAN

                notes.setNote_Title(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TITLE)));
                notes.setNote_Details(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DETAILS)));
                notes.setNote_Date(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DATE)));
                notes.setSchedule_note_time(cursor.getString(cursor.getColumnIndex(DbHelper.SCHEDULE_NOTE_TIME)));
                notes.setSchedule_note_date(cursor.getString(cursor.getColumnIndex(DbHelper.SCHEDULE_NOTE_DATE)));
                notes.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_CLIENT_ID)));
                notes.setNote_Time(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TIME)));
                notes.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_SINK_FLAG)));
                notes.setNote_activity_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_ACTIVITY_UNIQUE_ID)));
                notes.setNote_status(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_ACTIVITY_STATUS)));
                notes.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_SINK_FLAG)));
                notes.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.NUSER_ID)));

                offlineNotes.add(notes);
            } while (cursor.moveToNext());
        }

        return offlineNotes;
    }

    public ArrayList<NotesTrackBean> allNoteImages(String track_id) {

        NotesTrackBean notesImage = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // All image rows recorded for one track id. Each bean carries only the track id and
        // image_count.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + DbHelper.NOTES_IMAGES + " WHERE  " + DbHelper.IMAGE_TRACK_ID + " = ?", new String[]{track_id});

        if (cursor.moveToFirst())
        {
            do {

                notesImage = new NotesTrackBean();
                
                notesImage.setTrack_id(cursor.getString(cursor.getColumnIndex(DbHelper.IMAGE_TRACK_ID)));
                notesImage.setImage_count(cursor.getString(cursor.getColumnIndex(DbHelper.IMAGE_COUNT)));
                
                noteImages.add(notesImage);

            } while (cursor.moveToNext());
        }

        return noteImages;
    }
    
    
    public ArrayList<NotesTrackBean> AllNoteImagesParty(String track_id) {

        NotesTrackBean notesImagePart = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Same rows as allNoteImages, plus image_name copied into the bean's image activity field.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + DbHelper.NOTES_IMAGES + " WHERE  " + DbHelper.IMAGE_TRACK_ID + " = ?", new String[]{track_id});

        if (cursor.moveToFirst())
        {
            do {

                notesImagePart = new NotesTrackBean();
                
                notesImagePart.setTrack_id(cursor.getString(cursor.getColumnIndex(DbHelper.IMAGE_TRACK_ID)));
                notesImagePart.setImage_count(cursor.getString(cursor.getColumnIndex(DbHelper.IMAGE_COUNT)));
                notesImagePart.setImage_activity(cursor.getString(cursor.getColumnIndex(DbHelper.IMAGE_NAME)));
                
                notePartyImages.add(notesImagePart);

            } while (cursor.moveToNext());
        }

        return notePartyImages;
    }

    public int allNoteImagesCount(String track_id) {
        String countQuery = "SELECT  * FROM " + DbHelper.NOTES_IMAGES + " WHERE  " + DbHelper.IMAGE_TRACK_ID + " = ?";
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{track_id});
        // The count comes from getCount on the selected rows, not from a COUNT query.
        int count = cursor.getCount();
        // Closes the database object the helper hands out. The helper opens a fresh one on its
        // next getWritableDatabase or getReadableDatabase call.
        db.close();
        cursor.close();
        return count;

    }

    public ArrayList<NoteBean> allTrackIdNotes(String activity_id) {

        NoteBean notes = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // All notes with one note_unique_id. Normally that is one row, though the table does not
        // prevent more.
        Cursor cursor = db.rawQuery("SELECT * FROM " + DbHelper.NOTE_TABLE_NAME + " WHERE " + DbHelper.NOTE_ACTIVITY_UNIQUE_ID + " = ?", new String[]{activity_id});

        if (cursor.moveToFirst())
        {
            do {

                notes = new NoteBean();

                notes.setNote_Title(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TITLE)));
                notes.setNote_Details(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DETAILS)));
                notes.setNote_Date(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_DATE)));
                notes.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_CLIENT_ID)));
                notes.setNote_Time(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_TIME)));
                notes.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_SINK_FLAG)));
                notes.setNote_status(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_ACTIVITY_STATUS)));
                notes.setSchedule_note_date(cursor.getString(cursor.getColumnIndex(DbHelper.SCHEDULE_NOTE_DATE)));
                notes.setSchedule_note_time(cursor.getString(cursor.getColumnIndex(DbHelper.SCHEDULE_NOTE_TIME)));
                notes.setNote_activity_id(cursor.getString(cursor.getColumnIndex(DbHelper.NOTE_ACTIVITY_UNIQUE_ID)));
                

                trackIdNotes.add(notes);

            } while (cursor.moveToNext());
        }

        return trackIdNotes;
    }

    public long saveImageCount(String track_id, String image_count, String image_name) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(DbHelper.IMAGE_COUNT, image_count);
        cv.put(DbHelper.IMAGE_TRACK_ID, track_id);
        cv.put(DbHelper.IMAGE_NAME, image_name);

        // Each call adds a new row even when the track id is already present, so
        // allNoteImagesCount counts one more after every save.
        return db.insert(DbHelper.NOTES_IMAGES, null, cv);
    }

    public void deletenote() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Empties the note table without touching note_images.
        db.delete(DbHelper.NOTE_TABLE_NAME, null, null);
    }
    
    public void deleteImageTable() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Empties note_images without touching the notes.
        db.delete(DbHelper.NOTES_IMAGES, null, null);
    }
    
    public void deleteClientnote(String client_auto_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes every note of one client; rows in note_images are kept.
        db.execSQL("DELETE FROM " + DbHelper.NOTE_TABLE_NAME + " WHERE " + DbHelper.NOTE_CLIENT_ID + " = ?", new Object[]{client_auto_id});
    }

    public void deleteImagenote(String client_auto_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The argument is matched against the track_id column of note_images.
        db.execSQL("DELETE FROM " + DbHelper.NOTES_IMAGES + " WHERE " + DbHelper.IMAGE_TRACK_ID + " = ?", new Object[]{client_auto_id});
    }

    /******************************************************************************
     *  NOTICE TABLE QUERY HANDLER
     ******************************************************************************/

    public long saveNotice(Notice notice) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        // notice_id is the INTEGER PRIMARY KEY. Saving a notice whose id is already stored makes
        // insert return -1 and keeps the old row.
        cv.put(DbHelper.NOTICE_ID, notice.getNoticeId());
        cv.put(DbHelper.ADMIN_ID, notice.getAdminId());
        cv.put(DbHelper.NOTICE_TITLE, notice.getNoticeTitle());
        cv.put(DbHelper.NOTICE_DETAILS, notice.getNoticeDetails());
        cv.put(DbHelper.NOTICE_DATE, notice.getNoticeDate());
        cv.put(DbHelper.NOTICE_TIME, notice.getNoticeTime());
        cv.put(DbHelper.NUSER_ID, notice.getUser_id());
        cv.put(DbHelper.NOTICE_TYPE, notice.getNoticeType());

        return db.insert(DbHelper.NOTICE_TABLE_NAME, null, cv);
    }

    public ArrayList<Notice> allNotice() {

        Notice notices = null;

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        // Newest first by notice_date, then notice_time. Both columns hold text in practice, so
        // they sort as strings.
        String query = "SELECT  * FROM " + DbHelper.NOTICE_TABLE_NAME + " ORDER BY " + DbHelper.NOTICE_DATE + " DESC , " + DbHelper.NOTICE_TIME + " DESC";

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {

                notices = new Notice();

                //SET VALUES IN BEAN

                notices.setNoticeId(cursor.getString(cursor.getColumnIndex(DbHelper.NOTICE_ID)));
                notices.setAdminId(cursor.getString(cursor.getColumnIndex(DbHelper.ADMIN_ID)));
                notices.setNoticeTitle(cursor.getString(cursor.getColumnIndex(DbHelper.NOTICE_TITLE)));
                notices.setNoticeDetails(cursor.getString(cursor.getColumnIndex(DbHelper.NOTICE_DETAILS)));
                notices.setNoticeDate(cursor.getString(cursor.getColumnIndex(DbHelper.NOTICE_DATE)));
                notices.setNoticeTime(cursor.getString(cursor.getColumnIndex(DbHelper.NOTICE_TIME)));
                notices.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.NUSER_ID)));
                notices.setNoticeType(cursor.getString(cursor.getColumnIndex(DbHelper.NOTICE_TYPE)));

                notice.add(notices);

            } while (cursor.moveToNext());
        }

        return notice;
    }

    public void deleteNotice() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(DbHelper.NOTICE_TABLE_NAME, null, null);
    }

    /******************************************************************************
     *  CHECKLIST TABLE QUERY HANDLER
     ******************************************************************************/

    public long saveCheckList(CheckList checkList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        // checklist_id is the item id that track_checklist.track_id refers to in the join queries.
        // checklist_auto_id is assigned here and fixes the order allTrackCheckList returns.
        cv.put(DbHelper.CHECKLIST_ID, checkList.getItem_id());
        cv.put(DbHelper.CHECKLIST_NAME, checkList.getItem_name());
        cv.put(DbHelper.CHECKLIST_WEIGHT, checkList.getItem_weight());
        cv.put(DbHelper.CHECK_LIST_CATEGORY_ID, checkList.getCheck_list_category_id());

        return db.insert(DbHelper.CHECKLIST_TABLE_NAME, null, cv);
    }

    public ArrayList<CheckList> allCheckList(String checklist_category_id) {

        CheckList checklists = null;

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        // All items of one checklist category, in whatever order the table returns them.
        String query = "SELECT  * FROM " + DbHelper.CHECKLIST_TABLE_NAME + " WHERE " + DbHelper.CHECK_LIST_CATEGORY_ID + "= ?";

        Cursor cursor = db.rawQuery(query, new String[]{checklist_category_id});

        if (cursor.moveToFirst()) {
            do {

                checklists = new CheckList();

                checklists.setItem_id(cursor.getString(cursor.getColumnIndex(DbHelper.CHECKLIST_ID)));
                checklists.setItem_name(cursor.getString(cursor.getColumnIndex(DbHelper.CHECKLIST_NAME)));
                checklists.setItem_weight(cursor.getString(cursor.getColumnIndex(DbHelper.CHECKLIST_WEIGHT)));
                checklists.setCheck_list_category_id(cursor.getString(cursor.getColumnIndex(DbHelper.CHECK_LIST_CATEGORY_ID)));

                checklist.add(checklists);

            } while (cursor.moveToNext());
        }

        return checklist;
    }

    public int allCheckListCount(String checklist_category_id) {
        String countQuery = "SELECT  * FROM " + DbHelper.CHECKLIST_TABLE_NAME + " WHERE " + DbHelper.CHECK_LIST_CATEGORY_ID + "= ?";
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{checklist_category_id});
        // Counts with getCount on a SELECT * and closes the shared database, as allNoteImagesCount
        // does.
        int count = cursor.getCount();
        db.close();
        cursor.close();
        return count;

    }

    // Returns the name of the last matching checklist item, or "" when none matches.
    public String getCheckListItemName(String checklist_id) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String query = "SELECT * FROM " + DbHelper.CHECKLIST_TABLE_NAME + " WHERE " + DbHelper.CHECKLIST_ID + " = ?";

        String itemName = "";

        Cursor cursor = db.rawQuery(query, new String[]{checklist_id});

        if (cursor.moveToFirst()) {
            do {
                itemName = cursor.getString(cursor.getColumnIndex(DbHelper.CHECKLIST_NAME));
            } while (cursor.moveToNext());
        }

        return itemName;
    }

    public void deleteCheckList() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Empties the checklist table; track answers keep their track_id values.
        db.delete(DbHelper.CHECKLIST_TABLE_NAME, null, null);
    }

    /******************************************************************************
     *  CHECKLIST CATEGORY TABLE QUERY HANDLER
     ******************************************************************************/

    public long saveCheckListCategory(CheckListCategoryBean checkListCategoryBean) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        // category_id here is the checklist category key that checklist.checklist_category_id
        // points at; the weight is kept as text.
        cv.put(DbHelper.CATEGORY_CHECKLIST_ID, checkListCategoryBean.getChecklist_category_id());
        cv.put(DbHelper.CATEGORY_CHECKLIST_NAME, checkListCategoryBean.getChecklist_category_name());
        cv.put(DbHelper.CATEGORY_CHECKLIST_WEIGHT, checkListCategoryBean.getChecklist_category_weight());

        return db.insert(DbHelper.CHECKLIST_CATEGORY_TABLE_NAME, null, cv);
    }

    public ArrayList<CheckListCategoryBean> CheckListCategory() {

        CheckListCategoryBean check = null;

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        // Every checklist category, unordered.
        String query = "SELECT  * FROM " + DbHelper.CHECKLIST_CATEGORY_TABLE_NAME;

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {

                check = new CheckListCategoryBean();

                check.setChecklist_category_id(cursor.getString(cursor.getColumnIndex(DbHelper.CATEGORY_CHECKLIST_ID)));
                check.setChecklist_category_name(cursor.getString(cursor.getColumnIndex(DbHelper.CATEGORY_CHECKLIST_NAME)));
                check.setChecklist_category_weight(cursor.getString(cursor.getColumnIndex(DbHelper.CATEGORY_CHECKLIST_WEIGHT)));

                checklistCategory.add(check);

            } while (cursor.moveToNext());
        }

        return checklistCategory;
    }

    public void deleteCheckListCategoryList() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Empties the checklist category table only; the items in checklist remain.
        db.delete(DbHelper.CHECKLIST_CATEGORY_TABLE_NAME, null, null);
    }

    /******************************************************************************
     *  TRACK TABLE QUERY HANDLER
     ******************************************************************************/

    public ArrayList<UpComingVisitBean> upcomingVisits(String auto_client_id, String date) {

        UpComingVisitBean up = null;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Only null, "null" and "-" switch to the today branch. An empty string is bound as the
        // date itself and matches only notes whose scheduled date is empty.
        if (date != null && !date.equals("null") && !date.equals("-")) {
            
            Calendar.getInstance();
            
            // Implicit join on client_auto_id; the note table's column has the same text as
            // CLIENT_AUTO_ID. Each note scheduled for the date yields a row, so a client with two
            // notes that day appears twice.
            String str = "SELECT  client.client_auto_id,client.client_id,client.company_name ,client.address_line ,client.city,client.state, client.last_check_in , client.last_check_in_time , client.country ,client.pincode , client.company_description , client.client_expiry_date , client.company_catagory_name ,client.contact_no1 ,client.contact_no2 ,client.latitude ,client.longitude ,client.authority_name ,client.authority_contact_no ,client.added_by ,client.email_id, client.ofc_email_id,client.user_id ,client.web_link,note.admin_id ,note.client_auto_id ,note.user_id , note.note_title, note.schedule_note_date ,note.schedule_note_time , note.ativity_status , note.note_unique_id FROM " + DbHelper.CLIENT_TABLE_NAME + "," + DbHelper.NOTE_TABLE_NAME + " WHERE  " + DbHelper.CLIENT_TABLE_NAME + "." + DbHelper.CLIENT_AUTO_ID + " = " + DbHelper.NOTE_TABLE_NAME + "." + DbHelper.CLIENT_AUTO_ID + "  AND " + DbHelper.NOTE_TABLE_NAME + ".schedule_note_date = ? ORDER BY " + DbHelper.NOTE_TABLE_NAME + ".schedule_note_date DESC , " + DbHelper.NOTE_TABLE_NAME + ".schedule_note_time DESC";
            
            Cursor cursor = db.rawQuery(str, new String[]{date});

            if (cursor.moveToFirst())
            {
                do {

                    up = new UpComingVisitBean();
                    
                    // Only the dated branch reads user_id. Both client.user_id and note.user_id
                    // are selected, so the value read comes from whichever column the cursor
                    // resolves for that name.
                    up.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.NUSER_ID)));
                    
                    up.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ID)));
                    
                    // Both tables supply a client_auto_id column. The join makes them equal, so
                    // either one gives the same value.
                    up.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTO_ID)));
                    up.setClient_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NAME)));
                    up.setAuthority_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_NAME)));
                    up.setAuthority_contact_no(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_CONTACT)));
                    up.setEmail_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_EMAIL)));
                    up.setAddress_line(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDRESS)));
                    up.setPincode(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_PIN)));
                    up.setCity(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CITY)));
                    up.setState(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_STATE)));
                    up.setCountry(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COUNTRY)));
                    up.setCompany_category(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CATAGORY)));
                    up.setAdded_by(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDED_BY)));
                    up.setLatitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LATITUDE)));
                    up.setLongitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LONGITUDE)));
                    up.setContact_no1(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT1)));
                    up.setContact_no2(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT2)));
                    up.setCompany_description(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COMPANY_DESCCRIPTION)));
                    up.setOfc_email_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_OFC_EMAIL)));
                    up.setWeb_link(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_WEB_LINK)));
                    up.setLast_check_in_time(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LAST_CHECK_IN_TIME)));
                    up.setLast_check_in(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LAST_CHECK_IN)));
                    
                    upcoming.add(up);

                } while (cursor.moveToNext());
            }

            // Both branches append to the same upcoming list and return it.
            return upcoming;
        } else {

            Calendar cal = Calendar.getInstance();
            
            String currentdate = (new SimpleDateFormat("yyyy-MM-dd")).format(cal.getTime());
            
            // Today's date is built into the SQL text. This select list drops client.user_id, and
            // this branch sets no user id on the bean.
            String str = "SELECT  client.client_auto_id,client.client_id,client.company_name ,client.address_line ,client.city,client.state, client.last_check_in , client.last_check_in_time , client.country ,client.pincode , client.company_description , client.client_expiry_date , client.company_catagory_name ,client.contact_no1 ,client.contact_no2 ,client.latitude ,client.longitude ,client.authority_name ,client.authority_contact_no ,client.added_by ,client.email_id, client.ofc_email_id, client.web_link,note.admin_id ,note.client_auto_id ,note.user_id  , note.note_title, note.schedule_note_date ,note.schedule_note_time , note.ativity_status ,note.note_unique_id FROM " + DbHelper.CLIENT_TABLE_NAME + "," + DbHelper.NOTE_TABLE_NAME + " WHERE  " + DbHelper.CLIENT_TABLE_NAME + "." + DbHelper.CLIENT_AUTO_ID + " = " + DbHelper.NOTE_TABLE_NAME + "." + DbHelper.CLIENT_AUTO_ID + "  AND " + DbHelper.NOTE_TABLE_NAME + ".schedule_note_date ='" + currentdate + "' ORDER BY " + DbHelper.NOTE_TABLE_NAME + ".schedule_note_date DESC , " + DbHelper.NOTE_TABLE_NAME + ".schedule_note_time DESC ";
            
            Cursor cursor = db.rawQuery(str, null);

            if (cursor.moveToFirst())

            {
                do {

                    up = new UpComingVisitBean();

                    up.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ID)));
                    up.setClient_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTO_ID)));
                    up.setClient_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NAME)));
                    up.setAuthority_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_NAME)));
                    up.setAuthority_contact_no(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_AUTHORITY_CONTACT)));
                    up.setEmail_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_EMAIL)));
                    up.setAddress_line(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDRESS)));
                    up.setPincode(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_PIN)));
                    up.setCity(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CITY)));
                    up.setState(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_STATE)));
                    up.setCountry(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COUNTRY)));
                    up.setCompany_category(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CATAGORY)));
                    up.setAdded_by(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_ADDED_BY)));
                    up.setLatitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LATITUDE)));
                    up.setLongitude(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LONGITUDE)));
                    up.setContact_no1(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT1)));
                    up.setContact_no2(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_CONTACT2)));
                    up.setCompany_description(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_COMPANY_DESCCRIPTION)));
                    up.setOfc_email_id(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_OFC_EMAIL)));
                    up.setWeb_link(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_WEB_LINK)));
                    up.setLast_check_in_time(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LAST_CHECK_IN_TIME)));
                    up.setLast_check_in(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_LAST_CHECK_IN)));
                    
                    upcoming.add(up);

                } while (cursor.moveToNext());
            }

            return upcoming;
        }
    }

    /**
     * The parameter is matched against TRACK_CHECKLIST_ID, the "track_id" column of track_checklist.
     */
    public void deleteTrackTrack_id(String track_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM " + DbHelper.TRACK_CHECKLIST_TABLE_NAME + " WHERE " + DbHelper.TRACK_CHECKLIST_ID + " = ?", new Object[]{track_id});
    }

    /******************************************************************************
     *  PRODUCT AND ORDER TABLE QUERY HANDLER
     ******************************************************************************/

    public void deleteAllDeptProducts() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Empties dept_product in one statement.
        db.delete(DbHelper.DEPTPRODUCT_TABLE_NAME, null, null);
    }

    public void deleteAllTempProduct() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Empties product, the table that deleteProduct and removeProduct trim row by row.
        db.delete(DbHelper.PRODUCT_TABLE_NAME, null, null);
    }

    public void deleteProduct(String product_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The column name product_id is written literally while its value is bound. Every product
        // row with that id is deleted.
        db.execSQL("DELETE FROM " + DbHelper.PRODUCT_TABLE_NAME + " WHERE product_id = ?", new Object[]{product_id});
    }

    public void removeProduct(int product_auto_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The int is placed in quotes inside the SQL text rather than bound.
        db.execSQL("DELETE FROM " + DbHelper.PRODUCT_TABLE_NAME + " WHERE product_auto_id = '" + product_auto_id + "'");
    }

    public void deleteOrderTempProduct() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Empties product_order; placed_order rows stay.
        db.delete(DbHelper.ORDER_TABLE_NAME, null, null);
    }

    public void deleteOrderTempProductOrderNo(String order_auto_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deletes product_order rows by order_auto_id, bound as a parameter.
        db.execSQL("DELETE FROM " + DbHelper.ORDER_TABLE_NAME + " WHERE order_auto_id = ?", new Object[]{order_auto_id});
    }

    public void deleteOrderDetails(String client_auto_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // placed_order is matched on a column named through the client table's CLIENT_AUTO_ID
        // constant.
        db.execSQL("DELETE FROM " + DbHelper.PLACED_ORDER_TABLE_NAME + " WHERE " + DbHelper.CLIENT_AUTO_ID + " = ?", new Object[]{client_auto_id});
    }

    public void deleteOrderDetailsUser() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // No WHERE clause, so every placed order is removed.
        db.execSQL("DELETE FROM " + DbHelper.PLACED_ORDER_TABLE_NAME + " ");
    }

    /******************************************************************************
     *  TEMPCHECKLIST TABLE QUERY HANDLER
     ******************************************************************************/

    public long saveTempTrackCheckList(String temp_track_ID, String temp_track_item_name, String temp_track_Weight, String temp_track_status, String track_category_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(DbHelper.TEMP_TRACK_CHECKLIST_ID, temp_track_ID);
        cv.put(DbHelper.TEMP_TRACK_CHECK_LIST_NAME, temp_track_item_name);
        cv.put(DbHelper.TEMP_TRACK_WEIGHT, temp_track_Weight);
        cv.put(DbHelper.TEMP_TRACK_STATUS, temp_track_status);
        cv.put(DbHelper.TEMP_TRACK_CHECK_LIST_CATEHORY_ID, track_category_id);

        // temp_track_id is UNIQUE, so CONFLICT_REPLACE turns a second save of the same item into
        // delete-then-insert, with the new values and a new temp_track_auto_id. Example: saving
        // item 12 as YES and then as NO leaves one row for item 12 with NO.
        return db.insertWithOnConflict(DbHelper.TEMP_TRACK_CHECKLIST_TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<CheckListTrackBean> allTempCheckList() {

        CheckListTrackBean list = null;

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        // The whole temp table, unordered. Item name and category are not copied into the bean.
        String query = "SELECT  * FROM " + DbHelper.TEMP_TRACK_CHECKLIST_TABLE_NAME;

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {

                list = new CheckListTrackBean();

                list.setItem_id(cursor.getString(cursor.getColumnIndex(DbHelper.TEMP_TRACK_CHECKLIST_ID)));
                // temp_track_weight is VARCHAR; getInt converts the stored text to an int.
                list.setTrack_weight(cursor.getInt(cursor.getColumnIndex(DbHelper.TEMP_TRACK_WEIGHT)));
                list.setTrack_status(cursor.getString(cursor.getColumnIndex(DbHelper.TEMP_TRACK_STATUS)));

                tempCheckList.add(list);

            } while (cursor.moveToNext());
        }

        return tempCheckList;
    }

    public ArrayList<CheckListTrackBean> allTempCheckListCategory(String track_category_id) {

        CheckListTrackBean trackBean = null;

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        // Temp rows of one category; the bean gets the same three fields as in allTempCheckList.
        String query = "SELECT  * FROM " + DbHelper.TEMP_TRACK_CHECKLIST_TABLE_NAME + " WHERE " + DbHelper.TEMP_TRACK_CHECK_LIST_CATEHORY_ID + " = ?";

        Cursor cursor = db.rawQuery(query, new String[]{track_category_id});

        if (cursor.moveToFirst()) {
            do {

                trackBean = new CheckListTrackBean();

                trackBean.setItem_id(cursor.getString(cursor.getColumnIndex(DbHelper.TEMP_TRACK_CHECKLIST_ID)));
                trackBean.setTrack_weight(cursor.getInt(cursor.getColumnIndex(DbHelper.TEMP_TRACK_WEIGHT)));
                trackBean.setTrack_status(cursor.getString(cursor.getColumnIndex(DbHelper.TEMP_TRACK_STATUS)));

                tempCategoryListCheckList.add(trackBean);

            } while (cursor.moveToNext());
        }

        return tempCategoryListCheckList;
    }

    public int allTempCheckListCategoryCount(String track_category_id) {
        String countQuery = "SELECT  * FROM " + DbHelper.TEMP_TRACK_CHECKLIST_TABLE_NAME + " WHERE " + DbHelper.TEMP_TRACK_CHECK_LIST_CATEHORY_ID + " = ?";
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{track_category_id});
        // Counts with getCount and closes the shared database, like the other count methods.
        int count = cursor.getCount();
        db.close();
        cursor.close();
        return count;

    }

    public void deleteTempTrackCheckList() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Empties the whole temp table.
        db.delete(DbHelper.TEMP_TRACK_CHECKLIST_TABLE_NAME, null, null);
    }

    public void removeTempCheckTrackListId(String track_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deletes one temp row by item id; removeCheckTrackListId runs the identical statement.
        db.execSQL("DELETE FROM " + DbHelper.TEMP_TRACK_CHECKLIST_TABLE_NAME + " WHERE " + DbHelper.TEMP_TRACK_CHECKLIST_ID + " = ?", new Object[]{track_id});
    }

    public void removeCheckTrackListId(String track_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Identical to removeTempCheckTrackListId, also on the temp table.
        db.execSQL("DELETE FROM " + DbHelper.TEMP_TRACK_CHECKLIST_TABLE_NAME + " WHERE " + DbHelper.TEMP_TRACK_CHECKLIST_ID + " = ?", new Object[]{track_id});
    }

    public void removeTempCheckCategoryListId(String temp_track_category_id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes every temp row of one category.
        db.execSQL("DELETE FROM " + DbHelper.TEMP_TRACK_CHECKLIST_TABLE_NAME + " WHERE " + DbHelper.TEMP_TRACK_CHECK_LIST_CATEHORY_ID + " = ?", new Object[]{temp_track_category_id});
    }

    public ArrayList<CheckListTrackBean> allTempSelectedCheckListCategoryList() {

        CheckListTrackBean trackBean = null;

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        // GROUP BY with SELECT * gives one row per category. SQLite fills the other columns from
        // an arbitrary row of that group, so item id, weight and status come from some item of the
        // category, not a chosen one.
        String query = "SELECT  * FROM " + DbHelper.TEMP_TRACK_CHECKLIST_TABLE_NAME + " GROUP BY " + DbHelper.TEMP_TRACK_CHECK_LIST_CATEHORY_ID + " ";

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {

                trackBean = new CheckListTrackBean();

                trackBean.setItem_id(cursor.getString(cursor.getColumnIndex(DbHelper.TEMP_TRACK_CHECKLIST_ID)));
                trackBean.setTrack_weight(cursor.getInt(cursor.getColumnIndex(DbHelper.TEMP_TRACK_WEIGHT)));
                trackBean.setTrack_status(cursor.getString(cursor.getColumnIndex(DbHelper.TEMP_TRACK_STATUS)));

                selectedCategoryCheckList.add(trackBean);

            } while (cursor.moveToNext());
        }

        return selectedCategoryCheckList;
    }

    /******************************************************************************
     *  TRACKCHECKLIST TABLE QUERY HANDLER
     ******************************************************************************/

    public long saveTrackCheckList(CheckListTrackBean checkListTrackBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        // track_id holds the checklist item id, joined to checklist.checklist_id.
        // track_unique_list_id groups all answers of one audit with its total_checklist row.
        cv.put(DbHelper.TRACK_CHECKLIST_ID, checkListTrackBean.getItem_id());
        cv.put(DbHelper.TRACK_CLIENT_ID, checkListTrackBean.getClient_id());
        cv.put(DbHelper.TRACK_UNIQUE_LIST_ID, checkListTrackBean.getUniqueList_id());
        // track_weight is a VARCHAR column, so the int is stored as text, and readers parse it
        // back with Integer.parseInt.
        cv.put(DbHelper.TRACK_WEIGHT, checkListTrackBean.getTrack_weight());
        cv.put(DbHelper.TRACK_ANS, checkListTrackBean.getTrack_status());
        cv.put(DbHelper.TRACK_CHECK_LIST_SINK_FLAG, checkListTrackBean.getSink_flag());

        // Plain insert, so saving the same item for the same list twice keeps two answer rows.
        return db.insert(DbHelper.TRACK_CHECKLIST_TABLE_NAME, null, cv);
    }

    public ArrayList<CheckListTrackBean> allTrackCheckList(String client_id, String uniqueList__id) {

        CheckListTrackBean checklist_update = null;

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        // Joins answers to checklist items for one list id and client, in the order the items were
        // inserted into checklist. The bound array puts the list id first to match the placeholder
        // order, the reverse of the parameter order.
        String query = "SELECT checklist.checklist_auto_id, checklist.checklist_id as check_id,track_checklist.track_id,track_checklist.track_unique_list_id,track_checklist.track_weight,track_checklist.track_ans,checklist.checklist_category_id, track_checklist.client_id,track_checklist.sink_flag FROM track_checklist JOIN checklist WHERE  track_checklist.track_id  = checklist.checklist_id AND track_checklist.track_unique_list_id = ? AND track_checklist.client_id = ? ORDER BY checklist.checklist_auto_id ASC ";

        Cursor cursor = db.rawQuery(query, new String[]{uniqueList__id, client_id});

        if (cursor.moveToFirst()) {
            do {

                checklist_update = new CheckListTrackBean();

                // SQLiteCursor.getColumnIndex strips everything up to the last dot, so this
                // resolves plain track_id. The result has no clashing names because checklist_id
                // is aliased to check_id.
                checklist_update.setItem_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECKLIST_TABLE_NAME + "." + DbHelper.TRACK_CHECKLIST_ID)));
                checklist_update.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECKLIST_TABLE_NAME + "." + DbHelper.TRACK_CLIENT_ID)));
                checklist_update.setUniqueList_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECKLIST_TABLE_NAME + "." + DbHelper.TRACK_UNIQUE_LIST_ID)));
                // The weight text is parsed to int; a NULL or non-numeric weight throws
                // NumberFormatException.
                checklist_update.setTrack_weight(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECKLIST_TABLE_NAME + "." + DbHelper.TRACK_WEIGHT))));
                checklist_update.setTrack_status(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECKLIST_TABLE_NAME + "." + DbHelper.TRACK_ANS)));
                checklist_update.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECKLIST_TABLE_NAME + "." + DbHelper.TRACK_CHECK_LIST_SINK_FLAG)));

                trackCheckListByListId.add(checklist_update);

            } while (cursor.moveToNext());
        }

        return trackCheckListByListId;
    }

    public ArrayList<CheckListTrackBean> allTrackCheckListService() {

        CheckListTrackBean checklist_update = null;

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        // Every answer row from every audit, unordered.
        String query = "SELECT  * FROM " + DbHelper.TRACK_CHECKLIST_TABLE_NAME;

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                checklist_update = new CheckListTrackBean();

                checklist_update.setItem_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECKLIST_ID)));
                checklist_update.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CLIENT_ID)));
                checklist_update.setUniqueList_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_UNIQUE_LIST_ID)));
                checklist_update.setTrack_weight(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_WEIGHT))));
                checklist_update.setTrack_status(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_ANS)));
                checklist_update.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECK_LIST_SINK_FLAG)));

                trackListServices.add(checklist_update);

            } while (cursor.moveToNext());
        }

        return trackListServices;
    }

    public long UpdateCheckListSinkFlag(String uniquelistId) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(DbHelper.TRACK_CHECK_LIST_SINK_FLAG, "1");

        try {
            // Marks every answer of one audit list. updateTrackCheckListSinkFlag runs the same
            // update and returns int instead of long.
            return db.update(DbHelper.TRACK_CHECKLIST_TABLE_NAME, cv, DbHelper.TRACK_UNIQUE_LIST_ID + "= ?", new String[]{uniquelistId});
        } catch (Exception e) {
            return 0;
        }
    }

    public void deleteTrackCheckList() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Empties track_checklist; total_checklist rows for the same lists stay.
        db.delete(DbHelper.TRACK_CHECKLIST_TABLE_NAME, null, null);
    }

    public ArrayList<CheckListTrackBean> allTrackCheckListUpdated() {

        CheckListTrackBean update = null;

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        // Reads the whole table, but the bean gets only the ids, sink flag and track_auto_id.
        // Weight and answer are not copied.
        String query = "SELECT  * FROM " + DbHelper.TRACK_CHECKLIST_TABLE_NAME;

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {

                update = new CheckListTrackBean();

                update.setItem_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECKLIST_ID)));
                update.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CLIENT_ID)));
                update.setUniqueList_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_UNIQUE_LIST_ID)));
                update.setSink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECK_LIST_SINK_FLAG)));
                update.setTrack_check_list_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_CHECKLIST_AUTO_ID)));

                trackCheckListUpdate.add(update);

            } while (cursor.moveToNext());
        }

        return trackCheckListUpdate;
    }

    //****************************************************************************
    //***************************Delete Specific Track Details******************
    //**************************************************************************

    public void deleteUpcomingTrack() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Empties track_employee; deleteTrack below runs the same delete.
        db.delete(DbHelper.TRACK_TABLE_NAME, null, null);
    }

    public void deleteTrack() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Same statement as deleteUpcomingTrack.
        db.delete(DbHelper.TRACK_TABLE_NAME, null, null);
    }

    /******************************************************************************
     *  TOTAL CHECKLIST TABLE QUERY HANDLER
     ******************************************************************************/

    public ArrayList<CheckListTotalBean> allTotalCheckList() {

        CheckListTotalBean check = null;

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        // Every total row, unordered.
        String query = "SELECT  * FROM " + DbHelper.TOTAL_CHECKLIST_TABLE_NAME;

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                
                check = new CheckListTotalBean();

                // total_weight is VARCHAR text parsed to int. Scheduled-only rows hold "0" from
                // saveScheduleAudit, which parses.
                check.setTotal_weight(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_WEIGHT))));
                check.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_CLIENT_ID)));
                check.setUniqueList_id(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_UNIQUE_LIST_ID)));
                check.setDate(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_CHECKLIST_DATE)));
                check.setTime(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_CHECKLIST_TIME)));
                check.setTotal_scheduled_date(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_SCHEDULED_DATE)));
                check.setTotal_scheduled_time(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_SCHEDULED_TIME)));
                check.setAudit_status(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_AUDIT_STATUS)));
                // total_score is read with getInt rather than parsed from a string.
                check.setTotal_score(cursor.getInt(cursor.getColumnIndex(DbHelper.TOTAL_SCORE)));
                check.setAvg_daily_business(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_AVG_DAILY_BUSINESS)));
                check.setTotal_sink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_SINK_FLAG)));
                check.setRemark(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_REMARK)));
                
                
                check.setTotal_feedback(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_FEEDBACK)));
                
                totalChecklists.add(check);

            } while (cursor.moveToNext());
        }

        return totalChecklists;
    }

    public ArrayList<CheckListTotalBean> AllTotalCheckListFeedback(String uniquelistId) {

        CheckListTotalBean check = null;

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        // Feedback and list id of the total rows for one audit list.
        String query = "SELECT  * FROM " + DbHelper.TOTAL_CHECKLIST_TABLE_NAME + " WHERE " + DbHelper.TOTAL_UNIQUE_LIST_ID + " = ?";

        Cursor cursor = db.rawQuery(query, new String[]{uniquelistId});

        if (cursor.moveToFirst()) {
            do {

                check = new CheckListTotalBean();

                check.setTotal_feedback(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_FEEDBACK)));
                check.setUniqueList_id(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_UNIQUE_LIST_ID)));

                totalFb.add(check);

            } while (cursor.moveToNext());
        }

        return totalFb;
    }

    public ArrayList<CheckListTotalBean> allScheduledAuditDate(String date) {

        // The same fallbacks to today as in allNoteDate.
        if (date == null || date.equals("null") || date.equals("-") || date.equals("")) {
            Calendar cal = Calendar.getInstance();
            date = (new SimpleDateFormat("yyyy-MM-dd")).format(cal.getTime());
        }

        CheckListTotalBean cb = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Joins client to total_checklist on client.client_auto_id = total_checklist.client_id, so
        // total rows store a client's auto id, not its client_id. There is one row per audit
        // scheduled on that date, latest time first.
        String str = "SELECT  client.client_auto_id,client.company_name ,client.address_line ,client.city,client.state, client.country ,client.pincode , total_checklist.client_id ,total_checklist.total_weight,total_checklist.total_score ,total_checklist.total_auto_id,total_checklist.track_unique_list_id ,total_checklist.audit_status ,total_checklist.scheduled_date, total_checklist.scheduled_time ,total_checklist.avg_daily_business ,total_checklist.date ,total_checklist.time ,total_checklist.schedule_username,total_checklist.user_id,total_checklist.remark FROM " + DbHelper.CLIENT_TABLE_NAME + "," + DbHelper.TOTAL_CHECKLIST_TABLE_NAME + " WHERE  " + DbHelper.CLIENT_TABLE_NAME + "." + DbHelper.CLIENT_AUTO_ID + " = " + DbHelper.TOTAL_CHECKLIST_TABLE_NAME + "." + DbHelper.TOTAL_CLIENT_ID + "  AND  " + DbHelper.TOTAL_CHECKLIST_TABLE_NAME + "." + DbHelper.TOTAL_SCHEDULED_DATE + " = ? ORDER BY " + DbHelper.TOTAL_CHECKLIST_TABLE_NAME + "." + DbHelper.TOTAL_SCHEDULED_DATE + " DESC , " + DbHelper.TOTAL_CHECKLIST_TABLE_NAME + "." + DbHelper.TOTAL_SCHEDULED_TIME + " DESC ";

        Cursor cursor = db.rawQuery(str, new String[]{date});

        if (cursor.moveToFirst()) {
            do {
                cb = new CheckListTotalBean();

                cb.setUniqueList_id(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_UNIQUE_LIST_ID)));
                cb.setTotal_scheduled_date(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_SCHEDULED_DATE)));
                cb.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_CLIENT_ID)));
                cb.setTotal_scheduled_time(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_SCHEDULED_TIME)));
                // company_name comes from the client side of the join.
                cb.setClient_name(cursor.getString(cursor.getColumnIndex(DbHelper.CLIENT_NAME)));
                cb.setTotal_check_list_auto_id(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_CHECKLIST_AUTO_ID)));
                cb.setAudit_status(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_AUDIT_STATUS)));
                cb.setUniqueList_id(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_UNIQUE_LIST_ID)));
                cb.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_USER_ID)));
                cb.setSchedule_username(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_SCHEDULE_USERNAME)));

                scheduledAuditDates.add(cb);

            } while (cursor.moveToNext());
        }

        return scheduledAuditDates;
    }
    
    public int updateTotalWeightSinkFlag(String uniquelistId) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(DbHelper.TOTAL_SINK_FLAG, "1");

        try {

            // Sets total_sink_flag to "1" on every total row of that list; errors come back as 0.
            return db.update(DbHelper.TOTAL_CHECKLIST_TABLE_NAME, cv, DbHelper.TOTAL_UNIQUE_LIST_ID + "= ?", new String[]{uniquelistId});

        } catch (Exception e) {

            return 0;

        }
    }
    public int updateTrackCheckListSinkFlag(String uniquelistId) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(DbHelper.TRACK_CHECK_LIST_SINK_FLAG, "1");

        try {

            // Same update as UpdateCheckListSinkFlag, returning int.
            return db.update(DbHelper.TRACK_CHECKLIST_TABLE_NAME, cv, DbHelper.TRACK_UNIQUE_LIST_ID + "= ?", new String[]{uniquelistId});

        } catch (Exception e) {

            return 0;

        }
    }

    public long saveTotalCheckList(CheckListTotalBean totalBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(DbHelper.TOTAL_UNIQUE_LIST_ID, totalBean.getUniqueList_id());
        cv.put(DbHelper.TOTAL_WEIGHT, totalBean.getTotal_weight());
        cv.put(DbHelper.TOTAL_CLIENT_ID, totalBean.getClient_id());
        cv.put(DbHelper.TOTAL_CHECKLIST_DATE, totalBean.getDate());
        cv.put(DbHelper.TOTAL_CHECKLIST_TIME, totalBean.getTime());
        cv.put(DbHelper.TOTAL_SCORE, totalBean.getTotal_score());
        cv.put(DbHelper.TOTAL_AUDIT_STATUS, totalBean.getAudit_status());
        cv.put(DbHelper.TOTAL_AVG_DAILY_BUSINESS, totalBean.getAvg_daily_business());
        // The sink flag is always stored as "1" here, whatever the bean holds.
        // updatesaveTotalCheckList always writes "0" instead.
        cv.put(DbHelper.TOTAL_SINK_FLAG, "1");
        cv.put(DbHelper.TOTAL_SCHEDULED_DATE, totalBean.getTotal_scheduled_date());
        cv.put(DbHelper.TOTAL_SCHEDULED_TIME, totalBean.getTotal_scheduled_time());
        cv.put(DbHelper.TOTAL_REMARK, totalBean.getRemark());
        cv.put(DbHelper.TOTAL_USER_ID, totalBean.getUser_id());
        cv.put(DbHelper.TOTAL_SCHEDULE_USERNAME, totalBean.getSchedule_username());
        cv.put(DbHelper.TOTAL_FEEDBACK, totalBean.getTotal_feedback());

        return db.insert(DbHelper.TOTAL_CHECKLIST_TABLE_NAME, null, cv);
    }

    public long saveScheduleAudit(String client_id, String scheduled_date, String scheduled_time, String audit_status, String total_sink_flag, String uniquelistId, String user_id, String schedule_username) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        // Creates the placeholder row of a scheduled audit. Date, time, business, remark and
        // feedback hold "-", and weight and score hold "0", until updatesaveTotalCheckList fills
        // them by list id.
        cv.put(DbHelper.TOTAL_CLIENT_ID, client_id);
        cv.put(DbHelper.TOTAL_SCHEDULED_DATE, scheduled_date);
        cv.put(DbHelper.TOTAL_SCHEDULED_TIME, scheduled_time);
        cv.put(DbHelper.TOTAL_AUDIT_STATUS, audit_status);
        cv.put(DbHelper.TOTAL_CHECKLIST_TIME, "-");
        cv.put(DbHelper.TOTAL_CHECKLIST_DATE, "-");
        // The "0" weight lets the Integer.parseInt readers of total_weight handle rows that are
        // only scheduled.
        cv.put(DbHelper.TOTAL_WEIGHT, "0");
        cv.put(DbHelper.TOTAL_UNIQUE_LIST_ID, uniquelistId);
        cv.put(DbHelper.TOTAL_AVG_DAILY_BUSINESS, "-");
        cv.put(DbHelper.TOTAL_REMARK, "-");
        cv.put(DbHelper.TOTAL_FEEDBACK, "-");
        cv.put(DbHelper.TOTAL_SCORE, "0");
        cv.put(DbHelper.TOTAL_SINK_FLAG, total_sink_flag);
        cv.put(DbHelper.TOTAL_REMARK, "-");
        cv.put(DbHelper.TOTAL_USER_ID, user_id);
        cv.put(DbHelper.TOTAL_SCHEDULE_USERNAME, schedule_username);

        return db.insert(DbHelper.TOTAL_CHECKLIST_TABLE_NAME, null, cv);
    }

    public int updatesaveTotalCheckList(String uniquelistId, String date, String time, int totalWeight, int totalScore, String auditStatus, String avgDailyBusiness, String remark) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(DbHelper.TOTAL_CHECKLIST_DATE, date);
        cv.put(DbHelper.TOTAL_CHECKLIST_TIME, time);
        // Score and weight are ints put into VARCHAR columns, so they are stored as text: 28 and
        // 40 read back as "28" and "40".
        cv.put(DbHelper.TOTAL_SCORE, totalScore);
        cv.put(DbHelper.TOTAL_WEIGHT, totalWeight);
        cv.put(DbHelper.TOTAL_AUDIT_STATUS, auditStatus);
        cv.put(DbHelper.TOTAL_AVG_DAILY_BUSINESS, avgDailyBusiness);
        cv.put(DbHelper.TOTAL_REMARK, remark);
        // Completing the audit resets total_sink_flag to "0" and feedback to "-", whatever they
        // held before.
        cv.put(DbHelper.TOTAL_SINK_FLAG, "0");
        cv.put(DbHelper.TOTAL_FEEDBACK, "-");

        try {

            // Updates every total row of that list id. A result of 0 means none matched or an
            // error was caught.
            return db.update(DbHelper.TOTAL_CHECKLIST_TABLE_NAME, cv, DbHelper.TOTAL_UNIQUE_LIST_ID + " = ?", new String[]{uniquelistId});

        } catch (Exception e) {

            return 0;

        }
    }

    public int updateFeedback(String feedback, String uniquelistId, String total_sink_flag) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(DbHelper.TOTAL_FEEDBACK, feedback);
        cv.put(DbHelper.TOTAL_SINK_FLAG, total_sink_flag);

        try {

            // Sets feedback and sink flag together on the rows of one list id.
            return db.update(DbHelper.TOTAL_CHECKLIST_TABLE_NAME, cv, DbHelper.TOTAL_UNIQUE_LIST_ID + " = ?", new String[]{uniquelistId});

        } catch (Exception e) {

            return 0;

        }
    }

    public ArrayList<CheckListTotalBean> allTotalCheckListClient(String client_id) {

        CheckListTotalBean chct = null;

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        // One client's totals, newest scheduled date and time first.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + DbHelper.TOTAL_CHECKLIST_TABLE_NAME + " WHERE " + DbHelper.TOTAL_CLIENT_ID + " = ? ORDER BY " + DbHelper.TOTAL_SCHEDULED_DATE + " DESC, " + DbHelper.TOTAL_SCHEDULED_TIME + " DESC ", new String[]{client_id});

        // The catch below ends reading on any exception, such as an unparsable weight, and returns
        // the rows gathered so far.
        try {
            if (cursor.moveToFirst())
            {
                do {

                    chct = new CheckListTotalBean();

                    chct.setTotal_weight(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_WEIGHT))));
                    chct.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_CLIENT_ID)));
                    chct.setUniqueList_id(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_UNIQUE_LIST_ID)));
                    chct.setDate(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_CHECKLIST_DATE)));
                    chct.setTime(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_CHECKLIST_TIME)));
                    chct.setTotal_scheduled_date(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_SCHEDULED_DATE)));
                    chct.setTotal_scheduled_time(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_SCHEDULED_TIME)));
                    chct.setAudit_status(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_AUDIT_STATUS)));
                    chct.setTotal_score(cursor.getInt(cursor.getColumnIndex(DbHelper.TOTAL_SCORE)));
                    chct.setAvg_daily_business(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_AVG_DAILY_BUSINESS)));
                    chct.setTotal_sink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_SINK_FLAG)));
                    chct.setRemark(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_REMARK)));
                    chct.setSchedule_username(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_SCHEDULE_USERNAME)));
                    chct.setUser_id(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_USER_ID)));
                    
                    clientTotalChecklists.add(chct);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        }

        return clientTotalChecklists;
    }
    
    
    public ArrayList<CheckListTotalBean> allTotalCheckListClientDate(String client_id, String date, String time) {

        CheckListTotalBean chct = null;

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        // Client id, scheduled date and scheduled time must all match exactly, as text.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + DbHelper.TOTAL_CHECKLIST_TABLE_NAME + " WHERE " + DbHelper.TOTAL_CLIENT_ID + " = ? AND " + DbHelper.TOTAL_SCHEDULED_DATE + " = ? AND " + DbHelper.TOTAL_SCHEDULED_TIME + " = ?", new String[]{client_id, date, time});

        // As in allTotalCheckListClient, an exception ends the loop and the rows read before it
        // are returned.
        try {
            if (cursor.moveToFirst())
            {
                do {

                    chct = new CheckListTotalBean();

                    chct.setTotal_weight(Integer.parseInt(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_WEIGHT))));
                    chct.setClient_id(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_CLIENT_ID)));
                    chct.setUniqueList_id(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_UNIQUE_LIST_ID)));
                    chct.setDate(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_CHECKLIST_DATE)));
                    chct.setTime(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_CHECKLIST_TIME)));
                    chct.setTotal_scheduled_date(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_SCHEDULED_DATE)));
                    chct.setTotal_scheduled_time(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_SCHEDULED_TIME)));
                    chct.setAudit_status(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_AUDIT_STATUS)));
                    chct.setTotal_score(cursor.getInt(cursor.getColumnIndex(DbHelper.TOTAL_SCORE)));
                    chct.setAvg_daily_business(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_AVG_DAILY_BUSINESS)));
                    chct.setTotal_sink_flag(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_SINK_FLAG)));
                    chct.setRemark(cursor.getString(cursor.getColumnIndex(DbHelper.TOTAL_REMARK)));
                    
                    clientDateTotalChecklists.add(chct);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        }

        return clientDateTotalChecklists;
    }

    public int updateFinalStatus(String client_id, String uniquelistId, String auditstatus) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(DbHelper.TOTAL_AUDIT_STATUS, auditstatus);

        try {

            // Changes audit_status only on rows that match both the client and the list id.
            return db.update(DbHelper.TOTAL_CHECKLIST_TABLE_NAME, cv, DbHelper.TOTAL_CLIENT_ID + "  = ? AND " + DbHelper.TOTAL_UNIQUE_LIST_ID + " = ?", new String[]{client_id, uniquelistId});

        } catch (Exception e) {

            return 0;

        }
    }

    public void deleteTotalCheckList() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Empties total_checklist, including placeholder rows of scheduled audits.
        db.delete(DbHelper.TOTAL_CHECKLIST_TABLE_NAME, null, null);
    }

    public long updateAttendance(String date, String time) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(DbHelper.ATTENDANCE_OUT_DATE, date);
        cv.put(DbHelper.ATTENDANCE_OUT_TIME, time);

        // Writes the out date and time to the attendance row whose in_date equals the given date,
        // that is, the row opened that same day. No row matches when the out date differs from
        // every in date.
        return db.update(DbHelper.ATTENDANCE_TABLE_NAME, cv, DbHelper.ATTENDANCE_IN_DATE + " = ?", new String[]{date});
    }

    public String getTodaysAttendance() {

        String attendance = "";

        Calendar cal = Calendar.getInstance();

        String todaysDate = (new SimpleDateFormat("yyyy-MM-dd")).format(cal.getTime());

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Today's date is built into the SQL as a quoted string. Only the present flag and out
        // time are selected.
        Cursor cursor = db.rawQuery("SELECT " + DbHelper.ATTENDANCE_PRESENT_FLAG + "," + DbHelper.ATTENDANCE_OUT_TIME + " FROM " + DbHelper.ATTENDANCE_TABLE_NAME + " WHERE " + DbHelper.ATTENDANCE_IN_DATE + " = '" + todaysDate + "'", null);

        // No row for today gives "-/-". Otherwise the first row's present flag and out time are
        // joined by "/".
        if (cursor.getCount() > 0) {

            if (cursor.moveToFirst()) {

                String present_flag = cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_PRESENT_FLAG));
                String out_time = cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_OUT_TIME));

                // A null or empty present flag shows as "-".
                if (present_flag == null || present_flag.equals("")) {
                    present_flag = "-";
                }

                // An out time of 00:00:00 is shown as "-", like a missing one. Example: flag P
                // with out time 00:00:00 returns "P/-".
                if (out_time == null || out_time.equals("00:00:00") || out_time.equals("")) {
                    out_time = "-";
                }

                attendance = present_flag + "/" + out_time;

            } else {
                // Reached only if moveToFirst fails even though getCount was positive.
                attendance = "-";
            }

        } else {
            attendance = "-/-";
        }

        return attendance;

    }

    /*
     * Returns "yes score/max score" for one checklist category: YES answers add
     * their weight to the score, NA answers take their weight off the category weight.
     * A category weight of "F" starts the max score at 0.
     */
    public String sectionScore(String uniquelistId, String categoryId, String categoryWeight) {

        // weight collects YES weights, and defaultMax starts at the category weight and loses NA
        // weights.
        int weight = 0;
        int defaultMax = 0;
        int maxWeight;

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Any value other than "F" must parse as an int, or NumberFormatException is thrown before
        // the query runs.
        if (!categoryWeight.equals("F")) {
            defaultMax = Integer.parseInt(categoryWeight);
        }

        // Answers of one audit list, joined to the checklist items of one category.
        String str = "SELECT checklist.checklist_id as check_id,track_checklist.track_id,track_checklist.track_unique_list_id,track_checklist.track_weight,track_checklist.track_ans,checklist.checklist_category_id FROM track_checklist JOIN checklist WHERE  track_checklist.track_id  = checklist.checklist_id AND track_checklist.track_unique_list_id = ? AND checklist.checklist_category_id = ? ORDER BY checklist.checklist_id ASC ";

        Cursor cursor = null;

        try {

            cursor = db.rawQuery(str, new String[]{uniquelistId, categoryId});

            if (cursor.moveToFirst())

            {
                do {
                    String trackAnswer = cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_ANS));
                    String trackWeight = cursor.getString(cursor.getColumnIndex(DbHelper.TRACK_WEIGHT));

                    // Trace: category weight 10 with answers YES 3, NA 2 and NO 4 gives weight 3
                    // and max 10 - 2 = 8, so "3/8". Answers other than these three are ignored,
                    // and equals is case-sensitive, so "yes" counts as nothing.
                    if (trackAnswer.equals("YES"))
                    {
                        weight = weight + Integer.parseInt(trackWeight);
                    } else if (trackAnswer.equals("NA")) {
                        // With weight "F" the max starts at 0, so each NA drives it below zero:
                        // one NA of weight 2 gives a max of -2.
                        defaultMax = defaultMax - Integer.parseInt(trackWeight);
                    } else if (trackAnswer.equals("NO")) {
                        // a NO answer adds nothing
                    }

                } while (cursor.moveToNext());

                cursor.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        maxWeight = defaultMax;

        // The result is plain text, score then max. With no answers it is "0/" followed by the
        // starting max.
        return weight + "/" + maxWeight;
    }

    /******************************************************************************
     *  ATTENDENCE TABLE QUERY HANDLER
     ******************************************************************************/

    public long saveAttendence(User attendence) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        // attendence_id is a plain VARCHAR with no key, so saving twice for one day adds a second
        // row. getTodaysAttendance reads the first such row, and getCurrentAttendance keeps the
        // last.
        cv.put(DbHelper.ATTENDANCE_AUTO_ID, attendence.getAttendance_id());
        cv.put(DbHelper.ATTENDANCE_IN_DATE, attendence.getIn_date());
        cv.put(DbHelper.ATTENDANCE_OUT_DATE, attendence.getOut_date());
        cv.put(DbHelper.ATTENDANCE_IN_TIME, attendence.getIn_time());
        cv.put(DbHelper.ATTENDANCE_OUT_TIME, attendence.getOut_time());
        cv.put(DbHelper.ATTENDANCE_PRESENT_FLAG, attendence.getPresent_flag());

        return db.insert(DbHelper.ATTENDANCE_TABLE_NAME, null, cv);
    }

    public long update_Attendance(String attendance_id, String date, String time) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put(DbHelper.ATTENDANCE_OUT_DATE, date);
        cv.put(DbHelper.ATTENDANCE_OUT_TIME, time);

        // Same update as updateAttendance: rows are found by in_date equal to the given date.
        return db.update(DbHelper.ATTENDANCE_TABLE_NAME, cv, DbHelper.ATTENDANCE_IN_DATE + " = ?", new String[]{date});
    }

    public void deleteAttendance() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Empties the attendance table.
        db.delete(DbHelper.ATTENDANCE_TABLE_NAME, null, null);
    }

    public ArrayList<User> getAttendanceDatesFunction(String userId) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Every attendance row, unordered. present_flag goes into the bean's attendance status.
        Cursor cursor = db.rawQuery("SELECT  * FROM " + DbHelper.ATTENDANCE_TABLE_NAME, null);

        if (cursor.moveToFirst()) {
            do {

                User attendance = new User();

                attendance.setIn_date(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_IN_DATE)));
                attendance.setIn_time(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_IN_TIME)));
                attendance.setOut_time(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_OUT_TIME)));
                attendance.setAttendance_status(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_PRESENT_FLAG)));

                attendanceDates.add(attendance);

            } while (cursor.moveToNext());
        }

        return attendanceDates;
    }

    public ArrayList<User> displayAttendenceList(String userId, String date) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Only null selects today. Unlike allNoteDate, "-", "null" and "" are bound as the date
        // and match only rows stored with that text.
        if (date == null) {
            
            Calendar cal = Calendar.getInstance();
            
            String currentdate = (new SimpleDateFormat("yyyy-MM-dd")).format(cal.getTime());
           
            // Today's date is concatenated into the SQL, and the statement is logged under the tag
            // QUERY_DATA.
            String attendance_str = " SELECT  * FROM " + DbHelper.ATTENDANCE_TABLE_NAME + " WHERE " + DbHelper.ATTENDANCE_IN_DATE + " ='" + currentdate + "'";
            
            Log.d("QUERY_DATA",""+attendance_str);
            
            Cursor cursor = db.rawQuery(attendance_str, null);

            try {
                if (cursor.moveToFirst())

                {
                    do {

                        User attendance = new User();

                        attendance.setPresent_flag(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_PRESENT_FLAG)));
                        attendance.setIn_date(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_IN_DATE)));
                        attendance.setOut_date(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_OUT_DATE)));
                        attendance.setIn_time(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_IN_TIME)));
                        attendance.setOut_time(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_OUT_TIME)));
                        
                        Log.d("QUERY_DATA",attendance.getPresent_flag()+" / "+attendance.getIn_date());

                        attuser.add(attendance);
                    } while (cursor.moveToNext());
                }
            } finally {
                // this gets called even if there is an exception somewhere
                // above
                cursor.close();
            }

            return attuser;
        }
        else {

            String attendance_str = "SELECT  * FROM " + DbHelper.ATTENDANCE_TABLE_NAME + " WHERE " + DbHelper.ATTENDANCE_IN_DATE + " = ?";

            // A given date is bound as a parameter, and matching rows go to the same attuser list
            // as today's rows.
            Cursor cursor = db.rawQuery(attendance_str, new String[]{date});

            try {
                if (cursor.moveToFirst())

                {
                    do {

                        User attendance = new User();

                        attendance.setPresent_flag(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_PRESENT_FLAG)));
                        attendance.setIn_date(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_IN_DATE)));
                        attendance.setOut_date(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_OUT_DATE)));
                        attendance.setIn_time(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_IN_TIME)));
                        attendance.setOut_time(cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_OUT_TIME)));
                        
                        Log.d("QUERY_DATA",attendance.getPresent_flag()+" / "+attendance.getIn_date());

                        attuser.add(attendance);
                    } while (cursor.moveToNext());
                }
            } finally {
                // this gets called even if there is an exception somewhere
                // above
                cursor.close();
            }

            return attuser;
        }
    } 

    
    /******************************************************************************
     *  MY ATTENDENCE TABLE QUERY HANDLER
     ******************************************************************************/
    
    public long saveMyAttendance(AttendanceModel attendence) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        // Writes the same attendance columns as saveAttendence, taken from an AttendanceModel
        // instead of a User.
        cv.put(DbHelper.ATTENDANCE_AUTO_ID, attendence.getId());
        cv.put(DbHelper.ATTENDANCE_IN_DATE, attendence.getAttendanceInDate());
        cv.put(DbHelper.ATTENDANCE_OUT_DATE, attendence.getAttendanceOutDate());
        cv.put(DbHelper.ATTENDANCE_IN_TIME, attendence.getAttendanceInTime());
        cv.put(DbHelper.ATTENDANCE_OUT_TIME, attendence.getAttendanceOutTime());
        cv.put(DbHelper.ATTENDANCE_PRESENT_FLAG, attendence.getAttendanceStatus());

        return db.insert(DbHelper.ATTENDANCE_TABLE_NAME, null, cv);
    }

    public AttendanceModel getCurrentAttendance() {
        Cursor cursor = null;
        // The finally closes the cursor whether the query succeeds or throws. The cursor stays
        // null if the failure comes before rawQuery.
        try {

            AttendanceModel attendanceModel = null;
            
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            
            Calendar cal = Calendar.getInstance();
            
            String currentdate = (new SimpleDateFormat("yyyy-MM-dd")).format(cal.getTime());
            
            String query = " SELECT  * FROM " + DbHelper.ATTENDANCE_TABLE_NAME + " WHERE " + DbHelper.ATTENDANCE_IN_DATE + " ='" + currentdate + "'";
            
            Log.d("QUERY_DATA",""+query);
            
            cursor = db.rawQuery(query, null);

            // Each matching row replaces attendanceModel, so with several rows for today the last
            // one wins, and no row returns null.
            if (cursor.moveToFirst()) { 
                do {
                    
                    String present_flag = cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_PRESENT_FLAG));
                    String in_date = cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_IN_DATE));
                    String out_date = cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_OUT_DATE));
                    String in_time = cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_IN_TIME));
                    String out_time = cursor.getString(cursor.getColumnIndex(DbHelper.ATTENDANCE_OUT_TIME));
                    
                    attendanceModel = new AttendanceModel(in_date,in_time,out_date,out_time,present_flag);

                }while(cursor.moveToNext());
               
            }
            return attendanceModel;
        } finally {
            // this gets called even if there is an exception somewhere above
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    /**
     * Holds the schema as string constants. Several adapter queries spell column names by hand,
     * such as note.ativity_status and total_checklist.schedule_username, so renaming a constant
     * also means editing those SQL strings.
     */
    public static class DbHelper extends SQLiteOpenHelper {

        /*****************DATABASE NAME********************************************************/
        public static final String DATABASE_NAME = "fieldforce.db";
        /**
         * Raising VERSION makes SQLiteOpenHelper run onUpgrade on installed copies, which wipes
         * all local data. Lowering it makes the default onDowngrade throw.
         */
        public static final int VERSION = 7;

        /**
         * The admin_id column of notice. USER_ADMIN_ID, COMPANY_ADMIN_ID and NOTE_ADMIN_ID hold
         * the same text for other tables.
         */
        public static final String ADMIN_ID = "admin_id";

        /******************* USER TABLE**********************************************/
        public static final String USER_TABLE_NAME = "user";
        /**
         * The attendance table has no key; all six of its columns, attendence_id included, are
         * VARCHAR.
         */
        public static final String ATTENDANCE_TABLE_NAME = "attendance";

        //user table fields

        public static final String USER_AUTO_ID = "user_idd";
        public static final String USER_EMP_ID = "employee_id";
        public static final String USER_F_NAME = "first_name";
        public static final String USER_M_NAME = "middle_name";
        public static final String USER_L_NAME = "last_name";
        public static final String USER_EMAIL = "email";
        public static final String USER_CONTACT1 = "contact1";
        public static final String USER_CONTACT2 = "contact2";
        public static final String USER_USERNAME = "username";
        public static final String USER_PASSWORD = "password";
        /**
         * NUSER_ID and USER_ID share the text user_id, and the adapter uses NUSER_ID to reach that
         * column in the client, note and notice tables as well.
         */
        public static final String NUSER_ID = "user_id";
        public static final String USER_ID = "user_id";
        public static final String USER_ADMIN_ID = "admin_id";
        public static final String USER_GENDER = "gender";
        public static final String USER_QUALIFICATION = "qualification";
        public static final String USER_DOB = "dob";
        public static final String USER_AGE = "age";
        public static final String USER_ID_PROOF  = "id_proof";
        public static final String USER_IDPROOF_TYPE = "idproof_type";
        public static final String USER_REGISTRATION_DATE  = "registration_date";
        public static final String USER_ADDRESS  = "address_line1";
        public static final String USER_PINCODE  = "pincode";
        public static final String USER_CITY  = "city";
        public static final String USER_STATE  = "state";
        public static final String USER_COUNTRY  = "country";
        public static final String USER_PARENT_ID = "parent_id";
        public static final String USER_EXPIRY_DATE = "expiry_date";
        public static final String USER_EMP_DEPT = "emp_dept";
        
       
        //Attendance table fields

        public static final String ATTENDANCE_AUTO_ID = "attendence_id";
        /**
         * in_date is the column every attendance lookup and update matches on, compared as
         * yyyy-MM-dd text in the today queries.
         */
        public static final String ATTENDANCE_IN_DATE = "in_date";
        public static final String ATTENDANCE_OUT_DATE = "out_date";
        public static final String ATTENDANCE_IN_TIME = "in_time";
        public static final String ATTENDANCE_OUT_TIME = "out_time";
        public static final String ATTENDANCE_PRESENT_FLAG = "present_flag";

        /**
         * user_idd is the local autoincrement key. Every other column is VARCHAR except
         * expiry_date, which is declared DATE.
         */
        private static final String CREATE_USER_TABLE = "CREATE TABLE IF NOT EXISTS " + USER_TABLE_NAME + "(" + USER_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + USER_EMP_ID + " VARCHAR(255),"
        			      + USER_F_NAME + " VARCHAR(255)," + USER_M_NAME + " VARCHAR(255)," + USER_L_NAME + " VARCHAR(255)," + USER_EMAIL + " VARCHAR(255)," + USER_CONTACT1 + " VARCHAR(255),"
        			      + USER_CONTACT2 + " VARCHAR(255)," + USER_USERNAME + " VARCHAR(255)," + USER_PASSWORD + " VARCHAR(255)," + NUSER_ID + " VARCHAR(255)," + USER_ADMIN_ID + " VARCHAR(255),"
        			      + USER_GENDER + " VARCHAR(255)," + USER_QUALIFICATION + " VARCHAR(255)," + USER_DOB + " VARCHAR(255)," + USER_AGE + " VARCHAR(255)," + USER_ID_PROOF + " VARCHAR(255),"
        			      + USER_IDPROOF_TYPE + " VARCHAR(255)," + USER_REGISTRATION_DATE + " VARCHAR(255)," + USER_ADDRESS + " VARCHAR(255)," + USER_PINCODE + " VARCHAR(255)," + USER_CITY + " VARCHAR(255),"
        			      + USER_STATE + " VARCHAR(255)," + USER_COUNTRY + " VARCHAR(255)," + USER_PARENT_ID + " VARCHAR(255)," + USER_EMP_DEPT + " VARCHAR(255),"
        			      + USER_EXPIRY_DATE + " DATE" + ")";


        /**
         * Used only by onUpgrade.
         */
        private static final String DROP_USER = "DROP TABLE IF EXISTS " + USER_TABLE_NAME;

        /******************* CLIENT TABLE**********************************************/

        public static final String CLIENT_TABLE_NAME = "client";

        //client table fields
        
        public static final String USER_ID_WEB = "user_id";
        /**
         * client_auto_id is the client table's INTEGER PRIMARY KEY, and also the column name notes
         * use to point at a client.
         */
        public static final String CLIENT_AUTO_ID = "client_auto_id";
        public static final String CLIENT_ID = "client_id";
        /**
         * Stored as company_name. The join queries in upcomingVisits and allScheduledAuditDate
         * write client.company_name out by hand.
         */
        public static final String CLIENT_NAME = "company_name";
        public static final String CLIENT_AUTHORITY_NAME = "authority_name";
        public static final String CLIENT_AUTHORITY_CONTACT = "authority_contact_no";
        public static final String CLIENT_EMAIL = "email_id";
        public static final String CLIENT_CONTACT1 = "contact_no1";
        public static final String CLIENT_CONTACT2 = "contact_no2";
        public static final String CLIENT_ADDRESS = "address_line";
        public static final String CLIENT_PIN =  "pincode";
        public static final String CLIENT_CITY = "city";
        public static final String CLIENT_STATE =  "state";
        public static final String CLIENT_COUNTRY =  "country";
        public static final String CLIENT_LATITUDE =  "latitude";
        public static final String CLIENT_LONGITUDE =  "longitude";
        public static final String CLIENT_CATAGORY =  "company_catagory_name";
        public static final String CLIENT_ADDED_BY =  "added_by";
        public static final String CLIENT_REGISTRATION_DATE =  "registration_date";
        public static final String CLIENT_LAST_CHECK_IN = "last_check_in";
        public static final String CLIENT_LAST_CHECK_IN_TIME = "last_check_in_time";
        public static final String CLIENT_NEXT_MEETING_DATE = "next_meeting_date";
        public static final String CLIENT_NEXT_MEETING_TIME = "next_meeting_time";
        public static final String CLIENT_OFC_EMAIL = "ofc_email_id";
        public static final String CLIENT_COMPANY_DESCCRIPTION = "company_description";
        public static final String CLIENT_EXPIRY_DATE = "client_expiry_date";
        public static final String CLIENT_CATEGORY_ID = "client_category_id";
        public static final String NEXT_MEETING_TRACK_ID = "next_meeting_track_id";
        public static final String NEXT_MEETING_TITLE = "next_meeting_title";
        public static final String NEXT_MEETING_CONTACT = "next_meeting_contact";
        public static final String NEXT_MEETING_WITH = "next_meeting_with";
        /**
         * Read by allClients and allClientsPartywise; no method in the adapter writes it.
         */
        public static final String LAST_CANCEL_FLAG = "last_cancel_flag";
        public static final String NEXT_MEETING_DESCRIPTION = "next_meeting_description";
        public static final String NEXT_MEETING_ACTION = "next_meeting_action";
        

        /**
         * sink_flag is also the column name that note (NOTE_SINK_FLAG) and track_checklist
         * (TRACK_CHECK_LIST_SINK_FLAG) use; total_checklist uses total_sink_flag.
         */
        public static final String SINK_FLAG =  "sink_flag";
        public static final String FAVORITE_FLAG =  "favourite_flag";
        public static final String CLIENT_WEB_LINK =  "web_link";
        
        /**
         * client_expiry_date is VARCHAR, so it compares as text in allClients. sink_flag,
         * favourite_flag and added_by are INTEGER, so digit strings put into them are stored as
         * numbers.
         */
        private static final String CREATE_CLIENT_TABLE = "CREATE TABLE IF NOT EXISTS " + CLIENT_TABLE_NAME + "(" + CLIENT_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + CLIENT_ID + " VARCHAR(255),"
                + CLIENT_NAME + " VARCHAR(255)," + CLIENT_ADDRESS + " VARCHAR(255)," + CLIENT_PIN + " VARCHAR(255)," + CLIENT_CITY + " VARCHAR(255)," + CLIENT_STATE + " VARCHAR(255)," + CLIENT_COUNTRY + " VARCHAR(255)," + CLIENT_LATITUDE
                + " VARCHAR(255)," + CLIENT_LONGITUDE + " VARCHAR(255)," + CLIENT_EMAIL + " VARCHAR(255)," + CLIENT_CONTACT1 + " VARCHAR(255)," + CLIENT_CONTACT2 + " VARCHAR(255)," + CLIENT_AUTHORITY_NAME + " VARCHAR(255)," + CLIENT_AUTHORITY_CONTACT + " VARCHAR(255),"
                + CLIENT_CATAGORY + " VARCHAR(255)," + CLIENT_REGISTRATION_DATE + " DATE ," +
                CLIENT_ADDED_BY + " INTEGER(255)," + USER_ID_WEB + " VARCHAR(255)," + SINK_FLAG + " INTEGER(255)," + CLIENT_WEB_LINK + " VARCHAR(255),"
                + CLIENT_OFC_EMAIL + " VARCHAR(255)," + FAVORITE_FLAG + " INTEGER(255),"
                + CLIENT_NEXT_MEETING_DATE + " VARCHAR(255),"  + CLIENT_LAST_CHECK_IN
                + " VARCHAR(255)," + CLIENT_LAST_CHECK_IN_TIME + " VARCHAR(255)," + CLIENT_NEXT_MEETING_TIME + " VARCHAR(255)," + CLIENT_EXPIRY_DATE + " VARCHAR(255),"+ CLIENT_CATEGORY_ID + " VARCHAR(255),"
                + NEXT_MEETING_TRACK_ID + " VARCHAR(255)," + NEXT_MEETING_TITLE + " VARCHAR(255)," + NEXT_MEETING_CONTACT + " VARCHAR(255)," + NEXT_MEETING_WITH + " VARCHAR(255)," + LAST_CANCEL_FLAG + " VARCHAR(255)," + NEXT_MEETING_DESCRIPTION + " VARCHAR(255),"
                + NEXT_MEETING_ACTION + " VARCHAR(255),"
                + CLIENT_COMPANY_DESCCRIPTION + " VARCHAR(255)" +
                ")";
        private static final String DROP_CLIENT = "DROP TABLE IF EXISTS " + CLIENT_TABLE_NAME;

        /******************* CATEGORY TABLE***********************************************/

        public static final String CATEGORY_TABLE_NAME = "category";

        //category table fields
        public static final String COMPANY_CATE_ID = "category_id";
        public static final String COMPANY_CATE_NAME = "category_name";
        public static final String COMPANY_ADMIN_ID = "admin_id";

        /**
         * No primary key or unique constraint, so repeated saves of one category are all kept.
         */
        private static final String CREATE_CATEGORY_TABLE = "CREATE TABLE IF NOT EXISTS " + CATEGORY_TABLE_NAME + "(" + COMPANY_CATE_ID + " INTEGER(255)," + COMPANY_CATE_NAME + " VARCHAR(255),"
                + COMPANY_ADMIN_ID + " VARCHAR(255)" + ")";

        private static final String DROP_CATEGORY = "DROP TABLE IF EXISTS " + CATEGORY_TABLE_NAME;

        /******************* NOTICE TABLE***********************************************/

        public static final String NOTICE_TABLE_NAME = "notice";

        //notice table fields
        public static final String NOTICE_ID = "notice_id";
        public static final String NOTICE_TITLE = "notice_title";
        public static final String NOTICE_DETAILS = "notice_details";
        public static final String NOTICE_DATE = "notice_date";
        public static final String NOTICE_TIME = "notice_time";
        public static final String NOTICE_TYPE = "notice_type";

        /**
         * notice_id is the INTEGER PRIMARY KEY AUTOINCREMENT, and saveNotice writes it explicitly.
         */
        private static final String CREATE_NOTICE_TABLE = "CREATE TABLE IF NOT EXISTS " + NOTICE_TABLE_NAME + "(" + NOTICE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + ADMIN_ID + " VARCHAR(255),"
                + NOTICE_TITLE + " VARCHAR(255)," + NOTICE_DETAILS + " VARCHAR(2000)," + NUSER_ID + " VARCHAR(200)," + NOTICE_TYPE + " VARCHAR(200)," +
                NOTICE_DATE + " DATE" + "," + NOTICE_TIME + " TIME" + ")";

        private static final String DROP_NOTICE = "DROP TABLE IF EXISTS " + NOTICE_TABLE_NAME;

        /******************* ATTENDANCE TABLE***********************************************/
        
        //attendance table

        private static final String CREATE_ATTENDANCE_TABLE = "CREATE TABLE IF NOT EXISTS " + ATTENDANCE_TABLE_NAME + "(" + ATTENDANCE_AUTO_ID + " VARCHAR(255)," + ATTENDANCE_IN_DATE + " VARCHAR(255)," + ATTENDANCE_IN_TIME
                + " VARCHAR(255)," + ATTENDANCE_OUT_TIME + " VARCHAR(255)," + ATTENDANCE_OUT_DATE + " VARCHAR(255)," + ATTENDANCE_PRESENT_FLAG + " VARCHAR(255)" + ")";

        private static final String DROP_ATTENDANCE = "DROP TABLE IF EXISTS " + ATTENDANCE_TABLE_NAME;
        
        /**
         * Location rows carry device and battery data next to the address parts, keyed by
         * location_id.
         */
        public static final String LOCATION_TABLE_NAME = "location";
        
        public static final String LOCATION_AUTO_ID = "location_id";
        public static final String LOCATION_USER_ID = "user_id";
        public static final String LOCATION_DATE = "location_date";
        public static final String LOCATION_CITY = "city";
        public static final String LOCATION_COUNTRY = "country";
        public static final String LOCATION_COUNTRY_CODE = "country_code";
        public static final String LOCATION_LATITUDE = "latitude";
        public static final String LOCATION_LONGITUDE = "longitude";

        public static final String LOCATION_PINCODE = "pincode";
        public static final String LOCATION_STATE = "state";
        public static final String LOCATION_STREET_NAME = "street_name";
        public static final String LOCATION_SUBLOCALITY = "sub_locality";
        public static final String LOCATION_PHONE_NO = "phone_no";
        public static final String LOCATION_LOCATION_TYPE = "location_type";
        public static final String LOCATION_CLIENT_ID = "client_id";
        public static final String LOCATION_LOCATION_OF = "location_of";

        public static final String LOCATION_DEVICE_ID = "device_id";
        public static final String LOCATION_DEVICE_NAME = "device_name";
        public static final String BATTERY = "battery";
        
        public static final String FAKE_LOCATION_APPS_TABLE_NAME = "fake_apps";
 
        public static final String FAKE_APPS_AUTO_ID = "fake_app_auto_id";
        public static final String FAKE_APP_ID = "fake_app_id";
        public static final String FAKE_APP_NAME = "fake_app_name";
        public static final String FAKE_APP_PACKAGENAME = "fake_app_packagename";
        
        /**
         * Coordinates are TEXT and location_date is TIMESTAMP; allLocation parses the coordinates
         * back to double.
         */
        private static final String CREATE_LOCATION_TABLE ="CREATE TABLE IF NOT EXISTS "+LOCATION_TABLE_NAME+"("+LOCATION_AUTO_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+LOCATION_USER_ID+" VARCHAR(255),"+LOCATION_DATE+" TIMESTAMP"+","+LOCATION_LATITUDE+" TEXT"+","+LOCATION_LONGITUDE+" TEXT"+","+LOCATION_STATE+" VARCHAR(255)"+","+LOCATION_COUNTRY+" VARCHAR(255)"+","+LOCATION_COUNTRY_CODE+" VARCHAR(255)"+","+LOCATION_CITY+" VARCHAR(255)"+","+LOCATION_PINCODE+" VARCHAR(255)"+","+LOCATION_STREET_NAME+" VARCHAR(255)"+","+LOCATION_SUBLOCALITY+" VARCHAR(255)"+","+LOCATION_PHONE_NO+" VARCHAR(255)"+","+LOCATION_LOCATION_TYPE+" VARCHAR(255)"+","+LOCATION_LOCATION_OF+" VARCHAR(255)"+","+LOCATION_DEVICE_ID+" VARCHAR(255)" +","+LOCATION_DEVICE_NAME+" VARCHAR(255)" +","+BATTERY+" INTEGER(255)" + ","+LOCATION_CLIENT_ID+ " VARCHAR(255)"+")";
        
        private static final String DROP_LOCATION = "DROP TABLE IF EXISTS "+LOCATION_TABLE_NAME;
    
        /**
         * fake_app_id is not unique; fake_app_auto_id is the key.
         */
        private static final String CREATE_FAKE_LOC_APPS_TABLE ="CREATE TABLE IF NOT EXISTS "+FAKE_LOCATION_APPS_TABLE_NAME+"("+FAKE_APPS_AUTO_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+FAKE_APP_ID+" VARCHAR(255),"+FAKE_APP_NAME+" VARCHAR(255)," +FAKE_APP_PACKAGENAME+" VARCHAR(255)" + ")";
        
        private static final String DROP_FAKE_APPS_TABLE = "DROP TABLE IF EXISTS "+FAKE_LOCATION_APPS_TABLE_NAME;
        
        
        /******************* NOTE TABLE***********************************************/
        
        public static final String NOTE_TABLE_NAME = "note"; 
        
        public static final String NOTE_AUTO_ID = "note_id";
        public static final String NOTE_DATE = "note_date";
        public static final String NOTE_TIME = "note_time";
        public static final String NOTE_TITLE = "note_title";
        public static final String NOTE_DETAILS = "note_details";
        /**
         * note.client_auto_id links a note to client.client_auto_id through the same column name.
         */
        public static final String NOTE_CLIENT_ID = "client_auto_id";
        
        public static final String NOTE_ADMIN_ID = "admin_id";
        public static final String NOTE_SINK_FLAG = "sink_flag";
        public static final String SCHEDULE_NOTE_DATE = "schedule_note_date";
        public static final String SCHEDULE_NOTE_TIME = "schedule_note_time";
        /**
         * The column text is ativity_status, and upcomingVisits spells note.ativity_status
         * literally in its SQL.
         */
        public static final String NOTE_ACTIVITY_STATUS = "ativity_status";
        /**
         * The id the note update methods match on; the table does not make it unique.
         */
        public static final String NOTE_ACTIVITY_UNIQUE_ID = "note_unique_id";
        public static final String NOTE_USER_ID = "user_id";
        
        
        /**
         * note_date and note_time default to "-", which scheduleActivityNote also writes
         * explicitly. Schedule date and time are DATE and TIME columns.
         */
        private static final String CREATE_NOTE_TABLE = "CREATE TABLE IF NOT EXISTS " + NOTE_TABLE_NAME + "(" + NOTE_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + NOTE_ADMIN_ID + " VARCHAR(255),"
                + NOTE_TITLE + " VARCHAR(255)," + NOTE_ACTIVITY_UNIQUE_ID + " VARCHAR(255)," + NOTE_ACTIVITY_STATUS + " VARCHAR(255)," + NOTE_DETAILS + " VARCHAR(2000)," + NOTE_USER_ID + " VARCHAR(200)," + NOTE_CLIENT_ID
                + " VARCHAR(200)," + SCHEDULE_NOTE_DATE + " DATE," + SCHEDULE_NOTE_TIME + " TIME," + NOTE_SINK_FLAG + " INTEGER(255),"
                +
                NOTE_DATE + " DATE DEFAULT '-'" + ","  + NOTE_TIME + " TIME DEFAULT '-'" + ")";

        private static final String DROP_NOTE = "DROP TABLE IF EXISTS " + NOTE_TABLE_NAME;
        
        
        /******************* CHECKLIST TABLE***********************************************/
        
        public static final String CHECKLIST_TABLE_NAME = "checklist";
        
        public static final String CHECKLIST_AUTO_ID = "checklist_auto_id";
        /**
         * The item id that track_checklist.track_id refers to.
         */
        public static final String CHECKLIST_ID = "checklist_id";
        public static final String CHECKLIST_NAME = "checklist_name";
        public static final String CHECKLIST_WEIGHT = "checklist_weight";
        public static final String CHECK_LIST_CATEGORY_ID = "checklist_category_id";
        
        /**
         * checklist_auto_id orders items in allTrackCheckList; weight and category are VARCHAR
         * text.
         */
        private static final String CREATE_CHECKLIST_TABLE = "CREATE TABLE IF NOT EXISTS " + CHECKLIST_TABLE_NAME + "(" + CHECKLIST_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + CHECKLIST_ID + " VARCHAR(255),"
                + CHECKLIST_NAME + " VARCHAR(255)," + CHECKLIST_WEIGHT + " VARCHAR(255)," + CHECK_LIST_CATEGORY_ID + " VARCHAR(255)" + ")";
        
        private static final String DROP_CHECKLIST = "DROP TABLE IF EXISTS "+CHECKLIST_TABLE_NAME;
        
        /******************* TRACK_CHECKLIST TABLE***********************************************/
        
        public static final String TRACK_CHECKLIST_TABLE_NAME = "track_checklist";
        
        public static final String TRACK_CHECKLIST_AUTO_ID = "track_auto_id";
        /**
         * track_id stores a checklist item id, not a key of this table; track_auto_id is the key.
         */
        public static final String TRACK_CHECKLIST_ID = "track_id";
        public static final String TRACK_UNIQUE_LIST_ID = "track_unique_list_id";
        public static final String TRACK_WEIGHT = "track_weight";
        public static final String TRACK_ANS = "track_ans";
        public static final String TRACK_CLIENT_ID = "client_id";
        public static final String TRACK_CHECK_LIST_SINK_FLAG = "sink_flag";
        
        
        
        /**
         * All value columns are VARCHAR, so weights are stored and read as text.
         */
        private static final String CREATE_TRACK_CHECKLIST_TABLE = "CREATE TABLE IF NOT EXISTS " + TRACK_CHECKLIST_TABLE_NAME + "(" + TRACK_CHECKLIST_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + TRACK_CHECKLIST_ID + " VARCHAR(255),"
                + TRACK_UNIQUE_LIST_ID + " VARCHAR(255)," + TRACK_CHECK_LIST_SINK_FLAG + " VARCHAR(255)," + TRACK_WEIGHT + " VARCHAR(255)," + TRACK_ANS + " VARCHAR(255)," + TRACK_CLIENT_ID + " VARCHAR(255)" + ")";
        
        private static final String DROP_TRACK_CHECKLIST = "DROP TABLE IF EXISTS "+TRACK_CHECKLIST_TABLE_NAME;
        
        /******************* TOTAL CHECKLIST TABLE***********************************************/
        
        public static final String TOTAL_CHECKLIST_TABLE_NAME = "total_checklist";
        
        public static final String TOTAL_CHECKLIST_AUTO_ID = "total_auto_id";
        /**
         * Same column text as TRACK_UNIQUE_LIST_ID; this shared key links an audit's answers to
         * its total row.
         */
        public static final String TOTAL_UNIQUE_LIST_ID = "track_unique_list_id";
        public static final String TOTAL_CLIENT_ID = "client_id";
        public static final String TOTAL_WEIGHT = "total_weight";
        public static final String TOTAL_SCORE = "total_score";
        public static final String TOTAL_AUDIT_STATUS = "audit_status";
        public static final String TOTAL_AVG_DAILY_BUSINESS = "avg_daily_business";
        public static final String TOTAL_SCHEDULED_DATE = "scheduled_date";
        public static final String TOTAL_SCHEDULED_TIME = "scheduled_time";
        public static final String TOTAL_SINK_FLAG = "total_sink_flag";
        public static final String TOTAL_CHECKLIST_DATE = "date";
        public static final String TOTAL_CHECKLIST_TIME = "time";
        public static final String TOTAL_FEEDBACK = "feedback";
        public static final String TOTAL_SCHEDULE_USERNAME = "schedule_username";
        public static final String TOTAL_USER_ID = "user_id";
        public static final String TOTAL_REMARK = "remark";
        
        /**
         * track_unique_list_id defaults to 0 when an insert leaves it out. The user_id column is
         * declared through USER_ID while the adapter reads and writes it through TOTAL_USER_ID;
         * both hold user_id.
         */
        private static final String CREATE_TOTAL_CHECKLIST_TABLE = "CREATE TABLE IF NOT EXISTS " + TOTAL_CHECKLIST_TABLE_NAME + "(" + TOTAL_CHECKLIST_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + TOTAL_UNIQUE_LIST_ID + " VARCHAR(255) DEFAULT 0,"
                + TOTAL_CLIENT_ID + " VARCHAR(255)," + TOTAL_WEIGHT + " VARCHAR(255)," + TOTAL_SCORE + " VARCHAR(255)," + TOTAL_AUDIT_STATUS + " VARCHAR(255)," + TOTAL_AVG_DAILY_BUSINESS + " VARCHAR(255)," + TOTAL_SCHEDULED_DATE
                + " VARCHAR(255)," + TOTAL_SCHEDULED_TIME + " VARCHAR(255)," + TOTAL_SINK_FLAG + " VARCHAR(255)," + USER_ID + " VARCHAR(255)," + TOTAL_SCHEDULE_USERNAME + " VARCHAR(255),"+ TOTAL_REMARK + " VARCHAR(255)," + TOTAL_FEEDBACK + " VARCHAR(1000)," + TOTAL_CHECKLIST_DATE 
                + " DATE" + ","  + TOTAL_CHECKLIST_TIME + " TIME" +")";
        
        private static final String DROP_TOTAL_CHECKLIST = "DROP TABLE IF EXISTS "+TOTAL_CHECKLIST_TABLE_NAME;  
        
        /******************* TEMP TRACK CHECKLIST TABLE***********************************************/
        
        public static final String TEMP_TRACK_CHECKLIST_TABLE_NAME = "temp_track_checklist";
        
        public static final String TEMP_TRACK_CHECKLIST_AUTO_ID = "temp_track_auto_id";
        public static final String TEMP_TRACK_CHECKLIST_ID = "temp_track_id";
        public static final String TEMP_TRACK_WEIGHT = "temp_track_weight";
        public static final String TEMP_TRACK_CHECK_LIST_CATEHORY_ID = "track_category_id";
        public static final String TEMP_TRACK_STATUS = "track_status";
        public static final String TEMP_TRACK_CHECK_LIST_NAME = "track_item_name";
        
        /**
         * UNIQUE (temp_track_id) is what lets saveTempTrackCheckList's CONFLICT_REPLACE keep one
         * row per item. The literal column name here must match TEMP_TRACK_CHECKLIST_ID.
         */
        private static final String CREATE_TEMP_CHECKLIST_TABLE = "CREATE TABLE IF NOT EXISTS " + TEMP_TRACK_CHECKLIST_TABLE_NAME + "(" + TEMP_TRACK_CHECKLIST_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + TEMP_TRACK_CHECKLIST_ID + " VARCHAR(255),"
                + TEMP_TRACK_WEIGHT + " VARCHAR(255)," + TEMP_TRACK_CHECK_LIST_NAME + " VARCHAR(255)," + TEMP_TRACK_CHECK_LIST_CATEHORY_ID + " VARCHAR(255)," + TEMP_TRACK_STATUS + " VARCHAR(255),UNIQUE (temp_track_id)" + ")";
        
        private static final String DROP_TEMP_TRACK_CHECKLIST = "DROP TABLE IF EXISTS "+TEMP_TRACK_CHECKLIST_TABLE_NAME;
        
        /******************* CHECKLIST CATEGORY TABLE***********************************************/
        
        public static final String CHECKLIST_CATEGORY_TABLE_NAME = "check_list_category";
        
        public static final String CATEGORY_CHECKLIST_AUTO_ID = "category_auto_id";
        /**
         * Same column text, category_id, as COMPANY_CATE_ID in the client category table, though
         * the two tables are separate.
         */
        public static final String CATEGORY_CHECKLIST_ID = "category_id";
        public static final String CATEGORY_CHECKLIST_NAME = "category_name";
        public static final String CATEGORY_CHECKLIST_WEIGHT = "category_weight";
         
       
        private static final String CREATE_CHECKLIST_CATEGORY_TABLE = "CREATE TABLE IF NOT EXISTS " + CHECKLIST_CATEGORY_TABLE_NAME + "(" + CATEGORY_CHECKLIST_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + CATEGORY_CHECKLIST_NAME + " VARCHAR(255),"
                + CATEGORY_CHECKLIST_ID + " VARCHAR(255)," + CATEGORY_CHECKLIST_WEIGHT + " VARCHAR(255)" + ")";
        
        private static final String DROP_CHECKLIST_CATEGORY = "DROP TABLE IF EXISTS "+CHECKLIST_CATEGORY_TABLE_NAME;
        
         
        /******************* NOTE_IMAGES TABLE***********************************************/
        
        public static final String NOTES_IMAGES = "note_images";
        
        public static final String NOTE_IMAGE_ID = "note_image_id";
        public static final String NOTE_IMAGE_COUNT = "note_image_count";
        public static final String IMAGE_COUNT = "image_count";
        public static final String IMAGE_NAME = "image_name";
        /**
         * The id that note images are grouped by; deleteImagenote and the image queries match on
         * it.
         */
        public static final String IMAGE_TRACK_ID = "track_id";
        
       
        /**
         * image_count is INTEGER and note_image_id is the key.
         */
        private static final String CREATE_NOTE_IMAGES = "CREATE TABLE IF NOT EXISTS " + NOTES_IMAGES + "(" + NOTE_IMAGE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + IMAGE_COUNT + " INTEGER(255)," + IMAGE_NAME + " VARCHAR(255)," 
                + IMAGE_TRACK_ID + " VARCHAR(255)" + ")";
        
        private static final String DROP_NOTESIMAGE = "DROP TABLE IF EXISTS "+NOTES_IMAGES;

        /******************* OTHER TABLES***********************************************/

        public static final String TRACK_TABLE_NAME = "track_employee";
        /**
         * The adapter uses some of these names only in delete methods. onCreate and onUpgrade
         * neither create nor drop any of them.
         */
        public static final String PRODUCT_TABLE_NAME = "product";
        public static final String ORDER_TABLE_NAME = "product_order";
        public static final String PLACED_ORDER_TABLE_NAME = "placed_order";
        public static final String DEPARTMENT_TABLE_NAME = "department";
        public static final String DEPTPRODUCT_TABLE_NAME = "dept_product";
        public static final String PHONE_BOOK_TABLE_NAME = "phone_book";
      
        /**
         * Passing VERSION here triggers onCreate on a fresh install, and onUpgrade when the stored
         * version is lower.
         */
        public DbHelper(Context context) {
            super(context, DATABASE_NAME, null, VERSION);
        }

        /******************************** CREATES TABLES *****************************************************************/
        @Override
        public void onCreate(SQLiteDatabase db) {

            // Tables are created in this order. An SQLiteException from any statement skips the
            // rest and is swallowed, so the open still succeeds.
            try
            {
                db.execSQL(CREATE_USER_TABLE);
                db.execSQL(CREATE_CLIENT_TABLE);
                db.execSQL(CREATE_CATEGORY_TABLE);
                db.execSQL(CREATE_NOTICE_TABLE);
                db.execSQL(CREATE_ATTENDANCE_TABLE);
                db.execSQL(CREATE_LOCATION_TABLE);
                db.execSQL(CREATE_NOTE_TABLE);
                db.execSQL(CREATE_FAKE_LOC_APPS_TABLE);
                db.execSQL(CREATE_CHECKLIST_TABLE);
                db.execSQL(CREATE_TRACK_CHECKLIST_TABLE);
                db.execSQL(CREATE_TOTAL_CHECKLIST_TABLE);
                db.execSQL(CREATE_TEMP_CHECKLIST_TABLE);
                db.execSQL(CREATE_CHECKLIST_CATEGORY_TABLE);
                db.execSQL(CREATE_NOTE_IMAGES);
            }
            catch(SQLiteException e){}

        }

        /******************************* DROP TABLE IF EXIST AND CREATE NEW TABLE ******************************************************/

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops the same fourteen tables that onCreate makes and discards all their rows. The
            // old and new version numbers are not consulted.
            db.execSQL(DROP_USER);
            db.execSQL(DROP_CLIENT);

            db.execSQL(DROP_CATEGORY);
            db.execSQL(DROP_NOTICE);
            db.execSQL(DROP_ATTENDANCE);
            db.execSQL(DROP_NOTE);
            db.execSQL(DROP_LOCATION);
            db.execSQL(DROP_FAKE_APPS_TABLE);
            db.execSQL(DROP_CHECKLIST);
            db.execSQL(DROP_TRACK_CHECKLIST);
            db.execSQL(DROP_TOTAL_CHECKLIST);
            db.execSQL(DROP_TEMP_TRACK_CHECKLIST);
            db.execSQL(DROP_CHECKLIST_CATEGORY);
            db.execSQL(DROP_NOTESIMAGE);

            // Recreates every table, empty, through the same statements a fresh install runs.
            onCreate(db);
        }
    }
}
