/*
 * Keeps three parallel lists with one entry per registration, and uses an entry's index as the
 * view type. getItemViewType finds the entry for an item's class, trying an exact match before the
 * first registered supertype. A linker from one-to-many registration adds its own index to that
 * entry. onCreateViewHolder, onBindViewHolder and onViewRecycled use the view type to reach the
 * binder. setItems does not notify, so callers must raise the change themselves.
 */
package com.ralviza.resource.widget.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A RecyclerView adapter whose rows are made by the binder registered for each item's class. */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    interface Linker<T> {
        int index(int position, T item);
    }

    /**
     * Starts empty, so an adapter with no setItems call shows nothing.
     */
    private List<?> items = Collections.emptyList();
    /**
     * classes, binders and linkers grow together in add, so index i in each describes the same
     * registration.
     */
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<>();
    private final List<Linker<?>> linkers = new ArrayList<>();

    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder) {
        // A null linker means the entry's index is used as the view type unchanged.
        add(clazz, binder, null);
    }

    public <T> OneToManyFlow<T> register(@NonNull Class<T> clazz) {
        return new OneToManyFlow<>(this, clazz);
    }

    void add(Class<?> clazz, ItemViewBinder<?, ?> binder, Linker<?> linker) {
        // Registering one binder with two adapters leaves it pointing at the last one.
        binder.adapter = this;
        classes.add(clazz);
        binders.add(binder);
        linkers.add(linker);
    }

    public void setItems(@NonNull List<?> items) {
        // Stores the caller's list itself without notifying, so a notify call must follow.
        this.items = items;
    }

    public List<?> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // An exact class match wins even if a supertype was registered earlier.
        int first = classes.indexOf(item.getClass());
        if (first < 0) {
            for (int i = 0; i < classes.size(); i++) {
                // Falls back to the earliest registration whose class is a supertype, so a
                // registered Object catches any item.
                if (classes.get(i).isAssignableFrom(item.getClass())) {
                    first = i;
                    break;
                }
            }
        }
        if (first < 0) {
            // An unregistered class fails only when the list asks for its view type, not at
            // setItems.
            throw new IllegalStateException("no binder registered for " + item.getClass().getName());
        }
        Linker<Object> linker = (Linker<Object>) linkers.get(first);
        // An item that matches entry 2 and whose linker returns 1 gets view type 3, so
        // binders.get(3) creates and binds it.
        return linker == null ? first : first + linker.index(position, item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    /**
     * Looks the binder up by the holder's view type instead of recomputing it, so the binder that
     * created the holder also fills it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemViewBinder<Object, RecyclerView.ViewHolder>) binders.get(holder.getItemViewType())).onBindViewHolder(holder, items.get(position));
    }

    /**
     * Passes the holder back to the binder that created it, found by the same view-type index.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        ((ItemViewBinder<Object, RecyclerView.ViewHolder>) binders.get(holder.getItemViewType())).onViewRecycled(holder);
    }
}
