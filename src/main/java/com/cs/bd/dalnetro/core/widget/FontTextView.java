/*
 * Lets text views load their typeface from an asset path. The constructor builds fontCache with a
 * factory that calls Typeface.createFromAsset, then applies the txtFont attribute if it is
 * non-empty. setFont and applyTypeface both fetch the typeface through that cache.
 */
package com.cs.bd.dalnetro.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;

import kit.core.util.LazyCache;
import kit.core.util.func.TypefaceFactory;

@SuppressLint("AppCompatCustomView")
public class FontTextView extends TextView {

	/**
	 * One cache per view instance; it is not shared between views.
	 */
	public final LazyCache<Typeface, String> fontCache;

	public FontTextView(Context context) {
		this(context, null);
	}

	public FontTextView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		fontCache = new LazyCache<>();
		fontCache.factory = new TypefaceFactory<String>() {
			@Override
			public Typeface create(Class<Typeface> cls, String path) {
				return Typeface.createFromAsset(getContext().getAssets(), path);
			}
		};
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
		String fontPath = a.getString(R.styleable.FontTextView_txtFont);
		a.recycle();
		// A missing or empty txtFont keeps the inherited typeface.
		if (!TextUtils.isEmpty(fontPath)) {
			setFont(fontPath);
		}
	}

	public void applyTypeface(String path) {
		// A path with no matching asset makes Typeface.createFromAsset throw.
		Typeface typeface = fontCache.get(Typeface.class, path);
		setTypeface(typeface);
	}

	public void setFont(String path) {
		applyTypeface(path);
	}
}
