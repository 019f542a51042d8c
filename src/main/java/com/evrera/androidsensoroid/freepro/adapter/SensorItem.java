/*
 * Holds a sensor's display name and the drawable resource id used for its icon, both fixed when
 * constructed.
 */
package com.evrera.androidsensoroid.freepro.adapter;

public class SensorItem {
    private final String name;
    private final int icon;

    public SensorItem(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
