/*
 * A frame layout whose height is its width times ratio. The ratio comes from the layoutRatio
 * attribute (default 1, giving a square) or from setRatio.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cs.bd.dalnetro.core.R;

@SuppressWarnings("all")
public class RatioFrameLayout extends FrameLayout {

	public float ratio;

	public float getRatio() {
		return ratio;
	}

	public RatioFrameLayout(Context context) {
		this(context, null);
	}

	public RatioFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
		ratio = typedArray.getFloat(R.styleable.RatioLayout_layoutRatio, 1);
		typedArray.recycle();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 记得调用这句话!!! 否则 measuredWidth = 0  measuredHeight = 0
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
						getDefaultSize(0, heightMeasureSpec));
		// Width comes from the incoming spec and is 0 when unspecified; the parent's height spec
		// is ignored. For example, width 300 with ratio 0.5 gives height 150, truncated toward
		// zero.
		int measureWidth = getMeasuredWidth();
		int measureHeight = (int) (measureWidth * ratio);

		// Children are measured against these exact sizes.
		super.onMeasure(MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY));
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
		// Makes onMeasure run again with the new ratio.
		requestLayout();
	}
}
