/*
 * Lets the user pick a color while previewing it on an icon, keeping the outcome in resultIntent,
 * which getResultIntent exposes. onCreate configures the preview icons from launch extras and
 * seeds the result with the starting color. Each onColorChanged call tints the icon, fades the
 * stroke icon by the color's brightness, and overwrites the "Color RGB" and "Color BG A" extras.
 */
package com.solrerio.wearables.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.widget.ImageView;

import app.watch.wearables.IdResources;
import app.resources.LayoutIds;
import app.ui.common.ColorPickerOkListener;
import app.ui.common.ResourceHolderActivity;

import com.solrerio.common.ui.ColorPickerView;

public class CommonCYLColorPickerActivity extends WearableActivity implements ColorPickerView.OnColorChangedListener {
    private static final String TAG = CommonCYLColorPickerActivity.class.getSimpleName();

    public Intent resultIntent = new Intent();
    public ColorPickerView colorPicker;
    public ImageView colorPreviewIcon;
    public ImageView colorPreviewIconStroke;
    public ImageView confirmButton;

    public int selectedColor;

    /**
     * Turns the HSV value V into (0.5 - V) * 2. Black (V 0) gives 1, V 0.25 gives 0.5 and V 0.5
     * gives 0, so darker colors show more of the stroke.
     */
    public static float brightnessToAlpha(int color) {
        float bright[] = new float[3];
        Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), bright);
        return (0.5f - bright[2]) * 2;
    }

    @Override
    public void onColorChanged(int color) {
        colorPreviewIcon.setColorFilter(color);
        colorPreviewIconStroke.setAlpha(brightnessToAlpha(color));
        resultIntent.putExtra("Color RGB", color);
        resultIntent.putExtra("Color BG A", brightnessToAlpha(color));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_cyl_color_picker_preview);

        // Defaults to white when the caller passes no color.
        selectedColor = getIntent().getIntExtra("Color RGB", Color.WHITE);

        colorPreviewIcon = findViewById(IdResources.color_preview_icon);
        colorPreviewIconStroke = findViewById(IdResources.color_preview_icon_stroke);

        colorPicker = findViewById(IdResources.colorpicker);
        colorPicker.setListener(this);

        colorPreviewIcon.setImageResource(getIntent().getIntExtra("Type Icon ID", 0));
        // The size extras must be int arrays with at least two entries, width then height, which
        // are written straight into the icons' layout params.
        colorPreviewIcon.getLayoutParams().width = getIntent().getIntArrayExtra("Icon Sizes Extra")[0];
        colorPreviewIcon.getLayoutParams().height = getIntent().getIntArrayExtra("Icon Sizes Extra")[1];
        colorPreviewIconStroke.setImageResource(getIntent().getIntExtra("Type Icon BG ID", 0));
        colorPreviewIconStroke.getLayoutParams().width = getIntent().getIntArrayExtra("Icon Stroke Sizes Extra")[0];
        colorPreviewIconStroke.getLayoutParams().height = getIntent().getIntArrayExtra("Icon Stroke Sizes Extra")[1];
        // Gives the stroke an opaque white tint; afterwards only its alpha changes.
        colorPreviewIconStroke.setColorFilter(Color.argb(255, 255, 255, 255));

        colorPicker.setOldColor(selectedColor);
        // Seeds the result with the starting color, so confirming without moving the picker still
        // returns "Color RGB". "Color BG A" is added only by onColorChanged.
        resultIntent.putExtra("Color RGB", selectedColor);

        confirmButton = findViewById(IdResources.confirm_button);
        confirmButton.setImageResource(ResourceHolderActivity.confirmActiveIcon);
        confirmButton.setOnClickListener(new ColorPickerOkListener(this));
    }

    public static Intent getResultIntent(CommonCYLColorPickerActivity instance) {
        return instance.resultIntent;
    }
}
