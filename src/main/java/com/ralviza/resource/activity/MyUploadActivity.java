/*
 * Lists the movies uploaded by the current user, page by page, and offers an upload entry.
 * onCreate binds the views and fills the header with the user's name and circular avatar. It then
 * attaches the adapter to the movies list with the empty placeholder showing and loads page 1.
 * Each load-more advances the page and calls loadMovies. The loading flag blocks overlapping
 * requests, hasMore stops requests after the final page, and a failed page is rolled back so it is
 * retried. The upload button opens ApplyOnlineVideoEditorFragment.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.UserUploadListAdapter;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.bean.SearchMovieResult;
import com.ralviza.resource.fragment.dialog.ApplyOnlineVideoEditorFragment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.widget.MyRecyclerView;
import com.ralviza.resource.widget.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyUploadActivity extends BaseStatusBarActivity implements MyRecyclerView.OnLoadMoreListener {

	private static final int LOAD_MORE_TRIGGER = -150;

	/**
	 * Sent as the page size and compared with the returned item count to decide hasMore.
	 */
	private static final int PAGE_SIZE = 20;//每页条数

	/* ----- view ----- */
	@BindView(R.id.layout_header)
	RelativeLayout layoutHeader;
	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.iv_avator)
	ImageView ivAvator;//用户头像
	@BindView(R.id.tv_name)
	TextView tvName;//用户昵称
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.rv_movie_list)
	RefreshRecyclerView rvMovieList;//电影列表
	@BindView(R.id.layout_upload_empty)
	RelativeLayout layoutUpoloadEmpty;

	/* ----- data ----- */
	private UserUploadListAdapter adapter;
	/**
	 * Passed to the adapter once. Later pages are appended here, and then notifyDataSetChanged is
	 * called.
	 */
	private List<Movie> movies = new ArrayList<>();
	/**
	 * True while a request is in flight, so load-more returns early instead of advancing the page
	 * twice.
	 */
	private boolean loading = false;
	/**
	 * Cleared after a last or short page; from then on, loadMovies only ends the load-more state.
	 */
	private boolean hasMore = true;
	/**
	 * One-based page number, sent as a string.
	 */
	private int page = 1;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_upload);
		ButterKnife.bind(this);

		readExtras();
		initViews();
		loadMovies();
	}

	private void readExtras() {
		Bundle bundle = getIntent().getExtras();
	}

	private void initViews() {
		/**
		 * 初始化布局
		 */
		// background
		layoutHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
		// margin
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(this, 45));
		// The top margin equals the status bar height, so the 45dp header sits below the status
		// bar.
		params.setMargins(0, AppUtil.getStatusBarHeight(App.getContext()), 0, 0);
		layoutHeader.setLayoutParams(params);
		ivLeft.setVisibility(View.VISIBLE);
		ivLeft.setImageResource(R.drawable.icon_back_white);
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyUploadActivity.this.finish();
			}
		});
		tvTitle.setVisibility(View.GONE);
		tvRight.setVisibility(View.GONE);

		// The name falls back from username to phone to "用户" plus the user id. For example, a user
		// with id 42 and neither name nor phone sees "用户42".
		String name = AppInfoSPManager.getInstance().getUsername();
		if (TextUtils.isEmpty(name)){
			name = AppInfoSPManager.getInstance().getPhone();
		}
		if(TextUtils.isEmpty(name)){
			name = "用户"+AppInfoSPManager.getInstance().getUserId();
		}
		tvName.setText(name);
		Glide.with(this).load(AppInfoSPManager.getInstance().getUserAvator()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvator);

		adapter = new UserUploadListAdapter(this, movies);
		rvMovieList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		rvMovieList.setAdapter(adapter);
		// The list stays hidden behind the empty placeholder until a non-empty page arrives.
		// Pull-to-refresh is turned off, so only load-more fetches further pages.
		rvMovieList.setVisibility(View.GONE);
		rvMovieList.setRefreshable(false);
		layoutUpoloadEmpty.setVisibility(View.VISIBLE);

		// This listener, not the activity's own onLoadMore, is the one registered on the list;
		// both follow the same steps.
		rvMovieList.setLoadMoreListener(new MyRecyclerView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				if (loading){
					return;
				}
				page ++;
				loadMovies();
			}
		});

	}


	@Override
	public void onLoadMore() {
		if (loading){
			return;
		}
		page ++;
		loadMovies();
	}

	private void loadMovies() {
		// finishLoadMore is still called, so the load-more indicator ends without sending a
		// request.
		if (!hasMore) {
			rvMovieList.finishLoadMore();
			return;
		}
		loading = true;
		RalviZaApiProvider.getInstance().provideApiService()
				.searchMovieByUser(AppInfoSPManager.getInstance().getUserId(), String.valueOf(page), String.valueOf(PAGE_SIZE))
				.compose(RxUtil.applySchedulers())
				.subscribe(new ApiResultCallBack<SearchMovieResult>() {
					@Override
					protected void onFail(int errCode, String errMsg, SearchMovieResult searchResult) {
						loading = false;
						// Rolls back so the next load-more retries the failed page. For example,
						// if page 3 fails, page goes back to 2, and the next load-more asks for 3
						// again; page 1 stays 1.
						if (page > 1) {
							page --;
						}
						rvMovieList.finishLoadMore();
						showToast(errMsg);
					}

					@Override
					protected void onSuccess(SearchMovieResult searchResult, String msg) {
						loading = false;
						rvMovieList.finishLoadMore();
						List<Movie> items = searchResult.getItems();
						// A short or last page means there is nothing more to load.
						hasMore = !searchResult.isLast() && items != null && items.size() >= PAGE_SIZE;
						// An empty first page leaves the placeholder showing.
						if (items != null && items.size() > 0) {
							movies.addAll(items);
							adapter.notifyDataSetChanged();
							rvMovieList.setVisibility(View.VISIBLE);
							layoutUpoloadEmpty.setVisibility(View.GONE);
						}
					}

					@Override
					protected void onException(Throwable throwable) {
						loading = false;
						// Same rollback as onFail; here the exception is only logged and no toast
						// is shown.
						if (page > 1) {
							page --;
						}
						rvMovieList.finishLoadMore();
						throwable.printStackTrace();
					}
				});
	}

	@OnClick(R.id.btn_upload)
	public void onClickUpload(){
		DialogFragment fragment = new ApplyOnlineVideoEditorFragment();
		// Not cancelable, so back or an outside tap won't dismiss it.
		fragment.setCancelable(false);
		fragment.show(getSupportFragmentManager(), "ApplyOnlineVideoEditorFragment");
	}

}
