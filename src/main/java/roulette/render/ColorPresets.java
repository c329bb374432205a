/*
 * Fills the inherited styleElements map with the selectable style lists: a mask list of
 * image-backed choices, four colour lists under the dial, hour, minute and second keys, and a ring
 * list of image-backed metals. For each key the constructor first makes sure a list is registered,
 * then fetches it and appends newly built StyleElement objects in a fixed order. The four colour
 * lists use the same nine colour names in the same order, and each colour has the same slot-0
 * value in all of them; they differ only in slot 1. Six static fields, built once by the static
 * block when the class is initialised, hold separate copies of selected entries and can be read
 * without running the constructor.
 */
package roulette.render;

import android.content.Context;

import app.watchface.util.Strings;
import app.watchface.StyleElement;
import app.clock.hands.ColorableStyles;

import java.util.List;

/**
 * Every list this class fills is looked up by a string key in styleElements, which is inherited
 * from ColorableStyles and not declared here.
 */
public class ColorPresets extends ColorableStyles {
    /**
     * Same name, image path and primaryInt as the colorized mask entry, but it is a different
     * object from the one the constructor puts in the mask list.
     */
    public static final StyleElement colorizedPreset;
    /**
     * Blue with equal slots, matching the entry that the constructor appends to the dial list.
     */
    public static final StyleElement blueSolidPreset;
    /**
     * Blue with a lighter slot 1, matching the entry that the constructor appends to the hour
     * list.
     */
    public static final StyleElement blueGradientPreset;
    /**
     * Holds the same values as blueSolidPreset; they match the minute list's blue entry.
     */
    public static final StyleElement blueFlatPreset;
    /**
     * Blue with a darker slot 1, matching the entry that the constructor appends to the second
     * list.
     */
    public static final StyleElement blueDeepPreset;
    /**
     * Image-only ring preset with no colour slots set, matching the first metal in the ring chain.
     */
    public static final StyleElement steelPreset;

    /**
     * Only appends to the map's lists and never removes anything. If the map already holds these
     * keys from an earlier run, a second set of same-named entries is appended, because nothing
     * here checks names.
     */
    public ColorPresets(Context context) {
        // All locals are final and each is assigned exactly once below, so the compiler rejects an
        // accidental reuse of one element for two entries.
        final List<StyleElement> maskStyles;
        final StyleElement maskColorized;
        final StyleElement camo;
        final StyleElement wood;
        final StyleElement signature;
        final List<StyleElement> dialStyles;
        final StyleElement blue;
        final StyleElement grey;
        final StyleElement yellow;
        final StyleElement teal;
        final StyleElement cyan;
        final StyleElement purple;
        final StyleElement red;
        final StyleElement pink;
        final StyleElement orange;
        final List<StyleElement> hourStyles;
        final StyleElement hourBlue;
        final StyleElement hourGrey;
        final StyleElement hourYellow;
        final StyleElement hourTeal;
        final StyleElement hourCyan;
        final StyleElement hourPurple;
        final StyleElement hourRed;
        final StyleElement hourPink;
        final StyleElement hourOrange;
        final List<StyleElement> minuteStyles;
        final StyleElement minuteBlue;
        final StyleElement minuteGrey;
        final StyleElement minuteYellow;
        final StyleElement minuteTeal;
        final StyleElement minuteCyan;
        final StyleElement minutePurple;
        final StyleElement minuteRed;
        final StyleElement minutePink;
        final StyleElement minuteOrange;
        final List<StyleElement> secondStyles;
        final StyleElement secondBlue;
        final StyleElement secondGrey;
        final StyleElement secondYellow;
        final StyleElement secondTeal;
        final StyleElement secondCyan;
        final StyleElement secondPurple;
        final StyleElement secondRed;
        final StyleElement secondPink;
        final StyleElement secondOrange;
        final List<StyleElement> ringStyles;
        final StyleElement ringSteel;
        final StyleElement ringBlack;
        final StyleElement ringGold;
        final StyleElement ringRoseGold;

        // A list is registered only when the key is absent, so a list already stored under the key
        // is kept and the new entries are added to the end of it.
        boolean exists = styleElements.containsKey("mask_styleable");
        if (!exists) {
            Strings.putNewListForKey(styleElements, "mask_styleable");
        }
        // The get must come after the registration step; otherwise an absent key would give no
        // list to append to.
        maskStyles = styleElements.get("mask_styleable");
        // This element is never passed to add(). It reaches maskStyles only by being handed to the
        // wrap call that creates camo, so the chain order colorized, camo, wood, signature is the
        // order in the list.
        maskColorized = new StyleElement("colorized");
        maskColorized.imagePath = "fs_roulette/thumbnails/colorized.png";
        // primaryInt numbers the mask styles 0 to 3 in the order they are built; the ring styles
        // below set no primaryInt.
        maskColorized.primaryInt = 0;

        // adds the previous element to the list and creates the next one
        camo = Strings.addToListAndWrap(maskStyles, maskColorized, "camo");
        camo.imagePath = "fs_roulette/thumbnails/camo.png";
        camo.primaryInt = 1;

        // Passing camo here is what puts camo into the list; the new wood element is not yet in
        // it.
        wood = Strings.addToListAndWrap(maskStyles, camo, "wood");
        wood.imagePath = "fs_roulette/thumbnails/wood.png";
        wood.primaryInt = 2;

        signature = Strings.addToListAndWrap(maskStyles, wood, "signature");
        signature.imagePath = "fs_roulette/thumbnails/signature.png";
        signature.primaryInt = 3;
        // signature is passed to no later wrap call, so it needs this explicit add. Without it the
        // mask list would stop at wood.
        maskStyles.add(signature);

        // Same register-then-fetch step as for the mask key, here for the dial colour list.
        exists = styleElements.containsKey("dial_colorable");
        if (!exists) {
            Strings.putNewListForKey(styleElements, "dial_colorable");
        }
        dialStyles = styleElements.get("dial_colorable");

        // color slot 0 is the primary color, slot 1 the secondary one
        blue = new StyleElement("blue");
        // Each channel is a 0–255 value divided by 255.0f. The float literal forces floating-point
        // division, so 62 / 255.0f is about 0.243, whereas 62 / 255 would be the integer 0. The
        // fourth value, 1.0f, is full opacity.
        blue.setColorRgba(0, new float[]{62 / 255.0f, 86 / 255.0f, 165 / 255.0f, 1.0f});
        // In the dial list slot 1 always equals slot 0, so each dial entry carries a single flat
        // colour.
        blue.setColorRgba(1, new float[]{62 / 255.0f, 86 / 255.0f, 165 / 255.0f, 1.0f});

        // Entries are appended in a fixed order: blue, grey, yellow, teal, cyan, purple, red,
        // pink, orange. The hour, minute and second lists repeat this order.
        dialStyles.add(blue);

        grey = new StyleElement("grey");
        grey.setColorRgba(0, new float[]{169 / 255.0f, 168 / 255.0f, 169 / 255.0f, 1.0f});
        grey.setColorRgba(1, new float[]{169 / 255.0f, 168 / 255.0f, 169 / 255.0f, 1.0f});

        dialStyles.add(grey);

        yellow = new StyleElement("yellow");
        yellow.setColorRgba(0, new float[]{242 / 255.0f, 192 / 255.0f, 52 / 255.0f, 1.0f});
        yellow.setColorRgba(1, new float[]{242 / 255.0f, 192 / 255.0f, 52 / 255.0f, 1.0f});

        dialStyles.add(yellow);

        teal = new StyleElement("teal");
        teal.setColorRgba(0, new float[]{0 / 255.0f, 165 / 255.0f, 154 / 255.0f, 1.0f});
        teal.setColorRgba(1, new float[]{0 / 255.0f, 165 / 255.0f, 154 / 255.0f, 1.0f});

        dialStyles.add(teal);

        cyan = new StyleElement("cyan");
        cyan.setColorRgba(0, new float[]{37 / 255.0f, 168 / 255.0f, 224 / 255.0f, 1.0f});
        cyan.setColorRgba(1, new float[]{37 / 255.0f, 168 / 255.0f, 224 / 255.0f, 1.0f});

        dialStyles.add(cyan);

        purple = new StyleElement("purple");
        purple.setColorRgba(0, new float[]{127 / 255.0f, 64 / 255.0f, 152 / 255.0f, 1.0f});
        purple.setColorRgba(1, new float[]{127 / 255.0f, 64 / 255.0f, 152 / 255.0f, 1.0f});

        dialStyles.add(purple);

        red = new StyleElement("red");
        red.setColorRgba(0, new float[]{215 / 255.0f, 42 / 255.0f, 38 / 255.0f, 1.0f});
        red.setColorRgba(1, new float[]{215 / 255.0f, 42 / 255.0f, 38 / 255.0f, 1.0f});

        dialStyles.add(red);

        pink = new StyleElement("pink");
        pink.setColorRgba(0, new float[]{237 / 255.0f, 45 / 255.0f, 124 / 255.0f, 1.0f});
        pink.setColorRgba(1, new float[]{237 / 255.0f, 45 / 255.0f, 124 / 255.0f, 1.0f});

        dialStyles.add(pink);

        orange = new StyleElement("orange");
        orange.setColorRgba(0, new float[]{240 / 255.0f, 90 / 255.0f, 41 / 255.0f, 1.0f});
        orange.setColorRgba(1, new float[]{240 / 255.0f, 90 / 255.0f, 41 / 255.0f, 1.0f});

        dialStyles.add(orange);


        // Hour entries reuse the dial's slot-0 values, but in every hour entry each slot-1 channel
        // is at least as high as the matching slot-0 channel.
        exists = styleElements.containsKey("hour_colorable");
        if (!exists) {
            Strings.putNewListForKey(styleElements, "hour_colorable");
        }
        hourStyles = styleElements.get("hour_colorable");

        hourBlue = new StyleElement("blue");
        hourBlue.setColorRgba(0, new float[]{62 / 255.0f, 86 / 255.0f, 165 / 255.0f, 1.0f});
        // For example, blue goes from 62, 86, 165 in slot 0 to 96, 118, 191 in slot 1, so all
        // three channels are raised.
        hourBlue.setColorRgba(1, new float[]{96 / 255.0f, 118 / 255.0f, 191 / 255.0f, 1.0f});

        hourStyles.add(hourBlue);

        hourGrey = new StyleElement("grey");
        hourGrey.setColorRgba(0, new float[]{169 / 255.0f, 168 / 255.0f, 169 / 255.0f, 1.0f});
        hourGrey.setColorRgba(1, new float[]{204 / 255.0f, 202 / 255.0f, 199 / 255.0f, 1.0f});

        hourStyles.add(hourGrey);

        hourYellow = new StyleElement("yellow");
        hourYellow.setColorRgba(0, new float[]{242 / 255.0f, 192 / 255.0f, 52 / 255.0f, 1.0f});
        // Here the red channel stays at 242 while green goes from 192 to 210 and blue from 52 to
        // 121. Red and pink likewise keep their 215 and 237 red channels.
        hourYellow.setColorRgba(1, new float[]{242 / 255.0f, 210 / 255.0f, 121 / 255.0f, 1.0f});

        hourStyles.add(hourYellow);

        hourTeal = new StyleElement("teal");
        hourTeal.setColorRgba(0, new float[]{0 / 255.0f, 165 / 255.0f, 154 / 255.0f, 1.0f});
        hourTeal.setColorRgba(1, new float[]{96 / 255.0f, 191 / 255.0f, 186 / 255.0f, 1.0f});

        hourStyles.add(hourTeal);

        hourCyan = new StyleElement("cyan");
        hourCyan.setColorRgba(0, new float[]{37 / 255.0f, 168 / 255.0f, 224 / 255.0f, 1.0f});
        hourCyan.setColorRgba(1, new float[]{91 / 255.0f, 189 / 255.0f, 230 / 255.0f, 1.0f});

        hourStyles.add(hourCyan);

        hourPurple = new StyleElement("purple");
        hourPurple.setColorRgba(0, new float[]{127 / 255.0f, 64 / 255.0f, 152 / 255.0f, 1.0f});
        hourPurple.setColorRgba(1, new float[]{160 / 255.0f, 81 / 255.0f, 191 / 255.0f, 1.0f});

        hourStyles.add(hourPurple);

        hourRed = new StyleElement("red");
        hourRed.setColorRgba(0, new float[]{215 / 255.0f, 42 / 255.0f, 38 / 255.0f, 1.0f});
        hourRed.setColorRgba(1, new float[]{215 / 255.0f, 88 / 255.0f, 86 / 255.0f, 1.0f});

        hourStyles.add(hourRed);

        hourPink = new StyleElement("pink");
        hourPink.setColorRgba(0, new float[]{237 / 255.0f, 45 / 255.0f, 124 / 255.0f, 1.0f});
        hourPink.setColorRgba(1, new float[]{237 / 255.0f, 95 / 255.0f, 153 / 255.0f, 1.0f});

        hourStyles.add(hourPink);

        hourOrange = new StyleElement("orange");
        hourOrange.setColorRgba(0, new float[]{240 / 255.0f, 90 / 255.0f, 41 / 255.0f, 1.0f});
        hourOrange.setColorRgba(1, new float[]{240 / 255.0f, 131 / 255.0f, 96 / 255.0f, 1.0f});

        hourStyles.add(hourOrange);


        // Every minute entry copies the dial entry of the same name exactly, in both slots.
        exists = styleElements.containsKey("minute_colorable");
        if (!exists) {
            Strings.putNewListForKey(styleElements, "minute_colorable");
        }
        minuteStyles = styleElements.get("minute_colorable");

        minuteBlue = new StyleElement("blue");
        minuteBlue.setColorRgba(0, new float[]{62 / 255.0f, 86 / 255.0f, 165 / 255.0f, 1.0f});
        minuteBlue.setColorRgba(1, new float[]{62 / 255.0f, 86 / 255.0f, 165 / 255.0f, 1.0f});

        minuteStyles.add(minuteBlue);

        minuteGrey = new StyleElement("grey");
        minuteGrey.setColorRgba(0, new float[]{169 / 255.0f, 168 / 255.0f, 169 / 255.0f, 1.0f});
        minuteGrey.setColorRgba(1, new float[]{169 / 255.0f, 168 / 255.0f, 169 / 255.0f, 1.0f});

        minuteStyles.add(minuteGrey);

        minuteYellow = new StyleElement("yellow");
        minuteYellow.setColorRgba(0, new float[]{242 / 255.0f, 192 / 255.0f, 52 / 255.0f, 1.0f});
        minuteYellow.setColorRgba(1, new float[]{242 / 255.0f, 192 / 255.0f, 52 / 255.0f, 1.0f});

        minuteStyles.add(minuteYellow);

        minuteTeal = new StyleElement("teal");
        minuteTeal.setColorRgba(0, new float[]{0 / 255.0f, 165 / 255.0f, 154 / 255.0f, 1.0f});
        minuteTeal.setColorRgba(1, new float[]{0 / 255.0f, 165 / 255.0f, 154 / 255.0f, 1.0f});

        minuteStyles.add(minuteTeal);

        minuteCyan = new StyleElement("cyan");
        minuteCyan.setColorRgba(0, new float[]{37 / 255.0f, 168 / 255.0f, 224 / 255.0f, 1.0f});
        minuteCyan.setColorRgba(1, new float[]{37 / 255.0f, 168 / 255.0f, 224 / 255.0f, 1.0f});

        minuteStyles.add(minuteCyan);

        minutePurple = new StyleElement("purple");
        minutePurple.setColorRgba(0, new float[]{127 / 255.0f, 64 / 255.0f, 152 / 255.0f, 1.0f});
        minutePurple.setColorRgba(1, new float[]{127 / 255.0f, 64 / 255.0f, 152 / 255.0f, 1.0f});

        minuteStyles.add(minutePurple);

        minuteRed = new StyleElement("red");
        minuteRed.setColorRgba(0, new float[]{215 / 255.0f, 42 / 255.0f, 38 / 255.0f, 1.0f});
        minuteRed.setColorRgba(1, new float[]{215 / 255.0f, 42 / 255.0f, 38 / 255.0f, 1.0f});

        minuteStyles.add(minuteRed);

        minutePink = new StyleElement("pink");
        minutePink.setColorRgba(0, new float[]{237 / 255.0f, 45 / 255.0f, 124 / 255.0f, 1.0f});
        minutePink.setColorRgba(1, new float[]{237 / 255.0f, 45 / 255.0f, 124 / 255.0f, 1.0f});

        minuteStyles.add(minutePink);

        minuteOrange = new StyleElement("orange");
        minuteOrange.setColorRgba(0, new float[]{240 / 255.0f, 90 / 255.0f, 41 / 255.0f, 1.0f});
        minuteOrange.setColorRgba(1, new float[]{240 / 255.0f, 90 / 255.0f, 41 / 255.0f, 1.0f});

        minuteStyles.add(minuteOrange);


        // Second entries keep the shared slot-0 values, but in every second entry each slot-1
        // channel is no higher than the matching slot-0 channel.
        exists = styleElements.containsKey("second_colorable");
        if (!exists) {
            Strings.putNewListForKey(styleElements, "second_colorable");
        }
        secondStyles = styleElements.get("second_colorable");

        secondBlue = new StyleElement("blue");
        secondBlue.setColorRgba(0, new float[]{62 / 255.0f, 86 / 255.0f, 165 / 255.0f, 1.0f});
        // For example, blue drops from 62, 86, 165 to 48, 66, 128. A zero channel stays zero, as
        // teal's red does below.
        secondBlue.setColorRgba(1, new float[]{48 / 255.0f, 66 / 255.0f, 128 / 255.0f, 1.0f});

        secondStyles.add(secondBlue);

        secondGrey = new StyleElement("grey");
        secondGrey.setColorRgba(0, new float[]{169 / 255.0f, 168 / 255.0f, 169 / 255.0f, 1.0f});
        secondGrey.setColorRgba(1, new float[]{128 / 255.0f, 126 / 255.0f, 124 / 255.0f, 1.0f});

        secondStyles.add(secondGrey);

        secondYellow = new StyleElement("yellow");
        secondYellow.setColorRgba(0, new float[]{242 / 255.0f, 192 / 255.0f, 52 / 255.0f, 1.0f});
        secondYellow.setColorRgba(1, new float[]{191 / 255.0f, 152 / 255.0f, 41 / 255.0f, 1.0f});

        secondStyles.add(secondYellow);

        secondTeal = new StyleElement("teal");
        secondTeal.setColorRgba(0, new float[]{0 / 255.0f, 165 / 255.0f, 154 / 255.0f, 1.0f});
        secondTeal.setColorRgba(1, new float[]{0 / 255.0f, 128 / 255.0f, 120 / 255.0f, 1.0f});

        secondStyles.add(secondTeal);

        secondCyan = new StyleElement("cyan");
        secondCyan.setColorRgba(0, new float[]{37 / 255.0f, 168 / 255.0f, 224 / 255.0f, 1.0f});
        secondCyan.setColorRgba(1, new float[]{32 / 255.0f, 143 / 255.0f, 191 / 255.0f, 1.0f});

        secondStyles.add(secondCyan);

        secondPurple = new StyleElement("purple");
        secondPurple.setColorRgba(0, new float[]{127 / 255.0f, 64 / 255.0f, 152 / 255.0f, 1.0f});
        secondPurple.setColorRgba(1, new float[]{107 / 255.0f, 54 / 255.0f, 128 / 255.0f, 1.0f});

        secondStyles.add(secondPurple);

        secondRed = new StyleElement("red");
        secondRed.setColorRgba(0, new float[]{215 / 255.0f, 42 / 255.0f, 38 / 255.0f, 1.0f});
        secondRed.setColorRgba(1, new float[]{153 / 255.0f, 30 / 255.0f, 28 / 255.0f, 1.0f});

        secondStyles.add(secondRed);

        secondPink = new StyleElement("pink");
        secondPink.setColorRgba(0, new float[]{237 / 255.0f, 45 / 255.0f, 124 / 255.0f, 1.0f});
        secondPink.setColorRgba(1, new float[]{191 / 255.0f, 36 / 255.0f, 99 / 255.0f, 1.0f});

        secondStyles.add(secondPink);

        secondOrange = new StyleElement("orange");
        secondOrange.setColorRgba(0, new float[]{240 / 255.0f, 90 / 255.0f, 41 / 255.0f, 1.0f});
        secondOrange.setColorRgba(1, new float[]{191 / 255.0f, 71 / 255.0f, 33 / 255.0f, 1.0f});

        secondStyles.add(secondOrange);

        // Ring entries set only a name and a thumbnail path. They get no colour slots and no
        // primaryInt, unlike the colour lists above.
        exists = styleElements.containsKey("ring_colorable");
        if (!exists) {
            Strings.putNewListForKey(styleElements, "ring_colorable");
        }
        ringStyles = styleElements.get("ring_colorable");

        // Like maskColorized, this element is never added directly; it enters ringStyles through
        // the wrap call that creates black.
        ringSteel = new StyleElement("stainless_steel");
        ringSteel.imagePath = "common/thumbnails/slanted_colors/silver.png";

        ringBlack = Strings.addToListAndWrap(ringStyles, ringSteel, "black");
        ringBlack.imagePath = "common/thumbnails/slanted_colors/black.png";

        // Passing ringBlack adds it to the list, leaving the order stainless_steel, black, and
        // then gold after the next call.
        ringGold = Strings.addToListAndWrap(ringStyles, ringBlack, "gold");
        ringGold.imagePath = "common/thumbnails/slanted_colors/gold.png";

        ringRoseGold = Strings.addToListAndWrap(ringStyles, ringGold, "rose_gold");
        ringRoseGold.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        // rose_gold is the last link in the chain and no wrap call receives it, so it must be
        // added explicitly.
        ringStyles.add(ringRoseGold);
    }

    static {
        // Runs once when the class is initialised, independent of any constructor call. Each
        // preset is a new object, so changing a preset leaves the list entries untouched, and the
        // other way round.
        colorizedPreset = new StyleElement("colorized");
        colorizedPreset.imagePath = "fs_roulette/thumbnails/colorized.png";
        colorizedPreset.primaryInt = 0;

        blueSolidPreset = new StyleElement("blue");
        blueSolidPreset.setColorRgba(0, new float[]{62 / 255.0f, 86 / 255.0f, 165 / 255.0f, 1.0f});
        blueSolidPreset.setColorRgba(1, new float[]{62 / 255.0f, 86 / 255.0f, 165 / 255.0f, 1.0f});

        // Same slot-0 and slot-1 values as the hour list's blue entry.
        blueGradientPreset = new StyleElement("blue");
        blueGradientPreset.setColorRgba(0, new float[]{62 / 255.0f, 86 / 255.0f, 165 / 255.0f, 1.0f});
        blueGradientPreset.setColorRgba(1, new float[]{96 / 255.0f, 118 / 255.0f, 191 / 255.0f, 1.0f});

        // Values identical to blueSolidPreset, built as a separate instance.
        blueFlatPreset = new StyleElement("blue");
        blueFlatPreset.setColorRgba(0, new float[]{62 / 255.0f, 86 / 255.0f, 165 / 255.0f, 1.0f});
        blueFlatPreset.setColorRgba(1, new float[]{62 / 255.0f, 86 / 255.0f, 165 / 255.0f, 1.0f});

        // Same slot-0 and slot-1 values as the second list's blue entry.
        blueDeepPreset = new StyleElement("blue");
        blueDeepPreset.setColorRgba(0, new float[]{62 / 255.0f, 86 / 255.0f, 165 / 255.0f, 1.0f});
        blueDeepPreset.setColorRgba(1, new float[]{48 / 255.0f, 66 / 255.0f, 128 / 255.0f, 1.0f});

        // Built without the wrap helper, so it is added to no list.
        steelPreset = new StyleElement("stainless_steel");
        steelPreset.imagePath = "common/thumbnails/slanted_colors/silver.png";
    }
}
