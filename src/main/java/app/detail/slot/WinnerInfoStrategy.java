/*
 * Shows one non-clickable card whose flipper cycles winner lines supplied by WinnerTextSource.
 * onBind has nothing to do because the flipper's factory provides the content. The flipper starts
 * on resume and stops on pause through a presenter lifecycle callback.
 */
package app.detail.slot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.widget.AutoViewFlipper;

import app.detail.DetailPresenter;
import app.detail.DetailPresenterImpl;

import lib.frame.adapter.ItemHolder;
import lib.frame.adapter.ItemStrategy;
import lib.frame.lifecycle.LifecycleCallback;

public class WinnerInfoStrategy extends ItemStrategy<Object> {
    // 使用一个特殊的对象标识提示卡片
    public static final Object placeholder = new Object();
    public final DetailPresenter presenter;

    public WinnerInfoStrategy(DetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isFor(Object data) {
        // Matching is by identity, so the card appears only where this exact placeholder instance
        // is inserted into the list data.
        return data == placeholder;
    }

    @Override
    public void onBind(ItemHolder holder, int position, Object data) {
    }

    @Override
    public ItemHolder onCreateViewHolder(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.activity_detail_item_winner_inform_card, viewGroup, false);
        final AutoViewFlipper flipper = view.findViewById(R.id.vf_winner_list);
        flipper.setItemFactory(new WinnerTextSource(adapter.context));
        ((DetailPresenterImpl) presenter).addLifecycleCallback(new LifecycleCallback() {
            @Override
            public void onResume() {
                super.onResume();
                // The running guard keeps repeated resumes from queuing a second flip task. The
                // first flip comes 4000 ms later.
                if (!flipper.running) {
                    flipper.running = true;
                    flipper.postDelayed(flipper.flipTask, 4000);
                }
            }

            @Override
            public void onPause() {
                super.onPause();
                flipper.running = false;
                // Clearing the flag and removing the pending task together let the next resume
                // start it again.
                flipper.removeCallbacks(flipper.flipTask);
            }
        });
        ItemHolder holder = new ItemHolder(view);
        // The card takes neither clicks nor long clicks.
        holder.clickable = false;
        holder.longClickable = false;
        return holder;
    }
}
