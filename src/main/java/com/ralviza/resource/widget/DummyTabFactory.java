/*
 * Supplies a TabHost with a new blank View for each tag it asks for. The tag is ignored and the
 * view is given a minimum size of zero.
 */
package com.ralviza.resource.widget;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/** Empty tab content: the pages live in the ViewPager. */
public class DummyTabFactory implements TabHost.TabContentFactory {
    private final Context context;

    public DummyTabFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        // A fresh view is made on every call, using the context given at construction.
        View v = new View(context);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }
}
