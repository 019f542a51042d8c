/* Stand-in for the ad service's rewarded video (stubs/): a load completes later on the main looper,
 * or fails with a network error while the device is offline. Showing plays a placeholder for PLAY_MS,
 * a click on which leaves the application, then rewards and closes. While paused, an event waits
 * for resume; destroyed, the ad sends none. */
package com.google.android.gms.ads.reward;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class RewardedVideoAd {
    static final int ERROR_CODE_NETWORK_ERROR = 2;
    static final long PLAY_MS = 5000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable held;
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean paused;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    private void later(final Runnable event, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    held = event;
                } else {
                    event.run();
                }
            }
        }, delay);
    }

    public void loadAd(String adUnitId, AdRequest request) {
        // The ad unit id and the request are ignored, and only the device's connection decides
        // success, whereas the public ad fetches from the network.
        later(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                loaded = network != null && network.isConnected();
                if (loaded) {
                    listener.l();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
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
        final Dialog video = InterstitialAd.placeholder(context, "Rewarded test video");
        video.setCancelable(false);
        video.findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.j();
            }
        });
        video.show();
        listener.m();
        listener.n();
        later(new Runnable() {
            @Override
            public void run() {
                // The reward is fixed in this stub; in the public SDK it comes from the ad unit's
                // settings.
                listener.onRewarded(new RewardItem("coins", 10));
                video.dismiss();
                listener.k();
            }
        }, PLAY_MS);
    }

    /** Pause. */
    public void a(Context context) {
        paused = true;
    }

    /** Resume. */
    public void b(Context context) {
        paused = false;
        if (held != null) {
            held.run();
            held = null;
        }
    }

    /** Destroy. */
    public void c(Context context) {
        handler.removeCallbacksAndMessages(null);
        held = null;
    }
}
