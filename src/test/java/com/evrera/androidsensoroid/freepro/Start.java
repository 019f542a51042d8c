/*
 * Runs the app's launcher activity with four seeded sensors, prints the count line and the listed
 * names, then draws the window into a PNG. The launcher class is taken from the package's launch
 * intent rather than named, so it follows whichever activity is declared as the launcher. Native
 * graphics mode gives draw() real pixels to save.
 */
package com.evrera.androidsensoroid.freepro;

import static com.evrera.androidsensoroid.freepro.MainActivityTest.addSensor;
import static com.evrera.androidsensoroid.freepro.MainActivityTest.idle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start (README): the device's part, then what the screen shows, and target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        addSensor(Sensor.TYPE_ACCELEROMETER, "BMI160 Accelerometer");
        addSensor(Sensor.TYPE_LIGHT, "TMD2725 Light");
        addSensor(Sensor.TYPE_HEART_RATE, "Heart Rate Monitor");
        addSensor(Sensor.TYPE_HINGE_ANGLE, "Hinge Angle");

        Context device = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when no launcher activity is declared, and
        // getComponent() then throws.
        Intent launch = device.getPackageManager().getLaunchIntentForPackage(device.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Building the activity with the launch intent gives it the same intent a start from the
        // home screen would.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // idle(1000) lets the 1000 ms ad loads complete, so the banner appears in the output and
        // the screenshot.
        idle(1000);

        System.out.println(((TextView) activity.findViewById(R.id.sensor_count)).getText());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Only rows the RecyclerView has laid out are children here, so a list longer than the
        // screen would be printed cut short.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.name)).getText());
        }

        View screen = activity.getWindow().getDecorView();
        // The size is the decor view's size after layout; a zero width or height makes
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
