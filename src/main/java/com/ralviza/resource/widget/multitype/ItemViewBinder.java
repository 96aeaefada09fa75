/*
 * Subclasses create and fill the view holder for one item class. MultiTypeAdapter sets the
 * package-private adapter field when registering and calls these hooks, choosing the binder by
 * view type.
 */
package com.ralviza.resource.widget.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Creates and binds the rows of one item type of a MultiTypeAdapter. */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder> {
    /**
     * Set by MultiTypeAdapter.add, and null until the binder is registered.
     */
    MultiTypeAdapter adapter;

    protected abstract VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    protected abstract void onBindViewHolder(@NonNull VH holder, @NonNull T item);

    protected void onViewRecycled(@NonNull VH holder) {
    }

    protected final int getPosition(@NonNull VH holder) {
        // Returns NO_POSITION (-1) while the holder's position is unknown, for example during an
        // adapter update.
        return holder.getAdapterPosition();
    }
}
