/*
 * Shows a row of tinted icons built from launch extras and records which one the user taps.
 * onCreate builds one ImageView per entry of "Image Res IDs", wires each to a click listener that
 * carries its index, and preselects "Position Selected" if the caller gave one. applySelection,
 * reached directly or through selectItem, highlights the chosen icon, activates the confirm
 * button, and writes the index and its color into resultIntent.
 */
package com.solrerio.wearables.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.watch.wearables.IdResources;
import app.resources.LayoutIds;
import app.ui.common.ItemSelectionClickListener;
import app.ui.common.ItemSelectionConfirmListener;
import app.ui.common.ResourceHolderActivity;
import app.util.AppUtils;

public class CommonCYLItemSelectionActivity extends WearableActivity {
    private static final String TAG = CommonCYLItemSelectionActivity.class.getSimpleName();

    public ImageView confirmButton;
    /**
     * imageResIds, imageSizes and imageRgbs are parallel arrays: entry i of each describes icon i,
     * so the other two need at least as many entries as imageResIds.
     */
    public int[] imageResIds;
    public int[][] imageSizes;
    public LinearLayout itemIconLayout;
    public ImageView[] itemIcons;
    public int[] imageRgbs;
    public Intent resultIntent = new Intent();
    /**
     * Stays false until a non-negative index is applied.
     */
    public boolean selectionMade = false;

    public static void selectItem(CommonCYLItemSelectionActivity instance, int index) {
        instance.applySelection(index);
    }

    public static boolean isSelectionMade(CommonCYLItemSelectionActivity instance) {
        return instance.selectionMade;
    }

    public static Intent getResultIntent(CommonCYLItemSelectionActivity instance) {
        return instance.resultIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_item_selection);

        itemIconLayout = (LinearLayout) findViewById(IdResources.item_icon_linear_layout);

        confirmButton = (ImageView) findViewById(IdResources.confirm_button);

        imageResIds = getIntent().getIntArrayExtra("Image Res IDs");
        imageSizes = (int[][]) getIntent().getSerializableExtra("Image Sizes");

        imageRgbs = getIntent().getIntArrayExtra("Image RGBs");
        itemIcons = new ImageView[imageResIds.length];
        for (int i = 0; i < imageResIds.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    imageSizes[i][0],
                    imageSizes[i][1]
            );
            params.weight = 1;
            itemIcons[i] = new ImageView(this);
            itemIcons[i].setLayoutParams(params);

            // Splits 80 across both sides of every icon using integer division, so 2 icons get 20
            // on each side and 3 icons get 13.
            AppUtils.setViewMargins(itemIcons[i], 80 / (imageResIds.length * 2), 0, 80 / (imageResIds.length * 2), 0);

            itemIcons[i].setImageResource(imageResIds[i]);
            itemIcons[i].setColorFilter(imageRgbs[i]);

            itemIconLayout.addView(itemIcons[i]);

            itemIcons[i].setOnClickListener(new ItemSelectionClickListener(this, i));
        }

        // The confirm button starts with the inactive icon; applySelection swaps in the active
        // one.
        confirmButton.setImageResource(ResourceHolderActivity.confirmInactiveIcon);
        confirmButton.setOnClickListener(new ItemSelectionConfirmListener(this));

        // The extra defaults to -1 when no preselection is passed, and applySelection ignores that
        // value.
        applySelection(getIntent().getIntExtra("Position Selected", -1));
    }

    public final void applySelection(int index) {
        // Negative indexes return early and change nothing.
        if (index < 0) return;

        confirmButton.setImageResource(ResourceHolderActivity.confirmActiveIcon);

        for (int i = 0; i < imageResIds.length; i++)
            itemIcons[i].setAlpha((i == index) ? 1f : .5f);

        selectionMade = true;
        // Repeated selections overwrite the same two extras, so only the latest choice is
        // returned.
        resultIntent.putExtra("Position Selected", index);
        resultIntent.putExtra("RGB Selected", imageRgbs[index]);
    }
}
