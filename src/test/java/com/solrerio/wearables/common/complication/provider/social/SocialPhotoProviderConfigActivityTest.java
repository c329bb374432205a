/*
 * Tests the social photo complication flow against a local photo server started before each test.
 * The flow covers the config screen's source buttons, the sign-in through the phone, the paged
 * photo list, and the download that becomes the complication's large image. Each failure path ends
 * on OnboardingActivity with a single text resource, which assertMessage checks. Host.follow and
 * Host.startNext return the next screen that was started.
 */
package com.solrerio.wearables.common.complication.provider.social;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.wearable.complications.ComplicationData;

import app.resources.StringRes;
import com.solrerio.wearables.common.onboarding.OnboardingActivity;
import launch.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w200dp-h200dp-round-watch-xhdpi", instrumentedPackages = {"app.", "com.solrerio."})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialPhotoProviderConfigActivityTest {

    // Base URL of the photo server; paths such as "media/gone.png" are appended to it directly.
    private String server;

    @Before
    public void startPhotoServer() throws Exception {
        server = Host.startPhotoServer();
    }

    /** The user taps a source's button on the provider's config screen; returns the screen the app opens. */
    private static Activity signIn(String button, Boolean phoneUserSignsIn) throws Exception {
        // Host.phone sets whether the user signs in on the phone: true reaches the photo list,
        // false ends on the no-connection message.
        Host.phone(phoneUserSignsIn);
        Activity config = Host.startActivity(SocialPhotoProviderConfigActivity.class, null).get();
        Host.click(config, button);
        return Host.follow(config);
    }

    private static void assertMessage(int text, Activity screen) {
        assertEquals(OnboardingActivity.class, screen.getClass());
        assertArrayEquals(new int[]{text}, screen.getIntent().getIntArrayExtra(OnboardingActivity.EXTRA_TEXTS));
    }

    // Compares the three colour channels one byte at a time, blue at shift 0 up to red at 16, each
    // within 8 levels, and ignores alpha. For example, an expected blue byte of 0x3a accepts
    // anything from 0x32 to 0x42. The pixel in hex is the failure message.
    private static void assertColour(int rgb, int pixel) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(Integer.toHexString(pixel), (rgb >> shift) & 0xff, (pixel >> shift) & 0xff, 8);
        }
    }

    @Test
    public void signInListsTheServersPhotosAndTheChosenOneBecomesTheComplicationImage() throws Exception {
        Activity list = signIn("facebook_button", true);
        assertEquals(SocialPhotoResultsListActivity.class, list.getClass());

        // The folder's photos in name order, three a page: the fourth comes with the second page.
        assertTrue(Host.pick(list, 3));
        // The adapter holding four items shows the pick needed the second page to be loaded.
        assertEquals(4, ((SocialPhotoResultsListActivity) list).adapter.getItemCount());
        Activity download = Host.follow(list);
        // The download screen reports RESULT_OK once the image is stored, and only then has the
        // provider an image to send.
        assertEquals(Activity.RESULT_OK, shadowOf(download).getResultCode());

        ComplicationData data = Host.requestComplication(SocialPhotoProviderService.class, 1, ComplicationData.TYPE_LARGE_IMAGE).getSentData(1);
        assertEquals(ComplicationData.TYPE_LARGE_IMAGE, data.getType());
        // The image is read back from the sent data, so this checks what the complication would
        // draw.
        Bitmap image = ((BitmapDrawable) data.getLargeImage().loadDrawable(RuntimeEnvironment.getApplication())).getBitmap();
        // triangle_green.png: a green triangle on a pale ground (Glide decodes to 16-bit colour).
        assertColour(0x2e8b3a, image.getPixel(200, 250));
        // A corner pixel falls on the pale ground, outside the triangle.
        assertColour(0xf0f0e0, image.getPixel(10, 10));
    }

    @Test
    public void aRefusedSignInEndsOnThePhoneMessage() throws Exception {
        assertMessage(StringRes.error_no_connection_to_phone, signIn("instagram_button", false));
    }

    @Test
    public void aTokenTheServerRefusesIsDroppedAndTheUserAskedToSignInAgain() throws Exception {
        Host.phone(true);
        android.content.SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        String key = RuntimeEnvironment.getApplication().getString(StringRes.pref_instagram_token);
        // commit, unlike apply, writes synchronously, so the bad token is stored before the list
        // activity reads it.
        preferences.edit().putString(key, "not-a-token").commit();
        Bundle extras = new Bundle();
        extras.putInt(SocialPhotoResultsListActivity.EXTRA_SOURCE, SocialPhotoResultsListActivity.SOURCE_INSTAGRAM);
        // Host.settle lets the list's request finish; the refused token is then removed from
        // preferences and the authentication message is queued as the next screen.
        Activity list = Host.settle(Host.startActivity(SocialPhotoResultsListActivity.class, extras).get());

        assertFalse(preferences.contains(key));
        assertMessage(StringRes.error_authentication, Host.startNext());
    }

    @Test
    public void aPhotoTheServerLacksEndsOnTheErrorMessageAndLeavesTheComplicationAsItWas() throws Exception {
        Bundle extras = new Bundle();
        // Points the download at a file the photo server doesn't have.
        extras.putString(SocialPhotoDownloadActivity.EXTRA_STANDARD_URL, server + "media/gone.png");
        Activity download = Host.settle(Host.startActivity(SocialPhotoDownloadActivity.class, extras).get());

        assertTrue(download.isFinishing());
        assertMessage(StringRes.error_unknown, Host.startNext());
        android.support.wearable.complications.ComplicationManager manager =
                Host.requestComplication(SocialPhotoProviderService.class, 1, ComplicationData.TYPE_LARGE_IMAGE);
        // No data is sent, and isNoUpdateRequired is set instead, so the complication keeps
        // whatever image it had.
        assertNull(manager.getSentData(1));
        assertTrue(manager.isNoUpdateRequired(1));
    }
}
