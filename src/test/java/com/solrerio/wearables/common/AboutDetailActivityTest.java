/*
 * Starts the about screen and checks that a text view somewhere in it reads "1.0.1". It walks the
 * decor view and collects every TextView's text.
 */
package com.solrerio.wearables.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "com.solrerio."})
public class AboutDetailActivityTest {

    /** The screen shows the app's version name and code from the manifest. */
    @Test
    public void showsTheAppVersion() {
        AboutDetailActivity activity = (AboutDetailActivity) Host.startActivity(AboutDetailActivity.class, null).get();
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        // The collected list is the failure message, so a failing run prints every text found.
        assertTrue(texts.toString(), texts.contains("1.0.1"));
    }

    // A depth-first walk that keeps child order: a TextView adds its text and ends that branch, a
    // ViewGroup recurses into each child, and any other view adds nothing.
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
