/*
 * Shows a share bottom sheet for a named poster. It copies a share link, or renders an image from
 * a ShareDialogFragment open in the same activity, using a fallback background when logged out.
 * The image is saved on an io thread and then sent to WeChat friends or moments, or moved into the
 * picture directory. The sheet talks to other screens through the default EventBus: registered
 * from onCreate to onDestroy, it closes on a PosterDismissEvent and posts a ShareDismissEvent
 * whenever it is dismissed. onStart fixes the sheet at 80dp and snaps any drag back to expanded.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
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
import com.ralviza.resource.event.PosterDismissEvent;
import com.ralviza.resource.event.ShareDismissEvent;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.ChannelUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.ImageUtil;
import com.ralviza.resource.util.ToastManager;

import de.greenrobot.event.EventBus;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectBottomShareFragment extends BottomSheetDialogFragment{
    /**
     * Static and shared by all instances. createSaveDir sets it during view creation, and it
     * serves as both the fallback save directory and the rename destination for share code 2.
     */
    private static String savePath;
    private String shareName;      //分享名称
    private View rootView;
    private BottomSheetBehavior<View> bottomSheetBehavior;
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
     * With newInstance the bundle always exists. A null name is stored as null, and
     * Bundle.getString then returns the fixed poster name, so shareName becomes the file base
     * name; for example, Movie gives Movie.png.
     */
    private void handleIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            shareName = bundle.getString("name","海报");
        }
    }

    /**
     * Picks the external storage root when it is mounted, otherwise the app files directory, and
     * appends kuaikan/Picture/. Errors are printed and do not stop view creation.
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

    /**
     * Stores the name under the key that handleIntent reads back.
     */
    public static SelectBottomShareFragment newInstance(String shareName){
        SelectBottomShareFragment fragment = new SelectBottomShareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name",shareName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(2131231685)
    public void onClickDismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.TransBottomSheetDialogStyle);
        // Registration here pairs with unregister in onDestroy, so PosterDismissEvent can reach
        // the sheet for the fragment's whole life, not just while its view exists.
        EventBus.getDefault().register(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.select_bottom_play_share, container, false);
        ButterKnife.bind(this,rootView);
        handleIntent();
        createSaveDir();
        initUI();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Posted before super.onDismiss on every dismissal, whether by tap, event or back press,
        // so listeners learn the sheet is closing.
        EventBus.getDefault().post(new ShareDismissEvent());
        super.onDismiss(dialog);
    }

    /**
     * EventBus delivers this on the main thread because of the method name. Any non-null event
     * closes the sheet with state loss allowed, which runs onDismiss and so also posts a
     * ShareDismissEvent.
     */
    public void onEventMainThread(PosterDismissEvent event) {
        if(event!=null){
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        // The dialog is shown once super.onStart returns, so the sheet container exists; both its
        // height and the later peek height are 80dp.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = DisplayUtil.dpToPx(getActivity(),80f);
        }
        View view = getView();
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
        // Code 2 saves only; codes 0 and 1 share to WeChat without first checking that WeChat is
        // installed.
        shareImage(2);
    }
    @OnClick(R.id.tv_share_wx)
    public void startShareWx() {
        shareImage(0);

    }
    @OnClick(R.id.tv_share_wxc)
    public void startShareWxc() {
        shareImage(1);

    }
    /**
     * Holds the fallback background in the logged-out path only, and is written from the io
     * thread.
     */
    Bitmap bitmap = null;

    /**
     * Proceeds only when a ShareDialogFragment is registered in the activity under its class name
     * tag and is neither detached nor being removed; otherwise the tap does nothing. When logged
     * in, the image comes from that dialog's layoutRoot view, saved by ImageUtil as shareName.png.
     * When logged out, the channel's video background resource is saved into savePath under the
     * same name.
     */
    private void shareImage(int share){
         ShareDialogFragment shareDialogFragment = (ShareDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName());
           if(shareDialogFragment!=null && !shareDialogFragment.isDetached() && !shareDialogFragment.isRemoving()){
               Observable.create(new Observable.OnSubscribe<Uri>() {
                   @Override
                   public void call(Subscriber<? super Uri> subscriber) {
                       final int shareAppPoster = ChannelUtil.getShareVideoBgResId();
                       Uri uri;
                       if(AppInfoSPManager.getInstance().isLoggedIn()){
                           uri = ImageUtil.saveViewToImage(shareDialogFragment.layoutRoot,shareName+".png");
                       }else{
                           BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(shareAppPoster);
                           bitmap = drawable.getBitmap();
                           uri = ImageUtil.saveBitmapAs(savePath,bitmap,shareName+".png");
                       }
                       subscriber.onNext(uri);
                   }
               }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                       new Subscriber<Uri>() {
                           @Override
                           public void onCompleted() {

                           }

                           @Override
                           public void onError(Throwable e) {

                           }

                           @Override
                           public void onNext(Uri uri) {
                               ImageUtil.notifyGallery(uri);
                               if(share==0){
                                   ImageUtil.shareToWechatFriend(3,getActivity(),uri);
                               }else if(share==1){
                                   ImageUtil.shareToWechatMoments(3,getActivity(),uri);
                               }else if(share==2){

                                   // For code 2 the saved file is renamed into savePath as
                                   // shareName.png, and that target path is shown. In the
                                   // logged-out case the file is already there under that name.
                                   String path = uri.getPath();
                                   File file =  new File(path);
                                   File newFile = new File(savePath,shareName+".png");
                                   file.renameTo(newFile);
                                   ToastManager.showLong("海报已保存到相册,发给：微信好友、朋友圈、QQ、QQ群,路径:"+newFile.getPath());
                               }
                           }
                       }
               );
           }
    }

    private void initUI() {

    }
}
