/*
 * Shows compound drawables at one fixed square size instead of their intrinsic sizes. The
 * constructor reads that size and the four drawables from the DrawableTextView attributes. It
 * passes them through the overridden setCompoundDrawablesWithIntrinsicBounds, which gives each
 * non-null drawable bounds of mDrawableSize by mDrawableSize.
 */
package com.cs.bd.dalnetro.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.dalnetro.core.R;

@SuppressLint("AppCompatCustomView")
public class DrawableTextView extends TextView {

    /**
     * Edge length in pixels shared by every compound drawable; read once, in the constructor.
     */
    public int mDrawableSize;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        // Layout previews use 64 px; at runtime the default is DrawUtils.dip2px(32).
        int defaultSize = isInEditMode() ? 64 : DrawUtils.dip2px(32);
        mDrawableSize = a.getDimensionPixelSize(R.styleable.DrawableTextView_drawableTxtDrawableSize, defaultSize);
        Drawable left = a.getDrawable(R.styleable.DrawableTextView_drawableTxtDrawableLeft);
        Drawable top = a.getDrawable(R.styleable.DrawableTextView_drawableTxtDrawableTop);
        Drawable right = a.getDrawable(R.styleable.DrawableTextView_drawableTxtDrawableRight);
        Drawable bottom = a.getDrawable(R.styleable.DrawableTextView_drawableTxtDrawableBottom);
        a.recycle();
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (left != null) {
            left.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        if (right != null) {
            right.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        if (top != null) {
            top.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        if (bottom != null) {
            bottom.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        setCompoundDrawables(left, top, right, bottom);
    }
}
