/*
 * Shows a short bottom sheet of share actions for the app. A share button asks AppUtil to save a
 * QR image into saveDirectory and loads that file into an off-screen inflated layout. After one
 * second the layout is captured to a bitmap and saved on an io thread. Back on the main thread,
 * the gallery is notified and the image goes to one of ImageUtil's share helpers or its path is
 * shown. The action code 0, 1 or 2 is carried unchanged through exportQrAndShare, loadQrCode and
 * captureAndShare, and a separate button copies share text to the clipboard.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ralviza.resource.R;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.ImageUtil;
import com.ralviza.resource.util.ToastManager;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectBottomShareAppFragment extends BottomSheetDialogFragment {

    private View rootView;
    /**
     * Static, so it is shared by every instance. It is set by ensureSaveDirectory in onCreateView,
     * which must run before any share button is used.
     */
    private static String saveDirectory;
    private String shareName;

    /**
     * Created lazily by loadQrCode; onDestroy clears its pending capture so it cannot run after
     * the fragment is gone.
     */
    private Handler handler;
    private BottomSheetBehavior<View> behavior;
    /**
     * Whenever a drag starts, the state is forced back to expanded, so dragging does not pull the
     * sheet down.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    private void handleIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to the default when "name" is absent. newInstance sets no arguments, so
            // on that path the bundle is null and shareName stays null.
            shareName = bundle.getString("name", "海报");
        }
    }

    /**
     * Uses external storage when it is mounted, otherwise the app's files directory, and creates
     * the folder if it is missing. Any exception is printed and swallowed, which can leave
     * saveDirectory set to a path that was never created.
     */
    private void ensureSaveDirectory() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                saveDirectory = Environment.getExternalStorageDirectory() + File.separator + "kuaikan" + File.separator + "Picture" + File.separator;
            } else {
                saveDirectory = getContext().getFilesDir() + File.separator + "kuaikan" + File.separator + "Picture" + File.separator;
            }

            File sdkDir = new File(saveDirectory);
            if (!sdkDir.exists()) {
                sdkDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SelectBottomShareAppFragment newInstance() {
        return new SelectBottomShareAppFragment();
    }

    /**
     * Returns if the fragment is detached. The layout is inflated with no parent and never
     * attached. Glide skips both memory and disk caches, so each call reads the file as it is now.
     * The capture waits 1000 ms to give the asynchronous load time to fill ivImage.
     */
    private void loadQrCode(File file, final int action) {
        if (getActivity() == null) {
            return;
        }
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_app, null);
        final ImageView ivImage = layout.findViewById(R.id.iv_qrcode);
        Glide.with(this)
                .load(Uri.fromFile(file))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(ivImage);
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                captureAndShare(action, layout);
            }
        }, 1000);
    }

    /**
     * Kept as a field so the OnSubscribe can read the bitmap on the io thread.
     */
    Bitmap shareBitmap = null;

    private void captureAndShare(final int action, View view) {
        // The view is rendered to a bitmap before subscribing. Only the save runs on
        // Schedulers.io; the result is delivered on the main thread.
        shareBitmap = ImageUtil.getBitmapFromView(view);
        Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(Subscriber<? super Uri> subscriber) {
                // Emits a single value and never calls onCompleted or onError.
                subscriber.onNext(ImageUtil.saveBitmap(saveDirectory, shareBitmap));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Uri>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Uri uri) {
                ImageUtil.notifyGallery(uri);
                // Action 0 shares to a chat friend and 1 to moments, both through ImageUtil.
                // Action 2 only saves the image and shows the saved path in a long toast.
                if (action == 0) {
                    ImageUtil.shareToWechatFriend(3, getActivity(), uri);
                } else if (action == 1) {
                    ImageUtil.shareToWechatMoments(3, getActivity(), uri);
                } else if (action == 2) {
                    ToastManager.showLong("已保存到相册,发给：微信好友、朋友圈、QQ、QQ群,路径:" + uri.getPath());
                }
            }
        });
    }

    private void exportQrAndShare(int action) {
        // AppUtil writes the QR file into saveDirectory and hands it back through onFileReady,
        // which starts the load-capture-share chain.
        AppUtil.saveQrCode(getActivity(), saveDirectory, new AppUtil.ExecuteCallback() {
            @Override
            public void onFileReady(File file) {
                loadQrCode(file, action);
            }
        });
    }

    @OnClick(R.id.btn_dismiss)
    public void onClickDismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the transparent bottom-sheet style; this must happen in onCreate, before the dialog
        // is built.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.TransBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.select_bottom_app_share, container, false);
        ButterKnife.bind(this, rootView);
        // Arguments are read and the directory is prepared before the UI, so saveDirectory exists
        // before any button can be tapped.
        handleIntent();
        ensureSaveDirectory();
        initUI();
        return rootView;
    }

    /**
     * 初始化UI
     */
    private void initUI() {
    }

    @Override
    public void onDestroy() {
        // Pending callbacks are removed before super so a queued capture cannot touch a destroyed
        // fragment.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = DisplayUtil.dpToPx(getActivity(), 80);
        }
        final View view = getView();
        view.post(new Runnable() {
            @Override
            public void run() {
                View bottomSheet = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
                behavior = (BottomSheetBehavior) params.getBehavior();
                behavior.setBottomSheetCallback(bottomSheetCallback);
                getActivity().getWindowManager().getDefaultDisplay();
                int peekHeight = DisplayUtil.dpToPx(getActivity(), 80);
                behavior.setPeekHeight(peekHeight);
            }
        });
    }

    @OnClick(R.id.link_huoxing)
    public void startShareLink() {
        boolean result = AppUtil.copyToClipboard(AppUtil.getShareText());
        if (result) {
            ToastManager.showToast("官网链接已经复制成功");
        }
    }


    @OnClick(R.id.btn_share_qr)
    public void startShareQr() {
        exportQrAndShare(2);
    }

    @OnClick(R.id.btn_share_weixin)
    public void startShareWx() {
        if (!AppUtil.isWeChatInstalled(getActivity())) {
            ToastManager.showToast("请先安装微信");
            return;
        }
        exportQrAndShare(0);
    }

    @OnClick(R.id.btn_share_weixinc)
    public void startShareWxc() {
        if (!AppUtil.isWeChatInstalled(getActivity())) {
            ToastManager.showToast("请先安装微信");
            return;
        }
        exportQrAndShare(1);
    }
}
