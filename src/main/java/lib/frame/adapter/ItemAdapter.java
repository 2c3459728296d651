/*
 * Shows a list of mixed items in a RecyclerView and lets each registered ItemStrategy claim items
 * through isFor. The view type of a position is the index of the first strategy that claims its
 * item. Holders are then created and bound through that index, so strategies must be added before
 * items are shown, and their order must not change while holders exist.
 */
package lib.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose items are each made and bound by the first strategy that is for them.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {

    public final Context context;
    public final List<Object> items = new ArrayList<>();
    public final List<ItemStrategy> strategies = new ArrayList<>();

    public ItemAdapter(Context context) {
        this.context = context;
    }

    public void addStrategy(ItemStrategy strategy) {
        strategy.adapter = this;
        strategies.add(strategy);
    }

    public void setItems(List<?> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Earlier strategies win: if a strategy that claims everything sits at index 0, no
        // strategy added after it ever gets an item.
        for (int i = 0; i < strategies.size(); i++) {
            if (strategies.get(i).isFor(items.get(position))) {
                return i;
            }
        }
        // Every item must be claimed by some strategy, or the list throws while laying out.
        throw new IllegalStateException("No strategy for " + items.get(position));
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ItemStrategy strategy = strategies.get(viewType);
        final ItemHolder holder = strategy.onCreateViewHolder(context, LayoutInflater.from(context), parent);
        if (holder.clickable) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read when the tap happens rather than when the holder is
                // created, because a holder is reused for other items. NO_POSITION covers a tap
                // that comes while the item is being removed.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    strategy.onItemClick(holder, v, items.get(position), position);
                }
            });
        }
        holder.itemView.setLongClickable(holder.longClickable);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        Object item = items.get(position);
        holder.data = item;
        // The strategy is found again by scanning, so binding calls isFor again for the item.
        strategies.get(getItemViewType(position)).onBind(holder, position, item);
    }
}
