/*
 * Declares a settings screen for the Movember face with no entries: the count is zero, label and
 * drawable lookups return null, and selection does nothing. It still supplies the shared
 * MovemberWatchFace renderer and the service class for the base activity.
 */
package com.solrerio.wearables.fs.faces.movember;

import android.graphics.drawable.Drawable;

import fenbetec.movember.MovemberWatchFace;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;

public class FSMovemberWearableConfigActivity extends ConfigSettingsActivity
{
    @Override
    public int getComplicationCount()
    {
        // With zero entries, the label, drawable and selection hooks below are not expected to be
        // given a position.
        return 0;
    }

    @Override
    public String getComplicationLabel(int position)
    {
        return null;
    }

    @Override
    public Drawable getComplicationDrawable(int position)
    {
        return null;
    }

    @Override
    public void onComplicationSelected(int position)
    {
    }

    @Override
    public WatchFaceRenderer getRenderer()
    {
        // The same singleton the Movember service's engine draws with.
        return MovemberWatchFace.getInstance();
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass()
    {
        return FSMovemberWatchFaceService.class;
    }


}
