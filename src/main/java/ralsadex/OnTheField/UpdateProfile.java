/*
 * Lets a signed-in user edit their profile fields and picture, then posts the changes to the
 * server. onCreate reads the stored profile through SharedPrefs, fills the form, shows either the
 * remote picture or a round initials badge, and wires the click handlers. Tapping a picture starts
 * a pick-then-crop flow through onActivityResult, and handleCrop keeps the cropped image as Base64
 * text in imageData. The update button checks the fields in a fixed order, locks the form and
 * sends a POST whose reply checkUpdateStatus parses: success writes the returned values into the
 * OnTheField preferences and opens MyProfileNew, and any failure unlocks the form. getProfileImage
 * and saveProfileImage form a separate request that stores the server's image path under
 * profile_image.
 */
package ralsadex.OnTheField;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.amulyakhare.textdrawable.TextDrawable;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.soundcloud.android.crop.Crop;

import ralsadex.bean.User;
import ralsadex.helper.AppController;
import ralsadex.helper.CustomVolleyRequest;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;
import ralsadex.parsers.Parser;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UpdateProfile extends AppCompatActivity {

    /**
     * Shows the remote profile picture; it is hidden whenever the initials badge is shown in its
     * place.
     */
    CircleImageView profileImageView;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together, although verifyStoragePermissions checks only the
     * write permission before asking.
     */
    private static String[] PERMISSIONS_STORAGE = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
    ProgressBarHandler progressHandler;
    ImageLoader imageLoader;
    /**
     * imageData holds the Base64 JPEG of the last successful crop and stays null until one
     * succeeds; imageStatus becomes "no" once the user taps updatePicView.
     */
    String imageData,imageStatus;
    EditText nameField,lastNameField,emailField,contactNo1Field,contactNo2Field,passwordField;
    EditText middleNameField,usernameField;
    Button updateButton;
    URL url = new URL();
    RequiredFunction validator =  new RequiredFunction();
    ImageView updatePicView,initialsImageView;
    /**
     * status is set to "success" or "failure" by checkUpdateStatus; profileImage holds the last
     * image path saved by saveProfileImage.
     */
    String status = "failure",profileImage;
    String userId,profileImageUrl,firstName,lastName;


    /**
     * The crop output always goes to the same cache file, "cropped", so each new crop overwrites
     * the previous one. The square crop screen is started for a result, and the result comes back
     * to onActivityResult with Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    /**
     * Posts the current userId and passes the raw reply to saveProfileImage. A network or HTTP
     * error only shows the generic error toast.
     */
    private void getProfileImage() {
        String urlSuffix = "/GetProfileImage.php";
        String PROFILEIMG_URL = "https://"+URL.ip+urlSuffix;

        StringRequest strReq = new StringRequest(Request.Method.POST, PROFILEIMG_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                saveProfileImage(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                Toast.makeText(UpdateProfile.this, R.string.error_msg, Toast.LENGTH_SHORT).show();
            }catch (Exception e){}
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_arry");
    }


    /**
     * On RESULT_OK, decodes the cropped file into a Bitmap and shows it in both image views. It
     * then stores the encoded form in imageData so the next update request sends it. If the decode
     * throws IOException, the views and imageData stay as they were.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            try {
                 final Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Crop.getOutput(result));
                 profileImageView.setImageBitmap(bitmap);
                 initialsImageView.setImageBitmap(bitmap);
                 imageData =  getStringImage(bitmap);
            } catch (IOException e) {
                // Nothing to do.
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // Crop.RESULT_ERROR carries the failure in the intent, and its message is shown. Any
            // other result code, such as a cancelled crop, is ignored.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void showFileChooser() {
        // Opens the system image picker through the crop library; the chosen image returns to
        // onActivityResult with Crop.REQUEST_PICK.
        Crop.pickImage(this);
    }


    /**
     * Queues an asynchronous POST with all profile fields, and the reply goes to
     * checkUpdateStatus. The caller passes values that have already passed validation and
     * checkSpecialCharacter.
     */
    private void updateProfile(final String user_id,
                               final String first_name,
                               final String middle_name,
                               final String last_name,
                               final String email_id,
                               final String contact_no1,
                               final String contact_no2,
                               final String username,
                               final String password) {

        String urlSuffix = "/UpdateMyProfile.php";
        String UPDATE_USER_URL=""+"https://"+URL.ip+urlSuffix;
        // Locks the button and every field while the request is in flight, which blocks a second
        // submit and edits to sent values. They are unlocked again in onErrorResponse or in the
        // failure branches of checkUpdateStatus. On success the activity finishes instead.
        updateButton.setClickable(false);
        nameField.setEnabled(false);
        middleNameField.setEnabled(false);
        lastNameField.setEnabled(false);
        emailField.setEnabled(false);
        contactNo1Field.setEnabled(false);
        contactNo2Field.setEnabled(false);
        passwordField.setEnabled(false);
        usernameField.setEnabled(false);


        StringRequest strReq = new StringRequest(Request.Method.POST, UPDATE_USER_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                checkUpdateStatus(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Runs on a network or HTTP error: hides the spinner that the click handler showed
                // and restores the form so the user can retry.
                try {
                    Toast.makeText(UpdateProfile.this, R.string.error_msg, Toast.LENGTH_SHORT).show();
                    progressHandler.hide();
                    updateButton.setClickable(true);
                    nameField.setEnabled(true);
                    middleNameField.setEnabled(true);
                    lastNameField.setEnabled(true);
                    emailField.setEnabled(true);
                    contactNo1Field.setEnabled(true);
                    contactNo2Field.setEnabled(true);
                    passwordField.setEnabled(true);
                    usernameField.setEnabled(true);
                }catch (Resources.NotFoundException e){}
            }
        }){
            // Volley calls getParams when it builds the request body, so imageData and imageStatus
            // are read at send time, not when updateProfile was called.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to the update url
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("first_name", first_name);
                params.put("middle_name", middle_name);
                params.put("last_name", last_name);
                params.put("email_id", email_id);
                params.put("contact_no1", contact_no1);
                params.put("contact_no2", contact_no2);
                params.put("username",username);
                params.put("password",password);
                // With no encoded crop in imageData, the image parameter carries a short marker
                // instead of image data: imageStatus after the remove-picture tap, or "-"
                // otherwise. Otherwise it carries the Base64 JPEG from handleCrop.
                params.put("image",(imageData ==null && imageData!="") ? ((imageStatus=="no") ? imageStatus:"-"):imageData);
                return params;
            }

        };

        AppController.getInstance().addToRequestQueue(strReq, "json_string_req");
    }

    /**
     * Called from onStart, so if the permission is still missing the user is asked again each time
     * the activity starts. The grant result is not handled in this class.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions( activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    public void checkUpdateStatus(String response){
        try {
            JSONObject jObj = new JSONObject(response);
            String r = jObj.getString("response");
            if(!r.equalsIgnoreCase("failure")){
                status = "success" ;
                progressHandler.hide();

                String query_result[] = r.split("::");
                String f_name = query_result[0];
                String m_name = query_result[1];
                String l_name = query_result[2];
                String emailid = query_result[3];
                String contactoneno = query_result[4];
                String contacttwono = query_result[5];
                String passwordd = query_result[6];

                // Stores the confirmed values in the same OnTheField preferences that SharedPrefs
                // reads in onCreate, so the profile screen shows them without another fetch. The
                // username and the image are not written here.
                SharedPreferences pref = getApplicationContext().getSharedPreferences("OnTheField", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();

                editor.putString("first_name", f_name);
                editor.putString("middle_name", m_name);
                editor.putString("last_name", l_name);
                editor.putString("email_id", emailid);
                editor.putString("contact_no1", contactoneno);
                editor.putString("contact_no2", contacttwono);
                editor.putString("password", passwordd);
                editor.commit(); // commit changes

                try {
                    Toast.makeText(getApplicationContext(),"Profile updated",Toast.LENGTH_SHORT).show();
                } catch (Exception e){}

                // On success, MyProfileNew is opened and this screen is finished, so the back
                // button does not return to the submitted form.
                Intent i = new Intent(UpdateProfile.this, MyProfileNew.class);
                startActivity(i);
                finish();
            }else{
                status = "failure";
                progressHandler.hide();
                updateButton.setClickable(true);
                // Unlocks the same eight fields that updateProfile disabled; a field added to the
                // lock must also be added to this array and to the one in the catch block.
                for (EditText field : new EditText[]{nameField, middleNameField, lastNameField, emailField, contactNo1Field, contactNo2Field, passwordField, usernameField}) field.setEnabled(true);
                Toast.makeText(getApplicationContext(),"Failed to update,try again!",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            progressHandler.hide();
            updateButton.setClickable(true);
            for (EditText field : new EditText[]{nameField, middleNameField, lastNameField, emailField, contactNo1Field, contactNo2Field, passwordField, usernameField}) field.setEnabled(true);
            Toast.makeText(getApplicationContext(),"Failed to update,try again!",Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Saves the image path from each User that the parser returns under the profile_image key.
     * With several users the last one wins, and an empty list writes nothing. A "failure" reply or
     * any parse exception leaves the preferences unchanged.
     */
    public void saveProfileImage(String response) {
        List<User> users = new ArrayList<User>();
        try {
            JSONObject jObj = new JSONObject(response);
            String json_query = jObj.getString("response");
            if (!json_query.equalsIgnoreCase("failure")) {
                Parser parser = new Parser();
                users = parser.parseProfileImage(response);
                for (User user : users) {

                    profileImage = user.getUser_Image();

                    SharedPreferences pref = getApplicationContext().getSharedPreferences("OnTheField", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("profile_image", profileImage);
                    editor.commit(); // commit changes

                }
            }
        } catch (Exception e) {}
    }

    /**
     * Compresses to JPEG at quality 50 and Base64-encodes with DEFAULT flags, which insert line
     * breaks. The result is what the server receives as the image parameter.
     */
    public String getStringImage(Bitmap bmp){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Routes the two crop-library results. A successful pick starts the crop, and the crop result
     * goes to handleCrop, including cancel and error codes. A cancelled pick falls through and
     * does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            beginCrop(result.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, result);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_profile);
        Fabric.with(this, new Crashlytics());

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        // The cached profile loaded here drives the form contents and the picture choice below.
        // firstName and lastName must both be non-empty, because charAt(0) builds the initials
        // from them.
        SharedPrefs sp1 = new SharedPrefs(getApplicationContext());
        userId = sp1.GetPreferencesUserId();
        profileImageUrl = sp1.GetPreferencesProfileImage();
        firstName = sp1.GetPreferencesFirstName();
        lastName = sp1.GetPreferencesLastName();

        final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        TextView tv = (TextView) findViewById(R.id.main_toolbar_title);
        tv.setText("Update Profile");
        tv.setTypeface(typeface);

        ImageView imageView = (ImageView)findViewById(R.id.a_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        // updatePicView first points at the same view as profileImageView. In the online branch it
        // is re-bound to update_pic, and that view then gets the remove-picture listener.
        profileImageView =(CircleImageView) findViewById(R.id.sampleEdit);

        progressHandler = new ProgressBarHandler(UpdateProfile.this);
        nameField = (MaterialEditText) findViewById(R.id.name);
        nameField.setTypeface(typeface2);
        middleNameField = (MaterialEditText) findViewById(R.id.mname);
        middleNameField.setTypeface(typeface2);
        lastNameField = (MaterialEditText) findViewById(R.id.lname);
        lastNameField.setTypeface(typeface2);
        emailField = (MaterialEditText) findViewById(R.id.email);
        emailField.setTypeface(typeface2);
        contactNo1Field = (MaterialEditText) findViewById(R.id.contactno1);
        contactNo1Field.setTypeface(typeface2);
        contactNo2Field = (MaterialEditText) findViewById(R.id.contactno2);
        contactNo2Field.setTypeface(typeface2);
        usernameField = (MaterialEditText) findViewById(R.id.username);
        usernameField.setTypeface(typeface2);
        // The username can be neither focused nor clicked, so it stays as loaded from preferences,
        // yet it is still checked and sent with each update.
        usernameField.setClickable(false);
        usernameField.setFocusable(false);
        passwordField = (MaterialEditText) findViewById(R.id.password);
        passwordField.setTypeface(typeface2);
        updateButton = (Button) findViewById(R.id.update_user);
        updateButton.setTypeface(typeface2);
        updatePicView = (CircleImageView) findViewById(R.id.sampleEdit);
        initialsImageView = (ImageView) findViewById(R.id.sampleEdit1);

        // When offline, the form is not filled from preferences and no picture or badge is set,
        // but the update button is still wired and repeats the connectivity check on each tap.
        if (validator.isConnected(UpdateProfile.this)) {
            nameField.setText(sp1.GetPreferencesFirstName());
            middleNameField.setText(sp1.GetPreferencesMiddleName());
            lastNameField.setText(sp1.GetPreferencesLastName());
            usernameField.setText(sp1.GetPreferencesUsername());
            contactNo1Field.setText(sp1.GetPreferencesContactNo1());
            contactNo2Field.setText(sp1.GetPreferencesContactNo2());
            emailField.setText(sp1.GetPreferencesEmailId());
            passwordField.setText(sp1.GetPreferencesPassword());
            imageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();
            updatePicView = (ImageView) findViewById(R.id.update_pic);

            String source = "https://"+URL.ip_images + profileImageUrl;
            // A usable image path is anything other than "null", "NA", "NULL" or the empty string.
            // Only then is the remote picture loaded; otherwise the initials badge is shown alone.
            if(!profileImageUrl.equals("null") && !profileImageUrl.equals("NA") && !profileImageUrl.equals("") && !profileImageUrl.equals("NULL") && !profileImageUrl.equalsIgnoreCase("")) {
                TextDrawable drawable = TextDrawable.builder()
                        .beginConfig()
                        .textColor(R.color.colorPrimary)
                        .bold()
                        .toUpperCase()
                        .useFont(typeface2)
                        .fontSize(50)
                        .endConfig()
                        .buildRound(""+firstName.charAt(0)+lastName.charAt(0), Color.LTGRAY);

                // The badge is set even in this branch, so it is ready if the user later removes
                // the picture, although it is hidden just below.
                initialsImageView.setImageDrawable(drawable);

                // Loads the remote image with the app logo as both placeholder and error image,
                // and also binds the same URL to the view through the shared ImageLoader.
                imageLoader.get(source,ImageLoader.getImageListener(profileImageView,R.mipmap.logo,R.mipmap.logo));
                profileImageView.setImageUrl(source, imageLoader);
                initialsImageView.setVisibility(View.GONE);
            }
            else{
                TextDrawable drawable = TextDrawable.builder()
                        .beginConfig()
                        .textColor(R.color.colorPrimary)
                        .bold()
                        .toUpperCase()
                        .useFont(typeface2)
                        .fontSize(50)
                        .endConfig()
                        .buildRound(""+firstName.charAt(0)+lastName.charAt(0), Color.LTGRAY);

                initialsImageView.setImageDrawable(drawable);
                // Without a stored image, only the initials badge stays visible, and tapping it
                // still opens the picker.
                profileImageView.setVisibility(View.GONE);

            }

        } else {
            try{
                Toast.makeText(UpdateProfile.this, R.string.error_msg, Toast.LENGTH_SHORT).show();
            }catch (Resources.NotFoundException e){}
        }

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard before validating, so an open keyboard is usually
                // dismissed.
                mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
                if (validator.isConnected(UpdateProfile.this)) {
                    // Required fields are checked in this order: first name, last name, email,
                    // primary contact, username, password. Only the first failure is reported. The
                    // middle name and the second contact are not checked.
                    if(validator.validText(nameField.getText().toString())){
                        if(validator.validText(lastNameField.getText().toString())){
                            if(validator.validText(emailField.getText().toString())){
                                if(validator.validText(contactNo1Field.getText().toString())){
                                    if(validator.validText(usernameField.getText().toString())){
                                        if(validator.validText(passwordField.getText().toString())){
                                            try {
                                                // Names, username and password pass through
                                                // checkSpecialCharacter before sending; email and
                                                // both contacts are sent as typed.
                                                String nf = validator.checkSpecialCharacter(nameField.getText().toString());
                                                String lnf = validator.checkSpecialCharacter(lastNameField.getText().toString());
                                                String uf = validator.checkSpecialCharacter(usernameField.getText().toString());
                                                String pf = validator.checkSpecialCharacter(passwordField.getText().toString());
                                                String mnf = ((middleNameField.getText().toString().equals("")) && (middleNameField.getText().toString().equals(null))) ? null : validator.checkSpecialCharacter(middleNameField.getText().toString());
                                                updateProfile(userId,nf,mnf,lnf,emailField.getText().toString(),contactNo1Field.getText().toString(),contactNo2Field.getText().toString(),uf,pf);
                                                // The spinner is shown after the request is queued.
                                                // Because the reply arrives asynchronously, it is
                                                // visible until checkUpdateStatus or the error
                                                // listener hides it.
                                                progressHandler.show();
                                            }catch (Exception e){}
                                        }else{
                                            try {
                                                Toast.makeText(getApplicationContext(), "Enter valid password ", Toast.LENGTH_SHORT).show();
                                            } catch (Exception e){}
                                        }
                                    }else{
                                        try {
                                            Toast.makeText(getApplicationContext(), "Enter valid username ", Toast.LENGTH_SHORT).show();
                                        } catch (Exception e){}
                                    }
                                }else{
                                    try {
                                        Toast.makeText(getApplicationContext(), "Enter valid primray contact ", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e){}
                                }
                            }else{
                                try {
                                    Toast.makeText(getApplicationContext(), "Enter valid email ", Toast.LENGTH_SHORT).show();
                                } catch (Exception e){}
                            }
                        }else{
                            try {
                                Toast.makeText(getApplicationContext(), "Enter valid last name ", Toast.LENGTH_SHORT).show();
                            } catch (Exception e){}
                        }
                    }else{
                        try {
                            Toast.makeText(getApplicationContext(), "Enter valid first name ", Toast.LENGTH_SHORT).show();
                        } catch (Exception e){}
                    }
                }else{
                    try {
                        Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                    } catch (Resources.NotFoundException e){}
                }
            }
        });

        // Both image views open the same picker, so the user can choose a picture whether the
        // remote image or the badge is showing.
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser();
            }
        });

        initialsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser();
            }
        });

        // Switches the display to a red square initials badge and marks imageStatus "no". The next
        // update then sends a remove marker, provided no crop has filled imageData.
        updatePicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initialsImageView.setVisibility(View.VISIBLE);
                TextDrawable drawable = TextDrawable.builder().buildRect(String.valueOf(""+firstName.charAt(0)+lastName.charAt(0)), Color.RED);
                initialsImageView.setImageDrawable(drawable);
                imageStatus = "no";
                profileImageView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked in onStart rather than onCreate, so it runs again whenever the activity becomes
        // visible.
        verifyStoragePermissions(this);
    }

}
