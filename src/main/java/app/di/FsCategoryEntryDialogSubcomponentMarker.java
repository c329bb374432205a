package app.di;

import com.solrerio.wearables.myfaces.fs.activity.dialog.FsCategoryEntryDialogActivity;

/**
 * Injector type for FsCategoryEntryDialogActivity, with a matching nested builder type.
 */
public interface FsCategoryEntryDialogSubcomponentMarker extends c.a.a_2<FsCategoryEntryDialogActivity> {
  public abstract class FsCategoryEntryDialogSubcomponentBuilder extends c.a.a_2.a_3<FsCategoryEntryDialogActivity> { }
}
