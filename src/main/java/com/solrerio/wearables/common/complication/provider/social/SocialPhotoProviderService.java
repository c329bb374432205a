package com.solrerio.wearables.common.complication.provider.social;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;
import android.support.wearable.complications.ComplicationProviderService;

import app.watchface.util.Strings;

import java.io.IOException;
import java.io.InputStream;

/**
 * Social-photo complication provider; WatchFaceUtils.updateComponentStates enables it outside
 * retail mode. It sends the photo that SocialPhotoDownloadActivity stored as its large image;
 * until a photo is chosen, an update request is answered with "no update required".
 */
public final class SocialPhotoProviderService extends ComplicationProviderService {

    @Override
    public void onComplicationUpdate(int complicationId, int type, ComplicationManager complicationManager) {
        Strings.computeConcatInt("onComplicationUpdate(): ", complicationId);
        Bitmap bitmap = null;
        // try-with-resources closes the stream. A missing file makes openFileInput throw
        // FileNotFoundException, which is caught below.
        try (InputStream in = openFileInput(SocialPhotoDownloadActivity.PHOTO_FILE_NAME)) {
            // decodeStream returns null for data it cannot decode, which lands in the same
            // no-update branch as a missing file.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // No photo chosen yet.
        }
        if (bitmap == null) {
            complicationManager.noUpdateRequired(complicationId);
            return;
        }
        // Always a large image, whatever type was requested.
        complicationManager.updateComplicationData(complicationId,
                new ComplicationData.Builder(ComplicationData.TYPE_LARGE_IMAGE)
                        .setLargeImage(Icon.createWithBitmap(bitmap))
                        .build());
    }
}
