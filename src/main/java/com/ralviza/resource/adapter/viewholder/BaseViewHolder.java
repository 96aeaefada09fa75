/*
 * Wraps a RecyclerView row and its Context and caches child views by id, so repeated lookups on a
 * reused row avoid calling findViewById again.
 */
package com.ralviza.resource.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * @class: BaseViewHolder
 * @description: RecycleView基类ViewHolder
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final Map<Integer, SoftReference<View>> viewCache = new HashMap<>();
    private Context context;

    public BaseViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public <TView extends View> TView findView(int viewId) {
        // A view is searched again when its id is uncached, its soft reference was cleared, or the
        // earlier search returned null. Because the cast is unchecked, asking for the wrong view
        // type fails at the caller.
        View view = viewCache.get(viewId) == null ? null : viewCache.get(viewId).get();

        if (view == null) {
            view = itemView.findViewById(viewId);
            SoftReference<View> viewRef = new SoftReference<>(view);
            viewCache.put(viewId, viewRef);
        }

        return (TView) view;
    }
}
