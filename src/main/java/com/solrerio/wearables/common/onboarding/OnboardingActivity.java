/*
 * Shows a row of text pages that the user swipes or taps through; other activities also use it as
 * a one-page error message. createIntent packs header ids, text ids, literal strings, an image id
 * and an optional PendingIntent into extras. onCreate reads them back into an
 * OnboardingPagerAdapter and attaches a tap detector to the pager. The page count is the longer of
 * texts and strings, and finishWithPendingIntent is the exit that fires the PendingIntent before
 * closing with a fade.
 */
package com.solrerio.wearables.common.onboarding;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ids.StatusIds;
import app.onboarding.ui.FadeOutRunnable;
import app.onboarding.ui.OnboardingPageFragment;
import app.onboarding.ui.OnboardingTapListener;
import app.resources.AppAnimations;
import app.resources.LayoutIds;

import com.solrerio.wearables.watchfaces.R;

/**
 * Pager of onboarding (or message) pages, one OnboardingPageFragment per text. A tap moves one page
 * forward; a tap on the last page finishes the screen and sends the pending intent, if one was
 * given.
 */
public class OnboardingActivity extends WearableActivity {

    public static final String EXTRA_HEADERS = "headers";
    public static final String EXTRA_TEXTS = "texts";
    public static final String EXTRA_IMAGE = "image";
    public static final String EXTRA_PENDING_INTENT = "pendingIntent";
    public static final String EXTRA_STRINGS = "strings";

    public ViewPager pager;
    public OnboardingPagerAdapter adapter;
    public ImageView imageView;
    /**
     * May be null, as createIntentWithResIds always passes; finishWithPendingIntent then only
     * finishes.
     */
    public PendingIntent pendingIntent;
    public GestureDetector gestureDetector;

    /**
     * Page i shows headers[i] (none past the end of headers) and texts[i], or strings[i] where a
     * literal text is given. A non-zero imageResId is shown over the pager and faded out.
     */
    public static Intent createIntent(Context context, int[] headers, int[] texts, int imageResId,
                                      PendingIntent pendingIntent, String[] strings) {
        Intent intent = new Intent(context, OnboardingActivity.class);
        intent.putExtra(EXTRA_HEADERS, headers);
        intent.putExtra(EXTRA_TEXTS, texts);
        intent.putExtra(EXTRA_IMAGE, imageResId);
        intent.putExtra(EXTRA_PENDING_INTENT, pendingIntent);
        intent.putExtra(EXTRA_STRINGS, strings);
        return intent;
    }

    /**
     * A plain message screen: one page per text resource, no header.
     */
    public static Intent createIntentWithResIds(Context context, int[] texts) {
        // The image id 0 means no image, because onCreate shows one only for a non-zero id.
        return createIntent(context, null, texts, 0, null, null);
    }

    public static ViewPager getPager(OnboardingActivity activity) {
        return activity.pager;
    }

    public static OnboardingPagerAdapter getAdapter(OnboardingActivity activity) {
        return activity.adapter;
    }

    public static ImageView getImageView(OnboardingActivity activity) {
        return activity.imageView;
    }

    public static void finishWithPendingIntent(OnboardingActivity activity) {
        // A canceled PendingIntent is only logged; the screen still finishes below.
        if (activity.pendingIntent != null) {
            try {
                activity.pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                Log.w("OnboardingActivity", "pending intent canceled", e);
            }
        }
        activity.finish();
        // Called right after finish so that closing uses these animations: the screen underneath
        // holds while this one fades out.
        activity.overridePendingTransition(AppAnimations.hold, AppAnimations.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_onboarding);

        Intent intent = getIntent();
        int[] headers = intent.getIntArrayExtra(EXTRA_HEADERS);
        int[] texts = intent.getIntArrayExtra(EXTRA_TEXTS);
        String[] strings = intent.getStringArrayExtra(EXTRA_STRINGS);
        int imageResId = intent.getIntExtra(EXTRA_IMAGE, 0);
        pendingIntent = intent.getParcelableExtra(EXTRA_PENDING_INTENT);

        pager = (ViewPager) findViewById(StatusIds.pager);
        imageView = (ImageView) findViewById(R.id.image);

        // headers, texts and strings may each be null; the adapter's bounds checks treat a null
        // array as having no entries.
        adapter = new OnboardingPagerAdapter(getFragmentManager(), headers, texts, strings);
        pager.setAdapter(adapter);

        // The detector only watches; the touch listener below feeds it every event the pager
        // receives.
        gestureDetector = new GestureDetector(this, new OnboardingTapListener(this));
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Swipes still reach the pager.
                return false;
            }
        });

        if (imageResId != 0) {
            imageView.setImageResource(imageResId);
            imageView.setVisibility(View.VISIBLE);
            // The image stays visible for 1000 ms before FadeOutRunnable runs.
            imageView.postDelayed(new FadeOutRunnable(this), 1000);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds one OnboardingPageFragment per page and attaches it to the pager as the pager asks.
     */
    public static class OnboardingPagerAdapter extends PagerAdapter {

        public final FragmentManager fragmentManager;
        public final int[] headers;
        public final int[] texts;
        public final String[] strings;
        /**
         * Open transaction for the current pager update. instantiateItem and destroyItem add to
         * it, and finishUpdate commits it and clears it, so each update is a single commit.
         */
        public FragmentTransaction transaction;

        public OnboardingPagerAdapter(FragmentManager fragmentManager, int[] headers, int[] texts, String[] strings) {
            this.fragmentManager = fragmentManager;
            this.headers = headers;
            this.texts = texts;
            this.strings = strings;
        }

        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            // Past the end of an array, or for a null array, a page gets 0 (or a null string):
            // with headers {h} and texts {a, b}, page 0 gets header h and page 1 gets header 0.
            args.putInt("header", headers != null && position < headers.length ? headers[position] : 0);
            args.putInt("textResId", texts != null && position < texts.length ? texts[position] : 0);
            args.putString("text", strings != null && position < strings.length ? strings[position] : null);
            args.putBoolean("isCaps", false);
            OnboardingPageFragment fragment = new OnboardingPageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // For example, texts of length 1 and strings of length 3 give 3 pages; both arrays
            // null give 0 pages.
            return Math.max(texts != null ? texts.length : 0, strings != null ? strings.length : 0);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            Fragment fragment = getItem(position);
            // The fragment is added to the pager's own container and tagged with its position.
            transaction.add(container.getId(), fragment, "page:" + position);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            transaction.remove((Fragment) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (transaction != null) {
                // commitNowAllowingStateLoss runs the adds and removes at once, so the fragment
                // views exist before the pager matches them in isViewFromObject, and it does not
                // throw if the activity state has already been saved.
                transaction.commitNowAllowingStateLoss();
                // Cleared so that the next update opens a fresh transaction.
                transaction = null;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches the page view against the fragment's view, which exists only after the
            // commit in finishUpdate.
            return ((Fragment) object).getView() == view;
        }
    }
}
