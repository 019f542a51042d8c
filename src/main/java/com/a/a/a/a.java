package com.a.a.a;

import android.os.Build;

public class a {

    /** The platform info on the count line: the device model and its Android release. */
    public static String a() {
        return Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
