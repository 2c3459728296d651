/*
 * Title bar that inflates layout_bar into itself in the constructor, then finds its return button,
 * right button and title image in onFinishInflate. The titleBanner attribute picks a drawable from
 * titleBanners. The right button shows rightIcon as its background and is visible only when an
 * icon is set and the config from DalneTroCore does not hide feedback.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;

import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.LuckyConfig;

public class TopBar extends FrameLayout {

    public View returnButton;
    public View rightButton;
    public ImageView titleImage;
    public int titleDrawableRes;
    public Drawable rightIcon;

    public TopBar(@NonNull Context context) {
        this(context, null);
    }

    public TopBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        // Null when the attribute is absent; in that case the right button stays invisible.
        rightIcon = ta.getDrawable(R.styleable.TopBar_rightBtnIcon);
        // Read as an index into titleBanners, default 1 (the second entry), so it must be 0 to 3
        // or the lookup below throws ArrayIndexOutOfBoundsException.
        titleDrawableRes = ta.getInt(R.styleable.TopBar_titleBanner, 1);
        ta.recycle();
        titleDrawableRes = titleBanners[titleDrawableRes];
        // The children come from layout_bar, but the fields are filled only in onFinishInflate, so
        // the setters below need the bar to have been inflated from XML first.
        FrameLayout.inflate(getContext(), R.layout.layout_bar, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        returnButton = findViewById(R.id.btn_layout_bar_return);
        rightButton = findViewById(R.id.btn_layout_bar_right);
        //配置右边按钮背景
        LuckyConfig config = DalneTroCore.getInstance().config;
        rightButton.setBackground(rightIcon);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        rightButton.setVisibility(!config.mHideFeedback && rightIcon != null ? VISIBLE : INVISIBLE);
        //配置标题
        titleImage = findViewById(R.id.imageView_layout_bar_title);
        // Applies the resource chosen in the constructor, or one set earlier through
        // setTitleDrawable, now that titleImage exists.
        setTitleDrawable(titleDrawableRes);
    }

    public void setReturnBtnClickListener(@Nullable View.OnClickListener l) {
        returnButton.setOnClickListener(l);
    }

    /**
     * ScratchView calls this to disable the return button once scratching starts.
     */
    public void setReturnBtnEnable(boolean b) {
        returnButton.setEnabled(b);
    }

    public void setRightBtnClickListener(@Nullable View.OnClickListener l) {
        rightButton.setOnClickListener(l);
    }

    public void setTitleDrawable(int res) {
        // Stored even before titleImage is found, so onFinishInflate applies it later; 0 or a
        // negative value clears the image.
        titleDrawableRes = res;
        if (titleImage != null) {
            if (res <= 0) {
                titleImage.setImageDrawable(null);
            } else {
                titleImage.setImageResource(res);
            }
        }
    }

    /**
     * The titleBanner attribute indexes this array, so its order matters.
     */
    public static final int[] titleBanners = new int[] {
        R.drawable.img_title_banner_gift_card,
        R.drawable.img_title_banner_lucky_day,
        R.drawable.img_title_banner_scratcher,
        R.drawable.img_title_banner_cash_out,
    };

}
