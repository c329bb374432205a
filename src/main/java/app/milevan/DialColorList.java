/*
 * Builds the catalog of seven dial styles, each a StyleElement that pairs a name with a thumbnail
 * path and a primaryInt from 0 to 6, which MileVanView turns into a background file name. The
 * constructor appends them in primaryInt order to the list stored under "dial_colorable" in the
 * inherited styleElements map. The static SILVER element mirrors the first entry and is
 * MileVanView's starting style.
 */
package app.milevan;

import android.content.Context;

import app.clock.hands.ColorableStyles;
import app.watchface.StyleElement;

import java.util.ArrayList;
import java.util.List;

public class DialColorList extends ColorableStyles {

    /**
     * Built in a static block so it exists before any DialColorList is constructed, since
     * MileVanView uses it as currentStyle's initial value. It is a separate object from the silver
     * entry the constructor adds, but has the same name, path and primaryInt.
     */
    public static final StyleElement SILVER;
    static {
        SILVER = new StyleElement("silver");
        SILVER.imagePath = "fs_flip_digital/thumbnails/silver.png";
        SILVER.primaryInt = 0; // corresponds to position in list
    }

    public DialColorList(Context context) {
        // The list is created only when the key is missing, so an existing list keeps its entries
        // and gets these seven appended after them.
        if (!styleElements.containsKey("dial_colorable")) {
            styleElements.put("dial_colorable", new ArrayList<>());
        }

        StyleElement mode0;
        mode0 = new StyleElement("silver");
        mode0.imagePath = "fs_flip_digital/thumbnails/silver.png";
        mode0.primaryInt =  0;

        StyleElement mode1;
        mode1 = new StyleElement("maple");
        mode1.imagePath = "fs_flip_digital/thumbnails/maple.png";
        mode1.primaryInt =  1;

        StyleElement mode2;
        mode2 = new StyleElement("walnut");
        mode2.imagePath = "fs_flip_digital/thumbnails/walnut.png";
        mode2.primaryInt =  2;

        StyleElement mode3;
        mode3 = new StyleElement("ralsara");
        mode3.imagePath = "fs_flip_digital/thumbnails/ralsara.png";
        mode3.primaryInt =  3;

        StyleElement mode4;
        mode4 = new StyleElement("half_diamonds");
        mode4.imagePath = "fs_flip_digital/thumbnails/half_diamonds.png";
        mode4.primaryInt =  4;

        StyleElement mode5;
        mode5 = new StyleElement("dot_stripe");
        mode5.imagePath = "fs_flip_digital/thumbnails/dot_stripe.png";
        mode5.primaryInt =  5;

        StyleElement mode6;
        mode6 = new StyleElement("cut_paper");
        mode6.imagePath = "fs_flip_digital/thumbnails/cut_paper.png";
        mode6.primaryInt =  6;

        // Insertion order must follow primaryInt 0 to 6, because setDialColor rejects values outside
        // that range.
        List<StyleElement> complications = styleElements.get("dial_colorable");

        complications.add(mode0);
        complications.add(mode1);
        complications.add(mode2);
        complications.add(mode3);
        complications.add(mode4);
        complications.add(mode5);
        complications.add(mode6);
    }
}
