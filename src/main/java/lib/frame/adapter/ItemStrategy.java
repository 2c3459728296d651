/*
 * Describes one kind of list item for ItemAdapter. isFor decides which items it claims and
 * onCreateViewHolder makes their holder, while onBind and onItemClick do nothing unless
 * overridden.
 */
package lib.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * How one kind of list item is made, bound and tapped.
 */
public abstract class ItemStrategy<T> {

    /**
     * Set by ItemAdapter.addStrategy.
     */
    public ItemAdapter adapter;

    public abstract boolean isFor(Object data);

    public abstract ItemHolder onCreateViewHolder(Context context, LayoutInflater inflater, ViewGroup parent);

    public void onBind(ItemHolder holder, int position, T data) {
    }

    public void onItemClick(ItemHolder holder, View itemView, T data, int position) {
    }
}
