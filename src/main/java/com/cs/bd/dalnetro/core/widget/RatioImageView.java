/*
 * An image view whose height is its width times ratio. The ratio comes from the layoutRatio
 * attribute (default 1, giving a square) or from setRatio.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cs.bd.dalnetro.core.R;

@SuppressWarnings("all")
public class RatioImageView extends ImageView {

	public float ratio;

	public float getRatio() {
		return ratio;
	}

	public RatioImageView(Context context) {
		this(context, null);
	}

	public RatioImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
		ratio = typedArray.getFloat(R.styleable.RatioLayout_layoutRatio, 1);
		typedArray.recycle();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
						getDefaultSize(0, heightMeasureSpec));
		// Width is taken from the incoming spec and is 0 when unspecified, and the height spec is
		// ignored. For example, width 240 with ratio 0.75 gives height 180.
		int measureWidth = getMeasuredWidth();
		int measureHeight = (int) (measureWidth * ratio);
		// Measures the image again with both sizes fixed as EXACTLY.
		super.onMeasure(MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY));
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
		// Triggers a new measure pass so the height follows the new ratio.
		requestLayout();
	}
}
