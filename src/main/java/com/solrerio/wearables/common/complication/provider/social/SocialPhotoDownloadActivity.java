package com.solrerio.wearables.common.complication.provider.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.CircledImageView;
import android.util.Log;
import android.widget.ImageView;

import app.resources.AppAnimations;
import app.resources.IdResources;
import app.resources.LayoutIds;
import app.social.results.callbacks.SocialPhotoLoadTask;
import app.social.results.callbacks.SocialPhotoPreDrawListener;

import com.solrerio.wearables.common.api.model.PhotoUrls;
import com.solrerio.wearables.common.onboarding.OnboardingActivity;
import com.solrerio.wearables.watchfaces.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads the chosen photo in its standard size while a progress ring turns, shows it and keeps
 * it in the app's files as the social-photo complication's image. Failures end on a message
 * screen.
 */
public class SocialPhotoDownloadActivity extends WearableActivity {

    public static final String EXTRA_THUMBNAIL_URL = "thumbnail_url";
    public static final String EXTRA_STANDARD_URL = "standard_url";
    /**
     * The photo is stored under this name in the app's private files; readers must use the same
     * name.
     */
    public static final String PHOTO_FILE_NAME = "social_photo.png";

    public PhotoUrls photoUrls;
    public CircledImageView progressView;
    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_social_photo_download);

        // Missing extras give null URLs; only the standard URL goes back in the result.
        photoUrls = new PhotoUrls(getIntent().getStringExtra(EXTRA_THUMBNAIL_URL),
                getIntent().getStringExtra(EXTRA_STANDARD_URL));
        progressView = (CircledImageView) findViewById(IdResources.progress);
        imageView = (ImageView) findViewById(R.id.image);

        // The enter transition waits until the progress ring is about to be drawn.
        postponeEnterTransition();
        // This must come after findViewById because the listener attaches to progressView's view
        // tree.
        runScheduledCallback(this);

        progressView.showIndeterminateProgress(true);
        // Posted, so the load starts after onCreate returns with the ring already turning.
        progressView.post(new SocialPhotoLoadTask(this));
    }

    public static PhotoUrls getPhotoUrls(SocialPhotoDownloadActivity activity) {
        return activity.photoUrls;
    }

    public static CircledImageView getProgressView(SocialPhotoDownloadActivity activity) {
        return activity.progressView;
    }

    /**
     * Starts the postponed enter transition on the next pre-draw pass.
     */
    public static void runScheduledCallback(SocialPhotoDownloadActivity activity) {
        activity.progressView.getViewTreeObserver().addOnPreDrawListener(new SocialPhotoPreDrawListener(activity));
    }

    /**
     * Replaces this screen with a message.
     */
    public static void showOnboarding(SocialPhotoDownloadActivity activity, int messageRes) {
        activity.startActivity(OnboardingActivity.createIntentWithResIds(activity, new int[]{messageRes}));
        // This must directly follow startActivity to apply to this switch; finish then takes this
        // screen off the back stack.
        activity.overridePendingTransition(AppAnimations.fade_in, AppAnimations.hold);
        activity.finish();
    }

    /**
     * Shows the downloaded photo and stores it as a PNG for the complication.
     */
    public static void processBitmap(SocialPhotoDownloadActivity activity, Bitmap bitmap) {
        activity.imageView.setImageBitmap(bitmap);
        // MODE_PRIVATE replaces any earlier photo, and try-with-resources closes the stream on
        // every path.
        try (FileOutputStream out = activity.openFileOutput(PHOTO_FILE_NAME, Activity.MODE_PRIVATE)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The result is set only when no IOException was thrown; the photo is shown either
            // way.
            activity.setResult(RESULT_OK, new Intent().putExtra(EXTRA_STANDARD_URL, activity.photoUrls.getStandardURL()));
        } catch (IOException e) {
            Log.e("SocialPhotoDownload", "could not store the photo", e);
        }
    }
}
