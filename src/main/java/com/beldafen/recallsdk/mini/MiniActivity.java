/*
 * Shows a small popup window in one of two layouts, closes it after a delay tied to the configured
 * gravity, and turns taps into either a launch of the configured activity or a close event.
 * onCreate posts finishRunnable on the main-thread handler, and finish removes it, so a manual
 * close leaves no timed finish pending. Layout two is used only when MiniRecallManager has style 2
 * and a bitmap. Otherwise layout one takes its button and background from host-app resources
 * looked up by name.
 */
package com.beldafen.recallsdk.mini;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.beldafen.recallsdk.R;
import com.safedk.android.utils.Logger;

import lib.app.core.tools.base.util.RecallLogger;
import lib.recall.sdk.mini.MiniRecallManager;
import lib.recall.sdk.util.AppUtils2;
import lib.recall.sdk.util.RecallPreferences;

public class MiniActivity extends Activity implements View.OnClickListener {

    /**
     * Bound to the main looper so finishRunnable, which calls finish, runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mini_view);

        Window window = getWindow();

        // The gravity sets both where the window sits and how long it stays. Center or
        // center-vertical stays 12000 ms and bottom 15000 ms. Any other value is forced to TOP
        // with 7000 ms, so for example Gravity.LEFT ends up at the top and closes after 7 seconds.
        int gravity = RecallLogger.Config.miniGravity;
        if (gravity == Gravity.CENTER || gravity == Gravity.CENTER_VERTICAL) {
            window.getAttributes().gravity = gravity;
            mainHandler.postDelayed(finishRunnable, 12000);
        } else if (gravity == Gravity.BOTTOM) {
            window.getAttributes().gravity = gravity;
            mainHandler.postDelayed(finishRunnable, 15000);
        } else {
            window.getAttributes().gravity = Gravity.TOP;
            mainHandler.postDelayed(finishRunnable, 7000);
        }
        // Full width and content height, so the window is sized to a strip at the chosen gravity.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RelativeLayout styleOne = findViewById(R.id.style_one);
        ImageView styleOneBg = findViewById(R.id.style_one_bg);
        FrameLayout styleOneClose = findViewById(R.id.style_one_close);
        Button styleOneBtn = findViewById(R.id.style_one_btn);

        RelativeLayout styleTwo = findViewById(R.id.style_two);
        ImageView styleTwoBg = findViewById(R.id.style_two_bg);
        FrameLayout styleTwoClose = findViewById(R.id.style_two_close);
        Button styleTwoBtn = findViewById(R.id.style_two_btn);

        // All six views share this activity as listener, and onClick tells them apart by id.
        styleOneBg.setOnClickListener(this);
        styleOneClose.setOnClickListener(this);
        styleOneBtn.setOnClickListener(this);
        styleTwoBg.setOnClickListener(this);
        styleTwoClose.setOnClickListener(this);
        styleTwoBtn.setOnClickListener(this);

        // Style 2 needs the bitmap as its background. With a null bitmap the activity falls back
        // to style one even when style 2 was requested.
        if (MiniRecallManager.getInstance().style == 2 && MiniRecallManager.getInstance().bitmap != null) {

            styleOne.setVisibility(View.GONE);
            styleTwo.setVisibility(View.VISIBLE);
            styleTwoBg.setImageBitmap(MiniRecallManager.getInstance().bitmap);
            Resources resources = RecallLogger.appContext.getResources();
            // getIdentifier returns 0 when no resource of that name and type exists, so drawable
            // is tried first and mipmap second. If both are missing, the button keeps its
            // background from the layout.
            int drawableId = resources.getIdentifier("mini_btn2", "drawable", RecallLogger.appContext.getPackageName());
            if (drawableId == 0 )
                drawableId = resources.getIdentifier("mini_btn2", "mipmap", RecallLogger.appContext.getPackageName());

            if (drawableId != 0) {
                styleTwoBtn.setBackgroundResource(drawableId);
            } else {
                if (AppUtils2.debug) {

                }
            }

        } else {
            styleOne.setVisibility(View.VISIBLE);
            styleTwo.setVisibility(View.GONE);

            Resources resources = RecallLogger.appContext.getResources();
            int drawableId = resources.getIdentifier("mini_btn1", "drawable", RecallLogger.appContext.getPackageName());
            if (drawableId == 0)
                drawableId = resources.getIdentifier("mini_btn1", "mipmap", RecallLogger.appContext.getPackageName());

            if (drawableId != 0) {
                styleOneBtn.setBackgroundResource(drawableId);
            } else {
                if (AppUtils2.debug) {

                }
            }

            // Style one's background comes from the host's mini_bg1 by the same
            // drawable-then-mipmap lookup. Style two skips this because its background is the
            // bitmap.
            drawableId = resources.getIdentifier("mini_bg1", "drawable", RecallLogger.appContext.getPackageName());
            if (drawableId == 0)
                drawableId = resources.getIdentifier("mini_bg1", "mipmap", RecallLogger.appContext.getPackageName());

            if (drawableId != 0) {
                styleOneBg.setBackgroundResource(drawableId);
            } else {
                if (AppUtils2.debug) {

                }
            }

        }

    }

    @Override
    public void finish() {
        super.finish();
        // Sets the exit animation for this close, with no enter animation.
        overridePendingTransition(0, R.anim.activity_translate_out_up_to_top);
        // Removing the callback stops a second, timed finish after a tap or back press has already
        // closed the activity.
        if (finishRunnable != null) {
            mainHandler.removeCallbacks(finishRunnable);
        }
    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();

        // The background and the main button of either style count as a click, and close buttons
        // only log a close. Every path, including an unknown id, ends in finish.
        if (viewId == R.id.style_one_btn
                || viewId == R.id.style_one_bg
                || viewId == R.id.style_two_bg
                || viewId == R.id.style_two_btn) {
            Intent intent = new Intent();
            // The class name comes from config. A name that matches no activity makes
            // startActivity throw ActivityNotFoundException, and then neither the log nor finish
            // runs.
            intent.setClassName(this, RecallLogger.Config.miniActivityClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safeStartActivity(this, intent);
            // Logged after the start attempt, with the stored mini count minus one and the current
            // style.
            RecallLogger.logEvent("recall_mini_click", "", String.valueOf(RecallPreferences.getInstance().getMiniCount() - 1), String.valueOf(MiniRecallManager.getInstance().style), "");
        } else if (viewId == R.id.style_one_close || viewId == R.id.style_two_close) {
            RecallLogger.logEvent("recall_mini_close", "", String.valueOf(RecallPreferences.getInstance().getMiniCount() - 1), String.valueOf(MiniRecallManager.getInstance().style), "");
        }
        finish();
    }

    /**
     * Writes a debug line on every call, then ignores a null intent and otherwise forwards to
     * startActivity.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
