/*
 * Finishes a one-to-many registration by adding every candidate binder for one item class. Each
 * binder is paired with a linker that asks the ClassLinker for a binder class and turns it into
 * that binder's index in the array.
 */
package com.ralviza.resource.widget.multitype;

/** Last step of a one-to-many registration: the linker that chooses among the binders. */
public class OneToManyEndpoint<T> {
    private final MultiTypeAdapter adapter;
    private final Class<T> clazz;
    private final ItemViewBinder<T, ?>[] binders;

    OneToManyEndpoint(MultiTypeAdapter adapter, Class<T> clazz, ItemViewBinder<T, ?>[] binders) {
        this.adapter = adapter;
        this.clazz = clazz;
        this.binders = binders;
    }

    public void withClassLinker(ClassLinker<T> linker) {
        for (ItemViewBinder<T, ?> binder : binders) {
            adapter.add(clazz, binder, (MultiTypeAdapter.Linker<T>) (position, item) -> {
                Class<?> chosen = linker.getBinderClass(position, item);
                for (int i = 0; i < binders.length; i++) {
                    // The match is on the exact runtime class; when no binder matches, index 0,
                    // the first binder, is returned.
                    if (binders[i].getClass() == chosen) return i;
                }
                return 0;
            });
        }
    }
}
