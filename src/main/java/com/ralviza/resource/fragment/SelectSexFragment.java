/*
 * Offers a bottom sheet for choosing man or woman, or cancelling. A choice is announced by posting
 * SexManEvent or SexWomanEvent on the default EventBus, and then the sheet dismisses itself, so
 * the receiving screen must be registered to act on it. The sheet is laid out full height, peeks
 * at 146dp once laid out, and any drag returns it to collapsed.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.event.SexManEvent;
import com.ralviza.resource.event.SexWomanEvent;
import com.ralviza.resource.util.DisplayUtil;

import de.greenrobot.event.EventBus;

public class SelectSexFragment extends BottomSheetDialogFragment {

    private View rootView;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    /**
     * Snapping back to collapsed on each drag holds the sheet at its 146dp peek. The behavior it
     * touches is assigned in onStart before the callback is set.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior
            .BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View sheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View view, float slideOffset) {
        }
    };

    private void handleIntent() {
    }

    public static SelectSexFragment newInstance() {
        return new SelectSexFragment();
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_sex, container, false);
        ButterKnife.bind(this, rootView);
        handleIntent();
        initUI();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    

    @OnClick(R.id.tv_man)
    public void onClickMan() {
        // The event has no fields, so the event class alone tells subscribers which option was
        // picked. It is posted before dismissing.
        EventBus.getDefault().post(new SexManEvent());
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_woman)
    public void onClickWoman() {
        EventBus.getDefault().post(new SexWomanEvent());
        dismissAllowingStateLoss();
    }


    /**
     * Only dismisses; no event is posted.
     */
    @OnClick(R.id.tv_cancle)
    public void onClickCancel() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        // The dialog exists once super.onStart has run, so its sheet container can be found and
        // set to match its parent.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        View view = getView();
        // Deferred until after layout, when the view's parent is the sheet holding the
        // CoordinatorLayout params and their behavior. The peek height is 146dp, converted with
        // the application context.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent)
                        .getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                bottomSheetBehavior = (BottomSheetBehavior) behavior;
                bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
                getActivity().getWindowManager().getDefaultDisplay();
                int maxHeight = DisplayUtil.dpToPx(App.getContext(), 146f);
                bottomSheetBehavior.setPeekHeight(maxHeight);
            }
        });
    }

    private void initUI() {
    }
}
