// Stand-in for Firebase App Indexing, which no registry here serves: start and end accept the
// action and report it nowhere.
package com.google.firebase.appindexing;

public class FirebaseUserActions {

    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    public static FirebaseUserActions getInstance() {
        return INSTANCE;
    }

    /**
     * Returns nothing here; the library's start and end return a Task for the outcome.
     */
    public void start(Action action) {
    }

    public void end(Action action) {
    }
}
