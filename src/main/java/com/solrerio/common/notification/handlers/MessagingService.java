/*
 * Turns incoming Firebase data messages into a rich notification. A message whose non-empty
 * "device" field does not match Build.DEVICE, ignoring case, is only logged. Otherwise the
 * optional image is downloaded synchronously through getBitmapFromUrl and shown in a big-picture
 * style with the app icon rendered to a bitmap. A View action opening VideoNotificationActivity is
 * added when a video URL is present and that activity resolves, and an Update action opening the
 * store page is added when the installed version differs from the announced one. The result is
 * posted under notificationId.
 */
package com.solrerio.common.notification.handlers;

import app.di.root.WatchFaceUtils;
import app.watchface.DrawableResources;
import app.watchface.StringIds;
import app.fitness.DeviceInfo;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MessagingService extends FirebaseMessagingService {

    /**
     * Id for every notification posted here; notifying with an id already showing replaces that
     * notification instead of adding another.
     */
    public static int notificationId;

    /**
     * Set on each message; holds null when the message has no image or the download fails.
     */
    public Bitmap imageBitmap;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        Log.i("MessagingService", "onMessageReceived: message received");
        String device = data.get("device");
        // A missing or empty "device" field means the message is for all devices.
        if (device != null && !device.isEmpty() && !Build.DEVICE.equalsIgnoreCase(device)) {
            Log.i("MessagingService", "- Unintended: " + Build.DEVICE + " receives msg for " + device);
        } else {
            String notificationMessage = data.get("message");
            String imageUrl = data.get("image");
            String title = data.get("title");
            String videoUrl = data.get("video");
            String appVersion = data.get("appVersion");
            // Downloads on the thread running onMessageReceived, so the notification waits for the
            // image; a null result leaves bigPicture with null.
            imageBitmap = getBitmapFromUrl(imageUrl);
            Log.i("MessagingService", "sendNotification: " + title + ": " + notificationMessage);
            // Missing or empty titles fall back to a fixed label.
            if (title == null || title.isEmpty()) {
                title = "NEW DIALS";
            }
            // The helper's returned channel id is what the builder posts under.
            String channelId = WatchFaceUtils.createUpdateChannel(this);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);

            // Render the app icon into a bitmap
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), DrawableResources.app_icon);
            // setLargeIcon needs a Bitmap, so the drawable is drawn at its intrinsic size;
            // createBitmap throws if that width or height is not positive.
            Bitmap appIcon = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(appIcon);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            builder.setLargeIcon(appIcon);
            builder.setContentText(notificationMessage);
            builder.setSmallIcon(DrawableResources.ic_file_download);
            builder.setContentTitle(title);
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture(imageBitmap);
            style.bigLargeIcon(appIcon);
            style.setBigContentTitle(title);
            style.setSummaryText(notificationMessage);
            builder.setStyle(style);
            builder.setSound(soundUri);

            if (videoUrl != null) {
                // Download the video into the cache
                Glide.with(this).load(videoUrl).downloadOnly(454, 454);
                Intent intent = new Intent(this, VideoNotificationActivity.class);
                // The View action is added only if some activity resolves the intent.
                if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    intent.putExtra("video", videoUrl);
                    // With request code 0 and FLAG_UPDATE_CURRENT, an existing matching
                    // PendingIntent has its extra replaced by this message's video URL.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Action viewAction = new NotificationCompat.Action.Builder(
                            DrawableResources.ic_video, getString(StringIds.view), pendingIntent).build();
                    builder.addAction(viewAction);
                }
            }

            // Offer an update when the installed version differs from the announced one
            String currentVersion = DeviceInfo.getAppVersion(getApplicationContext());
            // TextUtils.equals compares nulls safely: a null appVersion with a known installed
            // version counts as different and adds the action; an unknown installed version adds
            // none.
            if (currentVersion != null && !TextUtils.equals(currentVersion, appVersion)) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 and no flags.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
                NotificationCompat.Action updateAction = new NotificationCompat.Action.Builder(
                        DrawableResources.ic_file_download, getString(StringIds.update), pendingIntent).build();
                builder.addAction(updateAction);
            }

            Notification notification = builder.build();
            NotificationManagerCompat.from(this).notify(notificationId, notification);
        }
    }

    /**
     * Returns null for a null or empty URL, for a stream BitmapFactory cannot decode, or after any
     * exception, which is only logged.
     */
    public Bitmap getBitmapFromUrl(String imageUrl) {
        if (imageUrl == null || imageUrl.length() == 0) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection;
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
        }catch (Exception e)
        {
            Log.e("MessagingService","getBitmapfromUrl "+e.getLocalizedMessage());
        }
        return bitmap;
    }
}
