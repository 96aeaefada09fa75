/*
 * Shows a list of recommended movies, passed in as a serializable argument, as a three-column grid
 * inside a full-height bottom sheet with a close button. onCreateView binds the views, reads the
 * list from the arguments and builds the grid with its adapter. onStart then sizes the sheet
 * container and, once layout has run, takes the sheet's behavior from its parent and sets the peek
 * height. The list is read once and handed to the adapter without being changed here.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ralviza.resource.adapter.VideoDetailRecommendMoreMovieAdapter;
import com.ralviza.resource.bean.Movie;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.widget.RecyclerHomeItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailRecomendMoreFragment extends BottomSheetDialogFragment {

    /**
     * Read from the "movies" argument; it stays null when no arguments were set.
     */
    private List<Movie> movies;
    private int position;
    private View rootView;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;
    private BottomSheetBehavior<View> behavior;

    public VideoDetailRecomendMoreFragment() {
    }

    /**
     * An unchecked cast; newInstance stores an ArrayList<Movie> under the same key.
     */
    private void handleIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            movies = (List<Movie>) bundle.getSerializable("movies");
        }
    }

    private void initUI() {
        tvName.setText("推荐");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Spacing of 2 dp and 1 dp around the cells; the last argument, 3, matches the grid's span
        // count, so the two must change together.
        RecyclerHomeItemDecoration recyclerItemDecoration = new RecyclerHomeItemDecoration(DisplayUtil.dpToPx(getActivity(),2), DisplayUtil.dpToPx(getActivity(),1),3);
        recyclerView.addItemDecoration(recyclerItemDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        VideoDetailRecommendMoreMovieAdapter videoDetailItemAdapter = new VideoDetailRecommendMoreMovieAdapter(getActivity(), movies);
        recyclerView.setAdapter(videoDetailItemAdapter);
    }

    /**
     * Takes an ArrayList so the bundle can store it as a Serializable under "movies".
     */
    public static VideoDetailRecomendMoreFragment newInstance(ArrayList<Movie> movies) {
        Bundle args = new Bundle();
        VideoDetailRecomendMoreFragment fragment = new VideoDetailRecomendMoreFragment();
        args.putSerializable("movies", movies);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.iv_close)
    public void onClickItemMore() {
        // Dismisses even after state has been saved, so a late close tap does not throw.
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

    //BottomSheetBehavior
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {


        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Sets the sheet container's height to MATCH_PARENT so the sheet can fill the screen.
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        final View view = getView();
        // Posted so it runs after layout, when the view's parent carries the BottomSheetBehavior
        // in its CoordinatorLayout params.
        view.post(new Runnable  () {
            @Override
            public void run() {
                View view1 = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view1.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                VideoDetailRecomendMoreFragment.this.behavior = (BottomSheetBehavior<View>) behavior;
                VideoDetailRecomendMoreFragment.this.behavior.setBottomSheetCallback(bottomSheetCallback);
                getActivity().getWindowManager().getDefaultDisplay();
                // The peek height is the screen height less 180 dp, 20 dp taller than the comment
                // sheet's peek.
                int peekHeight = DisplayUtil.getScreenHeight(getActivity())
                        - DisplayUtil.dpToPx(getActivity(), 180);
                //init the peek height
                VideoDetailRecomendMoreFragment.this.behavior.setPeekHeight(peekHeight);
            }
        });

    }
}
