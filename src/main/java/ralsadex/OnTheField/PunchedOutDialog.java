/*
 * Shows a bottom-anchored confirmation dialog that the user can only close with its single button.
 * onCreate configures the window, reads the stored user id, admin id and attendance flag into
 * fields, and only then calls init to wire the views of the inflated layout.
 */
package ralsadex.OnTheField;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralsadex.R;

import ralsadex.helper.RequiredFunction;
import ralsadex.helper.URL;

public class PunchedOutDialog  extends Dialog implements View.OnClickListener {

    public Context context;

    String userId,adminId,attendanceFlag;
    private ViewGroup mainpanel;
    URL url = new URL();
    RequiredFunction requiredFunction = new RequiredFunction();
    private SharedPreferences attendancePrefs;
    private String prefName = "Attendance";
    String failureText = "failure";

    public PunchedOutDialog(Activity a) {
        super(a);
    }

    /**
     * Must run after setContentView, because findViewById searches the dialog's content view and
     * returns null before it exists.
     */
    private void init() {
        mainpanel = (ViewGroup) findViewById(R.id.main_screen);
        mainpanel.setVisibility(View.VISIBLE);

        Typeface medium = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface light = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");

        TextView textview = findViewById(R.id.t1);
        textview.setTypeface(light);

        Button button = (Button) findViewById(R.id.but1);
        button.setOnClickListener(this);
        button.setTypeface(light);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Because the dialog is not cancellable, this button is the user's only way to close it.
        if (id == R.id.but1) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is added, so this
        // call precedes setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punched_out);

        getWindow().setBackgroundDrawable(null);
        // Full width with height wrapped to content; together with bottom gravity this makes the
        // dialog a strip along the screen's bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().windowAnimations = R.style.animationdialog;
        getWindow().setGravity(Gravity.BOTTOM);
        // With cancelable off, neither the back key nor a touch outside the window dismisses the
        // dialog.
        setCancelable(false);


        SharedPrefs sharedPrefs = new SharedPrefs(getContext());
        userId = sharedPrefs.GetPreferencesUserId();
        adminId = sharedPrefs.GetPreferencesAdminId();

        attendancePrefs = getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // A missing key yields an empty string rather than null.
        attendanceFlag = attendancePrefs.getString("attendance_flag", "");


        init();

    }
}
