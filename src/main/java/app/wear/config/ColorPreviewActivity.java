/*
 * Base screen for picking a color with a ColorPickerView beside a circular watch face preview.
 * Each picker change is stored as RGBA floats in colorValues and passed to the debouncer. Its
 * ColorCallback posts a ColorLoadTask, which calls the subclass applyColor and redraws the preview
 * on the UI thread. onNewIntent re-reads the extras, which also resets colorValues.
 */
package app.wear.config;

import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.widget.ImageView;

import com.solrerio.common.ui.ColorPickerView;

import app.di.root.WatchFaceUtils;
import app.watchface.Debouncer;
import app.watchface.IdResources;
import app.resources.LayoutIds;

public abstract class ColorPreviewActivity extends WearableActivity implements ColorPickerView.OnColorChangedListener
{
    static
    {
        ColorPreviewActivity.class.getSimpleName();
    }

    public ImageView previewImage;
    public ColorPickerView colorPicker;

    /**
     * RGBA values from 0 to 1, with alpha always 1; ColorLoadTask reads them through
     * getColorValues.
     */
    public float[] colorValues;

    public String itemType;
    public String watchface;

    public Debouncer<Integer> delayedRunner = new Debouncer<>(new ColorCallback(this), 100);

    @Override
    public void onColorChanged(int color)
    {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // Example: color 0xFF8040 gives r 255, g 128 and b 64, stored as 1.0, about 0.502, about
        // 0.251 and alpha 1.0; the picked color's own alpha is dropped.
        colorValues = new float[]{((float) r) / 255, ((float) g) / 255, ((float) b) / 255, 1.0f};
        delayedRunner.debounce(1);
    }

    public static float[] getColorValues(ColorPreviewActivity activity)
    {
        return activity.colorValues;
    }

    public static ImageView getPreviewImage(ColorPreviewActivity activity)
    {
        return activity.previewImage;
    }

    public final void readIntentExtras(Intent intent)
    {
        watchface = intent.getStringExtra("watchface");
        itemType = intent.getStringExtra("type");

        // Resets the color to opaque black (0, 0, 0, 1), so a new intent discards the last pick
        // until the picker reports again.
        colorValues = new float[4];
        colorValues[3] = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_color_picker_preview);

        readIntentExtras(getIntent());

        previewImage = (ImageView) findViewById(IdResources.preview);
        colorPicker = (ColorPickerView) findViewById(IdResources.colorpicker);
        // Registers this activity so picker changes reach onColorChanged.
        colorPicker.setListener(this);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        readIntentExtras(intent);
    }

    public abstract Bitmap createPreviewBitmap();

    /**
     * Shows the given RGBA floats as the picker's old color after packing them with packRgb, then
     * rebuilds the circular preview.
     */
    public void setPreviewColor(float[] color)
    {
        colorPicker.setOldColor(WatchFaceUtils.packRgb(color));

        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(
                getResources(),
                createPreviewBitmap());

        drawable.setCircular(true);
        previewImage.setImageDrawable(drawable);
    }

    public abstract void applyColor(float[] color);
}
