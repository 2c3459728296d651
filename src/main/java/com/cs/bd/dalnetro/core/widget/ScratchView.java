/*
 * Scratch card view. An opaque mask bitmap, filled from an image resource or a solid colour, is
 * drawn over the view, and each finger stroke is painted into it with DST_OUT, which clears the
 * touched pixels. onTouchEvent builds the stroke path and grows dirtyRect, onDraw draws that path
 * into maskBitmap, and on finger-up the ScratchHandler is asked to schedule a check 200 ms later.
 * run() samples the mask around dirtyRect; once the cleared share reaches threshold it sets
 * completed and posts completeAction. completeAction hides this card and, when both cards of the
 * ScratchController are done, calls their ScratchCompletion callback.
 */
package com.cs.bd.dalnetro.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.dalnetro.core.R;

import com.cs.bd.dalnetro.core.util.RecallLogger;

import app.dalnetro.stat.StatHelper;
import sdk.lucky.base.game.core.ui.scratch.ControllerListener;
import sdk.lucky.base.game.core.ui.scratch.ScratchCompletion;
import sdk.lucky.base.game.core.ui.scratch.ScratchController;

import lib.common.util.WeakHandler;

/**
 * 刮刮乐
 */
public class ScratchView extends View implements Runnable {

    //区域
    public final RectF bounds = new RectF();
    /**
     * Stroke paint whose DST_OUT mode erases the mask under the path instead of painting on it;
     * its stroke width is the full scratchRadius, so a stroke clears half the radius on each side
     * of the finger.
     */
    public final Paint paint = new Paint();
    /**
     * Holds only the current stroke and is reset on each ACTION_DOWN; that does not restore the
     * mask, because earlier strokes are already drawn into maskBitmap.
     */
    public final Path path;
    /** 划痕范围 */
    public final Rect dirtyRect;
    /** 采样的区域 */
    public final Rect sampleRect;

    /**
     * Created lazily in onDraw at the canvas size and dropped when that size changes; it is null
     * until the first draw, and during that time touches go to super.
     */
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    /** 是否已开始刮开 */
    public boolean hasStarted;
    /** 是否已完全刮开 */
    public volatile boolean completed;
    /** 采样结果 */
    public int[] samplePixels;
    /** 采样间隔像素数 */
    public int sampleCount;

    //配置
    /** 遮罩颜色 */
    @ColorInt
    public int maskColor;
    /** 遮罩图片资源 */
    public int maskImage;
    /** 刮痕宽度 */
    public int scratchRadius;
    /** 完成抹除阈值 */
    public float threshold;

    //回调
    public ScratchListener listener;
    /**
     * Used to schedule the delayed sample check; onDetachedFromWindow locks it, zeroes its
     * pendingCount and clears its queue.
     */
    public final ScratchHandler handler;
    /**
     * Queued with post() by run(), so it runs on the view's UI thread rather than inside the
     * sampling code; with a null listener it does nothing, not even hide this card.
     */
    public final Runnable completeAction = new Runnable() {
        @Override
        public void run() {
            ScratchListener current = listener;
            if (current != null) {
                ControllerListener scratchListener = (ControllerListener) current;
                // This card hides at once, but the pair finishes only when both completed flags
                // are set, so whichever card completes second triggers ScratchCompletion and hides
                // both.
                ScratchView.this.setVisibility(INVISIBLE);
                ScratchController controller = scratchListener.controller;
                //两张都刮开后才完成
                if (controller.rightView.completed && controller.leftView.completed) {
                    controller.leftView.setVisibility(INVISIBLE);
                    controller.rightView.setVisibility(INVISIBLE);
                    controller.getCallback(ScratchCompletion.class).complete();
                }
            }
        }
    };

    //像素
    public static final int defaultScratchRadius = DrawUtils.dip2px(32.0f);

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        //清除刮开部分
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        path = new Path();
        dirtyRect = new Rect();
        sampleRect = new Rect();
        // Attribute defaults: sample step 1, black mask, no mask image (0), radius 32 dp and
        // threshold 0.5.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScratchView);
        sampleCount = ta.getInt(R.styleable.ScratchView_samplePixelCount, 1);
        maskColor = ta.getColor(R.styleable.ScratchView_maskColor, Color.BLACK);
        maskImage = ta.getResourceId(R.styleable.ScratchView_maskImg, 0);
        scratchRadius = ta.getDimensionPixelSize(R.styleable.ScratchView_scratchRadius,
            defaultScratchRadius);
        threshold = ta.getFloat(R.styleable.ScratchView_scratchThreshold, 0.5f);
        ta.recycle();

        // Set after the attributes are read, because scratchRadius may come from XML.
        paint.setStrokeWidth(scratchRadius);
        handler = new ScratchHandler(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //从窗口移除时清除任务
        ScratchHandler handler = this.handler;
        synchronized (handler) {
            // Zeroing pendingCount and removing all callbacks and messages (null token) drops
            // every pending scheduled task for the detached view.
            handler.pendingCount = 0;
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    @SuppressLint({ "CanvasSize", "DrawAllocation" })
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The canvas size, not the measured view size, sizes both the mask and bounds.
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        //判断尺寸是否变化
        if (maskBitmap != null) {
            // A size change discards the mask and all scratch progress, so the card is fully
            // covered again; e.g. a canvas going from 300x200 to 320x200 gives a width mismatch
            // and resets hasStarted and completed.
            if (bounds.width() != width || bounds.height() != height) {
                RecallLogger.log("ScratchView", "clear: ");
                //尺寸变化重置
                if (maskBitmap != null) {
                    maskBitmap = null;
                    maskCanvas = null;
                }
                bounds.setEmpty();
                dirtyRect.setEmpty();
                path.reset();
                hasStarted = false;
                completed = false;
            }
        }

        //绘制遮罩
        if (maskBitmap == null) {
            // ARGB_8888 keeps an alpha channel, which DST_OUT needs in order to make pixels
            // transparent and which run() tests against Color.TRANSPARENT.
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(maskBitmap);
            bounds.set(0, 0, width, height);
            // A maskImage of 0 means no image, so the solid maskColor fills the mask instead.
            if (maskImage != 0) {
                //绘制图片
                final Drawable drawable = getResources().getDrawable(maskImage);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(maskCanvas);
            } else {
                //绘制颜色
                maskCanvas.drawColor(maskColor);
            }
        }

        //绘制线条
        maskCanvas.drawPath(path, paint);

        //绘制
        canvas.drawBitmap(maskBitmap, null, bounds, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no mask yet there is nothing to erase, and a disabled view ignores scratching, so
        // both cases fall back to default View handling.
        if (maskBitmap == null || maskCanvas == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }

        //绘制路径轨迹
        final int action = event.getAction();
        final float x = event.getX(), y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                //刮刮乐的手势不能交给其它人
                getParent().requestDisallowInterceptTouchEvent(true);
                //点击或开始刮
                path.reset();
                // moveTo and lineTo on the same point make a zero-length segment that the round
                // cap draws as a dot, so a plain tap clears a circle.
                path.moveTo(x, y);
                path.lineTo(x, y);
                // listener must be a ControllerListener, since it is cast without a check here and
                // in completeAction.
                ScratchListener current = listener;
                if (current != null) {
                    ControllerListener scratchListener = (ControllerListener) current;
                    ScratchController controller = scratchListener.controller;
                    //开始刮后禁用返回按钮
                    if (!controller.scratchStarted) {
                        // scratchStarted lives on the shared controller, so the first touch on
                        // either card disables the return button, and only once.
                        controller.scratchStarted = true;
                        controller.topBar.setReturnBtnEnable(false);
                    }
                    //每张卡只上报一次
                    if (this == controller.leftView && !scratchListener.leftReported) {
                        // Each card reports its first touch once, tagged "1" for the left card and
                        // "2" for the right; the flags live on the listener, not the view.
                        scratchListener.leftReported = true;
                        StatHelper.uploadScratchClick(controller.host.context,
                            scratchListener.page.getTab().getTabCategory(), "1");
                    } else if (this == controller.rightView && !scratchListener.rightReported) {
                        scratchListener.rightReported = true;
                        StatHelper.uploadScratchClick(controller.host.context,
                            scratchListener.page.getTab().getTabCategory(), "2");
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //移动
                path.lineTo(x, y);
                break;
            }
            case MotionEvent.ACTION_UP: {
                //完成刮刮乐
                if (!completed) {
                    // The pixel scan is scheduled only on finger-up, never on move events, and no
                    // more checks are scheduled once completed is set.
                    long delay = 200L;
                    //延时采样检查
                    handler.schedule(delay);
                }
                break;
            }
        }

        //要刷新的范围
        final int px = (int)x, py = (int)y;
        // dirtyRect bounds every touch point since the first one, and only a size change shrinks
        // it; e.g. touches at (10,20) then (30,5) give left 10, top 5, right 30, bottom 20.
        if (!hasStarted) {
            //初始化（注意降低对象创建）
            hasStarted = true;
            dirtyRect.left = px;
            dirtyRect.top = py;
            dirtyRect.right = px;
            dirtyRect.bottom = py;
        } else {
            //扩张
            dirtyRect.left = Math.min(dirtyRect.left, px);
            dirtyRect.top = Math.min(dirtyRect.top, py);
            dirtyRect.right = Math.max(dirtyRect.right, px);
            dirtyRect.bottom = Math.max(dirtyRect.bottom, py);
        }

        //刷新
        invalidate();
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 延时采样任务已完成或未完成的比例
     */
    @Override
    public void run() {
        RecallLogger.log("ScratchView", "run: 采样检查");
        //检查采样完整清空的比例
        synchronized (sampleRect) {
            // The lock serialises checks, because samplePixels and sampleRect are shared buffers
            // that every call reuses.
            final Bitmap bitmap = maskBitmap;
            //防止为空
            if (bitmap == null || completed) {
                // Returns early if the mask was dropped by a size change or an earlier check
                // already completed the card.
                return;
            }

            //获取像素数据，如果调用主线程会发生阻塞或卡顿
            final int width = bitmap.getWidth(), height = bitmap.getHeight();
            final int count = width * height;
            // The buffer holds the whole bitmap and is reallocated only when the mask size
            // changes.
            if (samplePixels == null || samplePixels.length != count) {
                //避免频繁小创建对象，使用成员变量缓存
                samplePixels = new int[count];
            }

            //采样范围为划痕范围向外扩展半径
            sampleRect.set(dirtyRect);
            // Expanding by the full radius covers the stroke's half-width on every side, clamped
            // to the bitmap; e.g. dirtyRect (10,5,30,20) with r 32 on a 300x200 mask gives
            // (0,0,62,52).
            final int r = scratchRadius;
            //左
            sampleRect.left = Math.max(0, sampleRect.left - r);
            //上
            sampleRect.top = Math.max(0, sampleRect.top - r);
            //右
            sampleRect.right = Math.min(width, sampleRect.right + r);
            //下
            sampleRect.bottom = Math.min(height, sampleRect.bottom + r);

            // Only every step-th column and row inside sampleRect is read; a step of 1 reads every
            // pixel there.
            final int step = sampleCount;
            float thresholdCount = 0;

            //读取像素（耗时操作）
            bitmap.getPixels(samplePixels, 0, width, 0, 0, width, height);
            //开始采样
            for (int x = sampleRect.left, y, index, pixelValue; x < sampleRect.right; ) {
                //inner y loop
                for (y = sampleRect.top; y < sampleRect.bottom; ) {
                    // Row-major index into the full-bitmap buffer, matching the bitmap-width
                    // stride passed to getPixels.
                    index = y * width + x;
                    pixelValue = samplePixels[index];
                    //透明的Alpha表示已清除的像素
                    if (pixelValue == Color.TRANSPARENT) {
                        // Only fully transparent pixels (value 0) count, so partly erased
                        // anti-aliased edges do not.
                        thresholdCount++;
                    }
                    //跳过采样
                    y += step;
                }
                //跳过采样
                x += step;
            }
            // Pixels outside sampleRect are never counted, so they weigh as uncleared; e.g. a
            // 300x200 mask (count 60000) with step 2 and 9000 transparent samples gives
            // 9000*4/60000 = 0.6, which meets the default 0.5.
            float threshold = this.threshold;
            // Each sample stands for step x step pixels, so the ratio is the share of the whole
            // bitmap cleared, whatever the step.
            thresholdCount = thresholdCount * step * step / count;
            RecallLogger.log("ScratchView", "run: 刮开了", thresholdCount, "/", threshold);
            //透明的比例达到阈值
            if (thresholdCount >= threshold) {
                //标记已完成
                completed = true;
                //回调（防止UI绘制问题）
                post(completeAction);
            }
        }
    }

    @ColorInt
    public int getMaskColor() {
        return maskColor;
    }

    /**
     * Returns 0 when no mask image is set and the mask colour is used instead.
     */
    public int getMaskImg() {
        return maskImage;
    }

    /**
     * This is the sampling step in pixels, not a number of samples.
     */
    public int getSampleCount() {
        return sampleCount;
    }

    public int getScratchRadius() {
        return scratchRadius;
    }

    public float getThreshold() {
        return threshold;
    }

    /**
     * Holds this view through WeakHandler; schedule() and pendingCount come from that base class.
     */
    public static class ScratchHandler extends WeakHandler<ScratchView> {
        public ScratchHandler(ScratchView target) {
            super(target);
        }
    }

    /**
     * Marker interface with no methods; the view uses it only by casting it to ControllerListener.
     */
    public interface ScratchListener {

    }

}
