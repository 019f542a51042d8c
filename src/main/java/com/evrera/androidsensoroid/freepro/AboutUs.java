/*
 * Shows the about screen: when created, the activity only inflates the about_us layout as its
 * content.
 */
package com.evrera.androidsensoroid.freepro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
    }
}
