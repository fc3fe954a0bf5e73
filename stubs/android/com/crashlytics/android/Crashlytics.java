// Stand-in for the Crashlytics kit of the Fabric SDK, which no registry here serves: a kit to hand
// to Fabric.with, whose user setters record nothing (there is no crash reporting service here).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void setUserIdentifier(String identifier) {
    }

    public static void setUserEmail(String email) {
    }

    public static void setUserName(String name) {
    }
}
