// Stand-in for Firebase App Indexing, which no registry here serves: builds the "view" action
// that MyProfileNew reports when it starts and stops.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public class Actions {

    public static Action newView(String name, String url) {
        return new Action();
    }
}
