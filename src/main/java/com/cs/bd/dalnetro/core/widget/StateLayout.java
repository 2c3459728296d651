/*
 * FrameLayout that shows one layout state at a time, managed by a StateHolder of LayoutState
 * objects. Each LayoutState that the holder hands to its callback is attached to this layout, and
 * ProgressState uses that moment to inflate its progress view and add it as the top child. After
 * inflation the layout enters ContentState. On exit, ContentState records each child's visibility
 * and, when moving to ProgressState with hideContentBeforeProgress set, hides the children; it
 * restores the recorded visibilities when it is entered again. getIndicator wraps the layout in a
 * StateIndicator whose callback switches back to ContentState.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;

import sdk.lucky.base.game.core.view.StateIndicator;

import lib.common.util.Indicator;
import lib.common.state.StateHolder;
import framework.mvp.util.func.Callback;

/**
 * 状态布局，能够制定状态并呈现。
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class StateLayout extends FrameLayout {

    // Each state object passed to this callback is bound to this layout, and the states need that
    // reference in onEnter and onExit.
    public final StateHolder<LayoutState> stateHolder = new StateHolder<>(new Callback() {
        @Override
        public void call(Object o) {
            ((LayoutState)o).attach(StateLayout.this);
        }
    });
    // Defaults to true, so content is hidden while ProgressState shows.
    public boolean hideContentBeforeProgress;
    public static final int defaultProgressLayout = R.layout.layout_loading;
    // Must be positive when ProgressState attaches, or attach throws IllegalStateException;
    // defaults to layout_loading.
    public int progressLayoutId;

    public Indicator  indicator;
    public Callback<StateLayout> indicatorCallback;

    public StateLayout(@NonNull Context context) {
        this(context, null);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StateLayout);
        hideContentBeforeProgress = ta.getBoolean(R.styleable.StateLayout_hideContentBeforeProgress, true);
        progressLayoutId = ta.getResourceId(R.styleable.StateLayout_progressLayout, defaultProgressLayout);
        ta.getResourceId(R.styleable.StateLayout_errLayout, -1);
        ta.getResourceId(R.styleable.StateLayout_errRefreshBtn, -1);
        ta.getResourceId(R.styleable.StateLayout_emptyLayout, -1);
        ta.getResourceId(R.styleable.StateLayout_emptyRefreshBtn, -1);
        ta.recycle();
    }


    public Indicator getIndicator() {
        // A new callback object is made on every call, so the comparison below is always true and
        // each call builds and caches a fresh StateIndicator.
        final Callback<StateLayout> callback = new Callback<StateLayout>() {
            @Override
            public void call(StateLayout stateLayout) {
                //如果之前是不包含内容的，那么我们显示内容
                final LayoutState state = stateLayout.stateHolder.current;
                // Switches only away from another state, so the callback does nothing while
                // content already shows.
                if (!(state instanceof ContentState)) {

                    state.holder.switchTo(ContentState.class, null);
                }
            }
        };
        if (indicatorCallback != callback || indicator == null) {
            indicatorCallback = callback;
            indicator = new StateIndicator(this, callback);
        }
        return indicator;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Entered after the XML children exist, so the first onExit can record their visibilities.
        stateHolder.switchTo(ContentState.class, null);
    }

    /** 内容状态 */
    public static class ContentState extends LayoutState {

        /**
         * Keyed by each child's hashCode, so restoring matches the same View objects; a child with
         * no entry keeps its current visibility.
         */
        public final SparseIntArray savedVisibilities = new SparseIntArray();

        @Override
        public void onEnter(@Nullable Object from) {
            // Nothing has been recorded before the first onExit, so the first entry restores
            // nothing.
            if (savedVisibilities.size() == 0) {
                return;
            }
            final int cc = layout.getChildCount();
            for (int i = 0; i < cc; i++) {
                final View child = layout.getChildAt(i);
                int h = child.hashCode();
                if (savedVisibilities.indexOfKey(h) >= 0) {
                    int vis = savedVisibilities.get(h);
                    //恢复状态
                    child.setVisibility(vis);
                }
            }
        }

        @Override
        public void onExit() {
            final int cc = layout.getChildCount();
            for (int i = 0; i < cc; i++) {
                final View child = layout.getChildAt(i);
                // Recorded before the hiding below, so onEnter brings back the visibility each
                // child had while content showed.
                savedVisibilities.put(child.hashCode(), child.getVisibility());
            }
            //如果进度提示下不保留原有内容，在加载时隐藏之前UI
            if (nextState == ProgressState.class && layout.hideContentBeforeProgress) {
                // Only a switch to ProgressState hides content; other next states leave the
                // children as they were.
                final int childCount = layout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = layout.getChildAt(i);
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /** 进度状态 */
    public static class ProgressState extends LayoutState {
        public View progressView;
        @Override
        public void onEnter(@Nullable Object from) {
            // The progress view is shown on entry and hidden, not removed, on exit, so it is
            // inflated once per attach.
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onExit() {
            progressView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void attach(StateLayout layout) {
            super.attach(layout);
            if (layout.progressLayoutId <= 0) {
                throw new IllegalStateException();
            }
            // Inflated with attachToRoot false so it gets layout params from this FrameLayout,
            // then added last, which draws it above the existing children.
            progressView = LayoutInflater.from(layout.getContext()).inflate(layout.progressLayoutId, layout, false);
            // Clickable, long-clickable and focusable, so the progress view consumes touches
            // instead of letting them reach the content behind it.
            progressView.setClickable(true);
            progressView.setLongClickable(true);
            progressView.setFocusableInTouchMode(true);
            layout.addView(progressView);
        }
    }

    /** 组件状态 */
    public static class LayoutState extends StateHolder.StateBase {
        /**
         * Set by attach; it stays null until the holder's callback runs.
         */
        public StateLayout layout;

        /**
         * Subclasses override this and call super first, as ProgressState needs layout set before
         * it inflates.
         */
        public void attach(StateLayout layout) {
            this.layout = layout;
        }
    }
}
