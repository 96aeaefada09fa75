/*
 * Connects a SearchActivity's layout views to its fields and sends clicks on the search button to
 * onClickSearchMovie, then undoes both in unbind. Each constructor looks up every view by id under
 * a root view. If an id is missing or its view has the wrong class, the lookup throws an exception
 * that names the field. The instance holds the activity and the clickable button so that unbind
 * can null the fields and detach the listener. unbind may run only once.
 */
package com.ralviza.resource.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.MyViewPager;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as already cleared.
     */
    private SearchActivity target;

    /**
     * Kept here, apart from the activity's btnSearch field, because unbind detaches its listener
     * after the activity's fields are nulled.
     */
    private View btnSearchView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        // Looked up as a plain View first, so one instance serves both the typed field and the
        // click listener.
        View btnSearchView = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClickSearchMovie'");
        target.btnSearch = Utils.castView(btnSearchView, R.id.btn_search, "field 'btnSearch'", TextView.class);
        this.btnSearchView = btnSearchView;
        // ButterKnife's debouncing listener drops further clicks until the main thread has handled
        // the first one, so a rapid double tap runs onClickSearchMovie once.
        btnSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearchMovie();
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", MyViewPager.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'rvSearch'", RecyclerView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the activity reachable after this.target is nulled. A second call
        // sees null and throws.
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.btnSearch = null;
        target.viewPager = null;
        target.ivClear = null;
        target.rvSearch = null;
        target.ivLeft = null;

        // Removing the listener drops the anonymous class's captured reference to the activity, so
        // the button no longer keeps it alive.
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
    }
}
