/*
 * Shows the signed-in user's profile: name, contact numbers and email from shared preferences,
 * plus either a profile photo or a round initials badge. onCreate reads the stored user fields
 * first. When connected, it asks the server for the current image path; the reply flows through
 * showProfileImage, which saves the path and redraws through getValueSharedPref. When offline, it
 * builds the photo URL from the stored path at once. The fields firstName, lastName,
 * profileImagePath and profileImageUrl are shared by these paths, so onCreate fills them before
 * any reply can arrive; a picked gallery image becomes a compressed Base64 string, and onStart and
 * onStop bracket a Firebase user action.
 */
package ralsadex.OnTheField;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amulyakhare.textdrawable.TextDrawable;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;

import ralsadex.bean.User;
import ralsadex.helper.AppController;
import ralsadex.helper.CustomVolleyRequest;
import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;
import ralsadex.parsers.Parser;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MyProfileNew extends AppCompatActivity {
    /**
     * Server status value that marks a failed reply; showProfileImage compares it ignoring case,
     * so "FAILURE" also counts.
     */
    String responseFailure= "failure";
    URL urlHelper = new URL();
    RequiredFunction requiredFunction = new RequiredFunction();
    TextView nameText, contactText, emailText;
    ImageView editImage;
    ImageLoader imageLoader;
    String userId;
    CircleImageView profileImage;
    NetworkImageView networkImage;
    ImageView initialsImage;
    Bitmap bitmap;
    String encodedImage;
    String profileImagePath,firstName,lastName,profileImageUrl,userImage;
    Typeface typeface;
    /**
     * Request code matched in onActivityResult; only results carrying this code (1) are treated as
     * a picked image.
     */
    private int PICK_IMAGE_REQUEST = 1;

    static final Integer INTEGER_ONE=1;
    static final Integer INTEGER_FIVE=5;

    /**
     * Posts user_id to GetProfileImage.php on URL.ip; Volley hands a reply to showProfileImage on
     * the main thread, and any network error shows the generic error toast.
     */
    private void getProfileImage() {
        String url = "https://" + URL.ip + "/GetProfileImage.php";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                showProfileImage(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    Toast.makeText(MyProfileNew.this, R.string.error_msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // userId must already be set by onCreate, since getParams runs when the queue
                // sends the request, not when it is built.
                params.put("user_id", userId);
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "tag_json_arry");
    }

    /**
     * Redraws the image area from the current fields, then refreshes contact and email from
     * preferences; it reads profileImagePath as last set by showProfileImage, or the onCreate
     * value if no reply has set it.
     */
    private void getValueSharedPref(){
        SharedPrefs prefs = new SharedPrefs(getApplicationContext());
        // Any of the placeholders "null", "NA", "NULL" or an empty string means no photo, so a
        // round light-gray initials badge is shown instead; both names need at least one non-space
        // character for charAt(0).
        if (profileImagePath.equals("null") || profileImagePath.equals("NA") || profileImagePath.equals("") || profileImagePath.equals("NULL") || profileImagePath.equalsIgnoreCase("")) {
            // Names " ann" and "lee" trim to "ann" and "lee", giving "al", which the builder's
            // toUpperCase draws as "AL".
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(R.color.colorPrimary)
                    .bold()
                    .toUpperCase()
                    .useFont(typeface)
                    .fontSize(50)
                    .endConfig()
                    .buildRound("" + firstName.trim().charAt(0) + lastName.trim().charAt(0), Color.LTGRAY);
            initialsImage.setImageDrawable(drawable);
            initialsImage.setVisibility(View.VISIBLE);
        } else {
            // With a photo path, the initials drawable is still set on its view, but that view's
            // visibility is left as it is and the photo view is made visible.
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(R.color.colorPrimary)
                    .bold()
                    .toUpperCase()
                    .useFont(typeface)
                    .fontSize(50)
                    .endConfig()
                    .buildRound("" + firstName.trim().charAt(0) + lastName.trim().charAt(0), Color.LTGRAY);
            initialsImage.setImageDrawable(drawable);
            // The listener shows R.mipmap.logo while loading and if loading fails; setImageUrl
            // then binds the same URL and loader to the view.
            imageLoader.get(profileImageUrl, ImageLoader.getImageListener(profileImage,R.mipmap.logo,R.mipmap.logo));
            profileImage.setImageUrl(profileImageUrl, imageLoader);
            profileImage.setVisibility(View.VISIBLE);
        }
        // The first branch is taken exactly when the second number is empty: numbers "A" and ""
        // show "A", while "A" and "B" show "A / B".
        if (prefs.GetPreferencesContactNo2().equals("") && prefs.GetPreferencesContactNo2().equals(null) && prefs.GetPreferencesContactNo2().equals("null") && prefs.GetPreferencesContactNo2().equals(0) || prefs.GetPreferencesContactNo2().isEmpty()) {
            contactText.setText(prefs.GetPreferencesContactNo1());
        } else {
            contactText.setText(prefs.GetPreferencesContactNo1() + " / " + prefs.GetPreferencesContactNo2());
        }
        emailText.setText(prefs.GetPreferencesEmailId());
    }
    /**
     * Builds the Firebase App Indexing view action for this screen; onStart and onStop each call
     * it, so start and end receive equal actions.
     */
    public Action getIndexApiAction() {
        return Actions.newView("MyProfileNew", "http://[ENTER-YOUR-URL-HERE]");
    }
    /**
     * Parses the server reply; unless its response field is the failure marker, each User from
     * parseProfileImage overwrites the image fields, saves the path and redraws, so with several
     * users the last one wins. Any exception from parsing or drawing is caught and discarded, and
     * the views keep whatever state they had reached.
     */
    public void showProfileImage(String response) {
        ArrayList<User> user = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(response);
            if (!jObj.getString("response").equalsIgnoreCase(responseFailure)) {
                Parser parser = new Parser();
                user = parser.parseProfileImage(response);
                Iterator<User> iterator = user.iterator();
                while (iterator.hasNext()) {
                    User model = iterator.next();
                    userImage = model.getUser_Image();
                    // profileImagePath is updated here because getValueSharedPref, called at the
                    // end of each pass, rebuilds the image area from it.
                    profileImagePath = userImage;
                    profileImageUrl = "https://" + URL.ip_images + userImage;
                    // The path is written under key profile_image in the OnTheField file with
                    // commit, which writes synchronously, so a later read of preferences sees the
                    // new value.
                    SharedPreferences prefsFile = getApplicationContext().getSharedPreferences("OnTheField", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefsFile.edit();
                    editor.putString("profile_image",userImage);
                    editor.commit();
                    // Both views are hidden first, so only the branch below decides which one
                    // becomes visible.
                    profileImage.setVisibility(View.GONE);
                    initialsImage.setVisibility(View.GONE);
                    if (profileImagePath.equals("null") || profileImagePath.equals("NA") || profileImagePath.equals("") || profileImagePath.equals("NULL") || profileImagePath.equalsIgnoreCase("")) {
                        TextDrawable initialsDrawable = TextDrawable.builder()
                                .beginConfig()
                                .textColor(R.color.colorPrimary)
                                .bold()
                                .toUpperCase()
                                .useFont(typeface)
                                .fontSize(50)
                                .endConfig()
                                .buildRound("" + firstName.trim().charAt(0) + lastName.trim().charAt(0),Color.LTGRAY);
                        initialsImage.setImageDrawable(initialsDrawable);
                        initialsImage.setVisibility(View.VISIBLE);
                    } else {
                        TextDrawable initialsDrawable = TextDrawable.builder()
                                .beginConfig()
                                .textColor(R.color.colorPrimary)
                                .bold()
                                .toUpperCase()
                                .useFont(typeface)
                                .fontSize(50)
                                .endConfig()
                                .buildRound("" + firstName.trim().charAt(0) + lastName.trim().charAt(0),Color.LTGRAY);
                            initialsImage.setImageDrawable(initialsDrawable);
                        imageLoader.get(profileImageUrl, ImageLoader.getImageListener(profileImage,R.mipmap.logo,R.mipmap.logo));
                        profileImage.setImageUrl(profileImageUrl, imageLoader);
                        profileImage.setVisibility(View.VISIBLE);
                    }getValueSharedPref();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Compresses the bitmap as JPEG at quality 50 and Base64-encodes the bytes; the DEFAULT flag
     * wraps the output with line breaks, so whatever consumes the string must accept wrapped
     * Base64. The bitmap must be non-null.
     */
    public String getStringImage(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        byte[] byteArray = stream.toByteArray();
        String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return encodedImage;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for PICK_IMAGE_REQUEST that carries a content URI is handled;
        // cancelled picks and other request codes change nothing.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // bitmap is cleared first, so a failed decode leaves it null and keeps the previous
            // encodedImage; an IOException skips both the preview and the encoding.
            bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                networkImage.setImageBitmap(bitmap);
                encodedImage = getStringImage(bitmap);
            } catch (IOException e) {
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        Fabric.with(this, new Crashlytics());
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        Typeface mediumTypeface = Typeface.createFromAsset(
                getAssets(),
                "fonts/Roboto-Medium.ttf");
        Typeface lightTypeface = Typeface.createFromAsset(
                getAssets(),
                "fonts/Roboto-Light.ttf");
        TextView mTitle = (TextView) findViewById(R.id.main_toolbar_title);
        mTitle.setText("My Profile");
        mTitle.setTypeface(mediumTypeface);
        ImageView arrow_back = (ImageView) findViewById(R.id.a_image);
        arrow_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        // The back arrow opens BottomTabs and finishes this screen so it is not left on the back
        // stack.
        Intent intent = new Intent(MyProfileNew.this, BottomTabs.class);
        startActivity(intent);
        finish(); }
        });
        SharedPrefs prefs = new SharedPrefs(getApplicationContext());
        // These preference reads come before any drawing or request, because getProfileImage needs
        // userId and every initials badge needs both names.
        userId = prefs.GetPreferencesUserId();
        profileImagePath= prefs.GetPreferencesProfileImage();
        firstName = prefs.GetPreferencesFirstName();
        lastName = prefs.GetPreferencesLastName();
        Typeface textTypeface = Typeface.createFromAsset(
                getAssets(),
                "fonts/Roboto-Light.ttf");
        profileImage = (CircleImageView) findViewById(R.id.sample);
        editImage = (ImageView) findViewById(R.id.edit);
        editImage.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Editing opens only when connected; CLEAR_TOP closes any activities above an
                // existing UpdateProfile in this task instead of stacking another one.
                if (requiredFunction.isConnected(MyProfileNew.this)) {
                    Intent intent = new Intent(MyProfileNew.this, UpdateProfile.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    MyProfileNew.this.startActivity(intent);
                }else {
                    Toast.makeText(MyProfileNew.this, "Please Connect to Internet", Toast.LENGTH_SHORT).show();
                }
            }});
        initialsImage = (ImageView) findViewById(R.id.sample1);
        nameText = (TextView) findViewById(R.id.name);
        nameText.setTypeface(textTypeface);
        contactText = (TextView) findViewById(R.id.contact);
        contactText.setTypeface(textTypeface);
        emailText = (TextView) findViewById(R.id.email);
        emailText.setTypeface(textTypeface);
        // The loader is assigned before the branch below, because both the offline drawing and the
        // later server reply use it.
        imageLoader = CustomVolleyRequest.getInstance(this).getImageLoader();
        // Online, the image area stays empty until the reply arrives; offline, it is drawn at once
        // from the stored path.
        if (requiredFunction.isConnected(MyProfileNew.this)) {
            getProfileImage();
        }else{
            // The URL is built even when the stored path is a placeholder, but it is only loaded
            // in the else branch below.
            profileImageUrl = "https://" + URL.ip_images + profileImagePath;
            profileImage.setVisibility(View.GONE);
            initialsImage.setVisibility(View.GONE);
            if (profileImagePath.equals("null") || profileImagePath.equals("NA") || profileImagePath.equals("") || profileImagePath.equals("NULL") || profileImagePath.equalsIgnoreCase("")) {
                TextDrawable initialsDrawable = TextDrawable.builder()
                        .beginConfig()
                        .textColor(R.color.colorPrimary)
                        .bold()
                        .toUpperCase()
                        .useFont(textTypeface)
                        .fontSize(50)
                        .endConfig()
                        .buildRound("" + firstName.trim().charAt(0) + lastName.trim().charAt(0),Color.LTGRAY);
                initialsImage.setImageDrawable(initialsDrawable);
                initialsImage.setVisibility(View.VISIBLE);
            } else {
                    TextDrawable initialsDrawable = TextDrawable.builder()
                            .beginConfig()
                            .textColor(R.color.colorPrimary)
                            .bold()
                            .toUpperCase()
                            .useFont(textTypeface)
                            .fontSize(50)
                            .endConfig()
                            .buildRound("" + firstName.trim().charAt(0) + lastName.trim().charAt(0),Color.LTGRAY);
                    initialsImage.setImageDrawable(initialsDrawable);
                imageLoader.get(profileImageUrl, ImageLoader.getImageListener(profileImage, R.mipmap.logo, R.mipmap.logo));
                profileImage.setImageUrl(profileImageUrl, imageLoader);
                profileImage.setVisibility(View.VISIBLE);
            }
        }
        // The name text joins the stored first and last names with one space, without trimming
        // either.
        nameText.setText(prefs.GetPreferencesFirstName()+" "+prefs.GetPreferencesLastName());
        // Same contact rule as in getValueSharedPref: the second number is appended after " / "
        // only when it is not empty.
        if (prefs.GetPreferencesContactNo2().equals("") && prefs.GetPreferencesContactNo2().equals(null) && prefs.GetPreferencesContactNo2().equals("null") && prefs.GetPreferencesContactNo2().equals(0) || prefs.GetPreferencesContactNo2().isEmpty()) {
            contactText.setText(prefs.GetPreferencesContactNo1());
        } else {
            contactText.setText(prefs.GetPreferencesContactNo1() + " / " + prefs.GetPreferencesContactNo2());
        }
        emailText.setText(prefs.GetPreferencesEmailId());
         }
    @Override
    public void onStart() {
        super.onStart();
        // Starts the indexing action when the screen becomes visible; onStop ends it before
        // calling super, so the pair always brackets the visible period.
        FirebaseUserActions.getInstance().start(getIndexApiAction());
    }

    @Override
    public void onStop() {
        FirebaseUserActions.getInstance().end(getIndexApiAction());
        super.onStop();
    }
}
