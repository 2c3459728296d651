/*
 * Rotates text entries from a WinnerTextSource through two reused TextViews. The constructor
 * inflates both children, and setItemFactory fills them and hooks the in-animation so each flip
 * rewrites the incoming child. Attaching to a window starts flipTask, which calls showNext every
 * 4000 ms until detaching clears running and removes the callback.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cs.bd.dalnetro.core.R;

import app.detail.slot.WinnerTextSource;

public class AutoViewFlipper extends ViewFlipper {

    /**
     * Keeps a second attach from posting flipTask twice; flipTask stops reposting once this is
     * false.
     */
    public boolean running = false;
    /**
     * Picks the child to rewrite on the next flip, modulo 2. It starts at 1 because the first
     * showNext moves from child 0 to child 1, and after that it alternates.
     */
    public int flipIndex = 1;

    public AutoViewFlipper(Context context) {
        this(context, null);
    }

    public AutoViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // add view
        for (int i = 0; i < 2; i++) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            TextView textView = (TextView) inflater.inflate(R.layout.item_winner_inform_text, this, false);
            addView(textView);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!running) {
            running = true;
            postDelayed(flipTask, 4000);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        removeCallbacks(flipTask);
    }

    public void setItemFactory(final ItemFactory itemFactory) {
        // set text
        for (int i = 0; i < 2; i++) {
            TextView textView = (TextView) getChildAt(i);
            WinnerTextSource source = (WinnerTextSource) itemFactory;
            // The shared source.index wraps at the array length: with 5 entries and index 4, this
            // reads entry 4 and stores 5, and the next read wraps that to 0. An empty array makes
            // the modulo throw.
            int index = source.index % source.winnerInfos.length;
            source.index = index + 1;
            textView.setText(source.winnerInfos[index]);
        }
        // anim
        getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                TextView textView = (TextView) getChildAt(flipIndex++ % 2);
                WinnerTextSource source = (WinnerTextSource) itemFactory;
                int index = source.index % source.winnerInfos.length;
                source.index = index + 1;
                textView.setText(source.winnerInfos[index]);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    // The texts are taken in turn from a WinnerTextSource
    public interface ItemFactory {
    }

    public final Runnable flipTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                showNext();
                postDelayed(flipTask, 4000);
            }
        }
    };
}
