/*
 * Builds the option lists a watch-face picker offers. The inherited map styleElements is keyed by
 * option group, and the constructor fills the "dial_colorable", "info_colorable" and
 * "index_styleable" lists with StyleElement entries. Fixed colors are RGBA float arrays in the 0–1
 * range, stored at slot 0. The dial and info groups each end with a "colorized" entry whose color
 * is read from the SportsAnalogSurface singleton at construction time. The static white, black and
 * standard elements are kept apart from these per-instance lists.
 */
package app.watchface.fs;

import android.content.Context;

import app.clock.hands.ColorableStyles;
import app.watchface.StyleElement;
import app.watchface.util.Strings;

import java.util.List;

public class ThemeOptions extends ColorableStyles {
    public static final StyleElement whiteStyle;
    public static final StyleElement blackStyle;
    public static final StyleElement standardStyle;

    static {
        // Built once at class load; whiteStyle uses the same RGBA values as the "white" entries of
        // the dial and info lists, so keep them in step if either changes.
        whiteStyle = new StyleElement("white");
        whiteStyle.setColorRgba(0, new float[]{0.8235294f, 0.8156863f, 0.8039216f, 1f});

        blackStyle = new StyleElement("black");
        blackStyle.setColorRgba(0, new float[] {0f, 0f, 0f, 1f});

        // standardStyle carries only a thumbnail path and no color, like the "standard" index
        // option built in the constructor.
        standardStyle = new StyleElement("standard");
        standardStyle.imagePath = "fs_sanalog/thumbnails/style_standard.png";
    }

    /**
     * The context parameter is not read, and the result of getInstance() is dereferenced without a
     * null check, so it must be non-null when this runs.
     */
    public ThemeOptions(Context context){
        //dial scheme Elements
        if (!styleElements.containsKey("dial_colorable")) {
            Strings.putNewListForKey(styleElements, "dial_colorable");
        }
        List<StyleElement> mStyleElements = styleElements.get("dial_colorable");
        SportsAnalogSurface surface = SportsAnalogSurface.getInstance();

        // The order of the add calls sets the order of the options: black, blue, purple, red,
        // green, white, then colorized.
        StyleElement mStyleElement = new StyleElement("black");
        float[] colorM0 = { 0f, // R
                0f, // G
                0f, // B
                1.0f // opacity
        };
        mStyleElement.setColorRgba(0, colorM0);
        mStyleElements.add(mStyleElement);

        mStyleElement = new StyleElement("blue");
        float[] colorM1 = { 0.09019608f, // R
                0.15686275f, // G
                1.0f, // B
                1.0f // opacity
        };
        mStyleElement.setColorRgba(0, colorM1);
        mStyleElements.add(mStyleElement);

        mStyleElement = new StyleElement("purple");
        float[] colorM2 = { 0.49803922f, // R
                0.24705882f, // G
                0.59607846f, // B
                1.0f // opacity
        };
        mStyleElement.setColorRgba(0, colorM2);
        mStyleElements.add(mStyleElement);

        mStyleElement = new StyleElement("red");
        float[] colorM3 = { 0.84705883f, // R
                0.15294118f, // G
                0.15294118f, // B
                1.0f // opacity
        };
        mStyleElement.setColorRgba(0, colorM3);
        mStyleElements.add(mStyleElement);

        mStyleElement = new StyleElement("green");
        float[] colorM4 = { 0.11f, // R
                0.34f, // G
                0.19f, // B
                1.0f // opacity
        };
        mStyleElement.setColorRgba(0, colorM4);
        mStyleElements.add(mStyleElement);

        mStyleElement = new StyleElement("white");
        float[] colorM5 = { 0.8235294f, // R
                0.8156863f, // G
                0.8039216f, // B
                1.0f // opacity
        };
        mStyleElement.setColorRgba(0, colorM5);
        mStyleElements.add(mStyleElement);

        
        mStyleElement = new StyleElement("colorized");
        // The colorized color is read from the surface once, when the options are built, so it
        // reflects the surface's state at construction.
        float[] colorMv = surface.getMatrix();
        mStyleElement.setColorRgba(0, colorMv);
        // Unlike the fixed colors, this entry gets the shared color-wheel thumbnail, which the
        // info group's colorized entry also uses.
        mStyleElement.imagePath = "common/thumbnails/color_wheel.png";
        mStyleElements.add(mStyleElement);

        //info scheme Elements
        if (!styleElements.containsKey("info_colorable")) {
            Strings.putNewListForKey(styleElements, "info_colorable");
        }
        // The same locals are reused for the info group, so from here on additions go to the info
        // list.
        mStyleElements= styleElements.get("info_colorable");
        surface = SportsAnalogSurface.getInstance();

        mStyleElement = new StyleElement("white");
        float[] colorH0 = { 0.8235294f, // R
                0.8156863f, // G
                0.8039216f, // B
                1.0f // opacity
        };
        mStyleElement.setColorRgba(0, colorH0);
        mStyleElements.add(mStyleElement);

        // The info "green" differs from the dial "green": its G channel is 1.0 here, against 0.34
        // in the dial list.
        mStyleElement = new StyleElement("green");
        float[] colorH1 = { 0.09019608f, // R
                1.0f, // G
                0.15686275f, // B
                1.0f // opacity
        };
        mStyleElement.setColorRgba(0, colorH1);
        mStyleElements.add(mStyleElement);

        mStyleElement = new StyleElement("cyan");
        float[] colorH2 = { 0.14901961f, // R
                0.6627451f, // G
                0.8784314f, // B
                1.0f // opacity
        };
        mStyleElement.setColorRgba(0, colorH2);
        mStyleElements.add(mStyleElement);

        mStyleElement = new StyleElement("yellow");
        float[] colorH3 = { 0.9490196f, // R
                0.75686276f, // G
                0.21176471f, // B
                1.0f // opacity
        };
        mStyleElement.setColorRgba(0, colorH3);
        mStyleElements.add(mStyleElement);

        mStyleElement = new StyleElement("black");
        float[] colorH4 = { 0f, // R
                0f, // G
                0f, // B
                1.0f // opacity
        };
        mStyleElement.setColorRgba(0, colorH4);
        mStyleElements.add(mStyleElement);

        mStyleElement = new StyleElement("colorized");
        // The info group's colorized entry takes its color from getAngles, while the dial one
        // takes it from getMatrix.
        float[] colorHv = surface.getAngles();
        mStyleElement.setColorRgba(0, colorHv);
        mStyleElement.imagePath = "common/thumbnails/color_wheel.png";
        mStyleElements.add(mStyleElement);

        //index style
        if (!styleElements.containsKey("index_styleable")) {
            Strings.putNewListForKey(styleElements, "index_styleable");
        }
        // This local shadows the inherited styleElements field, which is why the lookup says
        // this.styleElements; after this line the bare name means the index list.
        List<StyleElement> styleElements= this.styleElements.get("index_styleable");

        StyleElement styleElement0 = new StyleElement("standard");
        styleElement0.imagePath = "fs_sanalog/thumbnails/style_standard.png";
        // Each element is passed to addToListAndWrap together with the next name, and the returned
        // element becomes the next option, so the chain runs standard, index, noindex; the last
        // one is added directly at the end.
        StyleElement styleElement1 = Strings.addToListAndWrap(styleElements, styleElement0, "index");
        styleElement1.imagePath = "fs_sanalog/thumbnails/style_index.png";
        StyleElement styleElement2 = Strings.addToListAndWrap(styleElements, styleElement1, "noindex");
        styleElement2.imagePath = "fs_sanalog/thumbnails/style_noindex.png";
        styleElements.add(styleElement2);
    }
}
