/*
 * Binds the five view fields of a FavorSubjectListFragment, matching its @BindView ids, from an
 * inflated layout, and nulls them in unbind. The constructor looks up and casts each view. unbind
 * clears the fragment reference first, so each binding can be unbound once.
 */
package com.ralviza.resource.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralviza.resource.R;
import com.ralviza.resource.widget.RefreshRecyclerView;

public class FavorSubjectListFragment_ViewBinding implements Unbinder {
	private FavorSubjectListFragment target;

	@UiThread
	public FavorSubjectListFragment_ViewBinding( FavorSubjectListFragment target, View source ) {
		this.target = target;

		// Each lookup throws, naming the quoted field, if the id is absent or the view has another
		// type.
		target.recyclerView = Utils.findRequiredViewAsType( source, R.id.recycleView, "field 'recyclerView'", RefreshRecyclerView.class );
		target.layoutAnimLoding = Utils.findRequiredViewAsType( source, R.id.layout_anim_loading, "field 'layoutAnimLoding'", RelativeLayout.class );
		target.layoutEmptyView = Utils.findRequiredViewAsType( source, R.id.layout_empty, "field 'layoutEmptyView'", RelativeLayout.class );
		target.ivEmpty = Utils.findRequiredViewAsType( source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class );
		target.tvEmpty = Utils.findRequiredViewAsType( source, R.id.tv_empty, "field 'tvEmpty'", TextView.class );
	}

	@CallSuper
	@Override
	public void unbind() {
		FavorSubjectListFragment target = this.target;
		// Repeated unbind calls fail here because target was already cleared.
		if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
		this.target = null;

		target.recyclerView = null;
		target.layoutAnimLoding = null;
		target.layoutEmptyView = null;
		target.ivEmpty = null;
		target.tvEmpty = null;
	}
}
