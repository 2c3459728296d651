/*
 * Full-screen popup that shows a spin reward and lets the user claim it or give it up. The
 * constructor builds the views, starts the entry animations and picks a mode from source. For "3"
 * a tip shows and the whole result area is the claim target, and a ShowCloseButtonRunnable is
 * posted to the main thread 3000 ms later; for any other source an OK button just dismisses.
 * showReward fills in the amount and currency art and stores the reward that a later claim passes
 * on. Claim and leave both cast the listener to SpinRewardPresenter.
 */
package app.dalnetro.reward.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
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

import com.cs.bd.dalnetro.core.net.bean.SlotResult;
import com.cs.bd.dalnetro.core.statistics.StatisticsEvent;
import com.cs.bd.dalnetro.core.statistics.StatisticsSender;
import com.cs.bd.dalnetro.core.util.RecallLogger;

import app.dalnetro.reward.presenter.BaseRewardPresenter;
import app.dalnetro.reward.presenter.spin.SpinRewardPresenter;
import app.dalnetro.stat.StatHelper;
import app.dalnetro.text.TextGradientParams;
import common.graphics.DrawableUtils;
import framework.core.activity.BaseActivity;
import framework.mvp.base.BaseDialog;

/**
 * 抽奖游戏奖励弹窗
 */
public class RewardResultDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Empty marker type; the claim and leave paths cast it to SpinRewardPresenter, so any non-null
     * value must be that class.
     */
    public RewardResultListener listener;

    /**
     * 奖励的货币
     */
    public ImageView currencyIcon;
    /**
     * 金额背景
     */
    public ImageView backgroundImage;
    /**
     * 关闭按钮
     */
    public ImageView closeButton;
    /**
     * 确定按钮
     */
    public LuckyFontTextView okButton;
    /**
     * 中奖内容
     */
    public LuckyFontTextView earnedNumber;
    /**
     * 中奖提示Label
     */
    public LuckyFontTextView earnLabel;
    /**
     * 提示文案
     */
    public TextView tipText;
    /**
     * 奖励内容
     */
    public RelativeLayout resultLayout;

    /**
     * Set by showReward; a claim passes it on as is, so it is null if the result area is tapped
     * before showReward runs.
     */
    public SlotResult reward;
    public String source;

    public RewardResultDialog(@NonNull BaseActivity baseActivity, String source) {
        super(baseActivity, R.style.FullScreenDialog);
        setCanceledOnTouchOutside(false);
        this.source = source;

        View view = getLayoutInflater().inflate(R.layout.layout_spin_reward_result, null, false);
        earnLabel = view.findViewById(R.id.tv_earn);
        earnLabel.setText(getContext().getString(R.string.dalnetro_reward_toast_prefix));
        currencyIcon = view.findViewById(R.id.iv_currency);
        resultLayout = view.findViewById(R.id.rl_reward_result);
        resultLayout.setOnClickListener(this);
        closeButton = view.findViewById(R.id.iv_reward_close);
        // Hidden at first; the back-key handler below ignores back until this button is visible.
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(this);
        backgroundImage = view.findViewById(R.id.iv_reward_bg);
        earnedNumber = view.findViewById(R.id.tv_earned_number);
        tipText = view.findViewById(R.id.tv_reward_tip);
        okButton = view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK: {
                        // Back is consumed on both press and release, so it never closes the
                        // dialog; only a release with the close button visible opens the give-up
                        // prompt.
                        if (closeButton.getVisibility() == View.VISIBLE && event.getAction() == KeyEvent.ACTION_UP) {
                            showGiveUpDialog(true);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        if (backgroundImage != null) {
            // Grows from 10% to full size around the view's centre over 200 ms.
            ScaleAnimation animation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(200);
            backgroundImage.startAnimation(animation);
            earnedNumber.startAnimation(animation);
        }

        if (earnedNumber != null && tipText != null) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(200);
            earnedNumber.startAnimation(alphaAnimation);
            tipText.startAnimation(alphaAnimation);
        }

        // host is the activity handed to BaseDialog; the content is sized to the full display in
        // pixels.
        final DisplayMetrics displayMetrics = host.resources().getDisplayMetrics();
        setContentView(view, new ViewGroup.LayoutParams(displayMetrics.widthPixels, displayMetrics.heightPixels));

        // "3" turns the result area into the claim target and hides OK; any other source, null
        // included, shows OK and makes the area non-clickable.
        if ("3".equals(source)) {
            tipText.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.GONE);
            resultLayout.setClickable(true);
            CustomThreadExecutorProxy.getInstance().runOnMainThread(new ShowCloseButtonRunnable(this), 3000);
        } else {
            tipText.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
            resultLayout.setClickable(false);
        }

        // popup_reward is logged at construction, with the source as its position.
        StatisticsEvent.Builder builder = StatHelper.newEvent(host.context, "popup_reward");
        builder.position = source;
        StatisticsSender.send(new StatisticsEvent(builder));
    }

    public void showReward(SlotResult r) {
        reward = r;
        // Type 5 counts as a token here: token background and no currency drawable; every other
        // type gets the cash background and a currency drawable.
        boolean isToken = r.getRewardInfo().type == 5;
        // 奖励内容
        int backgroundId = isToken ? R.drawable.bg_bullet_box_token2 : R.drawable.bg_bullet_box_cash;
        String content = r.getRewardInfo().content;
        // Appends "!" and then trims the ends, e.g. content " 0.50" shows "0.50!".
        earnedNumber.setText((content + "!").trim());
        if (!isToken) {
            String currency = r.getRewardInfo().getCurrency();
            // The currency text is trimmed and drawn as a 47.32 by 33 drawable at text size 60
            // with a three-stop gradient whose first and last colours match.
            TextGradientParams textGradientParams = new TextGradientParams(currency.trim());
            textGradientParams.width = 47.32f;
            textGradientParams.height = 33.0f;
            textGradientParams.textSize = 60.0f;
            textGradientParams.colors = new String[]{"#efac1c", "#fffc89", "#efac1c"};
            Drawable textDrawable = DrawableUtils.createTextDrawable(getContext(), textGradientParams);
            currencyIcon.setImageDrawable(textDrawable);
        }
        backgroundImage.setImageResource(backgroundId);
    }

    /**
     * isBackPressed is logged as trigger "2" for back and "1" for the close button; the choice is
     * logged as "1" for leave and "2" for stay.
     */
    public final void showGiveUpDialog(boolean isBackPressed) {
        final GiveUpDialog giveUpDialog = new GiveUpDialog(this.host);
        giveUpDialog.leaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving finishes the presenter's host activity when a listener is set and
                // dismisses this popup either way, with no claim made.
                giveUpDialog.dismiss();
                StatHelper.logGiveUpChoice(host.context, source, isBackPressed ? "2" : "1", "1");
                RewardResultListener listener = RewardResultDialog.this.listener;
                if (listener != null) {
                    BaseRewardPresenter presenter = (SpinRewardPresenter) listener;
                    RecallLogger.info(presenter.tag, "奖励界面展示回调，点击关闭,未领取奖励");
                    presenter.host.activity.finish();
                }
                RewardResultDialog.this.dismiss();
            }
        });
        giveUpDialog.stayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Staying closes only the prompt; this popup stays up.
                giveUpDialog.dismiss();
                StatHelper.logGiveUpChoice(host.context, source, isBackPressed ? "2" : "1", "2");
            }
        });
        giveUpDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Clickable only in source "3" mode; claims through the presenter and logs
        // popup_reward_a000 with a fixed position "3" only when a listener exists, then always
        // dismisses.
        if (v == resultLayout) {
            RewardResultListener listener = this.listener;
            if (listener != null) {
                SpinRewardPresenter presenter = (SpinRewardPresenter) listener;
                RecallLogger.info(presenter.tag, "奖励界面展示回调，点击领奖");
                presenter.onRewardClaimed(reward);
                StatisticsEvent.Builder builder = StatHelper.newEvent(presenter.context, "popup_reward_a000");
                builder.position = "3";
                StatisticsSender.send(new StatisticsEvent(builder));
            }
            dismiss();
        } else if (v == closeButton) {
            showGiveUpDialog(false);
        } else if (v == okButton) {
            // OK closes the popup without any claim call.
            dismiss();
        }
    }

    /**
     * Declares no methods; callers use the concrete presenter instead.
     */
    public static interface RewardResultListener {
    }
}
