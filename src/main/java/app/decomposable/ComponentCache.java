/*
 * Holds one process-wide HashMap of JsonConfig by string key, reached through
 * InstanceHolder.INSTANCE and not synchronized.
 */
package app.decomposable;

import app.watchface.JsonConfig;

import java.util.HashMap;
import java.util.Map;

public class ComponentCache {

    public Map<String, JsonConfig> cache = new HashMap<>();

    public static class InstanceHolder {

        public static final ComponentCache INSTANCE = new ComponentCache();
    }
}
