/*
 * Shows the error screen as a swipeable tutorial pager with dot indicators, using the same adapter
 * as the detail activity's tutorial but inside the error layout.
 */
package com.solrerio.wearables.hrm.engine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.wearable.activity.WearableActivity;

import app.resources.LayoutIds;
import app.ids.StatusIds;
import app.ids.TutorialPagerAdapter;

import com.viewpagerindicator.CirclePageIndicator;

public class ErrorActivity extends WearableActivity {

    public ViewPager pager;
    public CirclePageIndicator indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_error);
        setAmbientEnabled();

        pager = (ViewPager) findViewById(StatusIds.error_pager);
        pager.setAdapter(new TutorialPagerAdapter(this));
        indicator = (CirclePageIndicator) findViewById(StatusIds.indicators);
        // The pager gets its adapter before the indicator binds to it, because the indicator reads
        // the page count from that adapter.
        indicator.setViewPager(pager);
    }
}
