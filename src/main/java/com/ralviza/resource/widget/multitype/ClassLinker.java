package com.ralviza.resource.widget.multitype;

import androidx.annotation.NonNull;

/** Picks, for an item registered one-to-many, the class of the binder that shows it. */
public interface ClassLinker<T> {
    @NonNull
    Class<? extends ItemViewBinder<T, ?>> getBinderClass(int position, @NonNull T t);
}
