/* Stand-in for the ad service's RewardedVideoAdListener (stubs/). */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdFailedToLoad(int errorCode);

    /** The user left the application from the ad. */
    void j();

    /** The ad closed. */
    void k();

    /** The ad loaded. */
    void l();

    /** The ad opened. */
    void m();

    /** The video started. */
    void n();
}
