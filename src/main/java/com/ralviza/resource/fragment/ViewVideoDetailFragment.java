/*
 * Shows a video's details (title, cast, a year/area/category line and the introduction) in a
 * bottom sheet held at a fixed height. onCreateView binds the views, reads the VideoDetail
 * argument and fills in the text. onStart sizes the sheet to the screen height less 200 dp and,
 * after layout, makes it non-hideable and snaps any drag back to collapsed. onResume and onPause
 * report the page's start and end to the analytics agent.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetail;
import com.ralviza.resource.util.DisplayUtil;
import com.umeng.analytics.MobclickAgent;

public class ViewVideoDetailFragment extends BottomSheetDialogFragment {

    /**
     * Read from the "data" argument; if it is null, initUI returns before setting any text.
     */
    private VideoDetail video;
    private View rootView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_actor)
    TextView tvActor;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_playcount)
    TextView tvPlaycount;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private BottomSheetBehavior<View> behavior;

    public ViewVideoDetailFragment() {
    }

    private void handleIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            video = (VideoDetail) bundle.getSerializable("data");
        }
    }

    private void initUI() {
        if (video == null) return;
        tvName.setText(video.getTitle());
        // A missing actor is shown as 未知.
        tvActor.setText("主演：" + (video.getActor() == null ? "未知" : video.getActor()));
        tvScore.setText("9.0分");
        // Joins year, area and category with "/" and skips empty parts; for example, year Y, an
        // empty area and category C give "Y/C". When the year and area are both empty, the
        // category value is shown as it is.
        String other = video.getYear();
        if (TextUtils.isEmpty(other)) {
            other = video.getArea();
        } else if (!TextUtils.isEmpty(video.getArea())) {
            other += "/" + video.getArea();
        }
        if (TextUtils.isEmpty(other)) {
            other = video.getCategory();
        } else if (!TextUtils.isEmpty(video.getCategory())) {
            other += "/" + video.getCategory();
        }

        tvOther.setText(other);
        tvPlaycount.setText("14万次播放");
        // Prefixed with two full-width spaces as a paragraph indent.
        tvDesc.setText("　　" + video.getIntroduction());
    }


    public static ViewVideoDetailFragment newInstance(VideoDetail data) {
        Bundle args = new Bundle();
        ViewVideoDetailFragment fragment = new ViewVideoDetailFragment();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.iv_close)
    public void onClickItemMore() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_view_video_detail, container, false);
        ButterKnife.bind(this, rootView);
        handleIntent();
        initUI();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //BottomSheetBehavior
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

            // Every drag is answered by forcing the collapsed state, so the sheet cannot be pulled
            // up; with setHideable(false) it cannot be swiped away either.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                // 设置默认状态
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Computed once and used both as the container height and, in the posted task, as the peek
        // height, so the collapsed sheet shows its whole height.
        int peekHeight = DisplayUtil.getScreenHeight(getActivity())
                - DisplayUtil.dpToPx(getActivity(), 200);
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = peekHeight;
        }
        final View view = getView();
        // Posted so it runs after layout, when the parent's CoordinatorLayout params carry the
        // behavior; the behavior field set here is the one onStateChanged uses.
        view.post(new Runnable() {
            @Override
            public void run() {
                View view1 = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view1.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                ViewVideoDetailFragment.this.behavior = (BottomSheetBehavior<View>) behavior;
                ViewVideoDetailFragment.this.behavior.setHideable(false);
                ViewVideoDetailFragment.this.behavior.setBottomSheetCallback(bottomSheetCallback);
                getActivity().getWindowManager().getDefaultDisplay();
                ViewVideoDetailFragment.this.behavior.setPeekHeight(peekHeight);
            }
        });

    }

    @Override
    public void onResume() {
        // Page timing starts here and ends in onPause under the same name, so the two strings must
        // match.
        super.onResume();

        //统计
        MobclickAgent.onPageStart("video_view_detail");
    }

    @Override
    public void onPause() {
        super.onPause();

        //统计
        MobclickAgent.onPageEnd("video_view_detail");
    }
}
