/*
 * Card view that binds its cover, icon, coin count, refresh view and countdown children after
 * inflation. It then ties the visibility of the countdown and the refresh view to whether a
 * countdown is actually running.
 */
package com.cs.bd.dalnetro.core.activity.detail.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.widget.CountDownTextView;
import com.cs.bd.dalnetro.core.widget.RatioRelativeLayout;

public class ScratchCardLayout extends RatioRelativeLayout {
    public ImageView coverImage;
    public ImageView iconImage;
    public TextView coinCountText;
    public CountDownTextView countDownText;
    public View refreshView;

    public ScratchCardLayout(@NonNull Context context) {
        this(context, null);
    }

    public ScratchCardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchCardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        coverImage = findViewById(R.id.iv_cover);
        iconImage = findViewById(R.id.iv_icon);
        coinCountText = findViewById(R.id.tv_coin_count);
        refreshView = findViewById(R.id.tv_refresh);
        countDownText = findViewById(R.id.tv_surplus_time);
        // Configured once here, before setEndCountDownByLength can start any countdown.
        countDownText.useBootElapseTime();
    }

    public void setCoverImg(@DrawableRes int drawableRes) {
        coverImage.setImageResource(drawableRes);
    }

    /**
     * Starts the countdown for delta, then reads isCounting rather than trusting delta. If no
     * countdown is running, both the countdown and the refresh view become INVISIBLE, keeping
     * their space in the layout instead of collapsing as GONE would.
     */
    public void setEndCountDownByLength(long delta) {
        countDownText.startCountDown(delta);
        final int visibility = countDownText.isCounting() ? View.VISIBLE : View.INVISIBLE;
        countDownText.setVisibility(visibility);
        refreshView.setVisibility(visibility);
    }
}
