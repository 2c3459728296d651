/*
 * Full-screen slot reward popup that reports its claim through RewardListener. The constructor
 * inflates the views, starts the entry animations, installs SlotRewardKeyListener for back and
 * posts a task that reveals the close button after 3000 ms. showReward stores the reward and fills
 * in the amount and currency art. Tapping the result area disables it, fades it out and hands the
 * reward to onAwardClaimed. That happens at once on the main thread when the core config's
 * mIsBubbleDragon is set, or otherwise through ClaimAwardRunnable once a claim frame animation has
 * played; close or back opens a give-up prompt instead.
 */
package app.dalnetro.reward.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.widget.LuckyFontTextView;

import com.cs.bd.dalnetro.core.DalneTroCore;
import com.cs.bd.dalnetro.core.net.bean.SlotResult;
import com.cs.bd.dalnetro.core.util.RecallLogger;

import app.dalnetro.stat.StatHelper;
import app.dalnetro.text.TextGradientParams;
import common.graphics.DrawableUtils;
import framework.core.activity.BaseActivity;
import framework.mvp.base.BaseDialog;

/**
 * 奖励弹窗
 */
public class SlotRewardDialog extends BaseDialog implements View.OnClickListener {

    public View view;
    public ImageView currencyIcon, getRewardButton;
    public TextView rewardTip;
    public LuckyFontTextView earnedNumber;
    public RelativeLayout resultLayout;
    public ImageView backgroundImage;
    /**
     * Starts GONE and becomes visible after 3000 ms; SlotRewardKeyListener ignores back until
     * then.
     */
    public ImageView closeButton;

    /**
     * Set by showReward and read when the claim runs; the animated path reads its type on tap, so
     * showReward must run before the result area is tapped.
     */
    public SlotResult reward;
    public String source;
    /**
     * Receives the claimed reward and the leave action; every call site checks it for null first.
     */
    public RewardListener listener;

    public SlotRewardDialog(@NonNull BaseActivity baseActivity, String source) {
        super(baseActivity, R.style.FullScreenDialog);
        setCanceledOnTouchOutside(false);
        this.source = source;
        if (view == null) {
            this.view = View.inflate(getContext(), R.layout.layout_reward_dialog, null);
            currencyIcon = view.findViewById(R.id.iv_currency);
            resultLayout = view.findViewById(R.id.rl_reward_result);
            resultLayout.setOnClickListener(this);
            closeButton = view.findViewById(R.id.iv_reward_close);
            closeButton.setVisibility(View.GONE);
            closeButton.setOnClickListener(this);
            // Posted to the main thread with a 3000 ms delay; until it runs, neither the close
            // button nor back offers a way out.
            CustomThreadExecutorProxy.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, 3000);
            backgroundImage = view.findViewById(R.id.iv_reward_bg);
            earnedNumber = view.findViewById(R.id.tv_earned_number);
            getRewardButton = view.findViewById(R.id.iv_get_reward);
            rewardTip = view.findViewById(R.id.tv_reward_tip);
            if (backgroundImage != null && earnedNumber != null) {
                // Both views grow from 10% to full size around their centre over 200 ms.
                ScaleAnimation animation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(200);
                backgroundImage.startAnimation(animation);
                earnedNumber.startAnimation(animation);
            }
            if (earnedNumber != null && rewardTip != null) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(200);
                earnedNumber.startAnimation(alphaAnimation);
                rewardTip.startAnimation(alphaAnimation);
            }
            setOnKeyListener(new SlotRewardKeyListener(this));
            // Content takes the display's full pixel width and height.
            DisplayMetrics displayMetrics = host.context.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels);
            setContentView(view, layoutParams);
        }
    }

    public void showReward(SlotResult r) {
        reward = r;
        // Type 5 counts as a token: token background and no currency drawable; other types get the
        // cash background and a gradient currency drawable.
        boolean isToken = r.getRewardInfo().type == 5;
        int backgroundId = isToken ? R.drawable.bg_bullet_box_token2 : R.drawable.bg_bullet_box_cash;
        String content = r.getRewardInfo().content;
        // Appends "!" and then trims the ends, e.g. content "x2" shows "x2!".
        earnedNumber.setText((content + "!").trim());
        if (!isToken) {
            String currency = r.getRewardInfo().getCurrency();
            TextGradientParams textGradientParams = new TextGradientParams(currency.trim());
            textGradientParams.width = 47.32f;
            textGradientParams.height = 33.0f;
            textGradientParams.textSize = 60.0f;
            textGradientParams.colors = new String[]{"#efac1c", "#fffc89", "#efac1c"};
            Drawable gradientDrawable = DrawableUtils.createTextDrawable(getContext(), textGradientParams);
            currencyIcon.setImageDrawable(gradientDrawable);
        }
        backgroundImage.setImageResource(backgroundId);
    }

    /**
     * Leave reports "1" to onDialogAction for the close button and "2" for back, the same codes
     * logged as the trigger; stay only closes the prompt.
     */
    public final void showGiveUpDialog(boolean isBackPressed) {
        RecallLogger.log("SlotRewardDialog", "showAskGiveUpDialog()");
        final GiveUpDialog giveUpDialog = new GiveUpDialog(this.host);
        giveUpDialog.leaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giveUpDialog.dismiss();
                StatHelper.logGiveUpChoice(host.context, source, isBackPressed ? "2" : "1", "1");
                RewardListener listener = SlotRewardDialog.this.listener;
                if (listener != null) {
                    listener.onDialogAction(!isBackPressed ? "1" : "2");
                }
                // Dismissed after the listener call, whether or not a listener is set.
                SlotRewardDialog.this.dismiss();
            }
        });
        giveUpDialog.stayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giveUpDialog.dismiss();
                StatHelper.logGiveUpChoice(host.context, source, isBackPressed ? "2" : "1", "2");
            }
        });
        giveUpDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; taps on other views do nothing here.
        int vId = v.getId();
        if (vId == R.id.rl_reward_result) {
            // Global core config flag that chooses between an immediate claim and an animated one.
            boolean isBubbleDragon = DalneTroCore.getInstance().config.mIsBubbleDragon;
            if (isBubbleDragon) {
                // Posted with no delay, so the claim and dismiss run after this click handler,
                // including the fade setup below, has finished.
                CustomThreadExecutorProxy.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            RecallLogger.log("SlotRewardDialog", "onGetAward");
                            listener.onAwardClaimed(reward);
                        }
                        SlotRewardDialog.this.dismiss();
                    }
                });
            } else {
                // Type 4 plays reward_cash_anim; every other type, 5 included, plays
                // reward_token_anim.
                int rewardAnimation = reward.getRewardInfo().type == 4 ? R.drawable.reward_cash_anim : R.drawable.reward_token_anim;
                this.getRewardButton.setImageResource(rewardAnimation);
                this.getRewardButton.setVisibility(View.VISIBLE);
                // The drawable must be an AnimationDrawable for this cast to hold.
                AnimationDrawable animationDrawable = (AnimationDrawable) this.getRewardButton.getDrawable();
                animationDrawable.start();
                // Sums every frame's duration so the claim runs as the animation ends, e.g. 12
                // frames of 50 ms give a 600 ms delay.
                int duration = 0;
                for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                    duration += animationDrawable.getDuration(i);
                }
                CustomThreadExecutorProxy.getInstance().runOnMainThread(new ClaimAwardRunnable(this), duration);
            }
            // Runs on both paths: after 400 ms the area fades to transparent over 400 ms, and
            // fillAfter keeps it transparent.
            CustomThreadExecutorProxy.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (resultLayout != null) {
                        AlphaAnimation animation = new AlphaAnimation(1, 0);
                        animation.setDuration(400);
                        animation.setFillAfter(true);
                        resultLayout.startAnimation(animation);
                    }
                }
            }, 400);
            // Disabled right away so further taps cannot start a second claim while the delayed
            // one is pending.
            resultLayout.setEnabled(false);
            // The claim statistic is logged on the tap, before the listener receives the reward.
            StatHelper.logRewardClaim(host.context, source);
        } else if (vId == R.id.iv_reward_close) {
            showGiveUpDialog(false);
        }
    }

    /**
     * onAwardClaimed gets the stored reward; onDialogAction gets "1" or "2" for leaving through
     * close or back.
     */
    public static interface RewardListener {
        void onAwardClaimed(SlotResult reward);
        void onDialogAction(String action);
    }
}
