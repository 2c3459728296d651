package lib.frame.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One item's views in a list, with the data bound to it; a tap on a clickable item goes to its
 * strategy.
 */
public class ItemHolder extends RecyclerView.ViewHolder {
    public Object data;
    /**
     * Both flags are read only when the adapter makes the holder; changing them later has no
     * effect.
     */
    public boolean clickable = true;
    public boolean longClickable = true;

    public ItemHolder(View itemView) {
        super(itemView);
    }

    public View findView(int id) {
        return itemView.findViewById(id);
    }
}
