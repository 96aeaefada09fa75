/*
 * Shows a bottom-sheet episode picker in a four-column grid. newInstance stores the starting
 * position and episode list in the arguments; onCreateView binds the views, reads those arguments
 * and builds the adapter, which calls onBtnClick on each tap. A tap posts a VideoPlayEvent1 on the
 * default EventBus and dismisses the sheet. onStart gives the sheet container a height of the
 * screen height minus 200dp, and once the view is attached it fetches the BottomSheetBehavior,
 * makes it non-hideable and uses the same value as the peek height.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralviza.resource.R;
import com.ralviza.resource.adapter.SelectVideoItemAdapter1;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.event.VideoPlayEvent1;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.widget.SpacesItemRightBottomDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectVideoItemFragment1 extends BottomSheetDialogFragment implements SelectVideoItemAdapter1.OnButtonClickListener {


    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;

    private View rootView;

    private BottomSheetBehavior<View> bottomSheetBehavior;

    private List<VideoDetailPlay> plays;
    private int selectPos;
    private SelectVideoItemAdapter1 adapter;

    /**
     * Runs inside onCreateView before initUI. Without arguments, plays stays null and initUI
     * throws, so the fragment has to be created through newInstance.
     */
    private void handleIntent() {
        Bundle b = getArguments();
        if (b != null) {
            selectPos = b.getInt("selectPos");
            plays = (List<VideoDetailPlay>) b.getSerializable("plays");
        }
    }

    /**
     * Clears the selected flag on every episode, sets it only at selectPos, and passes that item
     * to the adapter as selectedPlay. An empty list or an out-of-range selectPos throws from
     * plays.get.
     */
    private void initUI() {
        tvName.setText("选集");
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, scrolling the grid is not passed up to the CoordinatorLayout,
        // so it does not drag the sheet.
        recyclerView.setNestedScrollingEnabled(false);
        int space = DisplayUtil.dpToPx(getActivity(), 10);
        recyclerView.addItemDecoration(new SpacesItemRightBottomDecoration(space));
        for (int i = 0; i < plays.size(); i++) {
            plays.get(i).setSelected(0);
        }
        plays.get(selectPos).setSelected(1);
        adapter = new SelectVideoItemAdapter1(getActivity(), plays);
        adapter.selectedPlay = plays.get(selectPos);
        adapter.setButtonClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public static SelectVideoItemFragment1 newInstance(int position, ArrayList<VideoDetailPlay> plays) {
        SelectVideoItemFragment1 fragment = new SelectVideoItemFragment1();
        Bundle b = new Bundle();
        b.putInt("selectPos", position);
        b.putSerializable("plays", plays);
        fragment.setArguments(b);
        return fragment;
    }

    @OnClick(R.id.iv_close)
    public void onClickItemMore() {
        dismissAllowingStateLoss();
    }


    /**
     * Posts the chosen position and episode, then dismisses with state loss allowed, so closing
     * also works after the activity has saved its state.
     */
    @Override
    public void onBtnClick(int item, VideoDetailPlay videoDetailPlay) {
        MyLog.log("TEST----btnclick-item:" + item);
        VideoPlayEvent1 event = new VideoPlayEvent1();
        event.position = item;
        event.play = videoDetailPlay;
        EventBus.getDefault().post(event);
        dismissAllowingStateLoss();
    }


    /**
     * bottomSheetBehavior is set in onStart's runnable before this callback is registered, so it
     * is non-null here. Because the container height equals the peek height, the collapsed state
     * already shows the whole sheet.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // dragging the sheet snaps it back to the peek height
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_video_item, container, false);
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
        Dialog dialog = getDialog();
        // Computed once and used for both the container height and the peek height read by the
        // runnable. For example, if 200dp is 600px on a 2000px screen, both become 1400px.
        int screenHeight = DisplayUtil.getScreenHeight(getActivity());
        int peekHeight = screenHeight - DisplayUtil.dpToPx(getActivity(), 200);
        if (dialog != null) {
            FrameLayout parentLayout = dialog.findViewById(com.ralviza.resource.R.id.design_bottom_sheet);
            ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
            params.height = peekHeight;
        }
        final View view = getView();
        // Posted so it runs after the view is attached to the sheet container, whose
        // CoordinatorLayout params hold the BottomSheetBehavior.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                bottomSheetBehavior = (BottomSheetBehavior<View>) behavior;
                bottomSheetBehavior.setHideable(false);
                bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
                getActivity().getWindowManager().getDefaultDisplay();

                bottomSheetBehavior.setPeekHeight(peekHeight);
            }
        });
    }
}
