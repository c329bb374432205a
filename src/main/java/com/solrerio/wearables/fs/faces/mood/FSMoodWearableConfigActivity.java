/*
 * Backs the settings screen for the mood face with two entries, accent colour and save face,
 * through the ConfigSettingsActivity hooks. Positions are mapped to ids with toComplicationId
 * before every switch. Choosing save captures a circular PNG screenshot from the shared renderer,
 * wraps it with the stored config JSON in a Face record and opens the category screen. Choosing
 * accent colour opens the item picker with the option list held in the AccentColors created in
 * onCreate.
 */
package com.solrerio.wearables.fs.faces.mood;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.watchface.util.Strings;
import app.fs.moodring.AccentColors;
import app.fs.moodring.MoodRingFace;
import app.watchface.BitmapUtils;
import app.watchface.ColorCatalog;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;

import app.di.root.WatchFaceUtils;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSMoodWearableConfigActivity extends ConfigSettingsActivity
{
    /**
     * Created in onCreate and read only when the accent entry is chosen.
     */
    public AccentColors styleOptions;

    @Override
    public int getComplicationCount()
    {
        // Two entries, mapped to ids 0 (accent colour) and 1 (save face).
        return 2;
    }

    @Override
    public String getComplicationLabel(int position)
    {
        // Any id other than 0 or 1 falls through to null, here and in getComplicationDrawable.
        switch (toComplicationId(position))
        {
            case 0:   return getString(R.string.accent_color);
            case 1:   return getString(R.string.save_face);
        }

        return null;
    }

    @Override
    public Drawable getComplicationDrawable(int position)
    {
        switch (toComplicationId(position))
        {
            // The preview swatch is built from the renderer's current accent colour, so it follows
            // whatever colour was last applied.
            case 0:   return MoodRingFace.get().accentColor.createDrawable(this);
            case 1:   return getDrawable(R.drawable.ic_save_style);
        }

        return null;
    }

    @Override
    public void onComplicationSelected(int position)
    {
        switch (toComplicationId(position))
        {
            case 1:
            {
                // The record pairs the key "FS_Mood" with the config JSON stored under that key,
                // this package, the service class name and the live renderer's screenshot, cropped
                // circular and encoded as PNG bytes.
                Face face = new Face("FS_Mood",
                                     WatchFaceUtils.getConfigSettings(this, "FS_Mood").getJson(),
                                     getPackageName(),
                                     FSMoodWatchFaceService.class.getName(),
                                     BitmapUtils.toPngBytes(BitmapUtils.makeCircular(MoodRingFace.get().captureScreenshot(false))));
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
            }
            break;

            case 0:
            {
                // The picker is told which face ("FS_Mood") and which option type
                // ("accent_colorable") to show.
                Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Mood");
                intent.putExtra("type", "accent_colorable");
                // AccentColors is used through its ColorCatalog supertype to reach the
                // styleElements map.
                ColorCatalog catalog = styleOptions;
                // Makes sure a list exists under the key, so the get below returns a list rather
                // than a missing entry.
                if (!catalog.styleElements.containsKey("accent_colorable"))
                {
                    Strings.putNewListForKey(catalog.styleElements, "accent_colorable");
                }
                // The whole option list for the key travels to the picker as a parcelable array
                // list.
                intent.putParcelableArrayListExtra("options", catalog.styleElements.get("accent_colorable"));
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public WatchFaceRenderer getRenderer()
    {
        // The same singleton the service's engine draws with.
        return MoodRingFace.get();
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass()
    {
        // Ties this settings screen to the mood face service.
        return FSMoodWatchFaceService.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        styleOptions = new AccentColors();
    }


}
