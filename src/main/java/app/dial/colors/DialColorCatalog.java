/*
 * Builds the colour and style options of a watch face as lists in the inherited styleElements map,
 * under dial_colorable, index_styleable and hand_colorable. Each list is created when its key is
 * absent, then entries are appended in a fixed order. Colours are RGBA floats from 0 to 1 set at
 * slot 0, and some entries carry a thumbnail path instead of, or as well as, a colour. Three
 * shared static constants are built once when the class loads.
 */
package app.dial.colors;

import android.content.Context;

import app.clock.hands.ColorableStyles;
import app.watchface.StyleElement;

import app.watchface.util.Strings;

import java.util.List;

public class DialColorCatalog extends ColorableStyles
{
    /**
     * Class-wide constants built in the static block; they are separate objects from the list
     * entries the constructor creates, even where the names match.
     */
    public static final StyleElement WHITE_STYLE;
    public static final StyleElement ARABIC_STYLE;
    public static final StyleElement ROSE_GOLD_STYLE;

    static {
        WHITE_STYLE = new StyleElement("white");
        WHITE_STYLE.setColorRgba(0, new float[] { 1.0f, 1.0f, 1.0f, 1.0f });

        ARABIC_STYLE = new StyleElement("arabic");
        ARABIC_STYLE.imagePath = "fs_boyfriend/thumbnails/style_arabic.png";

        ROSE_GOLD_STYLE = new StyleElement("rose_gold");
        // Scaled by 255 for 8-bit colour, 0.60, 0.42, 0.35 gives about 153, 107, 89, the same
        // values the hand list uses for rose gold.
        ROSE_GOLD_STYLE.setColorRgba(0, new float[] { 0.60f, 0.42f, 0.35f, 1f });
        ROSE_GOLD_STYLE.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
    }

    public DialColorCatalog(final Context context)
    {
        // If a list already sits under the key, the entries below are appended after what it holds
        // rather than replacing it.
        if (!this.styleElements.containsKey("dial_colorable"))
        {
            Strings.putNewListForKey(this.styleElements, "dial_colorable");
        }
        List<StyleElement> dialColorable = this.styleElements.get("dial_colorable");

        StyleElement black = new StyleElement("black");
        black.setColorRgba(0, new float[] { 0.01f, 0.01f, 0.01f, 1f });
        dialColorable.add(black);

        StyleElement midnightNavy = new StyleElement("midnight_navy");
        // For example, 0.06, 0.13, 0.25 scales to about 15, 33, 64, a dark blue; alpha 1 keeps it
        // opaque.
        midnightNavy.setColorRgba(0, new float[] { 0.06f, 0.13f, 0.25f, 1f });
        dialColorable.add(midnightNavy);

        StyleElement hunterGreen = new StyleElement("hunter_green");
        hunterGreen.setColorRgba(0, new float[] { 0.06f, 0.24f, 0.24f, 1f });
        dialColorable.add(hunterGreen);

        StyleElement burgundy = new StyleElement("burgundy");
        burgundy.setColorRgba(0, new float[] { 0.49f, 0.07f, 0.19f, 1f });
        dialColorable.add(burgundy);

        StyleElement cypress = new StyleElement("cypress");
        cypress.setColorRgba(0, new float[] { 0.47f, 0.45f, 0.12f, 1f });
        dialColorable.add(cypress);

        StyleElement pomegranate = new StyleElement("pomegranate");
        pomegranate.setColorRgba(0, new float[] { 0.85f, 0.14f, 0.18f, 1f });
        dialColorable.add(pomegranate);

        StyleElement mint = new StyleElement("mint");
        mint.setColorRgba(0, new float[] { 0.50f, 0.78f, 0.74f, 1f });
        dialColorable.add(mint);

        StyleElement dustyGreen = new StyleElement("dusty_green");
        dustyGreen.setColorRgba(0, new float[] { 0.71f, 0.77f, 0.63f, 1f });
        dialColorable.add(dustyGreen);

        StyleElement papaya = new StyleElement("papaya");
        papaya.setColorRgba(0, new float[] { 0.94f, 0.56f, 0.47f, 1f });
        dialColorable.add(papaya);

        StyleElement sunshine = new StyleElement("sunshine");
        sunshine.setColorRgba(0, new float[] { 0.91f, 0.91f, 0.4f, 1f });
        dialColorable.add(sunshine);

        StyleElement taupe = new StyleElement("taupe");
        taupe.setColorRgba(0, new float[] { 0.69f, 0.62f, 0.56f, 1f });
        dialColorable.add(taupe);

        StyleElement yellowGold = new StyleElement("yellow_gold");
        yellowGold.setColorRgba(0, new float[] { 0.91f, 0.85f, 0.75f, 1f });
        dialColorable.add(yellowGold);

        // This dial rose_gold shares its name with ROSE_GOLD_STYLE but uses a much lighter colour,
        // so the two are not interchangeable.
        StyleElement roseGold = new StyleElement("rose_gold");
        roseGold.setColorRgba(0, new float[] { 1f, 0.91f, 0.87f, 1f });
        dialColorable.add(roseGold);

        StyleElement sand = new StyleElement("sand");
        sand.setColorRgba(0, new float[] { 0.93f, 0.91f, 0.88f, 1f });
        dialColorable.add(sand);

		// White closes the dial list, which holds fifteen entries from black through white if it
		// started empty.
		StyleElement white = new StyleElement("white");
		white.setColorRgba(0, new float[] { 1f, 1f, 1f, 1f });
		dialColorable.add(white);

		if(!this.styleElements.containsKey("index_styleable"))
		{
			Strings.putNewListForKey(this.styleElements, "index_styleable");
		}
		List<StyleElement> indexColorable = this.styleElements.get("index_styleable");

		StyleElement arabic = new StyleElement("arabic");
		arabic.imagePath = "fs_boyfriend/thumbnails/style_arabic.png";

		// Whatever addToListAndWrap returns is what the next line gives a thumbnail and what the
		// following add puts in the index list.
		StyleElement index = Strings.addToListAndWrap(indexColorable, arabic, "index");
		index.imagePath = "fs_boyfriend/thumbnails/style_index.png";
		indexColorable.add(index);

		if(!this.styleElements.containsKey("hand_colorable"))
		{
			Strings.putNewListForKey(this.styleElements, "hand_colorable");
		}
		List<StyleElement> handColorable = this.styleElements.get("hand_colorable");

		StyleElement silver = new StyleElement("silver");
		silver.setColorRgba(0, new float[] { 0.53f, 0.54f, 0.55f, 1f });
		silver.imagePath = "common/thumbnails/slanted_colors/silver.png";
		// From here the variable silver holds the returned element, not the silver entry, so each
		// colour and thumbnail set below applies to the returned object.
		silver = Strings.addToListAndWrap(handColorable, silver, "yellow_gold");

		silver.setColorRgba(0, new float[] { 0.59f, 0.47f, 0.36f, 1f });
		silver.imagePath = "common/thumbnails/slanted_colors/gold.png";
		silver = Strings.addToListAndWrap(handColorable, silver, "rose_gold");

		silver.setColorRgba(0, new float[] { 0.60f, 0.42f, 0.35f, 1f });
		silver.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
		silver = Strings.addToListAndWrap(handColorable, silver, "black");

		silver.setColorRgba(0, new float[] { 0.01f, 0.01f, 0.01f, 1f });
		silver.imagePath = "common/thumbnails/slanted_colors/black.png";
		// The last returned element gets the black colour and thumbnail and is added to the hand
		// list directly.
		handColorable.add(silver);
	}
}
