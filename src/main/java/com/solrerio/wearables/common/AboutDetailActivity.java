/*
 * Shows a scrolling list of the app version, build properties, system properties and display
 * metrics, and switches colors for ambient mode. onCreate gathers the text lines once and hands
 * them to InfoAdapter, which draws every line in a single shared text color. All three ambient
 * callbacks go through updateAmbientState. It swaps the background, shows a clock only while
 * ambient, and changes the adapter's color before asking the rows to rebind.
 */
package com.solrerio.wearables.common;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.wear.widget.BoxInsetLayout;
import android.support.wearable.activity.WearableActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.device.DeviceHelper;
import app.fitness.DeviceInfo;
import app.watch.wearables.ColorResources;
import app.watch.wearables.IdResources;
import app.resources.LayoutIds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AboutDetailActivity extends WearableActivity {
    /**
     * 24-hour hours and minutes, for example "09:05", with a fixed US locale so the formatting
     * does not follow the device locale.
     */
    public static final SimpleDateFormat clockFormat = new SimpleDateFormat("HH:mm", Locale.US);

    /**
     * Adapter over the info lines. textColor holds a color resource id, not a color value, and is
     * resolved in onBindViewHolder, so a change takes effect on the next bind.
     */
    private static final class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoViewHolder> {
        public final LayoutInflater inflater;
        public ArrayList<String> lines;
        public int textColor;
        public Context context;

        public InfoAdapter(Context context, ArrayList<String> lines) {
            inflater = LayoutInflater.from(context);
            this.lines = lines;
            this.context = context;

            // Starts in the non-ambient color; updateAmbientState later switches it between white
            // and dark_grey.
            textColor = ColorResources.white;
        }


        @Override
        public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InfoViewHolder(inflater.inflate(LayoutIds.myfaces_recyclerview_text_item, parent, false));

        }

        @Override
        public void onBindViewHolder(InfoViewHolder holder, int position) {
            InfoViewHolder.getTextView(holder).setText(lines.get(position));
            // Resolves the resource id stored in textColor into an actual color at each bind.
            InfoViewHolder.getTextView(holder).setTextColor(context.getResources().getColor(textColor));
        }


        @Override
        public int getItemCount() {
            return lines.size();
        }

        public static class InfoViewHolder extends RecyclerView.ViewHolder {

            public TextView textView;

            public InfoViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(IdResources.text_name);
            }

            public static TextView getTextView(InfoViewHolder holder) {
                return holder.textView;
            }
        }
    }

    public RecyclerView settingsList;
    public BoxInsetLayout container;

    public TextView clockView;

    public ArrayList<String> infoLines;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_about_detail);
        container = (BoxInsetLayout) findViewById(IdResources.container);
        clockView = (TextView) findViewById(IdResources.clock);
        // The order of the adds is the display order, with one row per entry.
        infoLines = new ArrayList<>();
        infoLines.add(DeviceInfo.getAppVersion(this));
        infoLines.add("Model: " + Build.MODEL);
        infoLines.add("Serial: " + Build.SERIAL);
        infoLines.add("Device: " + Build.DEVICE);
        infoLines.add("BL: " + Build.BOOTLOADER);
        String brand = DeviceHelper.getInstance().brand;
        // Without this check a null brand would be concatenated as the text "null"; here it shows
        // as an empty value.
        infoLines.add("Brand: " + (brand == null ? "" : brand));
        // System properties are read by name through DeviceHelper, and whatever it returns is
        // appended as is.
        infoLines.add("oem device: " + DeviceHelper.getInstance().readSystemProperty("ro.oem.device"));
        infoLines.add("Sku: " + DeviceHelper.getInstance().readSystemProperty("ro.oem.sku"));
        infoLines.add(Build.FINGERPRINT);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For example, a 454 by 454 screen gives "Res: 454x454".
        infoLines.add("Res: " + metrics.widthPixels + "x" + metrics.heightPixels);
        infoLines.add("Density Dpi: " + metrics.densityDpi);
        infoLines.add("xyDpi: " + metrics.xdpi + "x" + metrics.ydpi);
        infoLines.add("Density: " + metrics.density);
        infoLines.add("Scaled density: " + metrics.scaledDensity);

        settingsList = (RecyclerView) findViewById(IdResources.settings_list);
        settingsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Tells RecyclerView that adapter changes don't alter the list's own size, so the list
        // itself need not be relaid out when rows change.
        settingsList.setHasFixedSize(true);

        InfoAdapter adapter = new InfoAdapter(this, infoLines);
        settingsList.setAdapter(adapter);
    }


    @Override
    public void onEnterAmbient(Bundle ambientDetails) {
        super.onEnterAmbient(ambientDetails);
        updateAmbientState();
    }

    @Override
    public void onExitAmbient() {
        updateAmbientState();
        super.onExitAmbient();
    }

    @Override
    public void onUpdateAmbient() {
        super.onUpdateAmbient();
        updateAmbientState();
    }

    /**
     * When ambient, sets a black background and shows the clock with the time of this call.
     * Otherwise it uses the primary background and removes the clock from layout with GONE.
     * onUpdateAmbient calls this again, which is what refreshes the clock text while ambient.
     */
    public final void updateAmbientState() {
        if (isAmbient()) {
            container.setBackgroundColor(getResources().getColor(android.R.color.black));
            clockView.setVisibility(View.VISIBLE);
            clockView.setText(clockFormat.format(new Date()));
        } else {
            container.setBackgroundColor(getResources().getColor(ColorResources.microapp_primary_bg_color));
            clockView.setVisibility(View.GONE);
        }
        InfoAdapter adapter = (InfoAdapter) settingsList.getAdapter();
        // Changing the color id alone doesn't repaint existing rows; notifyDataSetChanged makes
        // each visible row rebind with the new color.
        adapter.textColor = isAmbient() ? ColorResources.dark_grey : ColorResources.white;
        adapter.notifyDataSetChanged();
    }
}
