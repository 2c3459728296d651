/* Stand-in for the maker's commerce utilities (com.cs.bd.commerce.util.DrawUtils): dp to px with the
 * screen density, the system's until resetDensity is given a context. */
package com.cs.bd.commerce.util;

import android.content.Context;
import android.content.res.Resources;

public class DrawUtils {
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    public static void resetDensity(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(float dp) {
        return (int) (dp * density + 0.5f);
    }
}
