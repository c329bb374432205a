/*
 * Two-entry config screen for the Seasonal face's top and bottom gradient colors. The label,
 * swatch and click methods all switch on toComplicationId, so index 0 is always top and 1 is
 * always bottom. Each click opens FSColorizePickerActivity with the face key "FS_Seasonal" and a
 * "top_colorable" or "bottom_colorable" type. Swatches read the live colors from the
 * SeasonalWatchFace singleton. The screen returns null for both its renderer and its config class.
 */
package com.solrerio.wearables.fs.faces.seasonal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.seasonal.face.SeasonalWatchFace;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;

import com.solrerio.wearables.fs.FSColorizePickerActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSSeasonalColorGradientPickerActivity extends ConfigSettingsActivity {

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return null;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return null;
    }

    @Override
    public int getComplicationCount() {
        // The count of 2 matches ids 0 and 1, which each switch handles; other ids yield null or
        // do nothing.
        return 2;
    }

    @Override
    public String getComplicationLabel(int complication) {
        switch (toComplicationId(complication)) {
            case 0:
                return getString(R.string.top_color);
            case 1:
                return getString(R.string.bottom_color);
        }
        return null;
    }

    @Override
    public Drawable getComplicationDrawable(int complication) {
        switch (toComplicationId(complication)) {
            case 0:
                // Built from the singleton's topColor array each time it is requested, so a swatch
                // reflects whatever the picker last set.
                return StyleElement.createColorDrawable(
                        this, SeasonalWatchFace.getInstance().topColor);

            case 1:
                return StyleElement.createColorDrawable(
                        this, SeasonalWatchFace.getInstance().bottomColor);
        }
        return null;
    }

    @Override
    public void onComplicationSelected(int complication) {
        Intent intent;
        switch (toComplicationId(complication)) {
            case 0:
                intent = new Intent(this, FSColorizePickerActivity.class);
                intent.putExtra("type", "top_colorable");
                // "FS_Seasonal" is the key under which FSSeasonalConfigSettings saves its JSON.
                intent.putExtra("watchface", "FS_Seasonal");
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(this, FSColorizePickerActivity.class);
                intent.putExtra("type", "bottom_colorable");
                intent.putExtra("watchface", "FS_Seasonal");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set after super.onCreate so it replaces any title the base activity sets.
        setTitle(getString(R.string.gradient));
    }

}
