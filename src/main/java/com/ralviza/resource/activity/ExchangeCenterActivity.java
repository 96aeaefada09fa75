/*
 * Shows the user's coin balance and a list of items that can be bought with coins, and buys an
 * item when its row is clicked. onCreate binds the views, styles the header and then fetches the
 * balance. Only a successful, non-null balance response starts the list request, so each adapter
 * is built with the coin count from the balance call just made. The activity is the adapter's
 * click listener, and a click sends the item's service id and the stored user id to the buy
 * endpoint. After a successful purchase the balance is fetched again, which rebuilds the list with
 * the new count, and the returned coin and VIP fields are written to AppInfoSPManager.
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

import com.ralviza.resource.R;
import com.ralviza.resource.adapter.ExchangeCenterAdapter;
import com.ralviza.resource.bean.GoldBalance;
import com.ralviza.resource.bean.ShopCenterBean;
import com.ralviza.resource.bean.VipDomain;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.DateUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;

import java.util.Date;
import java.util.List;

public class ExchangeCenterActivity extends BaseActivity implements ExchangeCenterAdapter.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.view_exchange_list)
    RecyclerView viewExchangeList;

    @BindView(R.id.tv_coincount)
    TextView tvCoinCount;

    /**
     * Holds the coin count from the latest successful balance response. It starts at 0 and is
     * passed into each new ExchangeCenterAdapter.
     */
    private int coinCount = 0;
    private ExchangeCenterAdapter exchangeAdapter;
    private static List<ShopCenterBean> exchangeItems;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_convert_center);
        ButterKnife.bind(this);

        setupHeader();
        loadCoinBalance();
    }

    private void setupHeader() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.transparent));

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvTitle.setText("兑换中心");

        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Requests the balance through RxUtil.applySchedulers. On success it updates the label and
     * coinCount before calling loadExchangeList, so the list request is chained after the balance
     * and never runs when the balance call fails or returns null.
     */
    private void loadCoinBalance() {
        RalviZaApiProvider.getInstance().provideApiService().coinBalance()
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<GoldBalance>() {
                    @Override
                    protected void onFail(int code, String error, GoldBalance result) {
                        // The failure and exception paths hide the loading indicator, while the
                        // success path leaves it as it is.
                        ExchangeCenterActivity.this.hideLoading();
                        showToast(error);
                    }

                    @Override
                    protected void onSuccess(GoldBalance result, String msg) {
                        if (result != null) {
                            tvCoinCount.setText(String.valueOf(result.getCoin()));
                            coinCount = result.getCoin();
                            loadExchangeList();
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        ExchangeCenterActivity.this.hideLoading();
                    }
                });
    }

    /**
     * Each successful call builds a fresh adapter and layout manager and replaces the list's
     * adapter, so calling it again after a purchase redraws every row with the current coinCount.
     * A null list leaves the previous adapter in place.
     */
    private void loadExchangeList() {
        RalviZaApiProvider.getInstance().provideApiService().exchangeList()
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<List<ShopCenterBean>>() {
                    @Override
                    protected void onFail(int code, String error, List<ShopCenterBean> result) {
                        ExchangeCenterActivity.this.hideLoading();
                        showToast(error);
                    }

                    @Override
                    protected void onSuccess(List<ShopCenterBean> result, String msg) {
                        if (result != null) {
                            exchangeAdapter = new ExchangeCenterAdapter(ExchangeCenterActivity.this, result, coinCount);
                            exchangeAdapter.setOnItemClickListener(ExchangeCenterActivity.this);
                            LinearLayoutManager manager = new LinearLayoutManager(ExchangeCenterActivity.this, LinearLayoutManager.VERTICAL, false);
                            viewExchangeList.setLayoutManager(manager);
                            viewExchangeList.setItemAnimator(new DefaultItemAnimator());
                            viewExchangeList.setAdapter(exchangeAdapter);
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        ExchangeCenterActivity.this.hideLoading();
                    }
                });
    }

    /**
     * Called by the adapter when a row is clicked. It sends the purchase request for that item,
     * with the user id read from AppInfoSPManager at click time.
     */
    @Override
    public void onItemClick(ShopCenterBean bean) {
        RalviZaApiProvider.getInstance().provideApiService().buyVip(
                bean.getService_id(),
                AppInfoSPManager.getInstance().getUserId())
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiResultCallBack<VipDomain>() {
                    @Override
                    protected void onFail(int code, String error, VipDomain result) {
                        // The failure path shows a fixed failure toast and then the server's error
                        // text, so two toasts can appear one after the other.
                        ToastManager.showToast("兑换失败");
                        MyLog.log("TEST----111");
                        hideLoading();
                        showToast(error);
                    }

                    @Override
                    protected void onSuccess(VipDomain result, String msg) {
                        if (result != null) {
                            ToastManager.showToast("兑换成功");
                            // The label is set from the purchase response at once. loadCoinBalance
                            // then fetches the balance again and refreshes both the label and the
                            // list.
                            tvCoinCount.setText(String.valueOf(result.getCoin()));
                            loadCoinBalance();
                            // The stored values are written after the refresh request has started.
                            // vipStart and vipEnd are millisecond times turned into Dates and
                            // formatted by DateUtil. An exception from any setter or format is
                            // caught and printed, so the fields after it in this block are skipped
                            // but the screen stays up.
                            try {
                                AppInfoSPManager.getInstance().setCoin(result.getCoin());
                                AppInfoSPManager.getInstance().setVip(result.getVip());
                                AppInfoSPManager.getInstance().setVipStart(DateUtil.formatDate(new Date(result.getVipStart())));
                                AppInfoSPManager.getInstance().setVipEnd(DateUtil.formatDate(new Date(result.getVipEnd())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void onException(Throwable e) {
                        ToastManager.showToast("兑换失败");
                        MyLog.log("TEST----222");
                        e.printStackTrace();
                        hideLoading();
                    }
                });
    }
}
