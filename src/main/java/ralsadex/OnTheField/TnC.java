/*
 * Shows the terms and conditions screen. It sets the toolbar title "T&C" and applies the Roboto
 * fonts loaded from assets. Tapping the toolbar's back image finishes this screen and returns to
 * whichever screen opened it.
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

public class TnC extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tnc);
        Fabric.with(this, new Crashlytics());
        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        TextView title = (TextView) findViewById(R.id.main_toolbar_title);
        title.setText("T&C");
        title.setTypeface(typeface);
        ImageView backImage = (ImageView)findViewById(R.id.a_image);

        // finish() closes only this screen, so the user returns to the previous screen on the back
        // stack.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView t1 = (TextView) findViewById(R.id.t1);
        t1.setTypeface(lightTypeface);
    }


    /**
     * Keeps the default Back behaviour, which also finishes this screen.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }
}
