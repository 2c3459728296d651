/*
 * Lays out the main raffle card on a 938 by 955 design: a scratch area, a title row above it, and
 * six icons in a two-row, three-column grid within the scratch area's rectangle. Every onLayout
 * recomputes positions and sizes from the current size. setHitTitle fills the title from a format
 * string split around a star mark and places the given drawable between the two parts.
 */
package com.cs.bd.dalnetro.core.activity.raffle;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.widget.RatioFrameLayout;
import com.cs.bd.dalnetro.core.widget.ScratchView;

public class MainRaffleLayout extends RatioFrameLayout {
    /**
     * Filled by onFinishInflate in iv_1 to iv_6 order; onLayout indexes it as row * 3 + column, so
     * index 4 is row 1, column 1.
     */
    public ImageView[] iconViews = new ImageView[6];
    public ImageTextView matchView;
    public final Point tmpPoint = new Point();
    public ScratchView scratchView;

    public MainRaffleLayout(@NonNull Context context) {
        this(context, null);
    }

    public MainRaffleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainRaffleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final int scaleWidth(float width) {
        return (int) (width / 938f * getWidth());
    }

    // Returns the shared point; read its values before the next call
    public final Point scalePoint(float xInDesign, float yInDesign) {
        final int w = getWidth();
        final int h = getHeight();
        final int x = (int) (xInDesign / 938f * w);
        final int y = (int) (yInDesign / 955f * h);
        tmpPoint.x = x;
        tmpPoint.y = y;
        return tmpPoint;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        matchView = findViewById(R.id.textView_raffle_main_match);
        iconViews[0] = findViewById(R.id.iv_1);
        iconViews[1] = findViewById(R.id.iv_2);
        iconViews[2] = findViewById(R.id.iv_3);
        iconViews[3] = findViewById(R.id.iv_4);
        iconViews[4] = findViewById(R.id.iv_5);
        iconViews[5] = findViewById(R.id.iv_6);

        scratchView = findViewById(R.id.sv_top);

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //ScratchView
        final Point loc1 = scalePoint(41, 160);
        final int leftMargin = loc1.x;
        final int topMargin = loc1.y;
        // Both corners read the shared tmpPoint, so loc1's values are copied out before this
        // second call overwrites it.
        final Point loc2 = scalePoint(898, 913);
        final int scratchRight = loc2.x;
        final int scratchBottom = loc2.y;
        scratchView.layout(leftMargin, topMargin, scratchRight, scratchBottom);
        //Title
        final int padding = scaleWidth(16);
        matchView.getLayoutParams().height = scaleWidth(100);
        // At design size the title is 100 high with a 16 gap, so it spans 44 to 144, above the
        // scratch top of 160.
        matchView.layout(leftMargin, topMargin - matchView.getLayoutParams().height - padding, scratchRight, topMargin - padding);
        final float matchTextSize = scaleWidth(48);
        matchView.preText.setTextSize(TypedValue.COMPLEX_UNIT_PX, matchTextSize);
        matchView.afterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, matchTextSize);
        final ViewGroup.LayoutParams iconParams = matchView.icon.getLayoutParams();
        iconParams.width = scaleWidth(52);
        iconParams.height = scaleWidth(52);
        matchView.icon.setLayoutParams(iconParams);
        //ImageView
        final int itemW = (scratchRight - leftMargin - padding * 2) / 3;
        final int itemH = (scratchBottom - topMargin - padding) / 2;
        int itemTop = topMargin;
        for (int row = 0; row < 2; row++) {
            final int itemBottom = itemTop + itemH;
            int itemLeft = leftMargin;
            int itemRight = itemLeft + itemW;
            for (int column = 0; column < 3; column++) {
                // Each step adds the padding gap, so at design size the row 0 columns span 41-316,
                // 332-607 and 623-898, and row 1 starts at 544.
                iconViews[row * 3 + column].layout(itemLeft, itemTop, itemRight, itemBottom);
                itemLeft = itemRight + padding;
                itemRight = itemLeft + itemW;
            }
            itemTop = itemBottom + padding;
        }
    }

    public void setHitTitle(@DrawableRes int drawableRes) {
        String raffleTitle = getContext().getString(R.string.dalnetro_raffle_main_title_format);
        // split drops trailing empty strings, so the format needs a ★ followed by text, or else
        // titleParts[1] throws. Text after a second ★ is ignored.
        String[] titleParts = raffleTitle.split("★");
        matchView.setPreText(titleParts[0]);
        matchView.setIcon(drawableRes);
        matchView.setAfterText(titleParts[1]);
    }

}
