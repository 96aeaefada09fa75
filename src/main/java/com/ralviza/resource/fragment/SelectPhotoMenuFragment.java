/*
 * Presents a photo-source bottom sheet with camera, album and cancel options. Camera and album
 * taps post UploadCameraEvent or UploadAlbumEvent on the default EventBus for whichever screen
 * subscribes, then dismiss; the sheet keeps no record of the choice. onStart makes the sheet full
 * height but peeks at 146dp and returns any drag to the collapsed state, so the menu stays at its
 * peek height.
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
import com.ralviza.resource.event.UploadAlbumEvent;
import com.ralviza.resource.event.UploadCameraEvent;
import com.ralviza.resource.util.DisplayUtil;

import de.greenrobot.event.EventBus;

public class SelectPhotoMenuFragment extends BottomSheetDialogFragment {

    private View rootView;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    /**
     * Uses bottomSheetBehavior, which is assigned in onStart's posted runnable just before this
     * callback is registered. Snapping to collapsed on every drag keeps the sheet from being
     * moved.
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

    public static SelectPhotoMenuFragment newInstance() {
        return new SelectPhotoMenuFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_photo_menu, container, false);
        ButterKnife.bind(this, rootView);
        handleIntent();
        initUI();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    

    @OnClick(R.id.tv_camera)
    public void onClickCamera() {
        // Posting before dismissing lets subscribers react while this sheet closes. The event
        // carries no data; its type alone is the choice.
        EventBus.getDefault().post(new UploadCameraEvent());
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_album)
    public void onClickAlbum() {
        EventBus.getDefault().post(new UploadAlbumEvent());
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_cancle)
    public void onClickCancel() {
        // Cancel closes without posting, so no subscriber hears of the sheet.
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        // After super.onStart the dialog is shown, so the sheet container exists and can be
        // stretched to match its parent.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        View view = getView();
        // Runs after layout, so the fragment view's parent carries the CoordinatorLayout params
        // with the BottomSheetBehavior; 146dp is converted with the application context.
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
