/*
 * Shows a bottom-sheet episode picker. newInstance packs the starting position and episode list
 * into the arguments; onCreateView binds the views, reads those arguments and fills a four-column
 * grid whose adapter reports taps back through onBtnClick. Each tap is posted on the default
 * EventBus as a VideoPlayEvent1 and the sheet stays open, so only the close icon dismisses it.
 * onStart stretches the sheet container to full height, then fetches the BottomSheetBehavior once
 * the view is attached, makes it non-hideable and sets its peek height; onResume and onPause
 * bracket the visit for analytics.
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
import com.ralviza.resource.adapter.SelectVideoItemAdapterPortrait;
import com.ralviza.resource.bean.VideoDetailPlay;
import com.ralviza.resource.event.VideoPlayEvent1;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.widget.SpacesItemRightBottomDecoration;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectVideoItemFragment extends BottomSheetDialogFragment implements SelectVideoItemAdapterPortrait.OnButtonClickListener {


    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;

    private View rootView;

    private BottomSheetBehavior<View> bottomSheetBehavior;

    private List<VideoDetailPlay> plays;
    private int selectPos;
    private SelectVideoItemAdapterPortrait adapter;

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
     * Clears the selected flag on every episode and then sets it only at selectPos, and hands that
     * same item to the adapter as selectedPlay. selectPos must index into plays: an empty list or
     * an out-of-range position throws from plays.get.
     */
    private void initUI() {
        tvName.setText("选集");
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        int space = DisplayUtil.dpToPx(getActivity(), 10);
        recyclerView.addItemDecoration(new SpacesItemRightBottomDecoration(space));
        for (int i = 0; i < plays.size(); i++) {
            plays.get(i).setSelected(0);
        }
        plays.get(selectPos).setSelected(1);
        adapter = new SelectVideoItemAdapterPortrait(getActivity(), plays);
        adapter.selectedPlay = plays.get(selectPos);
        adapter.setButtonClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The list goes into the Bundle as a Serializable, which is why an ArrayList is required;
     * handleIntent reads both values back under the same keys.
     */
    public static SelectVideoItemFragment newInstance(int position, ArrayList<VideoDetailPlay> plays) {
        SelectVideoItemFragment fragment = new SelectVideoItemFragment();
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
     * The adapter calls this when an episode is tapped. It posts the position and episode to
     * VideoPlayEvent1 subscribers and leaves the sheet open, so several episodes can be chosen in
     * a row.
     */
    @Override
    public void onBtnClick(int item, VideoDetailPlay videoDetailPlay) {
        MyLog.log("TEST----btnclick-item:" + item);
        VideoPlayEvent1 event = new VideoPlayEvent1();
        event.position = item;
        event.play = videoDetailPlay;
        EventBus.getDefault().post(event);
    }

    /**
     * bottomSheetBehavior is assigned in onStart's posted runnable just before this callback is
     * registered, so it is non-null whenever onStateChanged fires. Forcing EXPANDED on drag,
     * together with setHideable(false), stops the user from pulling the sheet down.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            MyLog.log("TEST------newState:" + newState);
            // dragging the sheet snaps it fully open instead
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.log("TEST---SelectVideoItemFragment oncreate");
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
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started; both calls use the same page name so each
        // visible period is paired.
        MobclickAgent.onPageEnd("video_select_episode");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("video_select_episode");
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The sheet container is found by the Material library's own id; a MATCH_PARENT height
            // lets the sheet expand over the whole window.
            FrameLayout parentLayout = dialog.findViewById(com.ralviza.resource.R.id.design_bottom_sheet);
            ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        final View view = getView();
        // Posted so it runs after the view is attached to the sheet container, whose
        // CoordinatorLayout params carry the BottomSheetBehavior.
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
                int screenHeight = DisplayUtil.getScreenHeight(getActivity());
                // peek height leaves 200dp of the screen uncovered
                int peekHeight = screenHeight - DisplayUtil.dpToPx(getActivity(), 200);
                // For example, if dpToPx turns 200dp into 600px on a 2000px-high screen, the peek
                // height is 1400px.
                bottomSheetBehavior.setPeekHeight(peekHeight);
            }
        });
    }
}
