/*
 * Shows a bottom sheet that either copies a share link to the clipboard or builds a poster image.
 * It saves the poster to a picture directory off the main thread, then sends it to WeChat friends
 * or WeChat moments, or only reports where it was saved. onCreateView prepares the save directory
 * before any button can be tapped, and shareImage depends on that path. onStart sizes the sheet to
 * 80dp and, once the sheet is laid out, installs a callback that pushes any drag back to the
 * expanded state.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.ralviza.resource.R;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.ChannelUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.ImageUtil;
import com.ralviza.resource.util.ToastManager;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectBottomShareAppFragmentCopy extends BottomSheetDialogFragment{
    /**
     * Static, so every instance of this class shares it. createSaveDir overwrites it on each view
     * creation, and when set it ends in a separator so a file name can be appended directly.
     */
    private static String savePath;
    private String shareName;      //分享名称
    private View rootView;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    /**
     * Turns any drag into an immediate return to expanded, so the user cannot pull the sheet down.
     * It uses bottomSheetBehavior, which is assigned in onStart's posted runnable just before this
     * callback is registered there.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View sheet, int newState) {
            if(newState ==  BottomSheetBehavior.STATE_DRAGGING){
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }

        @Override
        public void onSlide(@NonNull View view, float slideOffset) {

        }
    };

    /**
     * Falls back to the fixed poster name when the key is missing or holds null. When no argument
     * bundle exists, as with newInstance here, shareName stays null.
     */
    private void handleIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            shareName = bundle.getString("name","海报");
        }
    }

    /**
     * Uses the external storage root when it is mounted, otherwise the app's private files
     * directory, and appends kuaikan/Picture/. For a root of /storage/emulated/0 the path becomes
     * /storage/emulated/0/kuaikan/Picture/. A failure is printed and does not stop view creation.
     */
    private void createSaveDir() {
        try {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                savePath = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + "kuaikan"+File.separator+"Picture"+File.separator;
            }else{
                savePath = String.valueOf(getContext().getFilesDir()) + File.separator + "kuaikan"+File.separator+"Picture"+File.separator;
            }
            File downloadFile = new File(savePath);
            if(!downloadFile.exists())
                downloadFile.mkdirs();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static SelectBottomShareAppFragmentCopy newInstance(){
        return new SelectBottomShareAppFragmentCopy();
    }

    @OnClick(2131231685)
    public void onClickDismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.TransBottomSheetDialogStyle);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding the click handlers, reading arguments and creating the save directory all finish
        // before the view is returned, so savePath is ready before any share button can be tapped.
        rootView = inflater.inflate(R.layout.select_bottom_app_share, container, false);
        ButterKnife.bind(this,rootView);
        handleIntent();
        createSaveDir();
        initUI();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, so the sheet container found next exists; its height is
        // fixed at 80dp converted to pixels.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = DisplayUtil.dpToPx(getActivity(),80f);
        }
        View view = getView();
        // Posted so it runs after layout, when the fragment view sits inside the sheet whose
        // CoordinatorLayout params carry the BottomSheetBehavior. A peek height equal to the 80dp
        // sheet height makes the collapsed and full sheet the same size.
        view.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                bottomSheetBehavior = (BottomSheetBehavior) behavior;
                bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
                getActivity().getWindowManager().getDefaultDisplay();
                int maxHeight = DisplayUtil.dpToPx(getActivity(),80f);
                bottomSheetBehavior.setPeekHeight(maxHeight);
            }
        });
    }

    @OnClick(R.id.tv_share_link)
    public void startShareLink(){
        boolean success = AppUtil.copyToClipboard(AppUtil.getShareText());
        if(success){
            ToastManager.showToast("官网链接已经复制成功");
        }

    }

    @OnClick(R.id.tv_share_qr)
    public void startShareQr(){
        /***
         * 如果是已经登录就显示生成的海报图片
         * 未登录就显示默认图片
         */
        shareImage(2);
    }
    @OnClick(R.id.tv_share_wx)
    public void startShareWx() {
        // Both WeChat targets check the install first and show a prompt instead of building the
        // image when WeChat is missing.
        boolean isWeChatInstalled = AppUtil.isWeChatInstalled(getActivity());
        if(!isWeChatInstalled){
            ToastManager.showToast("请先安装微信");
        }else{
            shareImage(0);
        }
    }
    @OnClick(R.id.tv_share_wxc)
    public void startShareWxc() {
        boolean isWeChatInstalled = AppUtil.isWeChatInstalled(getActivity());
        if(!isWeChatInstalled){
            ToastManager.showToast("请先安装微信");
        }else{
            shareImage(1);
        }
    }
    /**
     * Assigned on the main thread in shareImage and read by the save running on the io thread.
     */
    Bitmap bitmap = null;

    /**
     * share selects what happens after saving: 0 sends to WeChat friends, 1 to WeChat moments, and
     * 2 only shows the saved path. A logged-in user gets a poster built from the channel's invite
     * resource and their invite code; otherwise the resource bitmap is used as is.
     */
    private void shareImage(int share){
        final int shareAppPoster = ChannelUtil.getInviteShareResId();
        if(AppInfoSPManager.getInstance().isLoggedIn()){
            bitmap = ImageUtil.createInvitePoster(shareAppPoster,AppInfoSPManager.getInstance().getInviteCode());
        }else{
            BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(shareAppPoster);
            bitmap = drawable.getBitmap();
        }

        // The file is written on the shared io scheduler. Results are
        // handled with the main-thread scheduler because onNext shows toasts and starts shares.
        Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(Subscriber<? super Uri> subscriber) {
               Uri uri = ImageUtil.saveBitmap(savePath,bitmap);
               subscriber.onNext(uri);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Subscriber<Uri>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastManager.showToast("保存失败");
                    }

                    @Override
                    public void onNext(Uri uri) {
                        // Runs for every share code, so the image is announced to the gallery even
                        // when it is also sent to WeChat.
                        ImageUtil.notifyGallery(uri);
                        if(share==0){
                            ImageUtil.shareToWechatFriend(3,getActivity(),uri);
                        }else if(share==1){
                            ImageUtil.shareToWechatMoments(3,getActivity(),uri);
                        }else if(share==2){
                            ToastManager.showLong("已保存到相册,发给：微信好友、朋友圈、QQ、QQ群,路径:"+uri.getPath());
                        }
                    }
                }
        );
    }

    private void initUI() {

    }
}
