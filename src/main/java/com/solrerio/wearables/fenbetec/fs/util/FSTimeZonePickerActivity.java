/*
 * Lets the user pick a time zone for one zone setting of a watch face. On create and on each new
 * intent, it scrolls the list to the zone the face already has. On a choice, it stores the zone
 * name on the face and saves the face's config settings.
 */
package com.solrerio.wearables.fenbetec.fs.util;

import app.di.root.WatchFaceUtils;
import app.faces.factory.FSWatchfaceFactory;
import app.fitness.CityTimeZone;
import app.wear.config.TimeZoneActivity;

import android.content.Intent;
import android.os.Bundle;

public final class FSTimeZonePickerActivity extends TimeZoneActivity {
    /**
     * Passed to getZoneName and setTimeZone to pick which of the face's zone settings is shown and
     * changed.
     */
    public int faceConfigId;

    public final void selectCurrentZone() {
        String timeZoneId = ((FSWatchfaceFactory) WatchFaceUtils.getWatchFace(watchFaceId)).getZoneName(faceConfigId);

        // The stored name must match a CityTimeZone constant, as valueOf throws otherwise; the
        // constant's ordinal is used as the list position.
        scrollWhenReady(CityTimeZone.valueOf(timeZoneId).ordinal());
    }

    @Override
    public void onZoneChosen(int selection) {
        String zone = zones[selection].name();
        ((FSWatchfaceFactory) WatchFaceUtils.getWatchFace(watchFaceId)).setTimeZone(faceConfigId, zone);
        WatchFaceUtils.getConfigSettings(FSTimeZonePickerActivity.this, watchFaceId).save();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectCurrentZone();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        selectCurrentZone();
    }
}
