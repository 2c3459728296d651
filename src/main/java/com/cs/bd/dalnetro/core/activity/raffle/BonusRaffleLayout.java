/*
 * Lays out a bonus raffle card from coordinates on a 939 by 353 design. scratchView and
 * contentView share one rectangle, the title sits above it, and text sizes, icon size and margins
 * follow the current width. onFinishInflate must bind the children before onLayout runs, because
 * onLayout positions them directly after the superclass layout.
 */
package com.cs.bd.dalnetro.core.activity.raffle;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.widget.RatioFrameLayout;
import com.cs.bd.dalnetro.core.widget.ScratchView;

public class BonusRaffleLayout extends RatioFrameLayout {
    public TextView titleText;
    public ImageTextView contentView;
    public ScratchView scratchView;
    public final Point tmpPoint = new Point();

    public BonusRaffleLayout(@NonNull Context context) {
        this(context, null);
    }

    public BonusRaffleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BonusRaffleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scales a design length by width alone, so sizes keep the design's proportion to width; at a
     * width of 1878, scaleWidth(98) is 196.
     */
    public final int scaleWidth(float width) {
        return (int) (width / 939f * getWidth());
    }

    // Returns the shared point; read its values before the next call
    public final Point scalePoint(float xInDesign, float yInDesign) {
        final int w = getWidth();
        final int h = getHeight();
        // x scales by width over 939 and y by height over 353, so at 1878 by 706 the point (40,
        // 157) becomes (80, 314); the casts truncate.
        final int x = (int) (xInDesign / 939f * w);
        final int y = (int) (yInDesign / 353f * h);
        tmpPoint.x = x;
        tmpPoint.y = y;
        return tmpPoint;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleText = findViewById(R.id.textView_raffle_bonus_title);
        contentView = findViewById(R.id.textView_raffle_bonus_content);
        scratchView = findViewById(R.id.scratchView_raffle_bonus);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //ScratchView
        final Point loc1 = scalePoint(40, 157);
        // Both corners come from the shared tmpPoint, so loc1's values are copied into locals
        // before the second scalePoint call overwrites it.
        final int leftMargin = loc1.x;
        final int topMargin = loc1.y;
        final Point loc2 = scalePoint(898, 313);
        // layout() takes the right and bottom edges, not sizes.
        final int scratchRight = loc2.x;
        final int scratchBottom = loc2.y;
        scratchView.layout(leftMargin, topMargin, scratchRight, scratchBottom);
        // contentView takes exactly the scratch rectangle, so both views cover the same area.
        contentView.layout(leftMargin, topMargin, scratchRight, scratchBottom);
        //Title
        final int titleHeight = scaleWidth(98);
        titleText.getLayoutParams().height = titleHeight;
        int titlePadding = scaleWidth(16);
        int titleLeft = leftMargin;
        int titleRight = scratchRight;
        int titleBottom = topMargin - titlePadding;
        // At design size the title height is 98 and the gap 16, so with topMargin 157 the title
        // spans 43 to 141, ending above the scratch area.
        int titleTop = titleBottom - titleHeight;
        titleText.layout(titleLeft, titleTop, titleRight, titleBottom);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(72));

        //ImageTextView
        final ViewGroup.MarginLayoutParams iconMarginParams = (ViewGroup.MarginLayoutParams) contentView.icon.getLayoutParams();
        // The cast above needs icon's layout params to be margin params, as a LinearLayout parent
        // supplies. Only the right margin is kept, as a scaled gap of 36 design units.
        iconMarginParams.leftMargin = 0;
        iconMarginParams.topMargin = 0;
        iconMarginParams.rightMargin = scaleWidth(36);
        iconMarginParams.bottomMargin = 0;
        final float contentTextSize = scaleWidth(72);
        contentView.preText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        contentView.afterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        final ViewGroup.LayoutParams iconParams = contentView.icon.getLayoutParams();
        iconParams.width = scaleWidth(93);
        iconParams.height = scaleWidth(90);
        contentView.icon.setLayoutParams(iconParams);

    }

}
