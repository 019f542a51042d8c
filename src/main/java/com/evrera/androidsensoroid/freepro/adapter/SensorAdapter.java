/*
 * Feeds a RecyclerView with one row per SensorItem. Rows are inflated from sensor_row, and each
 * ViewHolder looks up the row's icon and name views once. Each bind then copies the item at that
 * position into those views. The adapter holds the caller's list itself, so its size and order at
 * bind time decide the rows.
 */
package com.evrera.androidsensoroid.freepro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrera.androidsensoroid.freepro.R;

import java.util.List;

public class SensorAdapter extends RecyclerView.Adapter<SensorAdapter.ViewHolder> {

    private final Context context;
    private final List<SensorItem> sensors;

    public SensorAdapter(Context context, List<SensorItem> sensors) {
        this.context = context;
        this.sensors = sensors;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the row itself, while parent still gives
        // the inflated row its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.sensor_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SensorItem sensor = sensors.get(position);
        holder.name.setText(sensor.getName());
        holder.icon.setImageResource(sensor.getIcon());
    }

    @Override
    public int getItemCount() {
        return sensors.size();
    }
}
