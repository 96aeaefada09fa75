/*
 * Shows the list from the API's inviteList call under a 我的推广 header, rendered with
 * PromotionListAdapter. onCreate binds the views and styles the header, then requests the list. A
 * non-empty success stores it in a static field, and showInviteList fills the RecyclerView and the
 * count label. A failure dismisses the progress dialog and toasts the error text, while an
 * exception only logs and dismisses. The header's right text calls IntentManager.gotoPromotion,
 * while the tv_my_invite view calls IntentManager.startInvite.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.PromotionListAdapter;
import com.ralviza.resource.bean.InviteListBean;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.widget.SpacesItemBottomColorDecoration;

import java.util.List;

public class MyPromotionListActivity extends BaseStatusBarActivity {

	/**
	 * This is separate from the static field of the same name in MyInviteListActivity. It is
	 * written only on a non-empty success and read by showInviteList.
	 */
	private static List<InviteListBean> cachedInvites;

	@BindView(R.id.layout_header)
	RelativeLayout layoutHeader;
	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;

	@BindView(R.id.tv_count)
	TextView tvCount;

	@BindView(R.id.view_invite_list)
	RecyclerView viewInviteList;//显示结果的列表

	private PromotionListAdapter adapter;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_promotion_list);
		ButterKnife.bind(this);

		initHeader();
		refreshData();

		loadInviteList();
	}

	private void refreshData() {

	}

	private void loadInviteList(){
		// Uses the same endpoint as the invite list screen; only the adapter, header texts and
		// right-text target differ.
		RalviZaApiProvider.getInstance().provideApiService().inviteList().compose(RxUtil.applySchedulers()).subscribe(new ApiResultCallBack<List<InviteListBean>>() {
			@Override
			protected void onFail(int errCode, String errDesc, List<InviteListBean> data) {
				MyPromotionListActivity.this.dismissProgressDialog();
				MyPromotionListActivity.this.showToast(errDesc);
			}

			@Override
			protected void onSuccess(List<InviteListBean> data, String desc) {
				// Null or empty results are ignored, leaving the layout's default count and an
				// empty list.
				if (data != null && data.size() > 0){
					cachedInvites = data;
					showInviteList();
				}
			}

			@Override
			protected void onException(Throwable t) {
				t.printStackTrace();
				MyPromotionListActivity.this.dismissProgressDialog();
			}
		});
	}

	/*
    初始化头部
     */
	private void initHeader() {
		layoutHeader.setBackgroundColor(getResources().getColor(R.color.transparent));
		ivLeft.setVisibility(View.VISIBLE);
		ivLeft.setImageResource(R.drawable.icon_back_white);
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyPromotionListActivity.this.finish();
			}
		});

		tvTitle.setText("我的推广");
		tvTitle.setTextColor(getResources().getColor(R.color.white));
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("去推广");
		tvRight.setTextColor(getResources().getColor(R.color.white));
	}

	@OnClick(R.id.tv_my_invite)
	public void onClickInvite(){
		IntentManager.startInvite(this);
	}

	@OnClick(R.id.tv_right)
	public void onClickMyInvite() {
		// Unlike tv_my_invite above, the right header text goes to gotoPromotion.
		IntentManager.gotoPromotion(this);
	}


	/*
    显示推广列表
     */
	private void showInviteList() {
		if (cachedInvites == null) {
			return;
		}
		// For example, 4 entries shows "4".
		tvCount.setText(String.valueOf(cachedInvites.size()));
		adapter = new PromotionListAdapter(this, cachedInvites);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);// 设置布局管理器
		viewInviteList.setLayoutManager(layoutManager);
		// The divider is 1dp converted to pixels in color_ededed. Each call adds another
		// decoration.
		viewInviteList.addItemDecoration(new SpacesItemBottomColorDecoration(DisplayUtil.dpToPx(this, 1), getResources().getColor(R.color.color_ededed)));// 设置分割线
		viewInviteList.setItemAnimator(new DefaultItemAnimator());
		viewInviteList.setAdapter(adapter);
	}

}
