/* Stand-in for the ad service's RewardItem (stubs/). */
package com.google.android.gms.ads.reward;

public class RewardItem {
    private final String currency;
    private final int amount;

    RewardItem(String currency, int amount) {
        this.currency = currency;
        this.amount = amount;
    }

    /** The currency. */
    public String a() {
        return currency;
    }

    /** The amount. */
    public int b() {
        return amount;
    }
}
