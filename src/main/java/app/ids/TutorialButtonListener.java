package app.ids;

import app.di.root.WatchFaceUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.solrerio.wearables.hrm.engine.DetailActivity;
import com.solrerio.wearables.watchfaces.R;

/**
 * Handles the tutorial's continue button. It persists the tutorial seen state, then either opens the
 * detail screen when the body sensor permission is missing, or hands off to the app and closes the tutorial.
 */

public class TutorialButtonListener implements View.OnClickListener {

    public final TutorialPagerAdapter owner;

    public TutorialButtonListener(TutorialPagerAdapter pager)
    {
        owner = pager;
    }

    @Override
    public void onClick(View view)
    {
        //set tutorial seen flag
        owner.preferences = owner.context.getSharedPreferences(owner.context.getString(R.string.heartrate_values), Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is saved before the activity finishes.
        SharedPreferences.Editor editor = owner.preferences.edit();
        editor.putBoolean("has_seen_tutorial", true);
        editor.commit();
        //Open the detail screen if we do not have the body sensor permission
        if (ContextCompat.checkSelfPermission(owner.context, Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED)
        {
            ((Activity) owner.context).finish();
            final Intent intent = new Intent(owner.context, DetailActivity.class);
            owner.context.startActivity(intent);
        } else
        {
            // With permission granted, control passes to the app before the tutorial closes.
            WatchFaceUtils.scheduleHeartRateJob(owner.context);
            ((Activity) owner.context).finish();
        }
    }
}
