/*
 * Binds the search icon, the sliding tab strip and the view pager of an IndexChannelFragment by
 * resource id from its inflated layout. unbind nulls them again and can run once per binding.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.SlidingTabLayout;

public class IndexChannelFragment_ViewBinding implements Unbinder {
	private IndexChannelFragment target;

	@UiThread
	public IndexChannelFragment_ViewBinding( IndexChannelFragment target, View source ) {
		this.target = target;

		// Each lookup throws, naming the quoted field, if the id is missing or the view is not of
		// the given type.
		target.ivSearch = Utils.findRequiredViewAsType( source, R.id.iv_search, "field 'ivSearch'", ImageView.class );
		target.tabChannel = Utils.findRequiredViewAsType( source, R.id.tab_channel_search, "field 'tabChannel'", SlidingTabLayout.class );
		target.viewpagerChannel = Utils.findRequiredViewAsType( source, R.id.viewpager_channel_search, "field 'viewpagerChannel'", ViewPager.class );
	}

	@CallSuper
	@Override
	public void unbind() {
		IndexChannelFragment target = this.target;
		// A second unbind throws here instead of clearing again.
		if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
		this.target = null;

		target.ivSearch = null;
		target.tabChannel = null;
		target.viewpagerChannel = null;
	}
}
