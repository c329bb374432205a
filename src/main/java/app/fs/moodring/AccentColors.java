/*
 * Builds the accent colour choices for the mood ring face. The constructor appends five named
 * StyleElement entries to the inherited styleElements map under "accent_colorable", each with a
 * colour at index 0. Four of them also get a blend mode, which MoodRingFace.drawWithBlend uses to
 * pick a shader. A static silver element is the face's default accent until a saved choice is
 * applied.
 */
package app.fs.moodring;

import app.clock.hands.ColorableStyles;
import app.watchface.StyleElement;

import java.util.ArrayList;
import java.util.List;

public class AccentColors extends ColorableStyles {

    public AccentColors() {
        // Creates the list on first use so the adds below have a target; an existing list is
        // appended to instead.
        if (!styleElements.containsKey("accent_colorable")) {
            styleElements.put("accent_colorable", new ArrayList());
        }

        List<StyleElement> styleList = styleElements.get("accent_colorable");

        StyleElement silver = new StyleElement("silver");
        silver.setColorRgba(0, new float[]{.68235294F, .67843137F, .68627451F, .6F});
        styleList.add(silver);

        StyleElement gold = new StyleElement("gold");
        gold.setColorRgba(0, new float[]{.80392157F, .71764706F, .48627451F, .6F});
        gold.blendMode = StyleElement.BlendMode.ColorBlend;
        styleList.add(gold);

        StyleElement roseGold = new StyleElement("rose_gold");
        roseGold.setColorRgba(0, new float[]{.78039217F, .56862745F, .39607843F, 1.0F});
        roseGold.blendMode = StyleElement.BlendMode.ColorBlend;
        styleList.add(roseGold);

        StyleElement oceanBlue = new StyleElement("ocean_blue");
        oceanBlue.setColorRgba(0, new float[]{0.0F, .21568627F, .35294118F, .8F});
        oceanBlue.blendMode = StyleElement.BlendMode.MultiplyBlend;
        styleList.add(oceanBlue);

        StyleElement black = new StyleElement("black");
        black.setColorRgba(0, new float[]{.25882353F, .25490196F, .25882353F, .9F});
        black.blendMode = StyleElement.BlendMode.MultiplyBlend;
        styleList.add(black);
    }

    /**
     * A separate instance from the silver in the list, built with the same id and colour;
     * MoodRingFace starts with it as accentColor.
     */
    public static final StyleElement silverColor;

    static {
        silverColor = new StyleElement("silver");
        silverColor.setColorRgba(0, new float[]{.68235294F, .67843137F, .68627451F, .6F});
    }
}
