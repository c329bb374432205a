package com.solrerio.wearables.common.complication.provider.social;

import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;

import app.watchface.util.Strings;

/**
 * Social-photo complication provider; WatchFaceUtils.updateComponentStates enables it outside
 * retail mode. No downloaded photo is kept anywhere in the app yet, so an update request is
 * answered with "no update required" and the complication keeps what it shows.
 */
public final class SocialPhotoProviderService extends ComplicationProviderService {

    @Override
    public void onComplicationUpdate(int complicationId, int type, ComplicationManager complicationManager) {
        Strings.computeConcatInt("onComplicationUpdate(): ", complicationId);
        complicationManager.noUpdateRequired(complicationId);
    }
}
