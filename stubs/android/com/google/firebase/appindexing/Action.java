// Stand-in for Firebase App Indexing, which no registry here serves: the user action that
// Actions.newView builds and FirebaseUserActions accepts; it carries nothing since nothing
// reports it.
package com.google.firebase.appindexing;

public class Action {
}
