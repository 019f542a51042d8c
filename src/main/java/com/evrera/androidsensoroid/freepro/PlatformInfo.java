/*
 * Joins the device model and its Android release into one string, keeping no state.
 */
package com.evrera.androidsensoroid.freepro;

import android.os.Build;

public class PlatformInfo {

    /** The platform info on the count line: the device model and its Android release. */
    public static String get() {
        return Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
