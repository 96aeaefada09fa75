package com.ralviza.resource.util;

import com.ralviza.resource.adapter.viewholder.SearchMovieHistoryViewBinder;
import com.ralviza.resource.adapter.viewholder.SearchMovieHotViewBinder;
import com.ralviza.resource.adapter.viewholder.SearchTitleItemViewBinder;
import com.ralviza.resource.widget.multitype.ItemViewBinder;

public class ViewBinderFactory {
    private static final ViewBinderFactory instance = new ViewBinderFactory();

    public static ViewBinderFactory getInstance() {
        return instance;
    }

    /** The binders a search list may use for a SearchHistoryHotBean: title, history and hot words. */
    public ItemViewBinder[] createSearchBinders() {
        return new ItemViewBinder[]{new SearchTitleItemViewBinder(), new SearchMovieHistoryViewBinder(), new SearchMovieHotViewBinder()};
    }
}
