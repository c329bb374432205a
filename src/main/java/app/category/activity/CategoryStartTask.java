/*
 * Launches the category screen from the main activity as a new task stack. The first time only, a
 * category onboarding screen is stacked on top of it; a boolean in the default shared preferences
 * tracks this. The flag is written before the activities start. The main activity then finishes
 * with a fade-in transition.
 */
package app.category.activity;

import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.resources.AppAnimations;
import app.res.StringResources;

import com.solrerio.wearables.common.onboarding.OnboardingActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.myfaces.fs.activity.MainActivity;

public class CategoryStartTask implements Runnable
{
	public final MainActivity activity;

	public CategoryStartTask(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// The category activity is the first intent, so the onboarding intent added below sits
		// above it and leaving onboarding returns to the category screen.
		final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this.activity).addNextIntent(new Intent(this.activity, FsCategoryActivity.class));
		// Put the category onboarding on top of the category activity if it was not shown before.
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);

		if(!sharedPreferences.getBoolean(this.activity.getString(StringResources.pref_showed_category_onboarding), false))
		{
			// Mark it as being shown
			final SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean(this.activity.getString(StringResources.pref_showed_category_onboarding), true);
			// apply updates the in-memory preferences at once and writes to disk in the
			// background, so a later read sees true even before the write ends.
			editor.apply();
			taskStackBuilder.addNextIntent(OnboardingActivity.createIntent(activity, new int[] { StringResources.custom_categories }, new int[] { StringResources.onboarding_categories_1, StringResources.onboarding_categories_2 }, 0, null, null));
		}

		taskStackBuilder.startActivities();
		this.activity.finish();
		// Called right after finish, so the fade-in replaces the default transition for this
		// switch.
		this.activity.overridePendingTransition(AppAnimations.fade_in, AppAnimations.hold);
	}
}
