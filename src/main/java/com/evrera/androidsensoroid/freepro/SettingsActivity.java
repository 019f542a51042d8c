/*
 * Settings screen with a banner ad, a rewarded video ad and a switch. onCreate obtains the
 * rewarded ad, registers the activity as its listener and loads it; onPause, onResume and
 * onDestroy then pass the activity to it. The switch starts checked; turning it off opens a dialog
 * whose Yes button calls rewardedVideoAd.b() when rewardedVideoAd.a() is true, and whose Cancel
 * button checks the switch again. Each listener callback only shows a short toast.
 */
package com.evrera.androidsensoroid.freepro;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class SettingsActivity extends AppCompatActivity implements
        RewardedVideoAdListener {
    private AdView adView;
    /**
     * Set in onCreate; the lifecycle methods use it without a null check, so they depend on
     * onCreate having run.
     */
    private RewardedVideoAd rewardedVideoAd;


    /**
     * Takes the ad unit id from the reward_ad string resource; called once from onCreate.
     */
    private void loadRewardedVideoAd() {
        rewardedVideoAd.loadAd(getString(R.string.reward_ad),
                new AdRequest.Builder().a());
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.setting_toolbar);
        // If the layout has no setting_toolbar, the action bar is left unchanged.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Settings");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Shows the reward item's two values in a toast; nothing is stored.
        Toast.makeText(this, "onRewarded! currency: " + rewardItem.a() + "  amount: " +
                rewardItem.b(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The error code is not used; only a fixed message is shown.
        Toast.makeText(this, "onRewardedVideoAdFailedToLoad",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen instead of navigating to a parent activity.
        finish();
        return false;
    }
    /**
     * This and the next four overrides each show a fixed toast and change no state.
     */
    @Override
    public void j() {
        Toast.makeText(this, "onRewardedVideoAdLeftApplication",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void k() {
        Toast.makeText(this, "onRewardedVideoAdClosed",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void l() {
        Toast.makeText(this, "onRewardedVideoAdLoaded", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void m() {
        Toast.makeText(this, "onRewardedVideoAdOpened", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void n() {
        Toast.makeText(this, "onRewardedVideoStarted", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingslayout);
        adView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().a();
        adView.loadAd(adRequest);

        rewardedVideoAd = MobileAds.a(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        setupToolbar();
        final Switch disableSwitch = (Switch)findViewById(R.id.disableswitch);
        // Always starts checked on every onCreate; no saved value is read.
        disableSwitch.setChecked(true);
        disableSwitch.setOnCheckedChangeListener(new CompoundButton.
                OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only unchecking opens the dialog; checking the switch again does nothing.
                if (!isChecked) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder
                            (SettingsActivity.this, R.style.AppCompatAlertDialogStyle);
                    alertDialogBuilder.setTitle("Disable Ads");
                    alertDialogBuilder.setMessage("The Ads help us to improve further development. " +
                            "Watch a reward video and get the application ad free. Enjoy application!");
                    alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // If a() returns false, Yes does nothing and the switch stays
                            // unchecked.
                            if (rewardedVideoAd.a()) {
                                rewardedVideoAd.b();
                            }
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Rechecking fires this listener again with true, which the isChecked
                            // test ignores, so no second dialog opens.
                            disableSwitch.setChecked(true);
                        }
                    });
                    // Not cancelable, so the dialog closes only through Yes or Cancel.
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.show();


                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // Passes the activity to the rewarded ad before the activity is destroyed.
        rewardedVideoAd.c(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Called before super.onPause, mirroring onResume, which calls before super.onResume.
        rewardedVideoAd.a(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        rewardedVideoAd.b(this);
        super.onResume();
    }
}
