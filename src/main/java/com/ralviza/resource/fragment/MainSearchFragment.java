/*
 * Search screen with a text box, one action button and a two-page pager, where page 0 shows search
 * history and page 1 shows results. The button switches between the two pages. On page 0 it checks
 * the text, records it in the stored keyword history, moves to page 1 and hands the keyword to the
 * result page; on page 1 it goes back to page 0. A keyword picked elsewhere arrives as a
 * SelectKeyWordEvent on the main thread and opens the results directly. onPageSelected keeps the
 * button label matched to the visible page, including after swipes.
 */
package com.ralviza.resource.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralviza.resource.R;
import com.ralviza.resource.event.SelectKeyWordEvent;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.widget.MyViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

public class MainSearchFragment extends BaseFragment implements ViewPager.OnPageChangeListener{

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.viewpager)
    MyViewPager viewPager;

    /**
     * Built once per fragment instance, so a recreated view reuses the same history and result
     * children; resultFragment points at the second entry.
     */
    private ArrayList<BaseFragment> fragments;
    private MainSearchResultFragment resultFragment;

    private void initUI() {
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(MainSearchHistoryFragment.newInstance());
            resultFragment = MainSearchResultFragment.newInstance();
            fragments.add(resultFragment);
        }
        // Each view creation sets a new adapter over the same fragment list; every page title is
        // an empty string.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }
        });
        // A limit equal to the page count, 2, keeps both pages attached, so the result page stays
        // ready while history is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);
        btnSearch.setText("确定");
    }

    public static MainSearchFragment newInstance() {
        MainSearchFragment f = new MainSearchFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @OnClick(R.id.btn_search)
    public void onClickSearchMovie(){
        // The current page decides the button's role: search from history, or cancel back to
        // history.
        if (viewPager.getCurrentItem() == 0) {
            String keyword = etContent.getText().toString();
            // Only a zero-length entry is rejected; text made of spaces passes.
            if(TextUtils.isEmpty(keyword)){
                showToast("请输入内容");
            }else{
                String str_KeyWord = AppInfoSPManager.getInstance().getKeywords();
                MyLog.log("TEST--keywords:" + str_KeyWord);
                if(!TextUtils.isEmpty(str_KeyWord)){
                    // History is one comma-joined string; a keyword is added only if no stored
                    // entry equals it.
                    if (!Arrays.asList(str_KeyWord.split(",")).contains(keyword)) {
                        // For example, a stored "a,b" with keyword "c" becomes "a,b,c", while
                        // keyword "b" leaves it unchanged.
                        str_KeyWord = new StringBuffer(str_KeyWord).append(",").append(keyword).toString();
                        AppInfoSPManager.getInstance().setKeywords(str_KeyWord);
                    }
                } else {
                    // With no stored history, the keyword becomes the whole string, with no
                    // leading comma.
                    AppInfoSPManager.getInstance().setKeywords(keyword);
                }
                // Moving to page 1 also fires onPageSelected, which sets the same cancel label.
                viewPager.setCurrentItem(1);
                resultFragment.setKeyword(keyword);
                btnSearch.setText("取消");
            }
        } else {
            viewPager.setCurrentItem(0);
            btnSearch.setText("确定");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events are received for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_search, container, false);
        ButterKnife.bind(MainSearchFragment.this, view);
        initUI();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This path opens results like a search does, but it does not add the keyword to the stored
     * history; the page change it causes updates the button label.
     */
    public void onEventMainThread(SelectKeyWordEvent event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.keyword)) {
                viewPager.setCurrentItem(1);
                etContent.setText(event.keyword);
                resultFragment.setKeyword(event.keyword);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only pages 0 and 1 exist, and each sets its own label.
        if (position == 0){
            btnSearch.setText("确定");
        }
        if (position == 1){
            btnSearch.setText("取消");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
