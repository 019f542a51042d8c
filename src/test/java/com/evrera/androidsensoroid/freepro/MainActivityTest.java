/*
 * Robolectric tests of MainActivity. Each test may seed the application's SensorManager, then sets
 * up the activity through one ActivityController and drives it with clicks, lifecycle calls and
 * main-looper time. The banner and interstitial come from the ad classes under stubs, whose 1000
 * ms load delay sets the timings traced below. The static helpers addSensor and idle are shared
 * with SettingsActivityTest and Start.
 */
package com.evrera.androidsensoroid.freepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The app's store page: the rate button must open it, and the shared text must end with it.
     */
    private static final String STORE =
            "https://play.google.com/store/apps/details?id=com.evrera.androidsensoroid.freepro";

    /** Gives the device a sensor, as its hardware would. */
    static void addSensor(int type, String name) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        // The sensor goes into the application's shadow SensorManager; every test here adds its
        // sensors before start().
        shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
    }

    /**
     * Moves the main looper's clock forward by ms and runs every message that falls due, which is
     * how these tests pass the ad delays and the back-press window.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity, and click()
     * and the lifecycle calls all reach that same one.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    private MainActivity start() {
        // setup() runs create, start, postCreate, resume and visible, so the list, the count line
        // and the ad loads are in place before the test reads them.
        return controller.setup().get();
    }

    @Test
    public void listsEachSensorWithItsIconAndCountsThemInGreen() {
        // Expected icon per sensor name; the hinge sensor has no icon of its own and must get the
        // generic ic_sensor.
        Map<String, Integer> icons = new HashMap<>();
        icons.put("Accel", R.drawable.sensor_accelerometer);
        icons.put("Gyro", R.drawable.sensor_gyroscope);
        icons.put("Hinge", R.drawable.ic_sensor);
        addSensor(Sensor.TYPE_ACCELEROMETER, "Accel");
        // The uncalibrated gyroscope must still get the gyroscope icon.
        addSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED, "Gyro");
        addSensor(Sensor.TYPE_HINGE_ANGLE, "Hinge");
        MainActivity activity = start();

        TextView count = activity.findViewById(R.id.sensor_count);
        // With three sensors the line reads "3 sensors available on " followed by the model and
        // release, the same string PlatformInfo builds.
        assertEquals("3 sensors available on " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")",
                count.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.greentext), count.getCurrentTextColor());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            ImageView icon = list.getChildAt(i).findViewById(R.id.icon);
            // remove() lets each name match only once: an unknown or repeated name gives null and
            // the unboxing throws, so the rows must be exactly these three sensors, in any order.
            int expected = icons.remove(name.getText().toString());
            // Compares the resource the drawable was created from, not its pixels.
            assertEquals(expected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void noSensorsKeepsTheDefaultColour() {
        MainActivity activity = start();
        TextView count = activity.findViewById(R.id.sensor_count);
        // With no sensors the line starts "0 " and keeps a plain TextView's default colour, so
        // greentext is not applied for zero.
        assertTrue(count.getText().toString().startsWith("0 "));
        assertEquals(new TextView(activity).getCurrentTextColor(), count.getCurrentTextColor());
    }

    @Test
    public void titleShowsOnlyWhenTheBarIsCollapsed() {
        MainActivity activity = start();
        AppBarLayout bar = activity.findViewById(R.id.appbar);
        CollapsingToolbarLayout toolbar = activity.findViewById(R.id.collapsing_toolbar);
        // Without animation the bar jumps straight to collapsed; idle(100) runs the queued layout
        // and callbacks before the title is read.
        bar.setExpanded(false, false);
        idle(100);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        bar.setExpanded(true, false);
        idle(100);
        // When the bar is expanded the title is a single space, not an empty string.
        assertEquals(" ", toolbar.getTitle().toString());
    }

    @Test
    public void secondBackPressWithinTwoSecondsExitsAndALaterOneCountsAsTheFirst() {
        MainActivity activity = start();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
        // A press exactly 2000 ms later is already outside the window: it counts as a new first
        // press and shows a second toast.
        idle(2000);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // This press comes 1900 ms after the previous one, which is inside the window, so the
        // activity finishes.
        idle(1900);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Clicks a button on the controller's activity and returns the next started intent, or null if
     * there is none; each call consumes one intent, so every click pairs with its own intent.
     */
    private Intent click(int fab) {
        controller.get().findViewById(fab).performClick();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void menuOpensStoreShareDeveloperPageAndAbout() {
        MainActivity activity = start();
        assertEquals(activity.getColor(R.color.colorPrimaryDark),
                ((FloatingActionMenu) activity.findViewById(R.id.fab_menu)).getMenuButtonColorPressed());
        assertEquals(STORE, click(R.id.fab1).getDataString());
        // Share wraps its send intent in a chooser, so the send intent is read from EXTRA_INTENT.
        Intent send = click(R.id.fab2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
        assertEquals("https://play.google.com/store/apps/dev?id=Example+Studio", click(R.id.fab5).getDataString());
        assertEquals(AboutUs.class.getName(), click(R.id.fab4).getComponent().getClassName());
    }

    @Test
    public void bannerLoadsAndFollowsPauseResumeAndDestroy() {
        TextView banner = start().findViewById(R.id.adView);
        // Pausing before the 1000 ms banner load completes keeps the banner blank even after the
        // load is done, so MainActivity has to forward its pause to the banner.
        controller.pause();
        idle(1000);
        assertEquals("", banner.getText().toString());
        // Resume shows the load that completed while paused at once, with no further idle.
        controller.resume();
        assertEquals("Test ad", banner.getText().toString());
        // Destroying the activity must clear the banner text.
        controller.pause().stop().destroy();
        assertEquals("", banner.getText().toString());
    }

    @Test
    public void interstitialShowsFortySecondsAfterItLoads() {
        start();
        // The load completes at 1000 ms and there is still no dialog 39000 ms later; one more
        // second shows it, so the show comes 40 s after the load, not after start.
        idle(1000 + 39000);
        assertNull(ShadowDialog.getLatestDialog());
        idle(1000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pausedScreenGetsNoInterstitial() {
        start();
        idle(1000);
        // The show would fall due at 41000 ms while the activity is paused, and no dialog appears
        // even 60 s after resume, so a show missed during the pause is not made up later.
        controller.pause();
        idle(40000);
        controller.resume();
        idle(60000);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
