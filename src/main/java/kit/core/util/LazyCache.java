package kit.core.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Values made by the factory on first use of their key, then kept.
 */
public class LazyCache<V, K> {

    public interface Factory<V, K> {
        V create(Class<V> cls, K key);
    }

    public Factory<V, K> factory;
    private final Map<K, V> values = new HashMap<>();

    /**
     * The factory runs under the lock, so each key's value is made once at a time.
     */
    public synchronized V get(Class<V> cls, K key) {
        V value = values.get(key);
        // A null from the factory is not kept in effect, so the factory is called again for that
        // key next time.
        if (value == null) {
            value = factory.create(cls, key);
            values.put(key, value);
        }
        return value;
    }
}
