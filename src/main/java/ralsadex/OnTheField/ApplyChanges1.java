/*
 * Shows the apply-changes layout with its title in light Roboto, then immediately opens
 * BottomTabs.
 */
package ralsadex.OnTheField;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;

import io.fabric.sdk.android.Fabric;

public class ApplyChanges1 extends AppCompatActivity {


    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_changes1);

        // Crashlytics is started through Fabric before the layout's views are styled.
        Fabric.with(this, new Crashlytics());

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        textView = (TextView) findViewById(R.id.t2);
        textView.setTypeface(font);

        // Started unconditionally from onCreate without finish(), so this screen stays beneath
        // BottomTabs on the back stack.
        Intent i = new Intent(ApplyChanges1.this, BottomTabs.class);
        startActivity(i);

    }
}
