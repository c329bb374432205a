package com.solrerio.wearables.watchfaces;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.wearable.watchface.WatchFaceService;

import app.watchface.WatchFaceService2;
import app.watchface.dial.CandiceHuffineWatchFace;
import app.watchface.quailhero1.QuailHero1Renderer;
import app.text.render.Colors;
import app.wear.config.ConfigSettingsActivity;
import com.solrerio.wearables.fs.faces.candicehuffine.FSCandiceHuffineWatchFaceService;
import com.solrerio.wearables.fs.faces.octogem.quailhero1.FSQuailHero1WatchFaceService;
import com.solrerio.wearables.fs.faces.octogem.quailhero3.FSQuailHero3WatchFaceService;
import com.solrerio.wearables.qfounder.fs_boyfriend.FSBoyfriendWatchFaceService;
import fs.quailhero.face.QuailHero3Face;
import launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "com.solrerio."})
public class WatchFaceServicesTest {

    /** The faces the watch lists: the manifest's wallpaper services in the watch-face category. */
    private static List<ResolveInfo> faces() {
        // The same query the watch runs. GET_META_DATA is needed for the metaData read in the
        // settings test.
        Intent faces = new Intent("android.service.wallpaper.WallpaperService")
                .addCategory("com.google.android.wearable.watchface.category.WATCH_FACE");
        return RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(faces, PackageManager.GET_META_DATA);
    }

    /** The watch lists its faces from the manifest; each one starts, draws, takes a tap and in ambient draws on the minute's tick. */
    @Test
    public void everyFaceTheManifestListsStartsDrawsAndDrawsOnTheAmbientTick() throws Exception {
        Host.setTime("2026-12-13T10:09:30");
        List<ResolveInfo> listed = faces();
        // The fifty faces and Machine, NIDigital, P51, Rainbow, ColorBlend and Blue.
        assertEquals(56, listed.size());
        for (ResolveInfo info : listed) {
            String name = info.serviceInfo.name;
            WatchFaceService.Engine engine = Host.startFace(Class.forName(name).asSubclass(WatchFaceService.class));
            Host.run(200);
            int frames = Host.frames(engine);
            assertTrue(name + " draws", frames > 0);
            // Every face must take a tap at (200, 200) without failing.
            Host.tap(engine, 200, 200);
            Host.ambient(engine, true);
            Host.run(200);
            // Frames are counted after entering ambient, so only the tick's frame can raise the
            // count.
            frames = Host.frames(engine);
            Host.timeTick(engine);
            assertTrue(name + " draws on the minute's tick", Host.frames(engine) > frames);
            // Destroyed before the next face starts, so faces do not draw over each other.
            engine.onDestroy();
        }
    }

    /**
     * The watch opens a face's settings through its manifest entry: the action in the face's
     * wearableConfigurationAction meta-data, resolved to one screen that edits that very face.
     */
    @Test
    public void everyFaceWithSettingsOpensExactlyTheScreenThatEditsIt() throws Exception {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        int withSettings = 0;
        for (ResolveInfo info : faces()) {
            String action = info.serviceInfo.metaData.getString("com.google.android.wearable.watchface.wearableConfigurationAction");
            if (action == null) {
                continue;
            }
            withSettings++;
            // CATEGORY_DEFAULT is added as it is for implicit starts, so a screen whose filter
            // lacks it is not matched.
            List<ResolveInfo> screens = packages.queryIntentActivities(new Intent(action)
                    .addCategory("com.google.android.wearable.watchface.category.WEARABLE_CONFIGURATION")
                    .addCategory(Intent.CATEGORY_DEFAULT), 0);
            assertEquals(info.serviceInfo.name + " opens one screen", 1, screens.size());
            // Only constructed, not created; that is enough to call getConfigClass.
            ConfigSettingsActivity screen = (ConfigSettingsActivity) Robolectric.buildActivity(
                    Class.forName(screens.get(0).activityInfo.name).asSubclass(ConfigSettingsActivity.class)).get();
            assertEquals(info.serviceInfo.name, screen.getConfigClass().getName());
        }
        // All but Blue, ColorBlend, Hero, KJApa, Machine, Magic8Ball, NIDigital, P51, Rainbow, Speedometer and Virgin.
        assertEquals(45, withSettings);
    }

    /** A face that draws its time as text shows the minute the clock has moved on to, not the one it started at. */
    @Test
    public void theTimeTextFollowsTheClock() {
        Host.setTime("2026-12-13T10:09:30");
        Host.startFace(FSQuailHero1WatchFaceService.class);
        // QuailHero1 is checked through its renderer singleton, QuailHero3 through its engine.
        WatchFaceService.Engine quailHero3 = Host.startFace(FSQuailHero3WatchFaceService.class);
        Host.run(200);
        // The clock jumps 38 minutes; the second run lets both faces redraw.
        Host.setTime("2026-12-13T10:47:30");
        Host.run(1000);
        assertEquals("47", QuailHero1Renderer.getInstance().minuteTextNormal.text);
        assertEquals("10:47", ((QuailHero3Face) ((WatchFaceService2.Engine) quailHero3).glRenderer).primaryText.text);
    }

    /** Candice Huffine's animated dial runs while the face is interactive; only ambient leaves the screen black. */
    @Test
    public void theCandiceHuffineDialAnimatesWhileInteractive() {
        WatchFaceService.Engine engine = Host.startFace(FSCandiceHuffineWatchFaceService.class);
        Host.run(1000);
        long elapsed = CandiceHuffineWatchFace.getInstance().dialTexture.elapsed;
        Host.run(1000);
        // The dial's elapsed time must move between two interactive seconds.
        assertTrue(CandiceHuffineWatchFace.getInstance().dialTexture.elapsed != elapsed);
    }

    /** Boyfriend tints its hands in its own colour; the half black that other faces draw with stays half black. */
    @Test
    public void theBoyfriendHandColourLeavesTheSharedHalfBlackAlone() {
        Host.startFace(FSBoyfriendWatchFaceService.class);
        Host.run(1000);
        // BLACK_HALF is a shared array compared exactly; tinting it in place would change every
        // face that draws with it.
        assertArrayEquals(new float[]{0f, 0f, 0f, .5f}, Colors.BLACK_HALF, 0f);
    }
}
