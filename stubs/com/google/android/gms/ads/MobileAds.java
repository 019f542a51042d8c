/* Stand-in for the ad service's MobileAds (stubs/): it fetches no ads and needs no set-up. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    /** Initialises the ads with the app id. */
    public static void a(Context context, String appId) {
    }

    /** Hands out a rewarded video ad that shows in the given activity. */
    public static RewardedVideoAd a(Context context) {
        return new RewardedVideoAd(context);
    }
}
