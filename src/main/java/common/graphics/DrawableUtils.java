/*
 * Drawing helpers: a blank-text test and a gradient-filled text bitmap.
 */
package common.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.dalnetro.text.TextGradientParams;

public class DrawableUtils {

    public static boolean isBlank(String text) {
        // Null, empty and whitespace-only text all count as blank.
        return text == null || text.trim().isEmpty();
    }

    /** The text, bold and centred in its box, filled with its colours from left to right. */
    public static Drawable createTextDrawable(Context context, TextGradientParams params) {
        float density = context.getResources().getDisplayMetrics().density;
        // dp sizes become pixels, with at least 1 px because createBitmap rejects zero sizes; e.g.
        // width 40 at density 2.5 gives 100 px.
        int width = Math.max(1, Math.round(params.width * density));
        int height = Math.max(1, Math.round(params.height * density));
        int[] colors = new int[params.colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Color.parseColor throws IllegalArgumentException on an unknown colour string.
            colors[i] = Color.parseColor(params.colors[i]);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(params.textSize * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // The gradient spans the bitmap's full width, so the colours spread across the box, not
        // just the text.
        paint.setShader(new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.CLAMP));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centred baseline: ascent is negative, so with height 100, ascent -30 and descent 8 the
        // baseline is (100 + 30 - 8) / 2 = 61.
        new Canvas(bitmap).drawText(params.text, width / 2f, (height - metrics.ascent - metrics.descent) / 2f, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
