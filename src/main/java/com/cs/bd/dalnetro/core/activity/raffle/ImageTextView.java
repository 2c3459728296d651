/*
 * Row of a leading text, an icon and a trailing text, bound by id after inflation. Each setter
 * makes its view VISIBLE before filling it, so if the layout hides the parts at first, a caller
 * shows only the parts it sets.
 */
package com.cs.bd.dalnetro.core.activity.raffle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;

public class ImageTextView extends LinearLayout {
    /**
     * All three views are null until onFinishInflate binds them, so setters and outside size
     * changes must wait for inflation.
     */
    public TextView preText;
    public TextView afterText;
    public ImageView icon;

    public ImageTextView(Context context) {
        this(context, null);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        preText = findViewById(R.id.tv_pre);
        icon = findViewById(R.id.iv_icon);
        afterText = findViewById(R.id.tv_after);
    }

    public void setAfterText(String afterText) {
        this.afterText.setVisibility(VISIBLE);
        this.afterText.setText(afterText);
    }

    public void setIconDrawable(Drawable iconDrawable) {
        icon.setVisibility(VISIBLE);
        icon.setImageDrawable(iconDrawable);
    }

    /**
     * Resource variant of setIconDrawable; both force the icon visible.
     */
    public void setIcon(@DrawableRes int resId) {
        icon.setVisibility(VISIBLE);
        icon.setImageResource(resId);
    }

    public void setPreText(String preText) {
        this.preText.setVisibility(VISIBLE);
        this.preText.setText(preText);
    }

}
