/*
 * A LazyCache factory that makes a Typeface for each key of type K.
 */
package kit.core.util.func;

import android.graphics.Typeface;

import kit.core.util.LazyCache;

public interface TypefaceFactory<K> extends LazyCache.Factory<Typeface, K> {
}
