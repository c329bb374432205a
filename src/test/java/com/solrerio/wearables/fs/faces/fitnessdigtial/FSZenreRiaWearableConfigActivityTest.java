package com.solrerio.wearables.fs.faces.fitnessdigtial;

import android.widget.TextView;

import app.watchface.IdResources;
import app.wear.config.ConfigSettingsActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;
import launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.solrerio.wearables.fs.faces.dashboarddigital.FSDashboardDigitalWearableConfigActivityTest.assertRefreshedThreeTimes;
import static com.solrerio.wearables.fs.faces.dashboarddigital.FSDashboardDigitalWearableConfigActivityTest.preview;
import static com.solrerio.wearables.fs.faces.dashboarddigital.FSDashboardDigitalWearableConfigActivityTest.previews;
import static com.solrerio.wearables.fs.faces.dashboarddigital.FSDashboardDigitalWearableConfigActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w200dp-h200dp-round-watch-xhdpi", instrumentedPackages = {"app.", "com.solrerio."})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FSZenreRiaWearableConfigActivityTest {

    @Test
    public void listsItsItemsRefreshesThreeTimesAndSavesTheFace() {
        Host.startFace(FSZenreRiaWatchFaceService.class);
        ConfigSettingsActivity settings = (ConfigSettingsActivity) Host.startActivity(FSZenreRiaWearableConfigActivity.class, null).get();
        List<String> labels = new ArrayList<>();
        for (int i = 1; i < ConfigSettingsActivity.getRecyclerView(settings).getAdapter().getItemCount(); i++) {
            labels.add(((TextView) row(settings, i).itemView.findViewById(IdResources.name)).getText().toString());
        }
        assertEquals(Arrays.asList(settings.getString(R.string.text_color), settings.getString(R.string.accent_color),
                settings.getString(R.string.save_face)), labels);

        assertRefreshedThreeTimes(preview(settings), previews(settings, 5));

        row(settings, 3).itemView.performClick();
        assertEquals(FsCategoryActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
