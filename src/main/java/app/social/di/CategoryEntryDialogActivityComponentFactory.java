package app.social.di;

import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;

/**
 * Component factory for injecting CategoryEntryDialogActivity.
 */
public interface CategoryEntryDialogActivityComponentFactory extends c.a.a_2<CategoryEntryDialogActivity> {

    abstract class Builder extends c.a.a_2.a_3<CategoryEntryDialogActivity> {
    }

}
