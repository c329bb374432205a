/*
 * Runs every face whose settings screen opens the item picker, with the face's watch face service
 * running. Each parameter row names a face class path and the picker types its rows must open, in
 * order. The test clicks each row and records the picker intents. For each intent it opens the
 * picker, picks an option other than the current one, and checks that the pick reached the style
 * property. A second round of picks changes the stored JSON, and then the first round's JSON is
 * written back. The restarted face must restore the first picks.
 */
package com.solrerio.wearables.fs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.watchface.WatchFaceService;
import android.view.View;

import app.di.root.WatchFaceUtils;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.wear.config.ConfigSettingsActivity;
import launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every settings screen that opens the item picker, with its face running as on the watch: each
 * item opens the picker for its style, a pick there changes the face's renderer, and the face
 * restores the saved pick when it starts again. Cory's screen has its own test.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w200dp-h200dp-round-watch-xhdpi", instrumentedPackages = {"app.", "com.solrerio."})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FSItemPickerActivityTest {

    // Each row holds a class path relative to com.solrerio.wearables and the space-separated item
    // types, in the order the screen's rows open them. The name pattern labels each run by its
    // path.
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> faces() {
        return Arrays.asList(new Object[][]{
                {"fenbetec.fs.minimaldressy.FSMinimalDressy", "dial_colorable index_colorable track_colorable index_styleable sub_eye_styleable"},
                {"fenbetec.fs.fashiondigital.FSFashionDigital", "dial_styleable dial_colorable info_colorable digits_colorable"},
                {"fenbetec.fs.movemberdigital.FSMovemberDigital", "dial_colorable accent_colorable"},
                {"fenbetec.fs.movemberanalog.FSMovemberAnalog", "dial_colorable accent_colorable"},
                {"fs.FSContest", "hand_colorable"},
                {"fs.fennelia.FSFenneLia", "dial_colorable"},
                {"fs.FSTailor", "dial_colorable hand_colorable"},
                {"fs.FSSportsDigital", "dial_colorable info_colorable"},
                {"fs.FSTurnTable", "dial_colorable hand_colorable accent_colorable"},
                {"fs.FSSportsAnalog", "dial_colorable info_colorable index_styleable"},
                {"fs.faces.octogem.quailhero1.FSQuailHero1", "dial_colorable"},
                {"fs.faces.octogem.quailhero2.FSQuailHero2", "dial_colorable"},
                {"fs.faces.octogem.quailhero3.FSQuailHero3", "dial_colorable"},
                {"fs.faces.womendial.FSWomenDial", "pop_colorable"},
                {"fs.faces.mandymoore.FSMandyMoore", "dial_colorable"},
                {"fs.faces.mood.FSMood", "accent_colorable"},
                {"fs.faces.men.FSMen", "pop_colorable"},
                {"fs.faces.candicehuffine.FSCandiceHuffine", "dial_styleable"},
                {"fs.faces.newrainbow.FSNewRainbow", "display_type_styleable"},
                {"fs.faces.mensfashiondigital.FSMensFashionDigital", "dial_styleable dial_colorable info_colorable accent_colorable"},
                {"fs.faces.digital2.FSDigital2", "pop_colorable text_colorable"},
                {"fs.faces.dashboarddigital.FSDashboardDigital", "text_colorable accent_colorable"},
                {"fs.faces.fitnessdigtial.FSZenreRia", "text_colorable accent_colorable"},
                {"fs.faces.seasonal.FSSeasonal", "dial_styleable text_colorable time_font_styleable"},
                {"fs.faces.scarlette.FSScarlette", "glitz_styleable metal_colorable"},
                {"fs.faces.mechanicalDigital.FSMechanicalDigital", "dial_colorable crystal_colorable"},
                {"fs.faces.minimalistanalog.FSMinimalistAnalog", "dial_colorable index_styleable hand_colorable"},
                {"qfounder.fs_grant.FSGrant", "dial_colorable index_colorable index_styleable date_colorable"},
                {"qfounder.fs_roulette.FSRoulette", "mask_styleable hour_colorable minute_colorable second_colorable ring_colorable"},
                {"qfounder.fs_digital.FSDigital", "dial_colorable digits_colorable accent_colorable"},
                {"qfounder.fs_classic.FSClassic", "dial_colorable index_styleable hand_colorable date_colorable"},
                {"qfounder.fs_fred.FSFred", "dial_colorable skin_tone_colorable"},
                {"qfounder.fs_boyfriend.FSBoyfriend", "dial_colorable index_styleable hand_colorable"},
                {"qfounder.fs_flip_digital.FSMileVan", "dial_colorable"},
        });
    }

    private final String face;
    private final List<String> types;

    // The full prefix is added once here. service() and the screen lookup derive class names from
    // it by suffix.
    public FSItemPickerActivityTest(String face, String types) {
        this.face = "com.solrerio.wearables." + face;
        this.types = Arrays.asList(types.split(" "));
    }

    // Lays the list out and drains the looper so the row has a view holder; without this,
    // findViewHolderForAdapterPosition returns null for rows that are not laid out.
    private static View itemView(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, Host.SIZE, Host.SIZE);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the picker this intent starts and taps an option other than the face's current one;
     * the picker finishes and the system pauses and destroys it.
     */
    private static StyleElement pickOther(Intent pick) {
        // setup() drives the activity to resumed, and the idle lets its options list fill before
        // it is read.
        ActivityController<FSItemPickerActivity> controller = Robolectric.buildActivity(FSItemPickerActivity.class, pick).setup();
        FSItemPickerActivity picker = controller.get();
        shadowOf(getMainLooper()).idle();
        StyleElement current = WatchFaceUtils.getStyleProperty(picker.watchface, picker.itemType);
        // Index 1 when option 0 is the current style, else 0, so the tap always changes the style.
        int index = picker.options.get(0).styleId.equals(current.styleId) ? 1 : 0;
        StyleElement chosen = picker.options.get(index);
        picker.onOptionSelected(index);
        assertTrue(picker.isFinishing());
        // The rest of the lifecycle runs before the check, so the style is read after the picker
        // is destroyed. The assertion message is the item type, so a failure names the style that
        // did not change.
        controller.pause().stop().destroy();
        assertEquals(picker.itemType, chosen.styleId, WatchFaceUtils.getStyleProperty(picker.watchface, picker.itemType).styleId);
        return chosen;
    }

    // For example, "fs.FSTailor" resolves to com.solrerio.wearables.fs.FSTailorWatchFaceService. A
    // missing class throws ClassNotFoundException.
    private Class<? extends WatchFaceService> service() throws ClassNotFoundException {
        return Class.forName(face + "WatchFaceService").asSubclass(WatchFaceService.class);
    }

    @Test
    public void eachItemOpensItsPickerAndAPickReachesTheFaceAndIsKept() throws Exception {
        WatchFaceService.Engine engine = Host.startFace(service());
        // Scarlette's screen is named with the ConfigActivity suffix; every other face uses
        // WearableConfigActivity.
        Class<? extends Activity> screen = Class.forName(face.endsWith("Scarlette")
                ? face + "ConfigActivity" : face + "WearableConfigActivity").asSubclass(Activity.class);
        Activity settings = Host.startActivity(screen, null).get();
        RecyclerView list = ConfigSettingsActivity.getRecyclerView((ConfigSettingsActivity) settings);

        // Every item is clicked; those that open the item picker do so for the face and its types.
        List<Intent> picks = new ArrayList<>();
        // Every row is clicked, including rows that open other screens. getNextStartedActivity
        // consumes each started intent, so a launch is never counted for a later row. Intents
        // without a component are skipped.
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            itemView(list, i).performClick();
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(settings).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(FSItemPickerActivity.class.getName())) {
                picks.add(next);
                opened.add(next.getStringExtra("type"));
            }
        }
        // List equality needs the same types in the same order and no extra picker rows.
        assertEquals(types, opened);
        // Only the first intent is read for the face id. Every row in faces() lists at least one
        // type, so picks is never empty when this check passes.
        String id = picks.get(0).getStringExtra("watchface");

        List<StyleElement> chosen = new ArrayList<>();
        for (Intent pick : picks) {
            chosen.add(pickOther(pick));
        }
        // The frame count must be above zero and still grow over one more second, so the face
        // keeps drawing after the picks.
        int frames = Host.frames(engine);
        Host.run(1000);
        assertTrue(frames > 0 && Host.frames(engine) > frames);

        // Kept: the running face is moved off the first picks by a second round, the store is set
        // back to the record the first picks saved, and the face restores them when it starts again.
        JsonConfig config = WatchFaceUtils.getConfigSettings(RuntimeEnvironment.getApplication(), id);
        // saved is the stored JSON just after the first round of picks.
        String saved = config.getSavedJson();
        // Each pickOther moves off the current value, which is now the first pick, so every type
        // changes again.
        for (Intent pick : picks) {
            pickOther(pick);
        }
        assertNotEquals(saved, config.getSavedJson());
        // The first-round record is written back under "json". commit() writes synchronously, so
        // the face started below reads it.
        config.prefs.edit().putString("json", saved).commit();
        engine.onDestroy();
        Host.startFace(service());
        // Index i lines up across types, picks and chosen, because opened equalled types.
        for (int i = 0; i < picks.size(); i++) {
            assertEquals(types.get(i), chosen.get(i).styleId, WatchFaceUtils.getStyleProperty(id, types.get(i)).styleId);
        }
    }
}
