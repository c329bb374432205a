/*
 * Builds the catalogue of selectable looks for this dial as lists of StyleElement objects filed
 * under keys in the inherited styleElements map: dial_styleable for thumbnail-backed dial images,
 * dial_colorable and accent_colorable for two-channel tints, and info_colorable for info colours.
 * A static block also builds four shared styles exposed as constants. The constructor fills each
 * list in a fixed order, which is the order its entries appear in. MensFashionConfig creates a new
 * instance to resolve saved ids back to these elements.
 */
package app.watchface.fashion;

import app.clock.hands.ColorableStyles;
import app.model.Gradient;
import app.watchface.util.Strings;
import app.watchface.StyleElement;

import java.util.ArrayList;

public class MensFashionDialStyles extends ColorableStyles {

    /**
     * Built once in the static block; the constructor creates its own list entries instead of
     * adding these, so changing a constant does not change any list.
     */
    public static final StyleElement woodStyle;
    public static final StyleElement whiteBlendStyle;
    public static final StyleElement whiteStyle;
    public static final StyleElement silverStyle;

    static {
        // wood has only a thumbnail image and no colour channel.
        StyleElement wood = new StyleElement("wood");
        wood.imagePath = "fs_mens_fashion_digital/thumbnails/dial_wood.png";
        woodStyle = wood;

        // Both whiteBlend and white carry the id "white". They differ only in that whiteBlend sets
        // ColorBlend and channel 1, the colour that ColorBlend tints with.
        StyleElement whiteBlend = new StyleElement("white");
        whiteBlend.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        whiteBlend.setColorRgba(1, new float[]{1f, 1f, 1f, 1f});
        whiteBlend.blendMode = StyleElement.BlendMode.ColorBlend;
        whiteBlendStyle = whiteBlend;

        StyleElement white = new StyleElement("white");
        white.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        whiteStyle = white;

        StyleElement silver = new StyleElement("silver");
        silver.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        silver.blendMode = StyleElement.BlendMode.MultiplyBlend;
        // Pairs each of five packed colours with the stop position at the same index; the colour
        // at stop 0 repeats at 0.66.
        silver.darkColor = new Gradient(Gradient.Orientation.VERTICAL, new int[]{-3025964, -12303548, -6315613, -3025964, -9079176},
                new float[]{0f, 0.33f, 0.5f, 0.66f, 1f});
        silver.imagePath = "common/thumbnails/slanted_colors/silver.png";
        silverStyle = silver;
    }

    /**
     * Each list is fetched after being created if its key is missing, then appended to, so entries
     * already under a key stay ahead of the ones added here.
     */
    public MensFashionDialStyles() {
        //now we set dial styleable
        if (!styleElements.containsKey("dial_styleable")) {
            Strings.putNewListForKey(styleElements, "dial_styleable");
        }
        ArrayList dialStyleable = (ArrayList) styleElements.get("dial_styleable");

        // each call adds the previous style and creates the next one
        StyleElement wood = new StyleElement("wood");
        wood.imagePath = "fs_mens_fashion_digital/thumbnails/dial_wood.png";
        StyleElement brushedMetal = Strings.addToArrayListAndWrap(dialStyleable, wood, "brushed_metal");
        brushedMetal.imagePath = "fs_mens_fashion_digital/thumbnails/dial_brushed_metal.png";
        StyleElement concrete = Strings.addToArrayListAndWrap(dialStyleable, brushedMetal, "concrete");
        concrete.imagePath = "fs_mens_fashion_digital/thumbnails/dial_concrete.png";
        StyleElement carbon = Strings.addToArrayListAndWrap(dialStyleable, concrete, "carbon");
        carbon.imagePath = "fs_mens_fashion_digital/thumbnails/dial_carbon.png";
        StyleElement camo = Strings.addToArrayListAndWrap(dialStyleable, carbon, "camo");
        camo.imagePath = "fs_mens_fashion_digital/thumbnails/dial_camo.png";
        StyleElement denim = Strings.addToArrayListAndWrap(dialStyleable, camo, "denim");
        denim.imagePath = "fs_mens_fashion_digital/thumbnails/dial_denim.png";
        StyleElement moon = Strings.addToArrayListAndWrap(dialStyleable, denim, "moon");
        moon.imagePath = "fs_mens_fashion_digital/thumbnails/dial_moon.png";
        StyleElement graphicWhite = Strings.addToArrayListAndWrap(dialStyleable, moon, "graphic_white");
        graphicWhite.imagePath = "fs_mens_fashion_digital/thumbnails/dial_graphic_white.png";
        StyleElement graphicBlack = Strings.addToArrayListAndWrap(dialStyleable, graphicWhite, "graphic_black");
        graphicBlack.imagePath = "fs_mens_fashion_digital/thumbnails/dial_graphic_black.png";
        // Closes the chain: graphic_black was only created by the last helper call, so without
        // this add the list would hold eight styles instead of nine.
        dialStyleable.add(graphicBlack);

        //now we set dial colorable
        if (!styleElements.containsKey("dial_colorable")) {
            Strings.putNewListForKey(styleElements, "dial_colorable");
        }
        ArrayList dialColorable = (ArrayList) styleElements.get("dial_colorable");

        StyleElement whiteDial = new StyleElement("white");
        whiteDial.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        // The second call sets channel 1 of white.
        whiteDial.setColorRgba(1, new float[]{1f, 1f, 1f, 1f});
        whiteDial.blendMode = StyleElement.BlendMode.ColorBlend;
        StyleElement goldDial = Strings.addToArrayListAndWrap(dialColorable, whiteDial, "gold");
        // Components are 0–255 values scaled to 0–1, here 205/255 ≈ 0.804, 183/255 ≈ 0.718,
        // 124/255 ≈ 0.486, with alpha 1 on both channels.
        goldDial.setColorRgba(0, new float[]{205f / 255f, 183f / 255f, 124f / 255f, 1f});
        goldDial.setColorRgba(1, new float[]{205f / 255f, 183f / 255f, 124f / 255f, 1f});
        goldDial.blendMode = StyleElement.BlendMode.ColorBlend;
        StyleElement roseGoldDial = Strings.addToArrayListAndWrap(dialColorable, goldDial, "rose_gold");
        roseGoldDial.setColorRgba(0, new float[]{199f / 255f, 145f / 255f, 101f / 255f, 1f});
        roseGoldDial.setColorRgba(1, new float[]{199f / 255f, 145f / 255f, 101f / 255f, 1f});
        roseGoldDial.blendMode = StyleElement.BlendMode.ColorBlend;
        StyleElement metallicBlueDial = Strings.addToArrayListAndWrap(dialColorable, roseGoldDial, "metallic_blue");
        metallicBlueDial.setColorRgba(0, new float[]{0f, 55f / 255f, 90f / 255f, 1f});
        // Unlike white, gold and rose_gold, the channels differ here: channel 1 is 0, 40/255 ≈
        // 0.157, 86/255 ≈ 0.337 against channel 0's 0, 55/255 ≈ 0.216, 90/255 ≈ 0.353.
        metallicBlueDial.setColorRgba(1, new float[]{0f, 40f / 255f, 86f / 255f, 1f});
        metallicBlueDial.blendMode = StyleElement.BlendMode.ColorBlend;
        StyleElement blackDial = Strings.addToArrayListAndWrap(dialColorable, metallicBlueDial, "black");
        blackDial.setColorRgba(0, new float[]{35f / 255f, 31f / 255f, 32f / 255f, 1f});
        // Black keeps the same RGB on both channels, but channel 1 lowers alpha to 0.7.
        blackDial.setColorRgba(1, new float[]{35f / 255f, 31f / 255f, 32f / 255f, 0.7f});
        blackDial.blendMode = StyleElement.BlendMode.ColorBlend;
        StyleElement colorizedDial = Strings.addToArrayListAndWrap(dialColorable, blackDial, "colorized");
        // colorized carries no colour channel, only the colour-wheel thumbnail; the colour for
        // this choice is the renderer's dialColorizedRgba, which MensFashionConfig saves and
        // restores apart from the style id.
        colorizedDial.imagePath = "common/thumbnails/color_wheel.png";
        // Explicit add for the last element of the chain, as with graphic_black, leaving six dial
        // colours.
        dialColorable.add(colorizedDial);


        //now we set accent colorable
        if (!styleElements.containsKey("accent_colorable")) {
            Strings.putNewListForKey(styleElements, "accent_colorable");
        }
        ArrayList accentColorable = (ArrayList) styleElements.get("accent_colorable");

        // Accent entries add a darkColor gradient and a thumbnail to the two channels; silver and
        // black use MultiplyBlend, while gold, rose_gold and metallic_blue use ColorBlend.
        StyleElement silverAccent = new StyleElement("silver");
        silverAccent.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        silverAccent.setColorRgba(1, new float[]{1f, 1f, 1f, 1f});
        silverAccent.blendMode = StyleElement.BlendMode.MultiplyBlend;
        // Same colours and stops as the static silverStyle gradient, built again so this list
        // entry is a separate object.
        silverAccent.darkColor = new Gradient(Gradient.Orientation.VERTICAL, new int[]{-3025964, -12303548, -6315613, -3025964, -9079176},
                new float[]{0f, 0.33f, 0.5f, 0.66f, 1f});
        silverAccent.imagePath = "common/thumbnails/slanted_colors/silver.png";
        StyleElement goldAccent = Strings.addToArrayListAndWrap(accentColorable, silverAccent, "gold");
        goldAccent.setColorRgba(0, new float[]{205f / 255f, 183f / 255f, 124f / 255f, 1f});
        goldAccent.setColorRgba(1, new float[]{205f / 255f, 183f / 255f, 124f / 255f, 1f});
        goldAccent.blendMode = StyleElement.BlendMode.ColorBlend;
        goldAccent.darkColor = new Gradient(Gradient.Orientation.VERTICAL, new int[]{-2108496, -11583202, -5332352, -2108496, -8161709},
                new float[]{0f, 0.33f, 0.5f, 0.66f, 1f});
        goldAccent.imagePath = "common/thumbnails/slanted_colors/gold.png";
        StyleElement roseGoldAccent = Strings.addToArrayListAndWrap(accentColorable, goldAccent, "rose_gold");
        roseGoldAccent.setColorRgba(0, new float[]{199f / 255f, 145f / 255f, 101f / 255f, 1f});
        roseGoldAccent.setColorRgba(1, new float[]{199f / 255f, 145f / 255f, 101f / 255f, 1f});
        roseGoldAccent.blendMode = StyleElement.BlendMode.ColorBlend;
        roseGoldAccent.darkColor = new Gradient(Gradient.Orientation.VERTICAL, new int[]{-79716, -9553908, -3303573, -79716, -6198465},
                new float[]{0f, 0.33f, 0.5f, 0.66f, 1f});
        roseGoldAccent.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        StyleElement metallicBlueAccent = Strings.addToArrayListAndWrap(accentColorable, roseGoldAccent, "metallic_blue");
        // Both channels take the metallic_blue dial colour's channel-1 RGB, with alpha lowered to
        // 0.8.
        metallicBlueAccent.setColorRgba(0, new float[]{0f, 40f / 255f, 86f / 255f, 0.8f});
        metallicBlueAccent.setColorRgba(1, new float[]{0f, 40f / 255f, 86f / 255f, 0.8f});
        metallicBlueAccent.blendMode = StyleElement.BlendMode.ColorBlend;
        metallicBlueAccent.darkColor = new Gradient(Gradient.Orientation.VERTICAL,
                new int[]{-14004378, -15853279, -14664625, -14004378, -15258566},
                new float[]{0f, 0.33f, 0.5f, 0.66f, 1f});
        metallicBlueAccent.imagePath = "common/thumbnails/slanted_colors/blue.png";
        StyleElement blackAccent = Strings.addToArrayListAndWrap(accentColorable, metallicBlueAccent, "black");
        // Alpha 0.7 on both channels, whereas the black dial colour keeps alpha 1 on channel 0.
        blackAccent.setColorRgba(0, new float[]{35f / 255f, 31f / 255f, 32f / 255f, 0.7f});
        blackAccent.setColorRgba(1, new float[]{35f / 255f, 31f / 255f, 32f / 255f, 0.7f});
        blackAccent.blendMode = StyleElement.BlendMode.MultiplyBlend;
        blackAccent.darkColor = new Gradient(Gradient.Orientation.VERTICAL,
                new int[]{-11316911, -15001062, -12632513, -11316911, -13750994},
                new float[]{0f, 0.33f, 0.5f, 0.66f, 1f});
        blackAccent.imagePath = "common/thumbnails/slanted_colors/black.png";
        StyleElement colorizedAccent = Strings.addToArrayListAndWrap(accentColorable, blackAccent, "colorized");
        colorizedAccent.imagePath = "common/thumbnails/color_wheel.png";
        // Closes the accent chain with colorized, giving six entries.
        accentColorable.add(colorizedAccent);

        //now we set info colorable
        if (!styleElements.containsKey("info_colorable")) {
            Strings.putNewListForKey(styleElements, "info_colorable");
        }
        // Info entries are added directly, without the chaining helper, and set only channel 0:
        // white, black, then colorized, three in all.
        ArrayList infoColorable = (ArrayList) styleElements.get("info_colorable");
        StyleElement whiteInfo = new StyleElement("white");
        whiteInfo.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        infoColorable.add(whiteInfo);

        StyleElement blackInfo = new StyleElement("black");
        blackInfo.setColorRgba(0, new float[]{0f, 0f, 0f, 1f});
        infoColorable.add(blackInfo);

        StyleElement colorizedInfo = new StyleElement("colorized");
        colorizedInfo.imagePath = "common/thumbnails/color_wheel.png";
        infoColorable.add(colorizedInfo);
    }
}
