/*
 * Tests how a pushed data message becomes a notification: Host.push hands a bundle to the
 * messaging code and returns the notifications posted. The first test checks the title, the text,
 * a picture fetched from a local photo server, and an Update action when the announced version
 * differs from the installed one. It also checks that the View action opens a screen playing the
 * GIF. The second test checks that a message for another device posts nothing and that one for
 * this version has no actions.
 */
package com.solrerio.common.notification.handlers;

import android.app.Activity;
import android.app.Notification;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.fitness.DeviceInfo;
import app.watchface.IdResources;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w200dp-h200dp-round-watch-xhdpi", instrumentedPackages = {"app.", "com.solrerio."})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagingServiceTest {

    // Turns alternating key/value strings into a Bundle: ("title", "A", "message", "B") gives two
    // entries. An odd count throws ArrayIndexOutOfBoundsException on the last key, and a repeated
    // key keeps its last value.
    private static Bundle message(String... fields) {
        Bundle data = new Bundle();
        for (int i = 0; i < fields.length; i += 2) {
            data.putString(fields[i], fields[i + 1]);
        }
        return data;
    }

    @Test
    public void aPushPostsItsNotificationWhoseViewActionShowsTheVideo() throws Exception {
        String server = Host.startPhotoServer();
        List<Notification> posted = Host.push(message("title", "New dials", "message", "Three new faces",
                "image", server + "media/square_blue.png", "video", server + "media/clip.gif", "appVersion", "0.9"));

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("New dials", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Three new faces", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
        // One pixel is compared as a full ARGB value, so the picture must really be downloaded and
        // decoded.
        assertEquals(0xff3399ff, picture.getPixel(200, 200));
        // The installed version (1.0.1) is not the announced one, so an update is offered too.
        assertEquals(2, notification.actions.length);
        // The Update action comes second, after the View action that a video URL brings.
        assertEquals("Update", notification.actions[1].title.toString());

        // Host.tapAction fires the action titled "View" and returns the activity it starts; by
        // then the GIF has loaded and the progress loader is hidden.
        Activity video = Host.tapAction(notification, "View");
        assertEquals(VideoNotificationActivity.class, video.getClass());
        assertTrue(((ImageView) video.findViewById(IdResources.video_view)).getDrawable() instanceof GifDrawable);
        assertEquals(View.GONE, video.findViewById(IdResources.progress_loader).getVisibility());
    }

    @Test
    public void aMessageForAnotherDeviceIsDroppedAndOneForThisVersionOffersNoUpdate() throws Exception {
        // The device field is compared with Build.DEVICE ignoring case: the second push
        // upper-cases it and is still posted.
        assertTrue(Host.push(message("device", "another-watch", "title", "Not for this watch")).isEmpty());

        String version = DeviceInfo.getAppVersion(RuntimeEnvironment.getApplication());
        List<Notification> posted = Host.push(message("device", Build.DEVICE.toUpperCase(), "message", "Hello", "appVersion", version));
        assertEquals(1, posted.size());
        // With no title field the notification shows "NEW DIALS". With no video and the same
        // version, there is no action at all, so actions is null rather than empty.
        assertEquals("NEW DIALS", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNull(posted.get(0).actions);
    }
}
