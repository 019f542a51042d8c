/* Stand-in for the ad service's AdRequest (stubs/): the stand-in serves placeholder ads only, so a
 * request carries nothing. */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Adds a test device; every ad of the stand-in is a test ad already. */
        public Builder b(String device) {
            // Ignores the device; the public builder records it.
            return this;
        }

        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
