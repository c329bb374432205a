package app.social.di;

import app.brasaria.CategoryListActivity;

/**
 * Component factory for injecting CategoryListActivity.
 */
public interface EntryDaoComponentFactory extends c.a.a_2<CategoryListActivity> {

    abstract class Builder extends c.a.a_2.a_3<CategoryListActivity> {
    }

}
