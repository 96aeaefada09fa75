/*
 * Holds the adapter and item class between the two steps; to wraps the binders, in call order,
 * into the endpoint that then takes the linker.
 */
package com.ralviza.resource.widget.multitype;

/** register(Class) step of a one-to-many registration: the candidate binders. */
public class OneToManyFlow<T> {
    private final MultiTypeAdapter adapter;
    private final Class<T> clazz;

    OneToManyFlow(MultiTypeAdapter adapter, Class<T> clazz) {
        this.adapter = adapter;
        this.clazz = clazz;
    }

    @SafeVarargs
    public final OneToManyEndpoint<T> to(ItemViewBinder<T, ?>... binders) {
        return new OneToManyEndpoint<>(adapter, clazz, binders);
    }
}
