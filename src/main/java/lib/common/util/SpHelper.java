package lib.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A preferences file whose keys all carry one prefix; writes and reads of a name meet on the same
 * prefixed key.
 */
public class SpHelper {

    public final SharedPreferences sp;
    public final String prefix;

    public SpHelper(Context context, String file, String prefix) {
        this.sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        this.prefix = prefix;
    }

    public String key(String name) {
        // With prefix "a_", the name "count" is stored under "a_count".
        return prefix + name;
    }

    public void putString(String name, String value) {
        // Each put commits on its own, so two puts are two separate writes.
        apply(sp.edit().putString(key(name), value));
    }

    public void putLong(String name, long value) {
        apply(sp.edit().putLong(key(name), value));
    }

    /**
     * Every write goes through here, so one override changes how all of them commit.
     */
    public void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
