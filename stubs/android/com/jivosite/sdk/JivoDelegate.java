// Stand-in for the Jivo chat SDK, which no registry here serves: what the chat page would report
// to its activity (an event type and its JSON data, e.g. "url.click" with a quoted address).
package com.jivosite.sdk;

public interface JivoDelegate {

    void onEvent(String type, String data);
}
