/*
 * Shows the user's downloads as two pager tabs, an in-progress list and a finished list, under a
 * header whose right button toggles edit mode. The activity holds no download items itself. Edit
 * mode, select-all and delete are broadcast as EventBus events to whatever subscribers are
 * registered. Switching pages always leaves edit mode. onCreate binds views before header and
 * pager setup, then schedules an interstitial ad for when the main thread is idle; the ad is shown
 * only when the config switch equals 1.
 */
package com.ralviza.resource.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralviza.resource.AdManager;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.MovieFavorListAdapter;
import com.ralviza.resource.bean.MovieFavor;
import com.ralviza.resource.callback.AbstarctAdResultCallback;
import com.ralviza.resource.event.DelSelectlEvent;
import com.ralviza.resource.event.EditModeEvent;
import com.ralviza.resource.event.SelectAllEvent;
import com.ralviza.resource.fragment.DownloadedFragment;
import com.ralviza.resource.fragment.DownloadingFragment;
import com.ralviza.resource.util.MyLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyDownloadActivity extends DefaultStatusBarActivity {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.layout_del)
    LinearLayout layoutDel;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.layout_tab)
    SlidingTabLayout layoutTab;
    private MovieFavorListAdapter mAdapter;
    private ArrayList<MovieFavor> mList;
    private MyPagerAdapter pagerAdapter;
    private String videoId;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp)
    ViewPager viewPager;
    /**
     * The array order sets the tab order: index 0 becomes the downloading page and index 1 the
     * downloaded page. MyPagerAdapter reads titles from this array by the same index.
     */
    private final String[] tabTitles = {"正在下载", "已下载"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * editMode tracks three things together: whether the delete bar is visible, whether the right
     * button shows its cancel label, and the last EditModeEvent posted. onClickRight and
     * onPageSelected keep all three in step.
     */
    private boolean editMode = false;
    /**
     * Reset to false only when entering edit mode, so each edit session starts with the label
     * "全选".
     */
    private boolean allSelected = false;

    private void initHeader() {
        // ivLeft gets its click listener in code here rather than through @OnClick; tapping it
        // finishes the activity.
        this.layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_4889F5));
        this.ivLeft.setVisibility(View.VISIBLE);
        this.ivLeft.setImageResource(R.drawable.icon_back_white);
        this.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                MyDownloadActivity.this.finish();
            }
        });
        this.tvTitle.setText("我的下载");
        this.tvTitle.setTextColor(getResources().getColor(R.color.white));
        this.tvRight.setText("编辑");
        this.tvRight.setVisibility(View.VISIBLE);
        this.tvRight.setTextColor(getResources().getColor(R.color.white));
    }

    private void showAd() {
        // Any value other than 1, including 0, skips the ad entirely.
        if (App.getInstance().getAppConf().getMyCenterInterAdSwitch() != 1) {
            return;
        }
        // loadChaPinAd is passed null as its second argument. The callbacks only write log lines
        // and change no state.
        AdManager.loadChaPinAd(this, null, new AbstarctAdResultCallback() {
            @Override // com.ralviza.resource.callback.AbstarctAdResultCallback
            public void onAdRequest() {
                MyLog.log("TEST", "TEST----showChaPinAd onAdLoadTimeout");
            }

            @Override // com.ralviza.resource.callback.AbstarctAdResultCallback
            public void onAdReady() {
                MyLog.log("TEST", "TEST----showChaPinAd onAdTickOver");
            }

            @Override // com.ralviza.resource.callback.AbstarctAdResultCallback
            public void onAdRelease() {
                MyLog.log("TEST", "TEST----showChaPinAd onError");
            }
        });
    }

    private void postAdOnIdle() {
        // Returning false from queueIdle removes the handler after its first run. The ad is
        // therefore requested once per onCreate, the first time the main thread's queue runs
        // empty.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override // android.os.MessageQueue.IdleHandler
            public boolean queueIdle() {
                MyDownloadActivity.this.showAd();
                return false;
            }
        });
    }

    private void readVideoId() {
        Bundle bundleExtras = getIntent().getExtras();
        // With no extras, videoId stays null.
        if (bundleExtras != null) {
            this.videoId = bundleExtras.getString("videoId");
        }
    }

    private void setupViewPager() {
        for (String title : this.tabTitles) {
            // Titles are compared by text, so the first entry maps to DownloadingFragment and any
            // other title maps to DownloadedFragment. The fragments list ends up in the same order
            // as tabTitles.
            if (TextUtils.equals(title, "正在下载")) {
                this.fragments.add(DownloadingFragment.newInstance());
            } else {
                this.fragments.add(DownloadedFragment.newInstance());
            }
        }
        this.pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        // The tab layout reads its titles and count from the pager's adapter, so the adapter must
        // be set before this call.
        this.layoutTab.setViewPager(this.viewPager);
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrollStateChanged(int state) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
            public void onPageSelected(int position) {
                MyLog.log("TEST----1111ss:" + position);
                MyDownloadActivity.this.tvRight.setText("编辑");
                MyDownloadActivity.this.layoutDel.setVisibility(View.GONE);
                MyDownloadActivity.this.editMode = false;
                EventBus.getDefault().post(new EditModeEvent(false));
            }
        });
        // Starts on the first tab, the in-progress list.
        this.layoutTab.setCurrentTab(0);
    }

    @OnClick({R.id.tv_all})
    public void onClickAll() {
        // Flips the state and reports it: for example, false becomes true, SelectAllEvent(true) is
        // posted and the label switches to the cancel text. The next tap reverses all three.
        boolean selectAll = !this.allSelected;
        this.allSelected = selectAll;
        EventBus.getDefault().post(new SelectAllEvent(selectAll));
        if (this.allSelected) {
            this.tvAll.setText("取消全选");
        } else {
            this.tvAll.setText("全选");
        }
    }

    @OnClick({R.id.tv_del})
    public void onClickDel() {
        // DelSelectlEvent carries no data, so which items are deleted depends on what the
        // receivers have marked.
        EventBus.getDefault().post(new DelSelectlEvent());
    }

    @OnClick({R.id.tv_right})
    public void onClickRight() {
        // Leaving edit mode hides the delete bar and posts false. Entering it also resets
        // select-all, so each session starts with nothing selected.
        if (this.editMode) {
            this.tvRight.setText("编辑");
            this.layoutDel.setVisibility(View.GONE);
            this.editMode = false;
            EventBus.getDefault().post(new EditModeEvent(false));
            return;
        }
        this.tvRight.setText("取消");
        this.allSelected = false;
        this.tvAll.setText("全选");
        this.layoutDel.setVisibility(View.VISIBLE);
        this.editMode = true;
        EventBus.getDefault().post(new EditModeEvent(true));
    }

    @Override // android.app.Activity
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydownload);
        // Must come after setContentView, because ButterKnife looks up the @BindView ids in the
        // content view. Must come before initHeader and setupViewPager, which use those fields.
        ButterKnife.bind(this);
        readVideoId();
        initHeader();
        setupViewPager();
        postAdOnIdle();
    }

    @Override // android.app.Activity
    public void onResume() {
        MyLog.log("TEST---mydownloan onresume");
        super.onResume();
    }

    /**
     * Serves fragments from the activity's own list, so the page count is fragments.size(), which
     * is two here. FragmentPagerAdapter asks getItem only for a position whose fragment its
     * manager does not already hold.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override // androidx.fragment.app.FragmentPagerAdapter
        public Fragment getItem(int position) {
            return MyDownloadActivity.this.fragments.get(position);
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public int getCount() {
            return MyDownloadActivity.this.fragments.size();
        }

        @Override // androidx.viewpager.widget.PagerAdapter
        public CharSequence getPageTitle(int position) {
            return MyDownloadActivity.this.tabTitles[position];
        }
    }
}
