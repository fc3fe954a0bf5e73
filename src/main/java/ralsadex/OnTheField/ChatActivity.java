/*
 * Shows a support start screen: it sets a toolbar titled "Quick Support", applies Roboto fonts
 * from the app assets to its texts, picks a logo by locale language and opens JivoActivity when
 * the begin-chat text is tapped. The close item in the toolbar menu returns to the previous
 * screen.
 */
package ralsadex.OnTheField;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class ChatActivity extends AppCompatActivity {

    TextView chatWithText, tagText, beginChatButton;
    /**
     * Holds a reference to the activity because inside the anonymous click listener below, this
     * refers to the listener, not the activity.
     */
    Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Fabric.with(this, new Crashlytics());
        // Fonts are loaded from the assets folder by path, so a missing file fails here during
        // onCreate.
        Typeface Bold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Typeface Light = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        Toolbar myChildToolbar =
                (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(myChildToolbar);
        Typeface ptSans = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        TextView title = (TextView) findViewById(R.id.main_toolbar_title);
        title.setText("Quick Support");
        title.setTypeface(ptSans);

        ImageView logo = (ImageView) findViewById(R.id.logo);

        chatWithText = (TextView) findViewById(R.id.chat_with);
        chatWithText.setTypeface(Light);
        tagText = (TextView) findViewById(R.id.tag);
        tagText.setTypeface(Light);
        Locale locale = Locale.getDefault();

        String mLanguage = locale.getLanguage();

        // indexOf matches any language code containing "ru"; both branches set R.mipmap.logo, so
        // every locale gets the same logo.
        if (mLanguage.indexOf("ru") != -1)
            logo.setImageResource(R.mipmap.logo);
        else {
            logo.setImageResource(R.mipmap.logo);
        }
        beginChatButton = (TextView) findViewById(R.id.begin_chat);
        beginChatButton.setTypeface(Light);
        beginChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap starts a new JivoActivity on top of this screen.
                Intent intent = new Intent(activity, JivoActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id == R.id.close) {

            try{
                // Calls the superclass back handling directly, which finishes this activity; any
                // exception is swallowed.
                super.onBackPressed();
            } catch (Exception e) {

            }

        }

        // Returns true for every item, so all menu selections count as handled here.
        return true;
    }
}
