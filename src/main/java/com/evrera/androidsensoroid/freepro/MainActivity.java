/*
 * Lists every sensor the device reports, pairing each sensor's name with an icon picked from its
 * type, and shows the count plus PlatformInfo text above the list. onCreate also sets up a
 * collapsing toolbar whose title appears only when fully collapsed, a floating action menu of four
 * buttons, a banner ad and an interstitial ad. The resumed flag, kept by onPause and onResume, is
 * read by showInterstitial, which runs from a Runnable posted 40 seconds after the interstitial
 * listener's callback. Leaving through Back takes two presses within two seconds.
 */
package com.evrera.androidsensoroid.freepro;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.evrera.androidsensoroid.freepro.adapter.SensorAdapter;
import com.evrera.androidsensoroid.freepro.adapter.SensorItem;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Shows the sensor count and platform text, filled once in onCreate.
     */
    TextView sensorCountView;
    private SensorManager sensorManager;
    /**
     * Filled in onCreate with one item per sensor, in the order the sensor manager returns them;
     * the same list is passed to the adapter.
     */
    private List<SensorItem> sensors = new ArrayList<>();
    private SensorAdapter sensorAdapter;
    private RecyclerView recyclerView;
    private AdView adView;
    private InterstitialAd interstitialAd;


    /**
     * Starts true, cleared in onPause and set again in onResume, so a delayed interstitial is
     * skipped while the activity is in the background.
     */
    boolean resumed = true;
    /**
     * Set by the first Back press and cleared by a Runnable 2000 ms later; a second press while it
     * is set finishes the activity.
     */
    boolean exitPressed = false;

    /**
     * Maps a Sensor type constant to a drawable resource id; several types share one icon (linear
     * acceleration with accelerometer, both temperature types, all three rotation vectors,
     * uncalibrated gyroscope with gyroscope), and any type not listed, such as a vendor type,
     * falls to default and gets ic_sensor.
     */
    public static int getSensorIcon(int sensorType) {
        int icon = R.drawable.sensor_accelerometer;
        switch (sensorType) {
            case Sensor.TYPE_ACCELEROMETER:
            case Sensor.TYPE_LINEAR_ACCELERATION:
                icon = R.drawable.sensor_accelerometer;
                break;
            case Sensor.TYPE_LIGHT:
                icon = R.drawable.sensor_light;
                break;

            case Sensor.TYPE_PRESSURE:
                icon = R.drawable.sensor_pressure;
                break;

            case Sensor.TYPE_TEMPERATURE:
            case Sensor.TYPE_AMBIENT_TEMPERATURE:
                icon = R.drawable.sensor_temperature;
                break;

            case Sensor.TYPE_GYROSCOPE:
                icon = R.drawable.sensor_gyroscope;
                break;

            case Sensor.TYPE_GRAVITY:
                icon = R.drawable.sensor_gravity;
                break;

            case Sensor.TYPE_SIGNIFICANT_MOTION:
                icon = R.drawable.sensor_motion;
                break;

            case Sensor.TYPE_MAGNETIC_FIELD:
                icon = R.drawable.sensor_magnet;
                break;

            case Sensor.TYPE_ORIENTATION:
                icon = R.drawable.sensor_orientation;
                break;

            case Sensor.TYPE_PROXIMITY:
                icon = R.drawable.sensor_proximity;
                break;

            case Sensor.TYPE_ROTATION_VECTOR:
            case Sensor.TYPE_GAME_ROTATION_VECTOR:
            case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:
                icon = R.drawable.sensor_rotation;
                break;

            case Sensor.TYPE_RELATIVE_HUMIDITY:
                icon = R.drawable.sensor_humidity;
                break;

            case Sensor.TYPE_STEP_COUNTER:
                icon = R.drawable.sensor_stepcounter;
                break;

            case Sensor.TYPE_STEP_DETECTOR:
                icon = R.drawable.sensor_stepdetector;
                break;

            case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
                icon = R.drawable.sensor_magnetic_uncalibrated;
                break;

            case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
                icon = R.drawable.sensor_gyroscope;
                break;

            case Sensor.TYPE_HEART_RATE:
                icon = R.drawable.sensor_heartsensor;
                break;
            default:
                icon = R.drawable.ic_sensor;
                break;
        }
        return icon;
    }

    /**
     * Reached only from the Runnable posted in the interstitial listener; if the activity is
     * paused at that moment nothing is shown and nothing reschedules the call.
     */
    private void showInterstitial() {
        // Show the ad only when it is loaded and the activity is in the foreground.
        if (interstitialAd.a() && resumed) {
            interstitialAd.b();
        }
    }

    private void setupCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // A single space keeps the title blank while the bar is expanded; onOffsetChanged swaps in
        // the app name once fully collapsed.
        collapsingToolbar.setTitle(" ");

        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean titleShown = false;
            // -1 marks "not read yet"; the total scroll range is read on the first offset callback
            // and cached for all later ones.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {

                if (scrollRange == -1) {
                    scrollRange = layout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the scroll range when
                // collapsed; with a range of 300, an offset of -300 gives 0 and shows the app
                // name, while -150 blanks the title again, but only if it was shown, so setTitle
                // is not called on every scroll step.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(getString(R.string.app_name));
                    titleShown = true;
                } else if (titleShown) {
                    collapsingToolbar.setTitle(" ");
                    titleShown = false;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // First press only warns with a toast and arms the flag; the activity stays open.
        if (exitPressed == false) {
            exitPressed = true;
            Toast.makeText(MainActivity.this, getString(R.string.exit_msg), Toast.LENGTH_SHORT).show();

            // The Handler is created on the main thread, so the reset runs there; a second press
            // after 2000 ms shows the toast again instead of leaving.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    exitPressed = false;
                }
            }, 2000);

        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MobileAds.a(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().a();
        adView.loadAd(adRequest);

        sensorCountView = (TextView) findViewById(R.id.sensor_count);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // TYPE_ALL asks for every sensor regardless of type, so the count includes vendor and
        // duplicate sensors.
        List<Sensor> sensorList = sensorManager.getSensorList(
                Sensor.TYPE_ALL);
        String platformInfo = PlatformInfo.get();
        // With 12 sensors the text reads as "12", then the sensor_available string, then the
        // platform text, separated by spaces.
        sensorCountView.setText(sensorList.size() + " " + getString(R.string.sensor_available) + " " + platformInfo);
        // Green is applied only when at least one sensor exists; with none the layout's own colour
        // stays.
        if (sensorList.size() != 0) {
            sensorCountView.setTextColor(getResources().getColor(R.color.greentext));
        }


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        //Create Recycler View Adapter
        sensorAdapter = new SensorAdapter(this, sensors);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(sensorAdapter);

        for (int i = 0; i < sensorList.size(); i++) {
            Sensor dev = sensorList.get(i);
            // The name comes from the Sensor object and the icon from getSensorIcon applied to its
            // type.
            SensorItem sensor = new SensorItem(dev.getName(), MainActivity.getSensorIcon(sensorList.get(i).getType()));
            sensors.add(sensor);
        }

        setupCollapsingToolbar();
        // The menu and each button take colour resource ids, not colour values.
        FloatingActionMenu floatingActionMenu = (FloatingActionMenu) findViewById(R.id.fab_menu);
        floatingActionMenu.setMenuButtonColorNormalResId(R.color.colorPrimary);
        floatingActionMenu.setMenuButtonColorPressedResId(R.color.colorPrimaryDark);
        floatingActionMenu.setMenuButtonColorRippleResId(R.color.colorPrimaryDark);

        FloatingActionButton storeButton = (FloatingActionButton) findViewById(R.id.fab1);
        storeButton.setColorNormalResId(R.color.colorPrimary);
        storeButton.setColorPressedResId(R.color.colorPrimaryDark);

        FloatingActionButton shareButton = (FloatingActionButton) findViewById(R.id.fab2);
        shareButton.setColorNormalResId(R.color.colorPrimary);
        shareButton.setColorPressedResId(R.color.colorPrimaryDark);

        FloatingActionButton developerButton = (FloatingActionButton) findViewById(R.id.fab5);
        developerButton.setColorNormalResId(R.color.colorPrimary);
        developerButton.setColorPressedResId(R.color.colorPrimaryDark);

        FloatingActionButton aboutButton = (FloatingActionButton) findViewById(R.id.fab4);
        aboutButton.setColorNormalResId(R.color.colorPrimary);
        aboutButton.setColorPressedResId(R.color.colorPrimaryDark);

        // Opens the app's own store listing through an ACTION_VIEW intent.
        storeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evrera.androidsensoroid.freepro"));
                startActivity(i);
            }
        });
        developerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/dev?id=Example+Studio"));
                startActivity(i);
            }
        });
        // Sends a plain-text message with subject and body through a system chooser titled "Share
        // via".
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Download From Playstore :-) \nhttps://play.google.com/store/apps/details?id=com.evrera.androidsensoroid.freepro";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Spread word");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the AboutUs activity inside this app.
                Intent i = new Intent(MainActivity.this, AboutUs.class);
                startActivity(i);
            }
        });

        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from the interstitial_ad string resource.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad));

        AdRequest interstitialRequest = new AdRequest.Builder()
                .b("263EB8954E88475DC74B4BBA3D5668DB").a();
        interstitialAd.loadAd(interstitialRequest);
        // The listener is attached after loadAd is called.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {
                // Each time the listener's a() callback runs, showInterstitial is scheduled 40000
                // ms (40 seconds) later; the pending Runnable keeps a reference to this activity
                // until it runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showInterstitial();
                    }
                }, 40000);

            }

        });
    }

    @Override
    public void onDestroy() {
        // adView is checked for null in each lifecycle method before use.
        if (adView != null) {
            adView.c();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.b();
        }
        super.onPause();
        // Cleared after super.onPause, so from here on a pending showInterstitial does nothing.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.a();
        }
        // Set again so a later delayed showInterstitial can proceed.
        resumed = true;
    }
}
