package app.social.di;

import com.solrerio.wearables.common.activity.BrasaRiaActivity;

/**
 * Component factory for injecting BrasaRiaActivity.
 */
public interface BrasaRiaActivityComponentFactory extends c.a.a_2<BrasaRiaActivity> {

    abstract class Builder extends c.a.a_2.a_3<BrasaRiaActivity> {
    }

}
