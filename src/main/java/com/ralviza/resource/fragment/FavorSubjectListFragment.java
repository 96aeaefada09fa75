/*
 * Shows a paged vertical list of MovieAlbum items from favorSubjectList, 20 per page, with an
 * empty-state view when there are none. Views are inflated and bound once in onCreateView. The
 * first request fires from setUserVisibleHint the first time the fragment becomes visible.
 * Scrolling to the end raises page and appends results until the server reports the last page. An
 * EventBus subscription, held from onCreate to onDestroy, removes an album when a cancel-favorite
 * result arrives. The scroll listeners and request callbacks share page, refreshing and lastPage.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MovieFavorSubjectListAdapter;
import com.ralviza.resource.bean.FavorSubjectListResult;
import com.ralviza.resource.bean.MovieAlbum;
import com.ralviza.resource.event.RefreshFavorEvent;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FavorSubjectListFragment extends BaseFragment {

	private static final int pageSize = 20;

	@BindView(R.id.recycleView)
	RefreshRecyclerView recyclerView;
	@BindView(R.id.layout_anim_loading)
	RelativeLayout layoutAnimLoding;

	@BindView(R.id.layout_empty)
	RelativeLayout layoutEmptyView;
	@BindView(R.id.iv_empty)
	ImageView ivEmpty;
	@BindView(R.id.tv_empty)
	TextView tvEmpty;

	private MovieFavorSubjectListAdapter adapter;
	/**
	 * Set from every successful response; once true, onLoadMore returns early, so no request goes
	 * past the last page.
	 */
	private boolean lastPage = false;

	private String channelId;
	private List<MovieAlbum> albums = new ArrayList<>();
	/**
	 * True while the next successful response should replace the list instead of appending. It
	 * starts true so page 1 replaces the list, and only a successful response clears it.
	 */
	private boolean refreshing = true;
	/**
	 * One-based page number sent with each request.
	 */
	private int page = 1;

	private void initData() {
		adapter = new MovieFavorSubjectListAdapter( getActivity(), albums );
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager( getActivity(), LinearLayoutManager.VERTICAL, false );
		recyclerView.setLayoutManager( linearLayoutManager );
		recyclerView.setItemAnimator( new DefaultItemAnimator() );
		recyclerView.setAdapter( adapter );
	}

	private void initUI() {
		layoutEmptyView.setVisibility( View.GONE );
		ivEmpty.setImageResource( R.drawable.ic_search_empty );
		tvEmpty.setText( "暂无收藏记录" );

		recyclerView.setRefreshable( false );
		recyclerView.setRefreshListener( new RefreshRecyclerView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshing = true;
				page = 1;
				loadData();
			}
		} );
		recyclerView.setLoadMoreListener( new MyRecyclerView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				if ( lastPage ) return;
				// Raised before the request is sent; onFail and onException lower it again. For
				// example, a failed request for page 3 leaves page at 2, so the next scroll asks
				// for page 3 again.
				page++;
				loadData();
			}
		} );

	}

	private void loadData() {
		//第一页只在首次可见时请求一次
		if ( firstLoadDone && page == 1 ) return;

		RalviZaApiProvider.getInstance()
				.provideApiService()
				.favorSubjectList( page, pageSize )
				.compose( RxUtil.applySchedulers() )
				.subscribe( new ApiResultCallBack<FavorSubjectListResult>() {
					@Override
					protected void onFail( int code, String msg, FavorSubjectListResult result ) {
						layoutAnimLoding.setVisibility( View.GONE );
						showToast( msg );
						if ( page > 1 ) page--;
						// refreshing tells which indicator was started, so the matching one is
						// finished.
						if ( refreshing ) recyclerView.finishRefresh();
						else recyclerView.finishLoadMore();
					}

					@Override
					protected void onSuccess( FavorSubjectListResult result, String msg ) {
						layoutAnimLoding.setVisibility( View.GONE );
						lastPage = result.isLast();
						if ( refreshing ) recyclerView.finishRefresh();
						else recyclerView.finishLoadMore();
						// Non-empty response: replace the list on the first page, or append on
						// later pages, then redraw the whole adapter.
						if ( result != null && result.getItems() != null && result.getItems().size() > 0 ) {
							if ( refreshing ) {
								layoutEmptyView.setVisibility( View.GONE );
								refreshing = false;
								// Replaces the list reference with the response's list; setAlbums
								// below passes it to the adapter, and later appends and removals
								// act on this list.
								albums = result.getItems();
							} else albums.addAll( result.getItems() );

							adapter.setAlbums( albums );
							adapter.notifyDataSetChanged();
						} else {
							// An empty later page changes nothing. An empty first page clears the
							// list and shows the empty view.
							if ( refreshing ) {
								refreshing = false;
								albums.clear();
								adapter.setAlbums( albums );
								adapter.notifyDataSetChanged();
								layoutEmptyView.setVisibility( View.VISIBLE );
							}
						}
					}

					@Override
					protected void onException( Throwable throwable ) {
						layoutAnimLoding.setVisibility( View.GONE );
						throwable.printStackTrace();
						if ( page > 1 ) page--;

						if ( refreshing ) recyclerView.finishRefresh();
						else recyclerView.finishLoadMore();
					}
				} );
	}

	private void readArguments() {
		Bundle bd = getArguments();
		// newInstance adds no "cid", so fragments built there keep channelId null.
		if ( bd != null ) channelId = bd.getString( "cid" );
	}

	public static FavorSubjectListFragment newInstance() {
		FavorSubjectListFragment fragment = new FavorSubjectListFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments( bundle );
		return fragment;
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		//订阅事件
		EventBus.getDefault().register( this );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		// rootView is cached, so binding, initUI and initData run once per fragment instance even
		// if onCreateView is called again.
		if ( rootView == null ) {
			rootView = inflater.inflate( R.layout.fragment_favor_list, container, false );
			ButterKnife.bind( this, rootView );

			readArguments();
			initUI();
			initData();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister( this );
	}

	private View rootView;
	private boolean firstLoadDone;

	/**
	 * greenrobot EventBus calls this on the main thread for each posted RefreshFavorEvent.
	 */
	public void onEventMainThread( RefreshFavorEvent event ) {
		if ( event.success ) {
			ToastManager.showToast( "取消收藏成功" );

			//取消收藏回调处理
			String videoId = event.videoId;
			MyLog.log( "TEST---RefreshFavorEvent videoId:" + videoId );
			if ( !TextUtils.isEmpty( videoId ) ) {
				MovieAlbum album = null;
				for ( MovieAlbum a : albums ) {
					// event.videoId is parsed as a long and compared with each album id. A
					// non-numeric id makes parseLong throw NumberFormatException.
					if ( a.getAlbumId() == Long.parseLong( event.videoId ) ) {
						album = a;
						break;
					}
				}
				if ( album != null ) {
					// Only the first matching album is removed, because the loop breaks at the
					// first match.
					albums.remove( album );
					if ( albums.size() == 0 ) layoutEmptyView.setVisibility( View.VISIBLE );
				}
				// Redraws even when no album matched.
				if ( adapter != null ) adapter.notifyDataSetChanged();
			}

		} else ToastManager.showToast( "取消失败" );
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onViewCreated( View v, @Nullable Bundle bd ) {
		super.onViewCreated( v, bd );
	}

	private boolean visibleToUser;

	@Override
	public void setUserVisibleHint( boolean visible ) {
		super.setUserVisibleHint( visible );
		visibleToUser = visible;
		MyLog.log( "==xxx==Fragment===setUserVisibleHint===" + visible );

		// Loads page 1 the first time the fragment is shown. Later visibility changes do not
		// reload.
		if ( visible && !firstLoadDone ) {
			loadData();
			firstLoadDone = true;
		}
	}
}
