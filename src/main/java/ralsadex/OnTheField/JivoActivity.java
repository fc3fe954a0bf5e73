/*
 * Hosts an embedded chat web view. onCreate loads the layout, starts crash reporting, picks the
 * chat language from the device locale, and hands the WebView to the chat SDK with this activity
 * as its delegate. The SDK then reports events through onEvent, which opens clicked links in an
 * external viewer.
 */
package ralsadex.OnTheField;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.crashlytics.android.Crashlytics;
import com.ralsadex.R;
import com.jivosite.sdk.JivoDelegate;
import com.jivosite.sdk.JivoSdk;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class JivoActivity extends Activity implements JivoDelegate {

    JivoSdk jivoSdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jivo);

        Fabric.with(this, new Crashlytics());

        String lang = "en";

        String phoneLang = Locale.getDefault().getLanguage();
        // "ru" is matched anywhere in the language code; every other locale falls back to "en".
        if (phoneLang.indexOf("ru") >= 0)
            lang = "ru";

        jivoSdk = new JivoSdk((WebView) findViewById(R.id.webview), lang);
        jivoSdk.delegate = this;
        jivoSdk.prepare();

    }

    @Override
    public void onEvent(String type, String data) {
        if (type.equals("url.click") && (data.length() > 2) ) {
            data = data.substring(1, data.length() - 1);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data)));
        }
    }

}
