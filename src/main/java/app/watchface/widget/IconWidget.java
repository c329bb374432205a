/*
 * Text label whose primary and secondary text sprites use the font path of one FontFace.
 * setSecondaryIcon releases any previous icon model and builds a new one. When tintEnabled is
 * true, the icon is first redrawn as a grayscale bitmap. Alignment 1 runs the bitmap through
 * RectFactory.toCircle and scales it by the width factor; any other alignment uses
 * RectFactory.iconToModel and the height factor. After a non-null icon is set, the layout is
 * recomputed.
 */
package app.watchface.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

import app.complication.RectFactory;
import app.complication.model.TextLabel;
import app.text.render.Model;
import app.text.render.ModelFactory;
import app.text.render.TextSprite;

/**
 *
 *  Text label with a secondary icon that can be tinted.
 *
 */
public class IconWidget extends TextLabel {
    private static final String TAG = IconWidget.class.getSimpleName();
    public float[] tintColor = { 1f, 1f, 1f, 1f };
    public boolean tintEnabled = false;

    /**
     * heightFactor 0.564 becomes iconScale for every alignment other than 1. The secondary offsets
     * are small fractions of the label size.
     */
    public IconWidget(Context context, FontFace fontFace) {
        primaryText = new TextSprite(context, FontFace.getFontPath(fontFace));
        secondaryText = new TextSprite(context, FontFace.getFontPath(fontFace));

        /* Icon scale and offsets. */
        position.heightFactor = .564f;
        secondaryOffsetX = 0.03076923f;
        secondaryOffsetY = -0.010256411f;
    }

    public enum FontFace {
        dinBold("dinBold", "fs_font_files/din_bold.ttf"),
        scout("scout", "fs_font_files/scout.otf"),
        helveticNeueLight("helveticNeueLight", "fs_font_files/HelveticaNeue.ttf");

        public String fontPath;

        FontFace(String fontName, String fontPath) {
            this.fontPath = fontPath;
        }

        public static String getFontPath(FontFace fontFace) {
            return fontFace.fontPath;
        }
    }

    /**
     * Sets the secondary icon for this Text Label.
     *
     * @param secondaryIcon icon to set.  Null icon will clear the secondary icon.
     * @param vertAlign icon alignment; 1 draws a mirrored bitmap at the label's icon scale.
     */
    @Override
    public void setSecondaryIcon(
            Icon secondaryIcon, int vertAlign, Context context) {

        // The grayscale conversion runs only when an icon is given and tintEnabled is true;
        // otherwise the icon is used as passed.
        if (secondaryIcon != null && tintEnabled) {
            Bitmap bitmap = RectFactory.drawableToBitmap(secondaryIcon.loadDrawable(context));
            bitmap = RectFactory.toGrayscale(bitmap);
            secondaryIcon = Icon.createWithBitmap(bitmap);
        }

        // The old model is released and cleared before the null check, so passing null leaves no
        // secondary icon model.
        Model.releaseModel(this.secondaryIcon);
        this.secondaryIcon = null;
        if (secondaryIcon != null) {
            Model model;
            if (vertAlign == 1) {
                // Alignment 1 scales by widthFactor and builds the model from the circle-cropped
                // bitmap.
                iconScale = position.widthFactor;
                model = ModelFactory.createFromBitmap(
                                RectFactory.toCircle(
                                        RectFactory.drawableToBitmap(secondaryIcon.loadDrawable(context))));
            } else {
                iconScale = position.heightFactor;
                model = RectFactory.iconToModel(secondaryIcon, context);
            }
            this.secondaryIcon = model;
            iconIndex = vertAlign;
            iconPresent = true;

            // Runs after iconScale, iconIndex and iconPresent are updated, so the layout sees the
            // new icon.
            updateLayout();
            layoutLines();
        }
    }

}
