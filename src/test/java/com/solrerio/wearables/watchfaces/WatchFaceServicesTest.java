package com.solrerio.wearables.watchfaces;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.support.wearable.watchface.WatchFaceService;

import app.complication.model.TextLabel;
import app.complication.ComplicationList;
import app.face.dashboard.DashboardDigitalWatchFace;
import app.text.render.TextSprite;
import app.ui.ring.RingProgressView;
import app.watchface.WatchFaceService2;
import app.watchface.dial.CandiceHuffineWatchFace;
import app.watchface.quailhero1.QuailHero1Renderer;
import app.text.render.Colors;
import app.watchface.ColorCatalog;
import app.wear.config.ConfigSettingsActivity;
import com.solrerio.wearables.fs.FSCoryWatchFaceService;
import com.solrerio.wearables.fs.faces.candicehuffine.FSCandiceHuffineWatchFaceService;
import com.solrerio.wearables.fs.faces.dashboarddigital.FSDashboardDigitalWatchFaceService;
import com.solrerio.wearables.fs.faces.blue.FSBlueWatchFaceService;
import com.solrerio.wearables.fs.faces.digital2.FSDigital2WatchFaceService;
import com.solrerio.wearables.fs.faces.scarlette.FSScarletteWatchFaceService;
import com.solrerio.wearables.fs.faces.octogem.quailhero1.FSQuailHero1WatchFaceService;
import com.solrerio.wearables.fs.faces.octogem.quailhero3.FSQuailHero3WatchFaceService;
import com.solrerio.wearables.qfounder.fs_boyfriend.FSBoyfriendWatchFaceService;
import faces.digital.config.DigitalFaceRenderer;
import faces.digital.config.PopColorStyles;
import fs.quailhero.face.QuailHero3Face;
import launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "com.solrerio."})
public class WatchFaceServicesTest {

    /** The faces the watch lists: the manifest's wallpaper services in the watch-face category. */
    private static List<ResolveInfo> faces() {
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
            Host.tap(engine, 200, 200);
            Host.ambient(engine, true);
            Host.run(200);
            frames = Host.frames(engine);
            Host.timeTick(engine);
            assertTrue(name + " draws on the minute's tick", Host.frames(engine) > frames);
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
            List<ResolveInfo> screens = packages.queryIntentActivities(new Intent(action)
                    .addCategory("com.google.android.wearable.watchface.category.WEARABLE_CONFIGURATION")
                    .addCategory(Intent.CATEGORY_DEFAULT), 0);
            assertEquals(info.serviceInfo.name + " opens one screen", 1, screens.size());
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
        WatchFaceService.Engine quailHero3 = Host.startFace(FSQuailHero3WatchFaceService.class);
        Host.run(200);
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
        assertTrue(CandiceHuffineWatchFace.getInstance().dialTexture.elapsed != elapsed);
    }

    /** Boyfriend tints its hands in its own colour; the half black that other faces draw with stays half black. */
    @Test
    public void theBoyfriendHandColourLeavesTheSharedHalfBlackAlone() {
        Host.startFace(FSBoyfriendWatchFaceService.class);
        Host.run(1000);
        assertArrayEquals(new float[]{0f, 0f, 0f, .5f}, Colors.BLACK_HALF, 0f);
    }

    /** Dashboard Digital draws its time and date as text on every interactive frame. */
    @Test
    public void theDashboardDigitalFaceDrawsItsTimeAndDate() throws Exception {
        Host.setTime("2026-12-13T10:09:30");
        Host.startFace(FSDashboardDigitalWatchFaceService.class);
        Host.run(1000);
        for (String name : new String[]{"timeText", "dateText"}) {
            Field field = DashboardDigitalWatchFace.class.getDeclaredField(name);
            field.setAccessible(true);
            TextSprite sprite = (TextSprite) field.get(DashboardDigitalWatchFace.Companion.getInstance());
            assertTrue(name + " has its text", sprite.hasText);
            assertTrue(name + " is drawn", !sprite.dirty);
        }
    }

    /** A long-text complication that loses its icon gives its text the icon's room back. */
    @Test
    public void aLongTextThatLosesItsIconTakesItsWholeWidthAgain() {
        WatchFaceService2.Engine engine = (WatchFaceService2.Engine) Host.startFace(FSCoryWatchFaceService.class);
        int slot = engine.getActiveComplications()[0];
        ComplicationData.Builder data = new ComplicationData.Builder(ComplicationData.TYPE_LONG_TEXT)
                .setLongText(ComplicationText.plainText("Meeting with the design team"));
        engine.onComplicationDataUpdate(slot, data.build());
        TextLabel label = engine.complicationRepository.getComplication(slot).longTextRenderer;
        float width = label.textLineX;
        engine.onComplicationDataUpdate(slot, data.setIcon(Icon.createWithBitmap(Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888))).build());
        assertTrue(label.textLineX < width);
        engine.onComplicationDataUpdate(slot, data.setIcon(null).build());
        assertEquals(width, label.textLineX, 0f);
    }

    /** The Quail Hero rings follow steps and heart points back to zero, as on a new day. */
    @Test
    public void theQuailHeroRingsGoBackToZero() {
        Host.setUpWatch(null, false, true, true);
        WatchFaceService.Engine engine = Host.startFace(FSQuailHero1WatchFaceService.class);
        RingProgressView rings = QuailHero1Renderer.getInstance().moveDrawer;
        for (float value : new float[]{6f, 0f}) {
            engine.onComplicationDataUpdate(1001, new ComplicationData.Builder(ComplicationData.TYPE_RANGED_VALUE).setValue(value).setMaxValue(10f).build());
            engine.onComplicationDataUpdate(1003, new ComplicationData.Builder(ComplicationData.TYPE_RANGED_VALUE).setValue(value * 1000).setMaxValue(10000f).build());
            assertEquals(value, rings.innerProgress, 0f);
            assertEquals(value * 1000, rings.outerProgress, 0f);
        }
    }

    /** Blue and Scarlette draw the complications in their subdials, over the subdial backgrounds. */
    @Test
    public void theSubdialComplicationsAreDrawn() {
        for (Class<? extends WatchFaceService> face : List.of(FSBlueWatchFaceService.class, FSScarletteWatchFaceService.class)) {
            WatchFaceService2.Engine engine = (WatchFaceService2.Engine) Host.startFace(face);
            engine.onComplicationDataUpdate(1, new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                    .setShortText(ComplicationText.plainText("42")).build());
            Host.run(2000);
            assertEquals(face.getSimpleName(), "42", engine.complicationRepository.getComplication(1).lastShortText);
            engine.onDestroy();
        }
    }

    /** A pop colour picked on the running Digital face leaves the complication text in the text style, as after a restart. */
    @Test
    public void aPopColourPickLeavesTheComplicationTextInTheTextStyle() {
        Host.startFace(FSDigital2WatchFaceService.class);
        Host.run(1000);
        DigitalFaceRenderer face = DigitalFaceRenderer.getInstance();
        ComplicationList slots = face.getComplicationList();
        float[] text = slots.renderers.values().iterator().next().textColor;
        ColorCatalog catalog = new PopColorStyles();
        face.setColor(catalog.findStyle(catalog.getElementList("pop_colorable"), "gold"));
        Host.run(1000);
        assertArrayEquals(text, slots.renderers.values().iterator().next().textColor, 0f);
    }
}
