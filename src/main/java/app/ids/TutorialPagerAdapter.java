/*
 * Supplies tutorial pages to a ViewPager, one per OnboardingPage constant in declaration order.
 * Each page's layout is inflated on demand, and its button, if it has one, is wired to a
 * TutorialButtonListener that reads this adapter's context and preferences fields.
 */
package app.ids;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.onboarding.OnboardingPage;

/**
 * ViewPager adapter for the tutorial layouts. Pages that define a button get a TutorialButtonListener.
 */

public class TutorialPagerAdapter extends PagerAdapter {


    public SharedPreferences preferences;
    public Context context;

    public TutorialPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position indexes the enum directly, and getCount returns the same length, so positions
        // stay in range.
        OnboardingPage page = OnboardingPage.values()[position];
        int resId = page.layoutRes;

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup layout = (ViewGroup)inflater.inflate(resId, container, false);
        int status = page.status;
        // A status of 0 means no listener is attached; any other value is looked up as a view id
        // inside the inflated layout.
        if (status != 0) {
            layout.findViewById(status).setOnClickListener(new TutorialButtonListener(this));
        }
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return OnboardingPage.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
