/* Stand-in for the ad service's interstitial (stubs/): a load completes later on the main looper,
 * and showing puts a full-screen placeholder dialog on screen, closed by back. */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Always succeeds after the delay, even offline, and ignores the request; the public
        // interstitial fetches over the network and can fail.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.a();
                }
            }
        }, AdView.LOAD_MS);
    }

    /** Is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Show. */
    public void b() {
        loaded = false;
        placeholder(context, "Interstitial test ad\n" + adUnitId).show();
    }

    /** A full-screen placeholder dialog with the given text, for the stand-in's ads. */
    public static Dialog placeholder(Context context, String text) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(dialog.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        dialog.setContentView(view);
        return dialog;
    }
}
