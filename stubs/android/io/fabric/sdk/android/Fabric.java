// Stand-in for the Fabric SDK, which no registry here serves: Fabric.with accepts the kits and
// starts nothing, so the activities' start-up calls run without a crash reporting service.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Returns nothing here; the real with returns the Fabric instance.
     */
    public static void with(Context context, Kit... kits) {
    }
}
