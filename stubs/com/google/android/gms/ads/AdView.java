/* Stand-in for the ad service's banner (stubs/): a plain placeholder that shows "Test ad" once a
 * load completes, later on the main looper. While paused it shows nothing new; a load that completes
 * then shows on resume. Destroyed, it is blank. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public static final long LOAD_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean paused;
    private boolean due;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(AdRequest request) {
        // A fixed delay and fixed text replace the public banner's network fetch, and the request
        // is ignored.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                due = true;
                if (!paused) {
                    show();
                }
            }
        }, LOAD_MS);
    }

    private void show() {
        due = false;
        setText("Test ad");
    }

    /** Resume. */
    public void a() {
        paused = false;
        if (due) {
            show();
        }
    }

    /** Pause. */
    public void b() {
        paused = true;
    }

    /** Destroy. */
    public void c() {
        handler.removeCallbacksAndMessages(null);
        setText(null);
    }
}
