/*
 * Collects a new party's details on one screen and saves them either locally or through the
 * server, depending on connectivity. onCreate binds the form fields, reads the user, admin and
 * expiry values from shared preferences and looks up the name of the fixed category. Tapping the
 * add button reaches onClick. Offline, the form is checked for blank fields and stored straight
 * into the local database. Online, it is validated, location services must be on, and addClient
 * posts it; the server's reply goes to checkStatus, which on success stores the same form locally
 * under the returned id through Online_offline_addClient and closes the screen.
 */
package ralsadex.OnTheField;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import ralsadex.Dialog.DatePickerFragment;
import ralsadex.bean.Category;
import ralsadex.bean.Client;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener, so the add button's taps arrive in onClick. The form widgets are
 * fields because addClient, its error callback and checkStatus all disable or re-enable the same
 * set of them, and those lists must stay in step.
 */
public class AddClient extends AppCompatActivity implements View.OnClickListener {

    //Initialisation Variable
    String adminId;
    /**
     * Read from shared preferences in onCreate and passed unchanged both to the server request and
     * to every local record.
     */
    String expiryDate;
    /**
     * Records the outcome of the last server reply; only checkStatus assigns it, to "success" or
     * "failure".
     */
    String status = "failure";
    ArrayList<Category> categories = new ArrayList<>();
    ArrayAdapter<String> categoryAdapter = null;
    String userId;
    TextView tag, secondaryTag;
    /**
     * Callback for the dialog built in onCreateDialog. It stores the picked parts in mYear, mMonth
     * and mDay first, because setDate formats from those fields rather than from the arguments.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            mYear = year;
            mMonth = month;
            mDay = day;
            setDate();
        }
    };
    LinearLayout yesLayout;
    CheckBox yesCheckBox;
    EditText meetingDate, meetingTime, officeContact1, officeContact2, officeEmail, officeWebLink, companyDescription;
    EditText companyName;
    EditText authorityContact, authorityName;
    EditText email;
    EditText address;
    EditText pincode;
    EditText city;
    /**
     * Holds the id the server returned for the new client; checkStatus sets it and hands it to
     * Online_offline_addClient so the local row carries the same id.
     */
    String clientAutoId;
    Button addButton;
    ProgressBarHandler progressHandler;
    DbHelperAdapter dbHelper;
    URL urlHelper = new URL();
    public final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("[a-zA-Z0-9+._%-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}(.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+");
    RequiredFunction requiredFunction = new RequiredFunction();
    GPSTracker gpsTracker = new GPSTracker(AddClient.this);
    String categoryName;
    /**
     * Fixed category id: onCreate looks up its name with it, and every client posted or saved from
     * this screen is filed under it.
     */
    String categoryId = "2";
    /**
     * mHour and mMinute keep the last picked time; onCreate seeds them from the clock, and the
     * time picker overwrites them.
     */
    private int mHour;
    private int mMinute;
    private SharedPreferences tempPrefs;
    private String tempPrefsName = "Temp";
    /**
     * Date parts shared by the dialog from onCreateDialog and by setDate; mMonth is zero-based as
     * Calendar and DatePicker report it, so setDate adds one before display.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    //Sending client to the server
    private void addClient(
            final String userId,
            final String company_name,
            final String authority_name,
            final String authority_contact_no,
            final String email_id,
            final String address_line,
            final String pincode,
            final String city,
            final String next_meeting_date,
            final String next_meeting_time,
            final String office_contact1,
            final String office_contact2,
            final String office_email_id,
            final String category_id,
            final String web_link,
            final String company_description,
            final String expiry_date) {

        // Builds a form-encoded POST to AddClient.php on the host held in URL.ip. Input is frozen
        // before the request is queued, so the user can't edit or resubmit while it is pending;
        // only the error callback below or the failure branch of checkStatus unfreezes it.
        String tag_string_req = "json_string_req";
        String url = "https://" + URL.ip + "/AddClient.php";
        // The button is made unclickable rather than disabled; this is what blocks a second tap
        // from queuing a duplicate request.
        addButton.setClickable(false);
        companyName.setEnabled(false);
        authorityName.setEnabled(false);
        email.setEnabled(false);
        authorityContact.setEnabled(false);
        address.setEnabled(false);
        this.pincode.setEnabled(false);
        this.city.setEnabled(false);
        officeEmail.setEnabled(false);
        officeContact1.setEnabled(false);
        officeContact2.setEnabled(false);
        officeWebLink.setEnabled(false);
        companyDescription.setEnabled(false);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Any HTTP success, whatever its body, is judged by checkStatus; the body alone
                // decides whether the client was accepted.
                checkStatus(response);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server error: tell the user, drop the progress indicator and restore
                // every input disabled above so the form can be resubmitted. Adding a field to the
                // disable list means adding it here and in checkStatus too.
                try {
                    Toast.makeText(AddClient.this, R.string.error_msg, Toast.LENGTH_SHORT).show();
                    progressHandler.hide();
                    addButton.setClickable(true);
                    companyName.setEnabled(true);
                    authorityName.setEnabled(true);
                    email.setEnabled(true);
                    authorityContact.setEnabled(true);
                    address.setEnabled(true);
                    // Qualified with AddClient.this because inside addClient the parameters named
                    // pincode and city shadow the fields of the same names.
                    AddClient.this.pincode.setEnabled(true);
                    AddClient.this.city.setEnabled(true);
                    officeEmail.setEnabled(true);
                    officeContact1.setEnabled(true);
                    officeContact2.setEnabled(true);
                    officeWebLink.setEnabled(true);
                    companyDescription.setEnabled(true);
                } catch (Exception e) {
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting params
                Map<String, String> params = new HashMap<>();
                // Keys are the server's field names. adminId is read from the field at send time
                // rather than passed in as a parameter.
                params.put("user_id", userId);
                params.put("admin_id", adminId);
                params.put("company_name", company_name);
                params.put("authority_name", authority_name);
                params.put("authority_contact_no", authority_contact_no);
                params.put("email_id", email_id);
                params.put("address_line", address_line);
                params.put("pincode", pincode);
                params.put("city", city);
                // State and country always go out empty, and sink_flag is always 0 in this
                // request.
                params.put("state", "");
                params.put("country", "");
                params.put("contact_no1", office_contact1);
                params.put("contact_no2", office_contact2);
                params.put("ofc_email_id", office_email_id);
                params.put("category", category_id);
                params.put("sink_flag", "0");
                params.put("web_link", web_link);
                params.put("company_description", company_description);
                params.put("expiry_date", expiry_date);
                params.put("next_meeting_date", next_meeting_date);
                params.put("next_meeting_time", next_meeting_time);

                return params;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    //offline location
    private void offlineLocation() {
        // Replaces the gpsTracker field with a new tracker bound to this activity, then reads its
        // longitude, latitude and tag into locals.
        gpsTracker = new GPSTracker(AddClient.this);
        double longitude = gpsTracker.getLongitude();
        double latitude = gpsTracker.getLatitude();
        String tag = gpsTracker.getTag();
    }

    //Saving client locally
    public void Online_offline_addClient(String clientAutoId) {

        // Repeats the required-field checks: company name, address, city and first office contact
        // must be non-blank after trimming. The first blank one, in that order, gets a toast and
        // nothing is saved. Called from checkStatus after the server has accepted the client.
        if (companyName.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, R.string.enter_comapny_name, Toast.LENGTH_LONG).show();
        } else if (address.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, R.string.enter_address, Toast.LENGTH_LONG).show();
        } else if (city.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, R.string.enter_city, Toast.LENGTH_LONG).show();
        } else if (officeContact1.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, R.string.enter_contact_no, Toast.LENGTH_LONG).show();
        } else {
            // Builds the local record from the raw field text, so the four fields that went
            // through checkSpecialCharacter for the server are stored here as typed, plus the
            // server-issued id.
            Client client = new Client();
            client.setUser_id(userId);
            client.setClient_auto_id(clientAutoId);
            client.setClient_name(companyName.getText().toString());
            client.setAuthority_name(authorityName.getText().toString());
            client.setAuthority_contact(authorityContact.getText().toString());
            client.setEmail(email.getText().toString());
            client.setAddress(address.getText().toString());
            client.setPin(pincode.getText().toString());
            client.setCity(city.getText().toString());
            client.setState("");
            client.setCountry("");
            client.setAdded_by(userId);
            client.setCategory_id(categoryId);
            client.setCatagory(categoryName);
            client.setContact1(officeContact1.getText().toString());
            client.setContact2(officeContact2.getText().toString());
            client.setOfc_email(officeEmail.getText().toString());
            client.setWeb_link(officeWebLink.getText().toString());
            client.setCompany_description(companyDescription.getText().toString());
            // Sink flag is 1 here, whereas the offline save in onClick stores 0 and the server
            // post sends 0, so local rows written after a server save differ from purely offline
            // ones.
            client.setSink_flag("1");
            client.setCancel_flag("0");
            client.setFavourite_flag(0);
            client.setClient_expiry_date(expiryDate);
            client.setNext_meeting_date(meetingDate.getText().toString());
            client.setNext_meeting_time(meetingTime.getText().toString());
            // Check-in and meeting details don't exist yet for a new client, so each is filled
            // with a dash.
            client.setLast_check_in("-");
            client.setLast_check_in_time("-");
            client.setMeeting_title("-");
            client.setTrack_id("-");
            client.setMeeting_with("-");
            client.setMeeting_contact_no("-");
            client.setNext_action("-");
            client.setMeeting_description("-");
            // Save, location read and toast share one try block; if saveClient throws, the later
            // two are skipped and nothing is shown to the user.
            try {
                DbHelperAdapter dbHelper = new DbHelperAdapter(this);
                dbHelper.saveClient(client);
                offlineLocation();
                Toast.makeText(this, R.string.pull_down, Toast.LENGTH_LONG).show();
            } catch (Exception e) {

            }
        }
    }

    //Method for checking status
    public void checkStatus(String response) {
        // requiredFunction.checkResponse reduces the raw body to a string; any result other than
        // "failure", compared ignoring case, is taken as the new client's id.
        try {
            String res = requiredFunction.checkResponse(response, this);
            if (!res.equalsIgnoreCase("failure")) {
                clientAutoId = res;
                status = "success";
                // The local copy is written before the screen closes; if its own blank-field
                // checks fail, no row is saved but the screen still closes below.
                Online_offline_addClient(clientAutoId);
                progressHandler.hide();
                try {
                    Toast.makeText(getApplicationContext(), R.string.pull_down, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
                // Ends the flow on success; the form is not re-enabled because the activity is
                // closing.
                finish();
            } else {
                // Rejected by the server: restore everything addClient disabled so the user can
                // correct the form and retry.
                status = "failure";
                progressHandler.hide();
                addButton.setClickable(true);
                companyName.setEnabled(true);
                authorityName.setEnabled(true);
                email.setEnabled(true);
                authorityContact.setEnabled(true);
                address.setEnabled(true);
                pincode.setEnabled(true);
                city.setEnabled(true);
                officeEmail.setEnabled(true);
                officeContact1.setEnabled(true);
                officeContact2.setEnabled(true);
                officeWebLink.setEnabled(true);
                companyDescription.setEnabled(true);
                Toast.makeText(getApplicationContext(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the extra section while the box with id checkboxYes is checked and hides it otherwise;
     * clicks from any other view are ignored.
     */
    public void checkboxOnClick(View v) {
        if (v.getId() == R.id.checkboxYes) {
            if (((CheckBox) v).isChecked()) {
                yesLayout.setVisibility(View.VISIBLE);
            } else {
                // yesCheckBox is the same view found by checkboxYes in onCreate, so this reasserts
                // the unchecked state before hiding the section.
                yesCheckBox.setChecked(false);
                yesLayout.setVisibility(View.GONE);
            }
        }
    }

    //Performing click operation
    @Override
    public void onClick(View v) {
        // Only the add button's id is handled. The outer catch swallows anything thrown on either
        // path.
        try {
            switch (v.getId()) {
                case R.id.add_client: {
                    Toast toast;
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard's visibility, showing it if hidden and hiding it
                    // if shown.
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                    //If there is no network
                    if (!requiredFunction.isConnected(AddClient.this)) {
                        // Offline path: trimmed blank checks in the order company name, address,
                        // city, office contact, and the first blank one stops the save. Example:
                        // name filled, address and city blank shows only the address message.
                        try {
                            if (companyName.getText().toString().trim().isEmpty()) {
                                toast = Toast.makeText(this, R.string.enter_comapny_name, Toast.LENGTH_LONG);
                                toast.show();
                            } else if (address.getText().toString().trim().isEmpty()) {
                                toast = Toast.makeText(this, R.string.enter_address, Toast.LENGTH_LONG);
                                toast.show();
                            } else if (city.getText().toString().trim().isEmpty()) {
                                toast = Toast.makeText(this, R.string.enter_city, Toast.LENGTH_LONG);
                                toast.show();
                            } else if (officeContact1.getText().toString().trim().isEmpty()) {
                                toast = Toast.makeText(this, R.string.enter_contact_no, Toast.LENGTH_LONG);
                                toast.show();
                            } else {

                                // Same record Online_offline_addClient builds, but without a
                                // client auto id, since no server has issued one, and with sink
                                // flag 0.
                                Client client = new Client();
                                client.setUser_id(userId);
                                client.setClient_name(companyName.getText().toString());
                                client.setAuthority_name(authorityName.getText().toString());
                                client.setAuthority_contact(authorityContact.getText().toString());
                                client.setEmail(email.getText().toString());
                                client.setAddress(address.getText().toString());
                                client.setPin(pincode.getText().toString());
                                client.setCity(city.getText().toString());
                                client.setState("");
                                client.setCountry("");
                                client.setAdded_by(userId);
                                client.setCategory_id(categoryId);
                                client.setCatagory(categoryName);
                                client.setContact1(officeContact1.getText().toString());
                                client.setContact2(officeContact2.getText().toString());
                                client.setOfc_email(officeEmail.getText().toString());
                                client.setWeb_link(officeWebLink.getText().toString());
                                client.setCompany_description(companyDescription.getText().toString());
                                client.setSink_flag("0");
                                client.setCancel_flag("0");
                                client.setFavourite_flag(0);
                                client.setClient_expiry_date(expiryDate);
                                client.setNext_meeting_date(meetingDate.getText().toString());
                                client.setNext_meeting_time(meetingTime.getText().toString());
                                client.setLast_check_in("-");
                                client.setLast_check_in_time("-");
                                client.setMeeting_title("-");
                                client.setTrack_id("-");
                                client.setMeeting_with("-");
                                client.setMeeting_contact_no("-");
                                client.setNext_action("-");
                                client.setMeeting_description("-");
                                try {
                                    DbHelperAdapter dbHelper = new DbHelperAdapter(this);
                                    dbHelper.saveClient(client);
                                    offlineLocation();
                                    Toast.makeText(this, R.string.pull_down, Toast.LENGTH_LONG).show();
                                } catch (Exception e) {

                                }
                                // Closes even if the save threw, because the inner catch swallows
                                // the failure.
                                finish();
                            }
                        } catch (SQLException e) {
                        }
                    } else {
                        //Check whether the client is valid
                        if (!requiredFunction.validText(companyName.getText().toString())) {
                            toast = Toast.makeText(getApplicationContext(), R.string.enter_comapny_name, Toast.LENGTH_SHORT);
                            toast.show();
                        } else if (!requiredFunction.validContact(officeContact1.getText().toString())) {
                            toast = Toast.makeText(getApplicationContext(), R.string.enter_office_contact_no, Toast.LENGTH_SHORT);
                            toast.show();
                        } else if (!requiredFunction.validText(address.getText().toString())) {
                            toast = Toast.makeText(getApplicationContext(), R.string.enter_address, Toast.LENGTH_SHORT);
                            toast.show();
                        } else if (!requiredFunction.validText(city.getText().toString())) {
                            toast = Toast.makeText(getApplicationContext(), R.string.enter_city, Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            // The online path validated with RequiredFunction's validText and
                            // validContact, in the order company name, office contact, address,
                            // city. Sending also needs location services on; if they are off, the
                            // settings prompt appears, nothing is sent, and the user must tap add
                            // again.
                            if (!RequiredFunction.isLocationEnabled(AddClient.this)) {
                                gpsTracker.showSettingsAlert();
                                return;
                            } else {
                                //Adding client
                                String companyNameText = requiredFunction.checkSpecialCharacter(companyName.getText().toString());
                                // Together with the company name above, only the four free-text
                                // fields pass through checkSpecialCharacter; contacts, emails,
                                // pincode, city, dates and link are sent as typed.
                                String authorityNameText = requiredFunction.checkSpecialCharacter(authorityName.getText().toString());
                                String addressText = requiredFunction.checkSpecialCharacter(address.getText().toString());
                                String compnayDescriptionText = requiredFunction.checkSpecialCharacter(companyDescription.getText().toString());

                                String authorityContactText = authorityContact.getText().toString();
                                String emailText = email.getText().toString();
                                String pincodeText = pincode.getText().toString();
                                String cityText = city.getText().toString();
                                String meetingDateText = meetingDate.getText().toString();
                                String meetingTimeText = meetingTime.getText().toString();
                                String officeContact1Text = officeContact1.getText().toString();
                                String officeContact2Text = officeContact2.getText().toString();
                                String officeEmailText = officeEmail.getText().toString();
                                String webLinkText = officeWebLink.getText().toString();
                                // Expiry date comes from the preference read in onCreate, not from
                                // the form.
                                String expiryDateText = expiryDate;

                                // Arguments are positional and all Strings, so a swapped pair
                                // still compiles; keep this order matched to the addClient
                                // signature.
                                addClient(userId, companyNameText, authorityNameText, authorityContactText, emailText,
                                        addressText, pincodeText, cityText, meetingDateText, meetingTimeText, officeContact1Text,
                                        officeContact2Text, officeEmailText, categoryId, webLinkText,compnayDescriptionText,expiryDateText);
                                try {
                                    // Shown after the request is queued; the error callback and
                                    // checkStatus are what hide it again.
                                    progressHandler.show();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }

                    break;
                }
            }
        } catch (Exception exception) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Crashlytics is started through Fabric before the layout is set.
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_add_client);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(myToolbar);
        final ImageView backButton = (ImageView) findViewById(R.id.a_image);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tempPrefs = getSharedPreferences(tempPrefsName, Context.MODE_PRIVATE);
        progressHandler = new ProgressBarHandler(this);
        // Regular and light load the same Light font file; medium goes to the title and tags,
        // light to the inputs and button.
        Typeface typefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        Typeface typefaceMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface typefaceLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        TextView headerText = (TextView) findViewById(R.id.main_toolbar_title);
        headerText.setText("Add Party");
        headerText.setTypeface(typefaceMedium);

        // userId, adminId and expiryDate are read once here and cached; addClient and both local
        // saves use these values.
        SharedPrefs sharedPrefs = new SharedPrefs(getApplicationContext());
        userId = sharedPrefs.GetPreferencesUserId();
        adminId = sharedPrefs.GetPreferencesAdminId();
        expiryDate = sharedPrefs.GetPreferencesExpiryDate();

        tag = (TextView) findViewById(R.id.tag);
        tag.setTypeface(typefaceMedium);

        secondaryTag = (TextView) findViewById(R.id.tag1);
        secondaryTag.setTypeface(typefaceMedium);

        meetingDate = (MaterialEditText) findViewById(R.id.meeting_date);
        meetingTime = (MaterialEditText) findViewById(R.id.meeting_time);

        yesCheckBox = (CheckBox) findViewById(R.id.checkboxYes);
        yesLayout = (LinearLayout) findViewById(R.id.yesLayout);
        // The optional section starts hidden; checkboxOnClick reveals it.
        yesLayout.setVisibility(View.GONE);

        companyName = (MaterialEditText) findViewById(R.id.company_name);
        companyName.setTypeface(typefaceLight);

        authorityName = (MaterialEditText) findViewById(R.id.client_name);
        authorityName.setTypeface(typefaceLight);

        authorityContact = (MaterialEditText) findViewById(R.id.contact_no);
        authorityContact.setTypeface(typefaceLight);

        email = (MaterialEditText) findViewById(R.id.email);
        email.setTypeface(typefaceLight);

        address = (MaterialEditText) findViewById(R.id.address);
        address.setTypeface(typefaceLight);

        pincode = (MaterialEditText) findViewById(R.id.pincode);
        pincode.setTypeface(typefaceLight);

        city = (MaterialEditText) findViewById(R.id.city);
        city.setTypeface(typefaceLight);

        officeContact1 = (MaterialEditText) findViewById(R.id.ofc_contact1);
        officeContact1.setTypeface(typefaceLight);

        officeContact2 = (MaterialEditText) findViewById(R.id.ofc_contact2);
        officeContact2.setTypeface(typefaceLight);

        officeEmail = (MaterialEditText) findViewById(R.id.ofc_email);
        officeEmail.setTypeface(typefaceLight);

        officeWebLink = (MaterialEditText) findViewById(R.id.ofc_weblink);
        officeWebLink.setTypeface(typefaceLight);

        companyDescription = (MaterialEditText) findViewById(R.id.company_description);
        companyDescription.setTypeface(typefaceLight);

        addButton = (Button) findViewById(R.id.add_client);
        addButton.setOnClickListener(this);
        addButton.setTypeface(typefaceLight);

        // Loads the rows for category 2 and takes the first row's name. If the lookup throws or
        // returns no rows the exception is swallowed and categoryName stays null, and that null is
        // then stored with each local client.
        dbHelper = new DbHelperAdapter(this);
        try {
            categories = dbHelper.getClientCategory(categoryId);
            categoryName = categories.get(0).getCompany_category_name();
        } catch (Exception e) {
        }

        // Making the date and time fields non-focusable stops the keyboard from opening, so a tap
        // reaches the click listener and opens a picker instead of allowing free text.
        meetingDate.setFocusable(false);

        // Seeds the date parts used by onCreateDialog's picker. HOUR is Calendar's 12-hour field,
        // so at 15:00 mHour starts as 3.
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR);
        mMinute = c.get(Calendar.MINUTE);

        meetingDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment mDatePicker;
                mDatePicker = new DatePickerFragment();
                mDatePicker.show(getSupportFragmentManager(), "DatePicker");
                mDatePicker.setOnDateSetListener(new DatePickerFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Writes year-month-day with the zero-based month shifted by one and no
                        // zero padding: month 2 and day 7 give year-3-7. This path leaves mYear,
                        // mMonth and mDay untouched.
                        meetingDate.setText(year + "-" + (month + 1) + "-" + day);
                    }
                });
            }
        });

        meetingTime.setFocusable(false);
        meetingTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker on the current hour of day and minute, in 24-hour mode.
                final Calendar c = Calendar.getInstance();
                int hours = c.get(Calendar.HOUR_OF_DAY);
                int minutes = c.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker = new TimePickerDialog(AddClient.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        mHour = hourOfDay;
                        mMinute = minute;
                        // No zero padding is applied, so hour 9 and minute 5 show as "9:5", which
                        // is the string later sent to the server and saved locally.
                        meetingTime.setText(mHour + ":" + mMinute);
                        timePicker.setIs24HourView(false);
                    }
                }, hours, minutes, true);
                mTimePicker.show();
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only dialog id 1 is handled: a date picker seeded from mYear, mMonth and mDay that
        // reports through mDateSetListener. Any other id yields null.
        switch (id) {
            case 1:
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    //Taking date
    public void setDate() {
        // Same format as the picker path in onCreate: month plus one, no padding, so mMonth 11 and
        // mDay 31 give year-12-31.
        String date = mYear + "-" + (mMonth + 1) + "-" + mDay;
        meetingDate.setText(date);
    }
}
