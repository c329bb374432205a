/*
 * Icon picker that stores the chosen index on the watch face registered under watchFaceId and
 * saves that face's settings, then scrolls to the stored index on create and on each new intent.
 * The face must implement IndexHolder, or the casts throw ClassCastException.
 */
package com.solrerio.wearables.fs;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.os.Bundle;

import app.clock.hands.IndexHolder;
import app.wear.config.IconListActivity;

public class FSStylePickerActivity extends IconListActivity {
    @Override
    public void onIconChosen(int i) {
        String wid = watchFaceId;
        ((IndexHolder) WatchFaceUtils.getWatchFace(wid)).setIndex(i);
        WatchFaceUtils.getConfigSettings(this, wid).save();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scrollWhenReady(((IndexHolder) WatchFaceUtils.getWatchFace(watchFaceId)).getIndex());
    }

    @Override
    public void onNewIntent(Intent data) {
        super.onNewIntent(data);
        scrollWhenReady(((IndexHolder) WatchFaceUtils.getWatchFace(watchFaceId)).getIndex());
    }
}
