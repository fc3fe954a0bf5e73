/*
 * Shows a static help screen: a toolbar titled "Help", body text in the light Roboto font, and an
 * image that closes the screen when tapped. Crashlytics is started through Fabric before the views
 * are set up.
 */
package ralsadex.OnTheField;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;

import io.fabric.sdk.android.Fabric;

public class Help extends AppCompatActivity {


    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling, which finishes this activity.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        Fabric.with(this, new Crashlytics());

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);

        setSupportActionBar(toolbar);
        // Tapping this image finishes the activity, which has the same effect as pressing back.
        ImageView imageView = (ImageView) findViewById(R.id.a_image);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Typeface face = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Medium.ttf");
        Typeface faceL = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto-Light.ttf");

        TextView textView = (TextView) findViewById(R.id.main_toolbar_title);
        textView.setText("Help");
        textView.setTypeface(face);

        TextView t1 = (TextView) findViewById(R.id.t1);
        // Body text uses the light face, while the toolbar title above uses the medium face.
        t1.setTypeface(faceL);
    }
}
