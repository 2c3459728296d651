/*
 * Drives the slot-machine card: a spin button whose text and enabled state follow today's play
 * count and the running flag, plus two light images fading in turn. onCreateViewHolder wires the
 * machine's listener, which toggles running and the presenter's slot-running state, along with the
 * button's click and countdown-complete callbacks. onBind then sets the button from the slot
 * record. Once the daily limit is reached, the button counts down to the end of the day and its
 * completion restores the play button. Lifecycle callbacks restart the lights on resume and clear
 * them on pause.
 */
package app.detail.slot;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.slot.SlotMachineView;
import com.cs.bd.dalnetro.core.widget.CountDownTextView;

import com.cs.bd.dalnetro.core.data.store.Components;
import com.cs.bd.dalnetro.core.net.bean.CustomEvent;
import app.detail.DetailListener;
import app.detail.DetailPresenter;
import app.detail.DetailPresenterImpl;
import app.lottery.prize.SlotPrize;
import lib.lucky.sdk.main.core.view.NoTouchListener;
import com.cs.bd.dalnetro.core.util.RecallLogger;

import lib.frame.adapter.ItemHolder;
import lib.frame.adapter.ItemStrategy;
import lib.frame.lifecycle.LifecycleCallback;
import lib.frame.util.TimeUtils;
import framework.mvp.util.func.Callback;

/**
 * Binds the slot-machine CustomEvent. The views are kept in fields from the most recent
 * onCreateViewHolder, and onBind works on those fields rather than on the holder passed in.
 */
public class SlotStrategy extends ItemStrategy {
    public final DetailListener listener;
    public final DetailPresenter presenter;
    public final Activity activity;
    public CountDownTextView spinButton;
    public SlotMachineView slotMachineView;
    /**
     * True from onRunning until onComplete. While it is set, onBind shows a disabled button with
     * the lucky text instead of the play state.
     */
    public boolean running;
    public ImageView lightImage;
    public ImageView lightImage2;
    /**
     * Both animations are recreated on every startLightAnimation call.
     */
    public AlphaAnimation fadeInAnimation;
    public AlphaAnimation fadeOutAnimation;

    public SlotStrategy(DetailPresenter presenter, DetailListener listener, Activity activity) {
        super();
        this.presenter = presenter;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public boolean isFor(Object data) {
        if (data instanceof CustomEvent) {
            CustomEvent prize = (CustomEvent) data;
            return prize.isSlot();
        }
        return false;
    }

    @Override
    public void onBind(ItemHolder holder, int position, Object data) {
        CustomEvent prize = (CustomEvent) data;
        Pair countPair = Components.get(adapter.context).getSlotRecords()
                .getRecord(prize.getCurrentTime(), prize.id);
        int max = prize.countLimitation;
        // A missing record counts as zero plays used today.
        int currentCount = countPair != null ? (Integer) countPair.second : 0;
        RecallLogger.info("SlotStrategy", "initSpinButton slot machine countsDaily (default 0 click):" + currentCount);
        if (currentCount < max) {
            if (!running) {
                spinButton.setBackgroundResource(R.drawable.btn_spin_slot);
                // With nothing used, the play-now text is shown. Otherwise the free spin text
                // carries remaining over max, e.g. max 3 and 1 used give "(2/3)".
                if (currentCount == 0) {
                    showPlayButton();
                } else {
                    spinButton.setEnabled(true);
                    String freeSpinText = adapter.context.getResources().getText(R.string.dalnetro_dialog_btn_free_spin).toString();
                    spinButton.setText(String.format("%s(%s/%s)", freeSpinText, max - currentCount, max));
                }
            } else {
                spinButton.setEnabled(false);
                spinButton.setText(R.string.dalnetro_dialog_btn_lucky);
            }
        } else {
            // Reached when used plays are at or above the limit.
            RecallLogger.info("SlotStrategy", "initSpinButton slot machine countsDaily >max(" + max + ") timer task start");
            spinButton.setEnabled(false);
            spinButton.setBackgroundResource(R.drawable.dialog_btn_timeout);
            long currentTime = prize.getCurrentTime();
            final long todayTime = TimeUtils.getDayStart(currentTime);
            // Milliseconds left until 24 hours after the day start. Example: day start 0 and
            // currentTime 79,200,000 give 7,200,000 ms.
            long todayEndTime = todayTime + 24 * 60 * 60 * 1000 - currentTime;
            // A non-positive remainder skips the countdown and leaves the button disabled.
            if (todayEndTime > 0) {
                spinButton.setEnabled(false);
                spinButton.startCountDown(todayEndTime);
            }
        }
        // Runs on every bind, replacing both animations and restarting both images.
        startLightAnimation();
    }

    @Override
    public ItemHolder onCreateViewHolder(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_play_card, viewGroup, false);
        slotMachineView = view.findViewById(R.id.slot_matchine_view);
        slotMachineView.setListener(new SlotMachineView.Listener() {
            @Override
            public void onRunning() {
                RecallLogger.info("SlotStrategy", "slot machine running status");
                running = true;
                presenter.setSlotRunning(true);
                spinButton.setEnabled(false);
                spinButton.setText(R.string.dalnetro_dialog_btn_lucky);
            }

            @Override
            public void onComplete(Object o) {
                RecallLogger.info("SlotStrategy", "slot machine run complete status");
                running = false;
                presenter.setSlotRunning(false);
                // The completion object is cast directly, so the machine must deliver a SlotPrize
                // here.
                final SlotPrize prize = (SlotPrize) o;
                listener.onSlotFinished(prize);
                // After a run, the button returns to play-now regardless of the count until the
                // next bind recalculates it.
                showPlayButton();
            }

            @Override
            public void onRegular() {
                RecallLogger.info("SlotStrategy", "slot machine regular status");
            }
        });

        lightImage = view.findViewById(R.id.iv_light);
        lightImage2 = view.findViewById(R.id.iv_light2);

        NoTouchListener onTouchListener = new NoTouchListener();
        View viewBg = view.findViewById(R.id.view);
        viewBg.setOnTouchListener(onTouchListener);

        spinButton = view.findViewById(R.id.btn_spin);
        spinButton.useBootElapseTime();
        // Gives the button its initial play state before any bind.
        showPlayButton();

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the tap. The machine itself is started by SlotAdListener after a
                // rewarded ad closes.
                listener.onSpinClick();
            }
        });
        spinButton.setCompleteCallback(new Callback<CountDownTextView>() {
            @Override
            public void call(CountDownTextView e) {
                // When the end-of-day countdown finishes, the button is re-enabled with the play
                // text.
                showPlayButton();
            }
        });
        ((DetailPresenterImpl) presenter).addLifecycleCallback(new LifecycleCallback() {
            @Override
            public void onResume() {
                super.onResume();
                startLightAnimation();
            }

            @Override
            public void onPause() {
                super.onPause();
                // Clearing both images stops the self-restarting fade loop while paused.
                lightImage.clearAnimation();
                lightImage2.clearAnimation();
            }
        });
        return new ItemHolder(view);
    }

    /**
     * Changes only the enabled state and text and leaves the background as it was.
     */
    public final void showPlayButton() {
        spinButton.setEnabled(true);
        spinButton.setText(R.string.dalnetro_detail_btn_play_now);
    }

    /**
     * Two 400 ms fades between alpha 0.1 and 1.0 are started in opposite directions on the two
     * images. Each animation's end listener starts both images again with opposite fades, so the
     * loop runs until cleared.
     */
    public final void startLightAnimation() {
        fadeInAnimation = new AlphaAnimation(0.1f, 1.0f);
        fadeInAnimation.setDuration(400);
        fadeInAnimation.setAnimationListener(new AlphaAnimation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                lightImage.startAnimation(fadeOutAnimation);
                lightImage2.startAnimation(fadeInAnimation);
            }
        });
        fadeOutAnimation = new AlphaAnimation(1.0f, 0.1f);
        fadeOutAnimation.setDuration(400);
        fadeOutAnimation.setAnimationListener(new AlphaAnimation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                lightImage.startAnimation(fadeInAnimation);
                lightImage2.startAnimation(fadeOutAnimation);
            }
        });
        lightImage.startAnimation(fadeOutAnimation);
        lightImage2.startAnimation(fadeInAnimation);
    }
}
