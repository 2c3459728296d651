/*
 * An image view whose constructors all install a NoTouchListener as its OnTouchListener, so that
 * listener sees each touch event before the view's own onTouchEvent.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import lib.lucky.sdk.main.core.view.NoTouchListener;

public class NoTouchImageView extends ImageView {

    public NoTouchImageView(Context context) {
        this(context, null);
    }

    public NoTouchImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoTouchImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(new NoTouchListener());
    }
}
