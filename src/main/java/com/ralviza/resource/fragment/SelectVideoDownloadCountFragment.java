/*
 * Shows a bottom sheet listing the choices 1个 to 3个 for how many downloads run at once, and
 * preselects the stored value. A tap writes the new value to Aria's download config and to
 * AppInfoSPManager, posts RefreshDownloadCountEvent and closes the sheet. onCreateView binds the
 * views and builds the list. onStart then stretches the sheet to full height and, once the view is
 * attached, takes its BottomSheetBehavior to set a 250dp peek height and snap drags back to
 * collapsed.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.config.DownloadConfig;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralviza.resource.R;
import com.ralviza.resource.event.RefreshDownloadCountEvent;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.MyLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with the adapter so that row taps reach onCountClick with the row position.
 */
public class SelectVideoDownloadCountFragment extends BottomSheetDialogFragment implements SelectVideoDownloadCountAdapter.OnButtonClickListener {

    private SelectVideoDownloadCountAdapter adapter;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    // 根view
    private View rootView;
    /**
     * Assigned in the runnable posted from onStart, just before the callback is attached, so the
     * callback never sees it unset.
     */
    private BottomSheetBehavior<View> bottomSheetBehavior;

    /**
     * initUI replaces this default with the stored task count, which is then used as a 1-based row
     * number.
     */
    private int downloadCount = 3;

    private int defaultCount = 2;

    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Any drag is answered by forcing the collapsed state, so the sheet snaps back to its
            // peek height instead of following the finger.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    private void handleIntent() {
        getArguments();
    }

    /**
     * 初始化页面
     */
    private void initUI() {
        downloadCount = AppInfoSPManager.getInstance().getTaskNum();
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        List<String> countStringList = new ArrayList<>();
        // Rows are built for 1 to 3, so row position p stands for p + 1 concurrent tasks.
        for (int i = 1; i <= 3; i++) {
            countStringList.add(i + "个");
        }

        // The stored count is 1-based and rows are 0-based, so a stored 3 preselects position 2.
        adapter = new SelectVideoDownloadCountAdapter(getActivity(), downloadCount - 1, countStringList);
        adapter.setOnButtonClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 构建实例
     */
    public static SelectVideoDownloadCountFragment newInstance() {

        SelectVideoDownloadCountFragment fragment = new SelectVideoDownloadCountFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCountClick(int position) {
        MyLog.log("TEST----selectPos:" + position);
        // Position 0..2 maps back to 1..3: tapping position 1 sets Aria's max task count to 2 and
        // stores 2, so initUI preselects the same row next time.
        DownloadConfig config = Aria.get(getActivity()).getDownloadConfig();
        config.setMaxTaskNum(position + 1);
        AppInfoSPManager.getInstance().setTaskNum(position + 1);

        // Posted only after the new value is stored, so listeners that reload the count read the
        // new one.
        EventBus.getDefault().post(new RefreshDownloadCountEvent());
        dismissAllowingStateLoss();
    }

    /**
     * dismissAllowingStateLoss lets the sheet close even after the host has saved its state.
     */
    @OnClick(2131232078)
    public void onClickDismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 设置布局
        rootView = inflater.inflate(R.layout.fragment_select_download_count, container, false);
        // Binding must come before initUI, which uses recyclerView.
        ButterKnife.bind(this, rootView);
        handleIntent();
        initUI();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置高度
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            // Stretches the sheet container to the full dialog height; the peek height set below
            // then decides how much of it shows at first.
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // 设置状态
        final View view = getView();
        // Posted so it runs after the view is attached, when its parent carries CoordinatorLayout
        // params that hold the BottomSheetBehavior.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                bottomSheetBehavior = (BottomSheetBehavior<View>) behavior;
                bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);

                getActivity().getWindowManager().getDefaultDisplay();
                // The 250dp peek height is converted to pixels through DisplayUtil.
                int peekHeight = DisplayUtil.dpToPx(getActivity(), 250);
                bottomSheetBehavior.setPeekHeight(peekHeight);
            }
        });
    }

}
