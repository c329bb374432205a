/*
 * Builds the pickable style lists for the fashion digital face and a few standalone default
 * elements. The constructor fills four lists in the inherited styleElements map, keyed
 * dial_styleable, dial_colorable, digits_colorable and info_colorable. Each list holds background
 * or colour entries whose ids (ralsara, marble, rose_gold, gold, navy, silver, colorized and
 * others) are the values FashionDigitalFace switches on. The colorized entry of each colour list
 * is seeded from the face singleton's current custom RGBA, so constructing a catalog also creates
 * that singleton. The static initializer builds the face's starting selections as separate objects
 * with the same ids and values as the first entries of the lists.
 */
package app.fashion.dial;

import app.clock.hands.ColorableStyles;
import app.watchface.StyleElement;

import java.util.ArrayList;
import java.util.List;

public class DialStyleCatalog extends ColorableStyles {
    /**
     * Starting selections read by FashionDigitalFace's constructor; each is set once in the static
     * block below.
     */
    public static final StyleElement roseGoldBlend;
    public static final StyleElement roseGoldDark;
    public static final StyleElement roseGoldMid;
    public static final StyleElement ralsara;

    public DialStyleCatalog() {
        super();
        final String dialStyleable = "dial_styleable";
        // An existing list under the key is kept, and the entries below are appended to whatever
        // the map already holds for it.
        if (!styleElements.containsKey(dialStyleable)) {
            styleElements.put(dialStyleable, new ArrayList<>());
        }

        // Raw cast from the map's value type; the adds below go into the list stored in the map
        // itself.
        final List<app.watchface.StyleElement> styleable = (List)styleElements.get(dialStyleable);

        // Background entries carry only a thumbnail path; the face derives the full-size texture
        // from the id, for example "marble" loads backgrounds/styles/white_marble.png.
        StyleElement background = new StyleElement("ralsara");
        background.imagePath = "fs_fashion_digital/backgrounds/thumbs/ralsara.png";

        styleable.add(background);
        StyleElement white_marble = new StyleElement("marble");
        white_marble.imagePath = "fs_fashion_digital/backgrounds/thumbs/white_marble.png";

        styleable.add(white_marble);
        StyleElement black_marble = new StyleElement("marble_2");
        black_marble.imagePath = "fs_fashion_digital/backgrounds/thumbs/black_marble.png";

        styleable.add(black_marble);
        StyleElement gold_glitter_one = new StyleElement("glitter");
        gold_glitter_one.imagePath = "fs_fashion_digital/backgrounds/thumbs/glitter_one.png";

        styleable.add(gold_glitter_one);
        StyleElement gold_glitter_three = new StyleElement("glitter_2");
        gold_glitter_three.imagePath = "fs_fashion_digital/backgrounds/thumbs/glitter_three.png";

        styleable.add(gold_glitter_three);
        final String dialColorable = "dial_colorable";
        if (!styleElements.containsKey(dialColorable )) {
            styleElements.put(dialColorable, new ArrayList<>());
        }

        final List<app.watchface.StyleElement> colorable = (List)styleElements.get(dialColorable);
        StyleElement rose_gold = new StyleElement("rose_gold");
        // Channels are red, green, blue and alpha in the 0 to 1 range; every fixed colour in this
        // catalog is fully opaque.
        rose_gold.setColorRgba(0, new float[]{0.9607843F, 0.75686276F, 0.5921569F, 1.0F});
        // Rose gold and gold use ColorBlend while navy and silver use MultiplyBlend; the face
        // picks its ralsara drawing program from this mode.
        rose_gold.blendMode = StyleElement.BlendMode.ColorBlend;

        colorable.add(rose_gold);
        StyleElement gold = new StyleElement("gold");

        gold.setColorRgba(0, new float[]{0.88235295F, 0.827451F, 0.7019608F, 1.0F});
        gold.blendMode = StyleElement.BlendMode.ColorBlend;

        colorable.add(gold);
        StyleElement navy = new StyleElement("navy");
        navy.setColorRgba(0, new float[]{0.0F, 0.15686275F, 0.3372549F, 1.0F});
        navy.blendMode = StyleElement.BlendMode.MultiplyBlend;

        colorable.add(navy);
        StyleElement silver = new StyleElement("silver");
        silver.setColorRgba(0, new float[]{1.0F, 1.0F, 1.0F, 1.0F});
        silver.blendMode = StyleElement.BlendMode.MultiplyBlend;

        colorable.add(silver);
        // The colorized entry takes the face's current custom dial RGBA and a colour-wheel
        // thumbnail instead of a fixed colour, and sets no blend mode here.
        StyleElement code = new StyleElement("colorized");
        code.setColorRgba(0, FashionDigitalFace.getInstance().getMatrix());
        code.imagePath = "common/thumbnails/color_wheel.png";

        colorable.add(code);
        final String digitsColorable = "digits_colorable";
        if (!styleElements.containsKey(digitsColorable)) {
            styleElements.put(digitsColorable, new ArrayList<>());
        }

        final List<app.watchface.StyleElement> digits = (List)styleElements.get(digitsColorable);
        // Digit colours reuse the ids of the dial list with their own values; rose gold and gold
        // here differ from the dial entries.
        StyleElement diggits_rose_gold = new StyleElement("rose_gold");
        diggits_rose_gold.setColorRgba(0, new float[]{0.78431374F, 0.5686275F, 0.39607844F, 1.0F});

        digits.add(diggits_rose_gold);

        StyleElement diggits_gold = new StyleElement("gold");
        diggits_gold.setColorRgba(0, new float[]{0.7921569F, 0.72156864F, 0.53333336F, 1.0F});

        digits.add(diggits_gold);

        StyleElement diggits_navy = new StyleElement("navy");
        diggits_navy.setColorRgba(0, new float[]{0.0F, 0.15686275F, 0.3372549F, 1.0F});

        digits.add(diggits_navy);

        StyleElement digits_silver = new StyleElement("silver");
        digits_silver.setColorRgba(0, new float[]{1.0F, 1.0F, 1.0F, 1.0F});

        digits.add(digits_silver);

        StyleElement diggits_code = new StyleElement("colorized");
        diggits_code.setColorRgba(0, FashionDigitalFace.getInstance().getOffset());
        diggits_code.imagePath = "common/thumbnails/color_wheel.png";

        digits.add(diggits_code);
        final String infoColorable = "info_colorable";
        if (!styleElements.containsKey(infoColorable)) {
            styleElements.put(infoColorable, new ArrayList<>());
        }

        final List<StyleElement> info = (List)styleElements.get(infoColorable);
        StyleElement rose_gold_dark = new StyleElement("rose_gold");
        rose_gold_dark.setColorRgba(0, new float[]{0.60784316F, 0.43137255F, 0.37254903F, 1.0F});

        info.add(rose_gold_dark);
        StyleElement gold_dark = new StyleElement("gold");
        gold_dark.setColorRgba(0, new float[]{0.5921569F, 0.47058824F, 0.3647059F, 1.0F});

        info.add(gold_dark);

        StyleElement navy_dark = new StyleElement("navy");
        // Unlike the other lists, the navy info entry is all ones rather than the navy values.
        navy_dark.setColorRgba(0, new float[]{1.0F, 1.0F, 1.0F, 1.0F});

        info.add(navy_dark);

        StyleElement slver_dark = new StyleElement("silver");
        slver_dark.setColorRgba(0, new float[]{0.5411765F, 0.5411765F, 0.5529412F, 1.0F});

        info.add(slver_dark);

        StyleElement info_code = new StyleElement("colorized");
        info_code.setColorRgba(0, FashionDigitalFace.getInstance().getAngles());
        info_code.imagePath = "common/thumbnails/color_wheel.png";

        info.add(info_code);
    }

    static {
        // Runs once at class initialization, before any constructor; these objects are distinct
        // from the list entries built there, sharing only their ids and values.
        StyleElement roseRose = new StyleElement("rose_gold");
        roseRose.setColorRgba(0, new float[]{0.9607843F, 0.75686276F, 0.5921569F, 1.0F});
        roseRose.blendMode = StyleElement.BlendMode.ColorBlend;
        roseGoldBlend = roseRose;
        StyleElement roseDark = new StyleElement("rose_gold");
        roseDark.setColorRgba(0, new float[]{0.60784316F, 0.43137255F, 0.37254903F, 1.0F});
        roseGoldDark = roseDark;
        StyleElement roseMid = new StyleElement("rose_gold");
        roseMid.setColorRgba(0, new float[]{0.78431374F, 0.5686275F, 0.39607844F, 1.0F});
        roseGoldMid = roseMid;
        StyleElement kale = new StyleElement("ralsara");
        kale.imagePath = "fs_fashion_digital/backgrounds/thumbs/ralsara.png";
        ralsara = kale;
    }
}
