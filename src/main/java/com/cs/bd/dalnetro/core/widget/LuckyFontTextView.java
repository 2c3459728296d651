/*
 * Draws text in a fixed asset font with a vertical color gradient. The constructor reads three
 * gradient colors and applies lilitaone-regular.ttf after the superclass has run, which replaces
 * any txtFont attribute. onDraw builds the gradient shader once, on the first draw, and leaves it
 * on the paint.
 */
package com.cs.bd.dalnetro.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;

public class LuckyFontTextView extends FontTextView {


    public int startColor;
    public int endColor;
    /**
     * White also means "unset": a middle color of white, whether set or default, gives a two-color
     * gradient.
     */
    public int middleColor = Color.WHITE;//中间颜色默认为白色


    public LuckyFontTextView(Context context) {
        this(context, null);
    }

    public LuckyFontTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LuckyFontTextView);
        startColor = a.getColor(R.styleable.LuckyFontTextView_start_gradient_color, 0xFFFFFAEB);
        middleColor = a.getColor(R.styleable.LuckyFontTextView_middle_gradient_color, middleColor);
        endColor = a.getColor(R.styleable.LuckyFontTextView_end_gradient_color, 0xFFF8D757);
        a.recycle();
        applyTypeface("lilitaone-regular.ttf");
    }


    @Override
    @SuppressLint({"CanvasSize", "DrawAllocation"})
    public void onDraw(Canvas canvas) {
        Shader textShader = getPaint().getShader();
        // The shader stays on the paint afterwards, so a later height or color change does not
        // rebuild it.
        if (textShader == null) {
            int height = canvas.getHeight();
            int[] colors;
            if (middleColor != Color.WHITE) {
                colors = new int[]{startColor, middleColor, endColor};
            } else {
                colors = new int[]{startColor, endColor};
            }
            // Runs from y = 0 to the canvas height with CLAMP. On a 100 px canvas, the start color
            // sits at the top and the end color at y = 100.
            LinearGradient gradient = new LinearGradient(0, 0, 0, height, colors, null, Shader.TileMode.CLAMP);
            getPaint().setShader(gradient);
        }
        super.onDraw(canvas);
    }
}
