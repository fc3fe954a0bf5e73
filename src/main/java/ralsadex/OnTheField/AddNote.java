/*
 * Records a field activity for one client, with optional camera photos, and submits it to the
 * server or saves it locally. onCreate reads the user and admin ids from SharedPrefs and the
 * client's details from the local database, prefills the title, and stamps the date and time once.
 * The add-image button inflates a row into the grid and opens the camera; onActivityResult stores
 * the photo as Base64 in imagesList, or removes the row if no photo came back. When online,
 * addNote posts the activity and checkStatus saves a synced local copy; if there are photos,
 * add_activity_details posts each one, and checkImageStatus counts the replies down to the final
 * navigation. When offline, onClick saves the note locally with flag "0". imagesList, the static
 * imageCounter and imageSubmitCount are shared across these steps and must stay in step.
 */
package ralsadex.OnTheField;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amulyakhare.textdrawable.TextDrawable;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import ralsadex.bean.Client;
import ralsadex.bean.NoteBean;
import ralsadex.helper.AppController;
import ralsadex.helper.DbHelperAdapter;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddNote extends AppCompatActivity implements View.OnClickListener {
    RequiredFunction requiredFunction = new RequiredFunction();
    ImageView cameraView, photoView;
    URL urlHelper = new URL();
    /**
     * Set to "success" or "failure" by the server reply handlers.
     */
    String status = "failure";
    final Handler handler = new Handler();
    /**
     * Both are formatted once in onCreate, so a submission carries the time the screen was opened,
     * not the time of the tap.
     */
    String noteDate;
    String noteTime;
    private static final int CAMERA_REQUEST = 1888;
    private static final int CAMERA_REQUEST1 = 1800;
    EditText titleInput, detailsInput;
    Button addNoteButton;
    /**
     * userId and adminId come from SharedPrefs; the client fields come from the local client row
     * looked up by client_auto_id; noteUniqueId links the activity to its image uploads.
     */
    String userId, adminId, clientAutoId, clientName, clientAddress, clientCity, clientPin, noteTitle, noteUniqueId;
    String noteStatus = "Done",deviceId, deviceName;
    TextView titleLabel, tagView;
    TextView companyNameView, addressView;
    GPSTracker gpsTracker = new GPSTracker(AddNote.this);
    private ImageView mProfileImage;

    Button removeButton;
    Button addImageButton;
    /**
     * Stays "0" until the server accepts the activity, then becomes "1" just before
     * offlineSaveNote copies it into the database.
     */
    String sinkFlag="0";
    /**
     * Base64 of the most recent capture.
     */
    String lastImage;
    ArrayList<String> imagesList=new ArrayList<>();
    /**
     * Counts image rows added to the grid; it is static, so it outlives this instance and is reset
     * to 0 in onCreate and after a full upload.
     */
    private static int imageCounter;
    /**
     * Number of image POSTs still waiting for a reply; each request adds one and each accepted
     * reply takes one away.
     */
    int imageSubmitCount=0;
    GridLayout imageContainer;
    ProgressBarHandler progressBarHandler;


    /**
     * Sends one POST per captured image, so 3 images mean 3 independent requests; the upload
     * buttons stay unclickable meanwhile.
     */
    private void add_activity_details(final String user_id, final String activity_uid)
    {
        addImageButton.setClickable(false);
        addNoteButton.setClickable(false);
        for (int i = 0; i < imagesList.size(); i++)
        {
            String tag_json_obj = "json_obj_req";
            String url = "https://"+URL.ip+"/AddActivityImages.php";
            final String imageString = imagesList.get(i);
            // Copying i into a final local lets each callback and each body report its own index;
            // for example, the third image sends image_count "2".
            final int count = i;
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    checkImageStatus(response, count);
                }
            },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            try {
                                // The first failed upload sends the user back to BottomTabs;
                                // isFinishing() stops a second failure from starting it again.
                                if(!isFinishing())
                                {
                                    Toast.makeText(getApplicationContext(),R.string.image_not_added,Toast.LENGTH_SHORT).show();
                                    Intent intent=new Intent(AddNote.this,BottomTabs.class);
                                    startActivity(intent);
                                    AddNote.this.finish();
                                }

                            }catch (Resources.NotFoundException e)
                            {}

                        }

                    }) {


                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    params.put("activity_id", noteUniqueId);
                    params.put("image_count",""+count);
                    params.put("imageString",imageString);
                    return params;
                }
            };
            // The increment happens before queuing, so by the time the first reply arrives the
            // count already includes every request from this loop.
            imageSubmitCount++;
            AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);
        }
    }



    /**
     * Posts the activity's date, time, title, details, status and unique id; the same unique id is
     * later sent as activity_id with each image.
     */
    public void addNote(final String noteTitle, final String noteDetails, final String userId, final String adminId, final String clientAutoId) {

        String tag_string_req = "json_string_req";

        String url = "https://"+URL.ip+"/SubmitScheduledActivity.php";
        addNoteButton.setClickable(false);
        titleInput.setEnabled(false);
        detailsInput.setEnabled(false);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                checkStatus(response);
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            Toast.makeText(AddNote.this, "Failed to add activity", Toast.LENGTH_SHORT).show();
                            progressBarHandler.hide();
                            addNoteButton.setClickable(true);
                            titleInput.setEnabled(true);
                            detailsInput.setEnabled(true);
                        }catch (Exception e)
                        {}
                    }

                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("note_date", noteDate);
                params.put("note_time", noteTime);
                params.put("note_title", noteTitle);
                params.put("note_details", noteDetails);
                params.put("status", noteStatus);
                params.put("activity_unique_id", noteUniqueId);
                return params;

            }
        };
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Only "failure" (case-insensitive) in the "response" field is a rejection. On acceptance, the
     * note is saved locally as synced, and the flow either finishes at once when there are no
     * images or starts the image uploads. A parse error is silently ignored.
     */
    public void checkStatus(String response){
        try{
            JSONObject jsonObject=new JSONObject(response);
            if(!jsonObject.getString("response").equalsIgnoreCase("failure"))
            {
                status="success";
                sinkFlag="1";
                offlineSaveNote();
                // With no photos there is nothing left to wait for, so the flow ends here;
                // otherwise the ending is left to checkImageStatus.
                if(imagesList.size()==0)
                {

                    progressBarHandler.hide();
                    try {

                        Toast.makeText(getApplicationContext(), "Activity Added Sucessfully ", Toast.LENGTH_SHORT).show();
                    }catch (Exception e)
                    {}
                    Intent intent = new Intent(AddNote.this, BottomTabs.class);
                    startActivity(intent);
                    finish();
                }
                else {
                    add_activity_details(userId,noteUniqueId);
                }

            }
            else
            {
                status="failure";
                progressBarHandler.hide();
                addNoteButton.setClickable(true);
                Toast.makeText(getApplicationContext(), "Failed to save", Toast.LENGTH_SHORT).show();

            }
        }catch (Exception e)
        {}

    }

    /**
     * Only when the countdown reaches zero are all uploads accepted; for example, with 3 images
     * the third "ok" reply takes imageSubmitCount from 1 to 0 and triggers the exit. A rejected
     * image shows a message and re-enables the add-image button without changing the count.
     */
    public void checkImageStatus(String response,int count){
        try{
            JSONObject jsonObject=new JSONObject(response);
            if(!jsonObject.getString("response").equalsIgnoreCase("failure"))
            {
              if(--imageSubmitCount==0)
              {
                  progressBarHandler.hide();
                  status="success";
                  imagesList.clear();
                  imagesList.remove(lastImage);
                  // Clears the static counter so the next AddNote starts with no image rows.
                  imageCounter=0;
                  try {

                      Toast.makeText(getApplicationContext(), "Activity submitted successfully", Toast.LENGTH_SHORT).show();
                  }catch (Exception e)
                  {}
                  Intent intent=new Intent(this,BottomTabs.class);
                  startActivity(intent);
                  finish();
              }
            }
            else
            {
                status="failure";
                addImageButton.setClickable(true);
                progressBarHandler.hide();
                Toast.makeText(getApplicationContext(), "Failed to save", Toast.LENGTH_SHORT).show();
                addImageButton.setClickable(true);
            }
        }catch (Exception e)
        {}

    }

    /**
     * PNG is lossless, so Android ignores the 50 quality hint; Base64.DEFAULT output contains line
     * breaks, and that text is what gets posted as imageString.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 50, baos);

        byte[] imageBytes = baos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * Builds the local note from the current fields, including sinkFlag, which checkStatus sets to
     * "1" before calling; a blank title is refused with a toast, and database errors are
     * swallowed.
     */
    public  void offlineSaveNote()
    {

        try {
            if (titleInput.getText().toString().trim().isEmpty()) {
                Toast.makeText(AddNote.this, "Enter valid activity title", Toast.LENGTH_LONG).show();
            } else {
                NoteBean newNote = new NoteBean();
                newNote.setUser_id(userId);
                newNote.setAdmin_id(adminId);
                newNote.setClient_auto_id(clientAutoId);
                newNote.setNote_Title(titleInput.getText().toString());
                newNote.setNote_Details(detailsInput.getText().toString());
                newNote.setNote_status(noteStatus);
                newNote.setNote_activity_id(noteUniqueId);
                newNote.setSink_flag(sinkFlag);
                newNote.setNote_Date(noteDate);
                newNote.setNote_Time(noteTime);
                DbHelperAdapter objDatabase = new DbHelperAdapter(AddNote.this);
                objDatabase.savenotes(newNote);
            }

        }catch (Exception e)
        {}


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed capture adds to imagesList; a cancelled one skips this block and is
        // handled just below.
        if (requestCode == CAMERA_REQUEST1 && requestCode == CAMERA_REQUEST1 && resultCode == RESULT_OK) {
            try {

                // The camera returns its thumbnail bitmap in the "data" extra; it is shown in the
                // most recently inflated row, because photoView always points at that row.
                Bitmap photo = (Bitmap) data.getExtras().get("data");

                photoView.setImageBitmap(photo);
                // The remove button appears only once the row actually holds a photo.
                removeButton.setVisibility(View.VISIBLE);
                try {

                    lastImage=getStringImage(photo);
                    imagesList.add(lastImage);
                }catch (Exception e){
                }

            }catch (Exception e)
            {}

        }
        // After a cancelled capture, the row already added outnumbers the stored images, so that
        // empty last row is removed; for example, a counter of 2 with 1 image drops the row and
        // the counter becomes 1.
        if (requestCode == CAMERA_REQUEST1 && imageCounter > imagesList.size()) {
            imageContainer.removeViewAt(imageContainer.getChildCount() - 1);
            imageCounter--;
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Any exception in this handler is swallowed.
        try
        {
            if(v.getId()==R.id.add_note)
            {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard as the submit starts.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                boolean isInternetPresent = requiredFunction.isConnected(this);
                if(isInternetPresent)
                {
                    if(requiredFunction.validText(titleInput.getText().toString()))
                    {
                        // Submitting online requires location services; otherwise a GPSTracker
                        // settings prompt is shown, and SDK 19 and later get the
                        // showSettingsAlertJelly variant.
                        if(RequiredFunction.isLocationEnabled(this))
                        {
                            addNote(titleInput.getText().toString(), detailsInput.getText().toString(), userId, adminId, clientAutoId);
                            progressBarHandler.show();


                        }
                        else
                        {
                            final GPSTracker gpsTracker=new GPSTracker(AddNote.this);
                            if (Build.VERSION.SDK_INT >= 19) {
                                gpsTracker.showSettingsAlertJelly();
                            } else {
                                gpsTracker.showSettingsAlert();
                            }
                        }
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Enter activity title", Toast.LENGTH_SHORT).show();
                    }

                }
                else {

                    // When offline, the note is built inline with sinkFlag still at its initial
                    // "0", so it is stored as unsynced; any captured images are not saved with it.
                    try {
                        if (titleInput.getText().toString().trim().isEmpty()) {
                            Toast.makeText(AddNote.this, "Enter valid activity title", Toast.LENGTH_LONG).show();
                        } else {
                            NoteBean newNote = new NoteBean();
                            newNote.setUser_id(userId);
                            newNote.setAdmin_id(adminId);
                            newNote.setClient_auto_id(clientAutoId);
                            newNote.setNote_Title(titleInput.getText().toString());
                            newNote.setNote_Details(detailsInput.getText().toString());
                            newNote.setNote_status(noteStatus);
                            newNote.setNote_activity_id(noteUniqueId);
                            newNote.setSink_flag(sinkFlag);
                            newNote.setNote_Date(noteDate);
                            newNote.setNote_Time(noteTime);
                            try {
                                DbHelperAdapter objDatabase = new DbHelperAdapter(AddNote.this);
                                objDatabase.savenotes(newNote);
                                Toast.makeText(AddNote.this, "Activity saved successfully", Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(AddNote.this, BottomTabs.class);
                                startActivity(intent);
                                finish();
                            }catch (Exception e)
                            {}
                            finish();
                        }
                    }catch (SQLException e)
                    {}
                }


            }
            else {
                // Any clicked view other than the submit button closes the screen.
                finish();
            }
        }
        catch (Exception e)
        {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_add_note);
        setSupportActionBar((Toolbar) findViewById(R.id.app_bar));
        ImageView upArrow = (ImageView)findViewById(R.id.a_image);
        upArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Typeface light = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        progressBarHandler=new ProgressBarHandler(this);
        Typeface medium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");

        TextView title = (TextView) findViewById(R.id.main_toolbar_title);
        title.setText("Add Activity");
        title.setTypeface(medium);
        // Device and user values both come from SharedPrefs.
        SharedPrefs preferences = new SharedPrefs(getApplicationContext());
        deviceId = preferences.GetPreferencesDeviceId();
        deviceName = preferences.GetPreferencesDeviceName();

        SharedPrefs usrPrefs = new SharedPrefs(getApplicationContext());
        userId = usrPrefs.GetPreferencesUserId();
        adminId = usrPrefs.GetPreferencesAdminId();
        Intent intent=getIntent();
        clientAutoId = intent.getStringExtra("client_auto_id");
        noteUniqueId = intent.getStringExtra("note_unique_id");
        noteTitle = intent.getStringExtra("note_title");
        // If several rows come back, the last one wins; if none do, clientName stays null and the
        // avatar code below throws, so a local client row must exist for client_auto_id.
        ArrayList<Client> clients = new DbHelperAdapter(AddNote.this).allClientsDetails(clientAutoId);
        for (int j = 0; j < clients.size(); j++)
        {
            clientName = clients.get(j).getClient_name();
            clientAddress = clients.get(j).getAddress();
            clientCity = clients.get(j).getCity();
            clientPin = clients.get(j).getPin();
        }
        mProfileImage = (ImageView) findViewById(R.id.avatar);
        // Round avatar showing the client's first letter after trimming.
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig().textColor(Color.WHITE).width(50).height(50).bold().useFont(light).toUpperCase().endConfig()
                .buildRound(String.valueOf(clientName.trim().charAt(0)), Color.LTGRAY);
        mProfileImage.setImageDrawable(drawable);
        companyNameView = (TextView) findViewById(R.id.company_name);
        companyNameView.setText(clientName.toUpperCase());
        companyNameView.setTypeface(medium);
        addressView = (TextView) findViewById(R.id.address);
        // The pin is left out when it is empty or the literal text "null"; otherwise the address
        // becomes "address, city, pin".
        if (clientPin.equals("") || clientPin.equals(null) || clientPin.equals("null")) {
            addressView.setText(clientAddress + ", " + clientCity);
        } else {
            addressView.setText(clientAddress + ", " + clientCity + ", " + clientPin);
        }
        addressView.setTypeface(light);
        titleInput = (MaterialEditText) findViewById(R.id.note_title);
        titleInput.setTypeface(light);
        titleInput.setText(noteTitle);
        detailsInput = (MaterialEditText) findViewById(R.id.note_details);
        detailsInput.setTypeface(light);
        addNoteButton = (Button) findViewById(R.id.add_note);
        addNoteButton.setOnClickListener(this);
        addNoteButton.setTypeface(light);
        titleLabel = (TextView) findViewById(R.id.t1);
        titleLabel.setTypeface(light);
        tagView = (TextView) findViewById(R.id.tag);
        tagView.setTypeface(light);
        addImageButton=(Button)findViewById(R.id.add) ;
        addImageButton.setTypeface(light);
        imageContainer=(GridLayout)findViewById(R.id.container);
        // The list and the static counter are reset so that images or rows from an earlier screen
        // don't count against this one.
        imagesList.clear();
        imagesList.remove(lastImage);
        imageCounter=0;
        Date dt = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        noteDate = dateFormat.format(dt);
        // The time uses the 24-hour HH:mm:ss pattern, for example 14:05:09.
        noteTime = timeFormat.format(dt).toUpperCase();
        try {
            addImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isInternetPresent = requiredFunction.isConnected(AddNote.this);
                    if(isInternetPresent)
                    {
                        try {
                            // Rows are added while there are 0 to 3 in the grid, so at most 4
                            // images fit; with 4 rows the tap is refused.
                            if(imageContainer.getChildCount()<=3)
                            {
                                // A new row is allowed only once every earlier row holds its
                                // photo; one row still waiting for its capture leaves imageCounter
                                // one ahead of the list.
                                if(imagesList.size()==imageCounter)
                                {

                                    LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    final View row = inflater.inflate(R.layout.row, null);
                                    // The tag holds the row's index into imagesList, which the
                                    // remove handler relies on.
                                    row.setTag(imageCounter);
                                    photoView = (ImageView) row.findViewById(R.id.imageView2);
                                    cameraView = (ImageView) row.findViewById(R.id.camera2);
                                    removeButton = (Button) row.findViewById(R.id.remove);
                                    removeButton.setVisibility(View.GONE);
                                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                                    cameraIntent.putExtra("image2", "camera2");
                                    // The camera result returns to onActivityResult with this
                                    // request code; the row is added to the grid right after, so a
                                    // cancelled capture can remove it there.
                                    startActivityForResult(cameraIntent, CAMERA_REQUEST1);

                                    Button removeImage = (Button) row.findViewById(R.id.remove);
                                    removeImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // With photos stored, the row's tag picks which image
                                            // to drop.
                                            if(imageContainer.getChildCount()>0)
                                            {
                                                if(imagesList.size()==0)
                                                {GridLayout datapanel = (GridLayout)row.getParent();
                                                    datapanel.removeView(row);
                                                    imagesList.clear();
                                                    imageCounter=0;
                                                }
                                                else
                                                {
                                                    // After the removal, the remaining rows are retagged
                                                    // 0..n-1 so that tags match list positions again;
                                                    // removing tag 1 from tags 0, 1, 2 leaves tags 0 and
                                                    // 1.
                                                    int delPosition = Integer.parseInt(row.getTag().toString());
                                                    try {
                                                        imagesList.remove(delPosition);
                                                        GridLayout datapanel = (GridLayout)row.getParent();
                                                        datapanel.removeView(row);
                                                        for (int i = 0; i < datapanel.getChildCount(); i++) {
                                                            datapanel.getChildAt(i).setTag(i);
                                                        }
                                                        imageCounter--;
                                                    }catch (IndexOutOfBoundsException e)
                                                    {
                                                        // A row whose tag has no list entry, such as a row
                                                        // still waiting for its photo, is just removed from
                                                        // the grid, and the counter is decremented.
                                                        GridLayout datapanel = (GridLayout)row.getParent();
                                                        datapanel.removeView(row);
                                                        imageCounter--;
                                                    }
                                                }
                                            }
                                            else {
                                                imagesList.clear();
                                                imageCounter=0;
                                            }
                                        }
                                    });
                                    imageContainer.addView(row);
                                    imageCounter++;
                                }
                                else{ Toast.makeText(getApplicationContext(), "Attach this image first", Toast.LENGTH_SHORT).show(); }
                            }
                            else{ Toast.makeText(getApplicationContext(), "You cannot add more images", Toast.LENGTH_SHORT).show(); }
                        }catch (Exception e)
                        {}
                    }
                    else {
                        // Adding images is blocked while offline, since photos are only sent on
                        // the server path.
                        Toast.makeText(getApplicationContext(), "Please connect to the internet", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }catch (Exception e)
        {}
    }
}
