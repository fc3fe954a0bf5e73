// Stand-in for aakira's expandable-layout library, which no registry here serves: the interpolator
// factory that NoticeFragment calls.
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class Utils {

    public static final int ACCELERATE_DECELERATE_INTERPOLATOR = 0;

    public static TimeInterpolator createInterpolator(int type) {
        if (type == ACCELERATE_DECELERATE_INTERPOLATOR) {
            return new AccelerateDecelerateInterpolator();
        }
        // Any other type gives a linear interpolator here; the library maps each of its constants
        // to its own.
        return new LinearInterpolator();
    }
}
