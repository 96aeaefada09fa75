/*
 * Shows the invite screen: a title, the number of people invited, a QR image, the invite code or a
 * login prompt, and up to five description lines taken from the app config. The views are inflated
 * and bound once and then kept in rootView. initUI rereads login state and config on every
 * onResume. createPictureDir runs in onCreateView and sets the static pictureDir, which initUI
 * later passes to saveQrCodeToDir. The share button goes through a storage-permission check in
 * MainInviteFragmentPermissionsDispatcher, which calls back into showShareDialog or into the
 * denial, never-ask-again and rationale handlers.
 */
package com.ralviza.resource.activity;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.fragment.BaseFragment;
import com.ralviza.resource.fragment.SelectBottomShareAppFragment;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.permission.PermissionGuardDialogUtil;
import com.ralviza.resource.permission.bean.PermissionGroup;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.ChannelUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.MyStatusBarUtil;
import com.ralviza.resource.util.ToastManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainInviteFragment extends BaseFragment {
    /**
     * Cached view. Later onCreateView calls return this same view, so inflation and ButterKnife
     * binding happen only on the first call.
     */
    private View rootView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * Static, so every instance shares it. It holds the last value written by createPictureDir and
     * is read by initUI when the QR code is saved.
     */
    private static String pictureDir;
    @BindView(R.id.tv_invite_desc1)
    TextView tvDesc1;
    @BindView(R.id.tv_invite_desc2)
    TextView tvDesc2;
    @BindView(R.id.tv_invite_desc3)
    TextView tvDesc3;
    @BindView(R.id.tv_invite_desc4)
    TextView tvDesc4;
    @BindView(R.id.tv_invite_desc5)
    TextView tvDesc5;

    /**
     * Runs from onResume, so each return to the screen reloads the data. When the user is logged
     * out, the invite count shows 0.
     */
    private void initUI() {
        tvTitle.setText(Html.fromHtml("每成功推广<font color=\"#FF0000\">1</font>人，送5天免广告"));
        int invite = 0;
        if(AppInfoSPManager.getInstance().isLoggedIn()) {
            invite = AppInfoSPManager.getInstance().getInviteCount();
        }
        tvCount.setText("已推广：" + invite + "人");
        // Both Glide loads use this placeholder. The first load shows the stored QR URL, and the
        // saved file replaces it once onFileReady fires.
        final int placeholderResId = ChannelUtil.getQrIconResId();
        Glide.with(getActivity()).load(AppInfoSPManager.getInstance().getQrUrl()).placeholder(placeholderResId).into(ivQR);
        // Both branches make the code row visible. When logged out, it shows a prompt in another
        // colour, and tapping the row (onClickInviteCode) opens login.
        if(AppInfoSPManager.getInstance().isLoggedIn()) {
            layoutInviteCode.setVisibility(View.VISIBLE);
            tvInviteCode.setTextColor(getResources().getColor(R.color.black));
            tvInviteCode.setText(AppInfoSPManager.getInstance().getInviteCode());
        }else {
            layoutInviteCode.setVisibility(View.VISIBLE);
            tvInviteCode.setTextColor(getResources().getColor(R.color.color_AA4632));
            tvInviteCode.setText("登录后查看");
        }
        // Memory and disk caching are off for the saved file, so Glide decodes what is on disk now
        // rather than an earlier cached copy of the same path.
        AppUtil.saveQrCodeToDir(getActivity(), pictureDir, false, new AppUtil.ExecuteCallback() {
            @Override
            public void onFileReady(File file) {
                Glide.with(getActivity()).load(Uri.fromFile(file)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(placeholderResId).into(ivQR);
            }
        });
        MyLog.log("TEST","TEST----jiangli:" + App.getInstance().getAppConf().getInvite_dec());
        // All five lines are made visible first, and the ones past the array length are then
        // hidden. For example, three entries fill tvDesc1 to tvDesc3 and hide 4 and 5. Seven
        // entries fall into the last branch, which shows only the first five. A null config, a
        // null array or an empty array hides all five.
        if(App.getInstance().getAppConf() != null && App.getInstance().getAppConf().getInvite_dec() != null && App.getInstance().getAppConf().getInvite_dec().length > 0) {
            String[] invite_dec = App.getInstance().getAppConf().getInvite_dec();
            tvDesc1.setVisibility(View.VISIBLE);
            tvDesc2.setVisibility(View.VISIBLE);
            tvDesc3.setVisibility(View.VISIBLE);
            tvDesc4.setVisibility(View.VISIBLE);
            tvDesc5.setVisibility(View.VISIBLE);
            if(invite_dec.length == 1) {
                tvDesc1.setText(invite_dec[0]);
                tvDesc2.setVisibility(View.GONE);
                tvDesc3.setVisibility(View.GONE);
                tvDesc4.setVisibility(View.GONE);
                tvDesc5.setVisibility(View.GONE);
            }else if(invite_dec.length == 2) {
                tvDesc1.setText(invite_dec[0]);
                tvDesc2.setText(invite_dec[1]);
                tvDesc3.setVisibility(View.GONE);
                tvDesc4.setVisibility(View.GONE);
                tvDesc5.setVisibility(View.GONE);
            }else if(invite_dec.length == 3) {
                tvDesc1.setText(invite_dec[0]);
                tvDesc2.setText(invite_dec[1]);
                tvDesc3.setText(invite_dec[2]);
                tvDesc4.setVisibility(View.GONE);
                tvDesc5.setVisibility(View.GONE);
            }else if(invite_dec.length == 4) {
                tvDesc1.setText(invite_dec[0]);
                tvDesc2.setText(invite_dec[1]);
                tvDesc3.setText(invite_dec[2]);
                tvDesc4.setText(invite_dec[3]);
                tvDesc5.setVisibility(View.GONE);
            }else {
                tvDesc1.setText(invite_dec[0]);
                tvDesc2.setText(invite_dec[1]);
                tvDesc3.setText(invite_dec[2]);
                tvDesc4.setText(invite_dec[3]);
                tvDesc5.setText(invite_dec[4]);
            }
        }else {
            tvDesc1.setVisibility(View.GONE);
            tvDesc2.setVisibility(View.GONE);
            tvDesc3.setVisibility(View.GONE);
            tvDesc4.setVisibility(View.GONE);
            tvDesc5.setVisibility(View.GONE);
        }
    }

    /**
     * Uses external storage when it is mounted, and the app's internal files directory otherwise,
     * with the same subpath in both cases. Any exception is printed and swallowed, so pictureDir
     * may keep whatever value it had before.
     */
    private void createPictureDir() {
        try {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                pictureDir = Environment.getExternalStorageDirectory() + File.separator +
                        "kuaikan" + File.separator + "Picture" + File.separator;
            }else {
                pictureDir = getActivity().getFilesDir() + File.separator +
                        "kuaikan" + File.separator + "Picture" + File.separator;
            }
            File dir = new File(pictureDir);
            if(!dir.exists())
                dir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments bundle is empty; the fragment reads all of its data from AppInfoSPManager and
     * App.
     */
    public static MainInviteFragment newInstance() {
        MainInviteFragment fragment = new MainInviteFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The dispatcher calls this once both storage permissions are held, either right away or after
     * a grant. It opens the bottom share sheet.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showShareDialog() {
        SelectBottomShareAppFragment fragment = SelectBottomShareAppFragment.newInstance();
        fragment.show(getActivity().getSupportFragmentManager(), SelectBottomShareAppFragment.class.getName());
    }

    // A denial only tells the user why sharing did not open
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionDenied(){
        ToastManager.showToast("需要存储权限才能分享海报");
    }

    /**
     * The storage entry is added only while a permission is still missing, and the settings dialog
     * is then shown with that list. The dialog's callback does nothing.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStoragePermissionNeverAskAgain() {
        List<PermissionGroup> list = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            list.add(new PermissionGroup(R.drawable.icon_permission_storage, getResources().getString(R.string.str_permission_storage),
                    getResources().getString(R.string.str_permission_storage_desc)));
        }
        PermissionGuardDialogUtil.showSettingDialog(getActivity(), list, new PermissionGuardDialogUtil.OpenSettingCallback() {
            @Override
            public void callback() {

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs on every onCreateView, even when rootView is reused. This keeps pictureDir set
        // before onResume calls initUI.
        createPictureDir();
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_invite, null, false);
            MyStatusBarUtil.setOffsetView(statusBarOffset, rootView.findViewById(R.id.layout_offset));
            // Binding happens after inflation, so the @BindView fields point into rootView.
            // Because it sits inside the null check, it happens only once.
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    /**
     * The dispatcher calls this when the system says a rationale should be shown. The dialog
     * receives the request so that its buttons can call proceed or cancel.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showStorageRationale(final PermissionRequest request) {
        List<PermissionGroup> list = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            list.add(new PermissionGroup(R.drawable.icon_permission_storage, getResources().getString(R.string.str_permission_storage),
                    getResources().getString(R.string.str_permission_storage_desc)));
        }
        PermissionGuardDialogUtil.showRationaleDialog(getActivity(), request, list, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onPageStart call in onResume, which uses the same page name.
        MobclickAgent.onPageEnd("main_share");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every result is forwarded. The dispatcher acts only on its own request code and ignores
        // all others.
        MainInviteFragmentPermissionsDispatcher.onStoragePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("main_share");
        // Refreshes the whole screen, including login-dependent text, each time the fragment
        // resumes.
        initUI();
    }

    @OnClick(R.id.layout_invite_code)
    public void onClickInviteCode() {
        if(!AppInfoSPManager.getInstance().isLoggedIn()) {
            IntentManager.startLogin(getActivity());
        }
    }

    /**
     * Tapping the count opens the invite list when logged in, and login otherwise.
     */
    @OnClick(R.id.tv_count)
    public void onClickViewCount() {
        if(AppInfoSPManager.getInstance().isLoggedIn()) {
            IntentManager.toInviteList(getActivity());
        }else {
            IntentManager.startLogin(getActivity());
        }
    }

    /**
     * A logged-out user only gets a toast; sharing still continues. Without both storage
     * permissions, the dispatcher handles the request; with them, the sheet opens directly, in the
     * same way as showShareDialog.
     */
    @OnClick(R.id.tv_left_bottom_btn)
    public void onClickViewShare() {
        if(!AppInfoSPManager.getInstance().isLoggedIn()) {
            ToastManager.showToast("温馨提示:登录成功以后分享海报才有邀请码~");
        }
        if(!PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MainInviteFragmentPermissionsDispatcher.getStorageWithPermissionCheck(this);
        }else {
            SelectBottomShareAppFragment fragment = SelectBottomShareAppFragment.newInstance();
            fragment.show(getActivity().getSupportFragmentManager(), SelectBottomShareAppFragment.class.getName());
        }
    }

    @BindView(R.id.iv_qr)
    ImageView ivQR;

    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;

    @BindView(R.id.layout_invite_code)
    LinearLayout layoutInviteCode;

    /**
     * Passed with the layout_offset view to MyStatusBarUtil in onCreateView.
     */
    private final static int statusBarOffset = -125;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        MyLog.log("TEST----==xxx==IndexMineFragment===setUserVisibleHint===" + isVisibleToUser);
        if(isVisibleToUser){
            int invite = 0;
            if(AppInfoSPManager.getInstance().isLoggedIn()) {
                invite = AppInfoSPManager.getInstance().getInviteCount();
            }
            tvCount.setText("已推广：" + invite + "人");
        }
    }
}
