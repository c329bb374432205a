/*
 * Fades list rows by position after each layout. A row whose vertical middle lies within 5% of the
 * list height from the center animates to full opacity; every other row animates to half.
 */
package app.brasaria;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CenterFadeLayoutManager extends android.support.wear.widget.CurvingLayoutCallback {
    public CenterFadeLayoutManager(CategoryListActivity categoryListActivity, Context context) {
        super(context);
    }

    @Override
    public void onLayoutFinished(View child, RecyclerView parent) {
        // Example: for a list 400 px tall, a row with top 170 and height 60 gives (170 + 30) / 400
        // = 0.5, so alpha 1; a top of 100 gives 0.325, so alpha 0.5.
        float center = (child.getTop() + (child.getHeight() / 2f)) / parent.getHeight();
        float alpha = 0.5f;
        if (Math.abs(center - 0.5f) < 0.05f){
            alpha = 1.0f;
        }
        child.animate().alpha(alpha);
    }
}
