/*
 * Supplies an Activity consumer on demand; implementations choose which consumer.
 */
package callbacks;

import android.app.Activity;

public interface ActivityConsumerProvider {
    public Consumer<Activity> provide();
}
