/* Stand-in for the ad service's AdListener (stubs/). */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** The ad has loaded. */
    public void a() {
    }
}
