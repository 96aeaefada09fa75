/*
 * Shows a centered, fixed-size share dialog for one video. newInstance stores the VideoDetail in
 * the arguments, and onCreate reads it back and registers for EventBus events until onDestroy.
 * onCreateView binds the views, prepares a picture directory and fills in the title, description,
 * cover, a combined year/area/category line and a QR image. That image first comes from a remote
 * URL and is then replaced by a locally saved file. The dialog ignores the back key and closes
 * only on its dismiss click or on a ShareDismissEvent.
 */
package com.ralviza.resource.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.VideoDetail;
import com.ralviza.resource.event.PosterDismissEvent;
import com.ralviza.resource.event.ShareDismissEvent;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.DisplayUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_movie_name)
    TextView tvName;
    @BindView(R.id.tv_movie_desc)
    TextView tvDesc;
    @BindView(R.id.iv_movie_img)
    ImageView ivImage;
    @BindView(R.id.tv_press)
    TextView tvPress;
    @BindView(R.id.iv_qrcode)
    ImageView ivQr;
    @BindView(R.id.tv_movie_year)
    TextView tvYear;
    @BindView(R.id.layout_share_root)
    public FrameLayout layoutRoot;
    private VideoDetail detail;
    private static String picturePath;

    /**
     * Registering here and unregistering in onDestroy limits delivery of ShareDismissEvent to this
     * fragment's lifetime.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle b = getArguments();
        if (b != null) {
            detail = (VideoDetail) b.getSerializable("movie");
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only the back key's ACTION_DOWN is consumed; every other key event, including the back
        // key's ACTION_UP, returns false and gets default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // swallow the back key so the dialog stays open
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Gives the dialog window an opaque white background. The layout is inflated without a
        // parent, so its root layout params are not applied.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(255, 255, 255, 255)));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_share, null);
        ButterKnife.bind(this, view);
        ensurePictureDir();
        initUI();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Width is the screen width minus 50dp. Height divides before it multiplies, so a 1922px
        // screen gives 1922/4 = 480, times 3 = 1440px.
        getDialog().getWindow().setLayout(DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dpToPx(getContext(), 50), DisplayUtil.getScreenHeight(getContext()) / 4 * 3);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * picturePath is static and shared by all instances. It is reset on every onCreateView before
     * initUI uses it. A false return from mkdirs is not checked, and any exception is only
     * printed.
     */
    private void ensurePictureDir() {
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {

                picturePath = String.valueOf(Environment.getExternalStorageDirectory())
                        + File.separator + "kuaikan" + File.separator + "Picture"
                        + File.separator;
            } else {
                picturePath = getContext().getFilesDir() + File.separator
                        + "kuaikan" + File.separator + "Picture" + File.separator;
            }
            File dir = new File(picturePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the arguments held no detail. The year line joins the non-empty parts with
     * "/": year "Y", area "A" and category "C" give "Y/A/C"; with no year you get "A/C"; with only
     * a category you get "C".
     */
    private void initUI() {
        if (detail != null) {
            String name = detail.getTitle();
            String img = detail.getImgUrl();
            String desc = detail.getIntroduction();
            String year = detail.getYear();
            if (TextUtils.isEmpty(year)) {
                year = detail.getArea();
            } else {
                if (!TextUtils.isEmpty(detail.getArea())) {
                    year = year + "/" + detail.getArea();
                }

            }
            if (TextUtils.isEmpty(year)) {
                year = detail.getCategory();
            } else {
                if (!TextUtils.isEmpty(detail.getCategory())) {
                    year = year + "/" + detail.getCategory();
                }
            }
            tvName.setText(name);
            tvName.getPaint().setFakeBoldText(true);
            tvDesc.setText(desc);
            Glide.with(getActivity()).load(img).into(ivImage);
            // The remote QR URL is loaded first, if stored; when saveQrCode reports a file, that
            // file replaces it in the same ImageView.
            String qrurl = AppInfoSPManager.getInstance().getQrUrl();
            if (!TextUtils.isEmpty(qrurl)) {
                Glide.with(getActivity()).load(qrurl).into(ivQr);
            }
            tvYear.setText(year);
            tvPress.getPaint().setFakeBoldText(true);
            AppUtil.saveQrCode(getActivity(), picturePath, new AppUtil.ExecuteCallback() {
                @Override
                public void onFileReady(File file) {
                    if (file != null) {
                        // Skipping Glide's memory and disk caches makes it read the current file
                        // contents even if an earlier file at the same path was loaded before.
                        Glide.with(getActivity()).load(Uri.fromFile(file)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivQr);
                    }
                }
            });
        }
    }

    public static ShareDialogFragment newInstance(VideoDetail info) {
        ShareDialogFragment f = new ShareDialogFragment();
        Bundle b = new Bundle();
        b.putSerializable("movie", info);
        f.setArguments(b);
        return f;

    }

    /**
     * Closes the dialog with state loss allowed, then posts PosterDismissEvent so subscribers know
     * the poster was dismissed.
     */
    @OnClick(2131231736)
    public void onClickDimiss() {
        dismissAllowingStateLoss();
        EventBus.getDefault().post(new PosterDismissEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread, and only while this fragment
     * is registered, from onCreate until onDestroy.
     */
    public void onEventMainThread(ShareDismissEvent event) {
        if (event != null) {
            dismissAllowingStateLoss();
        }
    }
}
