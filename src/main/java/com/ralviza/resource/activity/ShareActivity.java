/*
 * Builds a shareable image and offers ways to send it. onCreate reads the movie extra, prepares a
 * picture directory and opens a popup with four buttons two seconds later. Each button comes back
 * to onClick. It either saves an image on a background thread and hands its Uri on, or copies
 * share text to the clipboard. The image is a snapshot of the root layout when a user is logged
 * in, and a channel background drawable otherwise.
 */
package com.ralviza.resource.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetail;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.ChannelUtil;
import com.ralviza.resource.util.DisplayUtil;
import com.ralviza.resource.util.ImageUtil;
import com.ralviza.resource.util.ToastManager;
import com.ralviza.resource.widget.AbstractPopupWindow;
import com.ralviza.resource.widget.MyPopupWindow;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareActivity extends BaseActivity implements View.OnClickListener{
    private VideoDetail detail;
    /**
     * Written by the background save in saveAndShare.
     */
    Bitmap bitmap = null;
    /**
     * Created on the main thread, so posted runnables run there; onDestroy removes its pending
     * callbacks.
     */
    private final Handler handler = new Handler();

    @BindView(R.id.layout_share_root)
    FrameLayout layoutRoot;

    /**
     * Static, so every instance shares it; it stays null if initSaveDirectory throws before
     * assigning it.
     */
    private static String saveDirectory;
    /**
     * 初始化保存的文件夹
     */
    private   void initSaveDirectory() {
        // Both branches end in the same sub-folders. mkdirs also creates any missing parent
        // folders, and any exception is only printed.
        try {
            //获取系统SD卡存储文件路径并判断SD卡是否存在
            if (Environment.getExternalStorageState().equals(Environment
                    .MEDIA_MOUNTED)) {
                saveDirectory = Environment
                        .getExternalStorageDirectory() + File.separator +
                        "kuaikan" + File.separator + "Picture" + File.separator;
            } else {
                //获取应用内部文件路径
                saveDirectory = getFilesDir() + File.separator +
                        "kuaikan" + File.separator + "Picture" + File.separator;
            }

            //判断文件夹是否存在
            File file = new File(saveDirectory);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Opens the share popup 2000 ms after onCreate; onDestroy drops the post if the activity
     * closes first.
     */
    private void shareAfterDelay(){
        // The Handler is created on the main thread, so the runnable already runs there and
        // runOnUiThread calls onClickShare directly.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onClickShare();
                    }
                });

            }
        }, 2000);

    }

    /**
     * Entry point for other screens; the detail travels as the serializable extra "movie" that
     * onCreate reads back.
     */
    public static void start(Activity activity, VideoDetail detail) {
        Intent intent = new Intent(activity, ShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("movie", detail);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }



    /**
     * type picks the outcome: 0 and 1 pass the saved Uri to the two ImageUtil share helpers, 2
     * only shows where the file was saved, and any other value just saves it. The view snapshot is
     * taken on the calling main thread before subscribing, since views belong to that thread. Only
     * the drawable lookup and the file write run on the io scheduler.
     */
    private void saveAndShare(final int type){
        showProgressDialog();
        final boolean loggedIn = AppInfoSPManager.getInstance().isLoggedIn();
        final Bitmap viewBitmap = loggedIn ? ImageUtil.getBitmapFromView(layoutRoot) : null;
        Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(Subscriber<? super Uri> subscriber) {
                // Resource id of the channel-specific background used when no user is logged in.
                int channel = ChannelUtil.getShareVideoBgResId();
                if (loggedIn){
                    bitmap = viewBitmap;
                }else {
                    BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(channel);
                    bitmap = bd.getBitmap();
                }

                Uri uri = ImageUtil.saveBitmap(saveDirectory,bitmap);
                subscriber.onNext(uri);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Uri>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(Uri uri) {
                        dismissProgressDialog();
                        // The gallery is told about the file before sharing, so the saved picture
                        // shows up for the user and other apps.
                        ImageUtil.notifyGallery(uri);
                        if (type ==0){//微信好友
                            ImageUtil.shareToWechatFriend(3, ShareActivity.this,uri);
                        }else if (type==1){//微信朋友圈
                            ImageUtil.shareToWechatMoments(3, ShareActivity.this,uri);
                        }else if (type==2){
                            ToastManager.showLong("已保存到相册,发给：微信好友、朋友圈、QQ、QQ群,路径:"+uri.getPath());
                        }

                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_wx:
                saveAndShare(0);
                break;
            case R.id.tv_share_wxc:
                saveAndShare(1);
                break;
            case R.id.tv_save_qrcode:
                saveAndShare(2);
                break;
            case R.id.tv_save_link:
                // Copies share text instead of an image, and the toast appears only when the copy
                // reports success.
                boolean success = AppUtil.copyToClipboard(AppUtil.getShareText());
                if (success){
                    ToastManager.showToast("官网链接已经复制成功");
                }
                break;
        }
    }

    /**
     * Public so the delayed runnable can call it. The popup spans the screen width and is 150 dp
     * tall, converted to pixels for the current density, and both of its callbacks are empty. Each
     * of the four buttons routes into this activity's onClick, which switches on the view id.
     */
    public void onClickShare(){
        MyPopupWindow popup = new MyPopupWindow(this);
        popup.showWindow(R.layout.window_play_share_vertical, R.id.layout_root, DisplayUtil.getScreenWidth(this), DisplayUtil.dpToPx(this,150.0F), 0,
                new MyPopupWindow.CallbackListener() {
                    public void callback() {}
                }, new AbstractPopupWindow.DismissCallbackListener() {
                    @Override
                    public void onDismiss() {
                    }
                });

        View layout = popup.contentView;

        TextView tvShareWx = (TextView) layout.findViewById(R.id.tv_share_wx);
        TextView tvShareWxc = (TextView) layout.findViewById(R.id.tv_share_wxc);
        TextView tvSaveQrcode = (TextView) layout.findViewById(R.id.tv_save_qrcode);
        TextView tvSaveLink = (TextView) layout.findViewById(R.id.tv_save_link);

        tvShareWx.setOnClickListener(this);
        tvShareWxc.setOnClickListener(this);
        tvSaveQrcode.setOnClickListener(this);
        tvSaveLink.setOnClickListener(this);
    }


    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            detail = (VideoDetail) bundle.getSerializable("movie");
        }


        // Must run before any button can reach saveAndShare, which writes into saveDirectory.
        initSaveDirectory();

        shareAfterDelay();

    }

    @Override
    protected void onDestroy() {
        // Removes the pending popup runnable before teardown.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
