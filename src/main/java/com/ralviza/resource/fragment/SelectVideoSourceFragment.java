/*
 * Shows a bottom-sheet picker of playback sources in a four-column grid. newInstance stores a
 * position and the source list in the arguments; onCreateView binds the views, reads those
 * arguments and builds the adapter, which calls onSourceClick when a source is tapped. That tap
 * posts a ChangeSourceEvent with the source and its position on the default EventBus and dismisses
 * the sheet. onStart sets the sheet container's height to the screen height minus 200dp, and once
 * the view is attached it fetches the BottomSheetBehavior, makes it non-hideable and uses the same
 * value as the peek height.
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
import com.ralviza.resource.adapter.VideoPlaySourceAdapter;
import com.ralviza.resource.bean.VideoDetailSource;
import com.ralviza.resource.event.ChangeSourceEvent;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.widget.SpacesItemRightBottomDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectVideoSourceFragment extends BottomSheetDialogFragment implements VideoPlaySourceAdapter.OnVideoSourceItemClickListener {


    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;

    private View rootView;

    private BottomSheetBehavior<View> bottomSheetBehavior;

    private List<VideoDetailSource> sources;
    private int selectPos;
    private VideoPlaySourceAdapter adapter;

    /**
     * Runs inside onCreateView before initUI. Without arguments, sources stays null and is passed
     * to the adapter as is, so the fragment should be created through newInstance.
     */
    private void handleIntent() {
        Bundle b = getArguments();
        if (b != null) {
            selectPos = b.getInt("selectPos");
            sources = (List<VideoDetailSource>) b.getSerializable("sources");
        }
    }

    /**
     * The source list goes to the adapter unchanged; no item is marked as selected here.
     */
    private void initUI() {
        tvName.setText("选择播放源");
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, grid scrolling is not passed up to the CoordinatorLayout and
        // does not drag the sheet.
        recyclerView.setNestedScrollingEnabled(false);
        int space = DisplayUtil.dpToPx(getActivity(), 10);
        recyclerView.addItemDecoration(new SpacesItemRightBottomDecoration(space));
        adapter = new VideoPlaySourceAdapter(getActivity(), sources);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The list goes into the Bundle as a Serializable, which is why an ArrayList is required;
     * handleIntent reads it back under the same key.
     */
    public static SelectVideoSourceFragment newInstance(int position, ArrayList<VideoDetailSource> sources) {
        SelectVideoSourceFragment fragment = new SelectVideoSourceFragment();
        Bundle b = new Bundle();
        b.putInt("selectPos", position);
        b.putSerializable("sources", sources);
        fragment.setArguments(b);
        return fragment;
    }

    @OnClick(R.id.iv_close)
    public void onClickItemMore() {
        dismissAllowingStateLoss();
    }

    /**
     * Posts the chosen source, then dismisses with state loss allowed so closing also works after
     * the activity has saved its state.
     */
    @Override
    public void onSourceClick(VideoDetailSource videoDetailSource, int position) {
        EventBus.getDefault().post(new ChangeSourceEvent(videoDetailSource, position));
        dismissAllowingStateLoss();
    }

    /**
     * bottomSheetBehavior is assigned in onStart's runnable just before this callback is
     * registered, so it is non-null here. The container height equals the peek height, so the
     * collapsed state shows the whole sheet.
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
        // Computed once for both the container height and the peek height read by the runnable.
        // For example, if 200dp is 600px on a 2000px screen, both become 1400px.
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
