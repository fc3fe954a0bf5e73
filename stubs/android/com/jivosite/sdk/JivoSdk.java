// Stand-in for the Jivo chat SDK, which no registry here serves: prepare() shows a local page from
// the app's assets in the activity's WebView, telling the user that the support chat service is
// not available in this build. The page sends no events, so the delegate is never called.
package com.jivosite.sdk;

import android.webkit.WebView;

public class JivoSdk {

    private static final String PAGE = "file:///android_asset/jivo/index.html";

    public JivoDelegate delegate;
    private final WebView webView;

    /**
     * The page is in English only, so the language the activity picks is not used.
     */
    public JivoSdk(WebView webView, String language) {
        this.webView = webView;
    }

    public void prepare() {
        webView.loadUrl(PAGE);
    }
}
