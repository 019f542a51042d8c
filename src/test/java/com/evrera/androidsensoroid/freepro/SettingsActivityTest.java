/*
 * Robolectric tests of SettingsActivity. The field initialisers build and set up a fresh activity
 * for each test, along with its disable-ads switch. Turning the switch off opens a confirm dialog;
 * the tests press its buttons and follow the rewarded video under stubs through the events it
 * reports as toasts. The timings come from that video: the load completes 1000 ms after setup and
 * the playback lasts 5000 ms.
 */
package com.evrera.androidsensoroid.freepro;

import static com.evrera.androidsensoroid.freepro.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.showedToast;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Initialisers run in order, so the controller is set up before activity and disableSwitch
     * read from it.
     */
    private final ActivityController<SettingsActivity> controller =
            Robolectric.buildActivity(SettingsActivity.class).setup();
    private final SettingsActivity activity = controller.get();
    private final Switch disableSwitch = activity.findViewById(R.id.disableswitch);

    private AlertDialog turnAdsOff() {
        // Unchecking fires the switch's listener; the dialog it opens is read back as the latest
        // one shown.
        disableSwitch.setChecked(false);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // idle(0) runs posted work that is already due, such as the dialog's dismissal after a
        // button click, without moving the clock.
        idle(0);
    }

    @Test
    public void toolbarIsTheTitledActionBarAndUpFinishes() {
        Toolbar toolbar = activity.findViewById(R.id.setting_toolbar);
        assertEquals("Settings", toolbar.getTitle());
        assertEquals(R.drawable.ic_back_arrow, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchOffOpensAnUncancellableDialogAndCancelTurnsItBackOn() {
        assertTrue(disableSwitch.isChecked());
        AlertDialog dialog = turnAdsOff();
        assertEquals("Disable Ads", ((TextView) dialog.findViewById(
                android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // Back leaves the dialog showing, so only its buttons can close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(disableSwitch.isChecked());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void yesShowsTheLoadedVideoThatRewardsAndCloses() {
        // idle(1000) completes the video load that setup started, and the activity reports it as a
        // toast.
        idle(1000);
        assertTrue(showedToast("onRewardedVideoAdLoaded"));
        assertEquals("Test ad", ((TextView) activity.findViewById(R.id.adView1)).getText().toString());
        press(turnAdsOff(), AlertDialog.BUTTON_POSITIVE);
        Dialog video = ShadowDialog.getLatestDialog();
        // Showing the video must report both the opened and the started event right away.
        assertTrue(showedToast("onRewardedVideoAdOpened") && showedToast("onRewardedVideoStarted"));
        // A click on the video's content reports that the user left the application.
        video.findViewById(android.R.id.content).performClick();
        assertTrue(showedToast("onRewardedVideoAdLeftApplication"));

        // The reward falls due 5000 ms after the show, while the activity is paused, so it is held
        // and the video stays up; resume then runs it, giving the reward toast, the dismissal and
        // the closed toast.
        controller.pause();
        idle(5000);
        assertTrue(video.isShowing());
        controller.resume();
        assertTrue(showedToast("onRewarded! currency: coins  amount: 10"));
        assertTrue(showedToast("onRewardedVideoAdClosed"));
        assertFalse(video.isShowing());
    }

    @Test
    public void yesBeforeTheVideoHasLoadedShowsNothing() {
        AlertDialog dialog = turnAdsOff();
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // Without an idle the 1000 ms load has not completed, so yes shows nothing: the latest
        // dialog is still the confirm dialog, and the switch stays off.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(disableSwitch.isChecked());
    }

    @Test
    public void destroyedScreenHearsNoLoad() {
        // Destroying before the load is due removes the posted load, so no toast ever appears.
        controller.pause().stop().destroy();
        idle(1000);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void failedLoadShowsItsToast() {
        // The video checks the network only when its delayed load runs, so with no active network
        // the pending loads report failure after 1000 ms.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SettingsActivity.class).setup();
        idle(1000);
        assertTrue(showedToast("onRewardedVideoAdFailedToLoad"));
    }
}
