/*
 * Renders each non-slot CustomEvent as a scratch card showing plays left today, the first award's
 * icon and count text, and a refresh cooldown countdown. Each created holder is set as the tag of
 * its countdown view, and when that countdown completes a RefreshItemTask re-binds the card's
 * position. The re-bind reads the refresh record again and hides the countdown once the cooldown
 * has passed. Item clicks reach the listener only after the cooldown, and each holder registers
 * presenter lifecycle callbacks that pause and resume its countdown.
 */
package app.detail.slot;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.detail.adapter.ScratchCardLayout;
import com.cs.bd.dalnetro.core.widget.CountDownTextView;

import com.cs.bd.dalnetro.core.data.store.Components;
import com.cs.bd.dalnetro.core.net.bean.CustomEvent;
import com.cs.bd.dalnetro.core.net.bean.LotteryInfo;
import app.detail.DetailListener;
import app.detail.DetailPresenter;
import app.detail.DetailPresenterImpl;
import app.util.AwardTextUtil;
import com.cs.bd.dalnetro.core.util.RecallLogger;

import lib.frame.adapter.ItemHolder;
import lib.frame.adapter.ItemStrategy;
import lib.frame.lifecycle.LifecycleCallback;
import lib.frame.util.CollectionUtils;
import framework.mvp.util.func.Callback;

/**
 * Binds every CustomEvent that is not a slot as a scratch card. It is also the click listener for
 * each card's refresh view, which carries its ItemHolder as the view tag.
 */
public class LotteryStrategy extends ItemStrategy implements View.OnClickListener {
    public final DetailPresenter presenter;
    public final DetailListener listener;

    public LotteryStrategy(DetailPresenter presenter, DetailListener listener) {
        super();
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public boolean isFor(Object data) {
        // Anything that is not a CustomEvent is rejected, so other strategies handle it.
        if (data instanceof CustomEvent) {
            CustomEvent lottery = (CustomEvent) data;
            return !lottery.isSlot();
        }
        return false;
    }

    @Override
    public void onBind(ItemHolder holder, int position, Object data) {
        CustomEvent lottery = (CustomEvent) data;
        final ScratchCardLayout layout = (ScratchCardLayout) holder.itemView;
        // The record is looked up by the event's current time and id, and its second value is read
        // as the plays already used. A null record means nothing was used, so the full limit
        // remains.
        Pair countPair = Components.get(adapter.context).getSlotRecords()
                .getRecord(lottery.getCurrentTime(), lottery.id);
        int max = lottery.countLimitation;

        int restCount = max;
        if (countPair != null) {
            // Example: max 5 and a recorded 2 give restCount 3, shown as "3/5".
            restCount = max - (Integer) countPair.second;
        }

        ((TextView) holder.findView(R.id.tv_lottery_count)).setText(restCount + "/" + max);
        // onClick reads the event back from the holder, so this must be set on every bind.
        holder.data = lottery;
        layout.refreshView.setOnClickListener(this);
        // One listener instance serves every card, so the tag is how onClick finds which holder
        // was tapped.
        layout.refreshView.setTag(holder);
        layout.setCoverImg(lottery.getStyle().mCover);
        // The first award supplies both the icon and the count text.
        LotteryInfo prize = CollectionUtils.getFirst(lottery.awards);
        Drawable drawable = prize.getIcon(adapter.context);
        layout.iconImage.setImageDrawable(drawable);
        layout.coinCountText.setText(AwardTextUtil.getCountText(prize));

        long lastRefreshTime = Components.get(adapter.context).getRefreshRecords()
                .getLastRefreshTime(lottery.id);

        // the item can be refreshed again 20 minutes after the last refresh
        long refreshTime = lastRefreshTime + 20 * 60 * 1000;
        long currentTime = lottery.getCurrentTime();
        if (refreshTime > currentTime) {
            // Example: a refresh at 0 gives refreshTime 1,200,000, and at currentTime 300,000 the
            // countdown runs 900,000 ms.
            layout.setEndCountDownByLength(refreshTime - currentTime);
        } else {
            // The cooldown is over, so the countdown and refresh views are hidden. Resetting the
            // countdown stops a recycled holder from keeping an earlier card's timer.
            layout.countDownText.setVisibility(View.INVISIBLE);
            layout.refreshView.setVisibility(View.INVISIBLE);
            layout.countDownText.reset();
        }
    }

    @Override
    public void onItemClick(ItemHolder holder, final View itemView, Object data, int position) {
        CustomEvent lottery = (CustomEvent) data;
        long lastRefreshTime = Components.get(adapter.context).getRefreshRecords()
                .getLastRefreshTime(lottery.id);
        // Uses the same cooldown arithmetic as onBind, so the shown countdown and the click rule
        // stay in step.
        long refreshTime = lastRefreshTime + 20 * 60 * 1000;
        long currentTime = lottery.getCurrentTime();
        // The click passes only when the current time is strictly past the cooldown end.
        if (currentTime > refreshTime) {
            this.listener.onLotteryClick(lottery);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        final ScratchCardLayout layout = (ScratchCardLayout) layoutInflater.inflate(R.layout.activity_detail_item_lottery, viewGroup, false);
        ((DetailPresenterImpl) presenter).addLifecycleCallback(new LifecycleCallback() {
            @Override
            public void onPause() {
                super.onPause();
                layout.countDownText.removeCallbacks(layout.countDownText);
            }

            @Override
            public void onResume() {
                super.onResume();
                layout.countDownText.tick();
                layout.countDownText.setVisibility(layout.countDownText.isCounting() ? View.VISIBLE : View.INVISIBLE);
            }
        });
        final ItemHolder holder = new ItemHolder(layout);
        Callback<CountDownTextView> completeCallback = new Callback<CountDownTextView>() {
            @Override
            public void call(CountDownTextView view) {
                // The position is read when the countdown ends, not when the holder was created,
                // so it reflects whatever the holder is bound to now.
                int position = holder.getAdapterPosition();
                RecallLogger.log("LotteryStrategy", "onCall: ", position, "到达倒计时结束，重新刷新该item");
                if (layout != null) {
                    // Posting runs notifyItemChanged later on the view's thread rather than inside
                    // the countdown's own callback.
                    layout.post(new RefreshItemTask(LotteryStrategy.this, position));
                }
            }
        };
        layout.countDownText.setTag(holder);
        layout.countDownText.setCompleteCallback(completeCallback);
        return holder;
    }

    @Override
    public void onClick(View view) {
        ItemHolder holder = (ItemHolder) view.getTag();
        CustomEvent lottery = (CustomEvent) holder.data;
        int position = holder.getAdapterPosition();
        // The refresh request carries both the current adapter position and the bound event.
        listener.onRefreshClick(position, lottery);
    }
}
