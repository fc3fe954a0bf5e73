/*
 * Records a client field activity with status "Done". It either creates a new activity or
 * completes one scheduled for today that is found in the local database. On Submit, the path
 * depends on connectivity. Online, it posts to one of two server scripts; when the reply is not a
 * failure, it writes the same note locally with sync flag "1" and then uploads each captured photo
 * as its own request. Offline, it only writes the note locally with flag "0". The callbacks share
 * activityId ("-" means no id yet), imageStrings, imageIndex and pendingImageCount.
 */
package ralsadex.OnTheField;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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

public class StartActivityDirect extends AppCompatActivity {
    /**
     * CAMERA_REQUEST1 is the code passed to the camera intent and the only code that
     * onActivityResult acts on.
     */
    private static final int CAMERA_REQUEST = 1888,CAMERA_REQUEST1=1800;
    private ImageView mProfileImage;
    /**
     * The "-" defaults act as markers: while activityId is "-" there is no scheduled or created
     * activity, so Submit generates a new id; status holds the outcome of the last server reply.
     */
    String clientName,userId,clientAutoId,completeAddress,expiryDate,scheduledNoteDate = "-",scheduledNoteTime ="-",currentDate="-",currentTime="-",activityId = "-",status = "failure",doneStatus = "Done";
    URL urlHelper = new URL();
    MaterialEditText  activityTitleInput, activityDescriptionInput;
    ImageView cameraButton,backImage,attachedImage;
    Button submitButton,addImageButton,removeButton;
    TextView tagView,subtitleView,companyNameView,addressView;
    /**
     * offlineActivityId is passed as the sync flag when notes are saved without a connection; the
     * online success paths pass "1" instead.
     */
    String adminId,offlineActivityId = "0";
    /**
     * Static, so every instance of this activity shares it; onCreate resets it to 0. It counts
     * image rows in the grid, including a row whose photo has not arrived yet.
     */
    private static int imageIndex = 0 ;
    ArrayList<String> imageStrings = new ArrayList<String>();
    /**
     * Incremented once for each queued image upload and decremented once for each successful
     * reply; when it reaches zero the screen finishes.
     */
    int pendingImageCount = 0;
    String lastImageString;
    RequiredFunction requiredFunction = new RequiredFunction();
    GridLayout imageContainer;
    ProgressBarHandler progressHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_activity);
        Fabric.with(this, new Crashlytics());
        Typeface robotoMed = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface robotoLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        TextView title = (TextView) findViewById(R.id.main_toolbar_title);
        title.setText("Add Activity");
        title.setTypeface(robotoMed);
        Referencing_Ui();
        progressHandler = new ProgressBarHandler(StartActivityDirect.this);
        // The launching intent must carry extras; client_name must be non-null because it is
        // uppercased and trimmed below.
        clientName = getIntent().getExtras().getString("client_name");
        completeAddress = getIntent().getExtras().getString("complete_add");
        clientAutoId = getIntent().getExtras().getString("client_auto_id");
        backImage = (ImageView)findViewById(R.id.a_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartActivityDirect.this ,BottomTabs.class);
                startActivity(intent);
            }
        });
        SharedPrefs sharedPrefs = new SharedPrefs(getApplicationContext());
        userId = sharedPrefs.GetPreferencesUserId();
        adminId = sharedPrefs.GetPreferencesAdminId();
        expiryDate = sharedPrefs.GetPreferencesExpiryDate();
        companyNameView.setText(clientName.toUpperCase());
        companyNameView.setTypeface(robotoMed);
        addressView.setTypeface(robotoLight);
        addressView.setText(completeAddress);
        tagView.setTypeface(robotoLight);
        subtitleView.setTypeface(robotoLight);
        submitButton.setTypeface(robotoLight);
        activityTitleInput.setTypeface(robotoLight);
        activityDescriptionInput.setTypeface(robotoLight);
        String myLetter="A",trimmedName=clientName.trim();

        // CREATE A CIRCULAR VIEW
        int avatarColor = Color.rgb(204,204,204);
        // A client name that is empty or all spaces makes charAt(0) throw here, because nothing
        // around this line catches it; otherwise the first visible character is drawn as the round
        // avatar.
        myLetter=String.valueOf(trimmedName.charAt(0));
        TextDrawable drawable = TextDrawable.builder()
                .beginConfig()
                .textColor(Color.WHITE)
                .width(50)
                .height(50)
                .bold()
                .useFont(robotoLight)
                .toUpperCase()
                .endConfig()
                .buildRound(myLetter,avatarColor);
        mProfileImage.setImageDrawable(drawable);
        Calendar c = Calendar.getInstance();
        // Both formats use the device's default locale and time zone; currentDate is later matched
        // against scheduled notes and sent as note_date.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        currentDate = df.format(c.getTime());
        currentTime=timeFormat.format(c.getTime()).toUpperCase();
        addImageButton.setTypeface(robotoLight);
        // Resets the image state so photos from an earlier visit to this screen do not carry over.
        imageStrings.clear();
        imageStrings.remove(lastImageString);
        imageIndex = 0;
        DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(StartActivityDirect.this);
        try {
            // Looks up activities scheduled for this client on today's date. Only the first result
            // is used: it prefills the title and sets activityId, which switches Submit to the
            // completion path. Any exception is ignored, and the defaults then make Submit create
            // a new activity.
            ArrayList<NoteBean> startVisitDetailList = dbHelperAdapter.allScheduledActivity(clientAutoId, "Scheduled", currentDate);
            if (startVisitDetailList.size()>0){
                activityTitleInput.setText(startVisitDetailList.get(0).getNote_Title());
                activityId = startVisitDetailList.get(0).getNote_activity_id();
                scheduledNoteDate = startVisitDetailList.get(0).getSchedule_note_date();
                scheduledNoteTime = startVisitDetailList.get(0).getSchedule_note_time();
            }
        } catch (Exception e) {
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked on each click, so the same screen can save online or
                // offline.
                if (requiredFunction.isConnected(StartActivityDirect.this)){
                    if (requiredFunction.validText(activityTitleInput.getText().toString())){
                        // No scheduled activity was found, so a new unique id is built from the
                        // current time as yyyyMMddHHmmss followed by userId. The scheduled date
                        // and time are set to now because the activity was never scheduled.
                        if (activityId.equals("-")){
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                            activityId = dateFormat.format(new Date())+userId;
                            scheduledNoteDate = currentDate;
                            scheduledNoteTime = currentTime;
                            progressHandler.show();
                            // The progress dialog and disabled inputs stay until checkDirectStatus
                            // or the error listener resolves the request.
                            startDirectActivity(clientAutoId,currentDate,currentTime,scheduledNoteDate,scheduledNoteTime,doneStatus,activityId,activityTitleInput.getText().toString(),activityDescriptionInput.getText().toString());
                        }
                        else {
                            progressHandler.show();
                            submitScheduledActivity(clientAutoId,currentDate,currentTime,doneStatus,activityId,activityTitleInput.getText().toString(),activityDescriptionInput.getText().toString());
                        }
                    }
                    else {
                        try{
                            Toast.makeText(getApplicationContext(),R.string.enter_activity_title,Toast.LENGTH_SHORT).show();
                        }catch (Resources.NotFoundException e) {
                        }
                    }
                }
                else {
                    // The offline branch mirrors the online one but writes only to the local
                    // database, using offlineActivityId as the sync flag.
                    if (requiredFunction.validText(activityTitleInput.getText().toString())){
                        if (activityId.equals("-")){
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                            activityId = dateFormat.format(new Date())+userId;
                            scheduledNoteDate = currentDate;
                            scheduledNoteTime = currentTime;
                            progressHandler.show();
                            offLineStartActivity(clientAutoId,currentDate,currentTime,scheduledNoteDate,scheduledNoteTime,doneStatus,offlineActivityId,activityId,activityTitleInput.getText().toString(),activityDescriptionInput.getText().toString());
                        }
                        else {
                            progressHandler.show();
                            offLineSubmitScheduledActivity(clientAutoId,currentDate,currentTime,doneStatus,offlineActivityId,activityId,activityTitleInput.getText().toString(),activityDescriptionInput.getText().toString());
                        }
                    }
                    else {
                        try{
                            Toast.makeText(getApplicationContext(),R.string.enter_activity_title,Toast.LENGTH_SHORT).show();
                        }catch (Resources.NotFoundException e) {
                        }
                    }
                }
            }
        });
        try {
            addImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Photos can only be attached while online, because they are uploaded right
                    // after the note and are never stored locally.
                    if (requiredFunction.isConnected(StartActivityDirect.this)){
                        try {
                            // More than three rows means four are already present, so four is the
                            // limit: with four rows getChildCount() is 4, which is greater than 3.
                            if (imageContainer.getChildCount() > 3) {
                                Toast.makeText(getApplicationContext(), "You cannot add more images", Toast.LENGTH_SHORT).show();
                            }
                            else if (imageStrings.size() == imageIndex) {
                                LayoutInflater vi = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View newView = vi.inflate(R.layout.row, null);
                                // The tag is the row's position in imageStrings, which the remove
                                // handler reads.
                                newView.setTag(imageIndex);
                                // These views are stored in fields so that onActivityResult fills
                                // in the most recently added row.
                                attachedImage = (ImageView) newView.findViewById(R.id.imageView2);
                                cameraButton = (ImageView) newView.findViewById(R.id.camera2);
                                removeButton = (Button) newView.findViewById(R.id.remove);
                                removeButton.setVisibility(View.GONE);
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                cameraIntent.putExtra("image2", "camera2");
                                // The camera result is delivered later on the main thread, after
                                // this handler returns, so the row is added and imageIndex raised
                                // before onActivityResult runs.
                                startActivityForResult(cameraIntent, CAMERA_REQUEST1);
                                final View row = newView;
                                ((Button) newView.findViewById(R.id.remove)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (imageContainer.getChildCount() > 0 )
                                        {
                                            if (imageStrings.size() != 0) {
                                                // Removing a photo also renumbers the remaining
                                                // rows' tags so they match imageStrings again.
                                                // Example: with rows tagged 0, 1 and 2, removing row
                                                // 1 deletes imageStrings[1], and the remaining rows
                                                // are retagged 0 and 1.
                                                int pos = Integer.parseInt(row.getTag().toString());
                                                try {
                                                    imageStrings.remove(pos);
                                                    ((GridLayout) row.getParent()).removeView(row);
                                                    for (int i = 0; i < imageContainer.getChildCount(); i++) {
                                                        imageContainer.getChildAt(i).setTag(i);
                                                    }
                                                    imageIndex--;
                                                    return;
                                                }
                                                catch (IndexOutOfBoundsException e){
                                                    ((GridLayout) row.getParent()).removeView(row);
                                                    imageIndex--;
                                                    return;
                                                }
                                            }
                                            else {
                                                ((GridLayout) row.getParent()).removeView(row);
                                            }
                                        }
                                        // Reached when the grid is empty, or after removing a row
                                        // while no photos were stored; both counters go back to
                                        // zero.
                                        imageStrings.clear();
                                        imageIndex = 0;
                                    }
                                });
                                imageContainer.addView(newView);
                                imageIndex++;
                            } else {
                                Toast.makeText(getApplicationContext(), "Attach this image first", Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (Exception e){
                        }
                    }
                    else {
                        Toast.makeText(getApplicationContext(),"Please connect to the internet",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        catch (Exception e){
        }
    }

    // TAKEN PHOTO FROM CAMERA
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST1) {
            if (requestCode == CAMERA_REQUEST1) {
                if (resultCode == RESULT_OK) {
                    try {
                        // The camera returns a small bitmap in the "data" extra. It is shown in
                        // the latest row, whose remove button becomes visible once it has a photo.
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        attachedImage.setImageBitmap(photo);
                        removeButton.setVisibility(View.VISIBLE);
                        lastImageString = getStringImage(photo);
                        imageStrings.add(lastImageString);
                    } catch (Exception e) {
                    }
                }
                // After a cancelled or failed capture, imageIndex is one ahead of the stored
                // photos, so the empty last row is dropped. Example: with two photos, adding a
                // third row sets imageIndex to 3; if the capture is cancelled, size 2 < 3, so the
                // row is removed and imageIndex becomes 2.
                if (imageIndex > imageStrings.size()) {
                    imageContainer.removeViewAt(imageContainer.getChildCount() - 1);
                    imageIndex--;
                }
                }
            }
        }

    /**
     * Must run before onCreate uses any of these views, because it assigns every view field except
     * the back image and the row views.
     */
    private void Referencing_Ui(){
        mProfileImage = (ImageView) findViewById(R.id.avatar);
        companyNameView = (TextView)findViewById(R.id.company_name);
        addressView = (TextView)findViewById(R.id.address);
        tagView = (TextView)findViewById(R.id.tag);
        subtitleView = (TextView)findViewById(R.id.t1);
        submitButton = (Button)findViewById(R.id.submit_activity);
        activityTitleInput = (MaterialEditText) findViewById(R.id.activity_title);
        activityDescriptionInput = (MaterialEditText) findViewById(R.id.activity_description);
        addImageButton = (Button)findViewById(R.id.add);
        imageContainer = (GridLayout) findViewById(R.id.container);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The close item acts like Back; true is returned for every item, so no item is passed on.
        if (id ==R.id.close){
            try {
                super.onBackPressed();
            }
            catch (Exception e){
            }
        }
        return true;
    }

    /**
     * Creates a new activity on the server. Input is disabled while the request is in flight and
     * is enabled again by the error listener or a failure reply.
     */
    private void startDirectActivity(final String clientId, final String currentDate, final String currentTime, final String scheduledNoteDate, final String scheduledNoteTime, final String doneStatus, final String id, final String title, final String description){
        String url =  "https://"+URL.ip+"/StartActivityDirect.php";
        submitButton.setClickable(false);
        activityTitleInput.setEnabled(false);
        activityDescriptionInput.setEnabled(false);
        StringRequest strReq = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                checkDirectStatus(response,clientId,currentDate,currentTime,scheduledNoteDate,scheduledNoteTime,doneStatus,id,title,description);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    // Resetting activityId makes a retry generate a fresh id instead of reusing
                    // the rejected one.
                    activityId = "-";
                    Toast.makeText(StartActivityDirect.this,R.string.error_msg, Toast.LENGTH_SHORT).show();
                    progressHandler.hide();
                    submitButton.setClickable(true);
                    activityDescriptionInput.setEnabled(true);
                    activityTitleInput.setEnabled(true);
                }
                catch (Exception e){
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                    params.put("user_id", userId);
                    params.put("client_auto_id", clientId);
                    params.put("scheduled_date", scheduledNoteDate);
                    params.put("scheduled_time", scheduledNoteTime);
                    params.put("note_date", currentDate);
                    params.put("note_time", currentTime);
                    params.put("status", doneStatus);
                    params.put("activity_unique_id", id);
                    params.put("note_title", title);
                    params.put("admin_id", adminId);
                    params.put("note_details", description);
                return params;
            }
        };
        // The request goes on the app-wide Volley queue held by AppController; both listeners run
        // on the main thread.
        AppController.getInstance().addToRequestQueue(strReq,"json_string_req");
    }
    /**
     * Any "response" value other than "failure", compared without case, counts as success. A body
     * that is not JSON or lacks that key lands in the empty catch, so neither branch runs.
     */
    public void checkDirectStatus(String response,String clientId, String currentDate, String currentTime, String scheduledNoteDate, String scheduledNoteTime, String doneStatus, String id, String title, String description){
        try {
            JSONObject jsonObject = new JSONObject(response);
            String statusStr = jsonObject.getString("response");
            if (!statusStr.equalsIgnoreCase("failure")) {
                status = "success";
                // Stores the accepted note locally with sync flag "1". Because the device is
                // online, offLineStartActivity does not navigate away, which leaves that to the
                // code below.
                offLineStartActivity(clientId,currentDate,currentTime,scheduledNoteDate,scheduledNoteTime,doneStatus,"1",id,title,description);
                if (imageStrings.size() == 0){
                    progressHandler.hide();
                    try {
                        Toast.makeText(getApplicationContext(), R.string.saved_successfully, Toast.LENGTH_SHORT).show();
                    }
                    catch (Exception e){
                    }
                    Intent intent = new Intent(StartActivityDirect.this,BottomTabs.class);
                    startActivity(intent);
                finish();
                }
                else {
                    // With photos attached, navigation waits until every upload in
                    // add_activity_details has been acknowledged.
                    add_activity_details(userId,activityId);
                }
            }
            else {
                status = "failure";
                activityId = "-";
                progressHandler.hide();
                submitButton.setClickable(true);
                activityDescriptionInput.setEnabled(true);
                activityTitleInput.setEnabled(true);
                Toast.makeText(getApplicationContext(),R.string.failed_to_save, Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e){
        }
    }
    /**
     * Handles the reply for completing a scheduled activity, following the same success test as
     * checkDirectStatus. On failure activityId is kept, because it belongs to the scheduled
     * record.
     */
    public void checkStatus(String response,String clientId, String currentDate, String currentTime, String doneStatus, String id, String title, String description){
        try {
            JSONObject jsonObject = new JSONObject(response);
            String statusStr = jsonObject.getString("response");
            if (!statusStr.equalsIgnoreCase("failure")) {
                status = "success";
                offLineSubmitScheduledActivity(clientId,currentDate,currentTime,doneStatus,"1",id,title,description);
                if (imageStrings.size() == 0){
                    progressHandler.hide();
                    try {
                        Toast.makeText(getApplicationContext(), R.string.saved_successfully, Toast.LENGTH_SHORT).show();
                    }
                    catch (Exception e){
                    }
                    Intent intent = new Intent(StartActivityDirect.this,BottomTabs.class);
                    startActivity(intent);
                    finish();
                }
                else {
                    add_activity_details(userId,activityId);
                }
            }
            else {
                status = "failure";
                progressHandler.hide();
                submitButton.setClickable(true);
                activityDescriptionInput.setEnabled(true);
                activityTitleInput.setEnabled(true);
                Toast.makeText(getApplicationContext(),R.string.failed_to_save, Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e){
        }
    }
    /**
     * Queues one POST per stored photo and disables both buttons so the set cannot change during
     * upload. activity_id is read from the activityId field, and image_count carries the photo's
     * position in the list.
     */
    private void add_activity_details(final String  userId,final String noteActivityId){
        addImageButton.setClickable(false);
        submitButton.setClickable(false);
        for(int i=0;i < imageStrings.size();i++) {
            String url = "https://" + URL.ip + "/AddActivityImages.php";
            // These finals are captured per iteration, so each request sends its own photo and
            // index.
            final String imageString = imageStrings.get(i), imageCount = "" + i ;
            StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    checkImageStatus(response,Integer.parseInt(imageCount));
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // Any single upload error leaves the screen. The isFinishing check stops
                        // later failing uploads from launching the next screen again.
                        if (!isFinishing()) {
                            Toast.makeText(getApplicationContext(),R.string.image_not_added, Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(StartActivityDirect.this,BottomTabs.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                    catch (Resources.NotFoundException e){
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", userId);
                    params.put("activity_id",activityId);
                    params.put("image_count", imageCount);
                    params.put("imageString", imageString);
                    return params;
                }
            };
            // The count rises before each enqueue. Replies arrive on the main thread only after
            // this loop returns, so it reaches the full total before any decrement.
            pendingImageCount ++;
            AppController.getInstance().addToRequestQueue(strReq, "json_obj_req");
        }
    }
    public void checkImageStatus(String response,int i){
        try {
            JSONObject jsonObject = new JSONObject(response);
            String statusStr = jsonObject.getString("response");
            if (!statusStr.equalsIgnoreCase("failure")) {
                // Only the reply that brings the count to zero clears the image state and leaves
                // the screen; earlier successes just count down.
                if (--pendingImageCount == 0) {
                    progressHandler.hide();
                    status = "success";
                    imageStrings.clear();
                    imageStrings.remove(lastImageString);
                    imageIndex= 0;
                    try {
                        Toast.makeText(getApplicationContext(), "Activity submitted successfully", Toast.LENGTH_SHORT).show();
                    }
                    catch (Exception e){
                    }
                    Intent intent = new Intent(StartActivityDirect.this,BottomTabs.class);
                    startActivity(intent);
                    finish();
                }
            }
            else {
                // A failure reply keeps the screen open and enables adding photos again.
                status = "failure";
                addImageButton.setClickable(true);
                progressHandler.hide();
                Toast.makeText(getApplicationContext(),"Failed to save", Toast.LENGTH_SHORT).show();
                addImageButton.setClickable(true);
            }
        }
        catch (Exception e){
        }
    }
    /**
     * Encodes the bitmap as PNG and then as Base64. With Base64.DEFAULT, line breaks are inserted
     * into the text, and the result is sent as the imageString form field.
     */
    public String getStringImage(Bitmap bmp){
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 50, bos);
        byte[] imageBytes = bos.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }
    /**
     * Completes an existing scheduled activity. The request names it only by activity_unique_id
     * and sends the new date, time, status, title and details.
     */
    private void submitScheduledActivity(final String clientId, final String currentDate, final String currentTime, final String doneStatus, final String id, final String title, final String description){
        String url =  "https://"+URL.ip+"/SubmitScheduledActivity.php";
        submitButton.setClickable(false);
        activityTitleInput.setEnabled(false);
        activityDescriptionInput.setEnabled(false);
        StringRequest strReq = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                checkStatus(response,clientId,currentDate,currentTime,doneStatus,id,title,description);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try{
                    Toast.makeText(StartActivityDirect.this,R.string.error_msg, Toast.LENGTH_SHORT).show();
                    progressHandler.hide();
                    submitButton.setClickable(true);
                    activityDescriptionInput.setEnabled(true);
                    activityTitleInput.setEnabled(true);
                }
                catch (Exception e){
                }
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("note_date", currentDate);
                params.put("note_time", currentTime);
                params.put("status", doneStatus);
                params.put("activity_unique_id", id);
                params.put("note_title", title);
                params.put("note_details", description);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq,"json_string_req");
    }

    /**
     * Inserts a note through directStartActivityNote; syncFlag is "0" for offline saves and "1"
     * after the server accepted the note. It leaves the screen only when offline, because the
     * online paths decide navigation after image uploads.
     */
    public void offLineStartActivity(String clientId, String currentDate, String currentTime, String scheduledNoteDate, String scheduledNoteTime, String doneStatus,String syncFlag, String id, String title, String description){
        DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getApplicationContext());
        try{
            dbHelperAdapter.directStartActivityNote(new NoteBean(clientId,currentDate,currentTime,scheduledNoteDate,scheduledNoteTime,doneStatus,syncFlag,id,userId,title,description));
            progressHandler.hide();
            if (!requiredFunction.isConnected(StartActivityDirect.this)){
                Intent intent = new Intent(StartActivityDirect.this,BottomTabs.class);
                startActivity(intent);
                finish();
            }
        }
        catch (Exception e){
        }
    }

    /**
     * Updates the locally scheduled record instead of inserting one. Navigation follows the same
     * offline-only rule as offLineStartActivity.
     */
    public void offLineSubmitScheduledActivity(String clientId, String currentDate, String currentTime, String doneStatus,String syncFlag, String id, String title, String description){
        DbHelperAdapter dbHelperAdapter = new DbHelperAdapter(getApplicationContext());
        try{
            dbHelperAdapter.updateActivity(new NoteBean(clientId,currentDate,currentTime,doneStatus,syncFlag,id,userId,title,description));
            progressHandler.hide();
            if (!requiredFunction.isConnected(StartActivityDirect.this)){
                Intent intent = new Intent(StartActivityDirect.this,BottomTabs.class);
                startActivity(intent);
                finish();
            }
        }
        catch (Exception e){
        }
    }



}
