/*
 * Shows the invite poster screen: a title with the reward rule, the invite count, a QR image, the
 * invite code and up to five description lines from the app config. onCreate sets the layout and
 * status bar, binds views and creates the picture directory. onResume then rebuilds all of this on
 * every resume, so returning from login shows current data. The share action needs both storage
 * permissions and goes through NewInviteActivityPermissionsDispatcher, which calls back into
 * showShareDialog, onStoragePermissionDenied or onStoragePermissionNeverAskAgain. The count,
 * right-text and invite-code clicks lead to the invite list or the login screen, depending on
 * login state.
 */
package com.ralviza.resource.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaeger.library.StatusBarUtil;
import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.fragment.SelectBottomShareAppFragment;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.manager.GlideApp;
import com.ralviza.resource.permission.PermissionGuardDialogUtil;
import com.ralviza.resource.permission.bean.PermissionGroup;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.ChannelUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.ToastManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class NewInviteActivity extends BaseActivity {

	/**
	 * Static. It is set by createPictureDir in onCreate and read by showInviteInfo in onResume, so
	 * it is ready before the QR code is saved.
	 */
	private static String pictureDir;

	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.layout_invite_code)
	LinearLayout layoutInviteCode;

	@BindView(R.id.iv_qr)
	ImageView ivQR;

	@BindView(R.id.tv_invite_code)
	TextView tvInviteCode;

	@BindView(R.id.tv_count)
	TextView tvCount;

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

	private View rootView;


	private void createPictureDir() {
		try {
			// Uses external storage when it is mounted and the app's internal files directory
			// otherwise. The path ends in a separator so file names can be appended directly.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				pictureDir = Environment.getExternalStorageDirectory() + File.separator + "kuaikan" + File.separator + "Picture" + File.separator;
			} else {
				pictureDir = getFilesDir() + File.separator + "kuaikan" + File.separator + "Picture" + File.separator;
			}
			File appDir = new File(pictureDir);
			if (!appDir.exists()) {
				// mkdirs also creates any missing parent directories; any exception in this method
				// is only logged.
				appDir.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_new_invite);

		StatusBarUtil.j(this, this.getResources().getColor(R.color.white), 0);
		StatusBarUtil.u(this);

		ButterKnife.bind(this);
		// Must run before onResume, whose showInviteInfo passes pictureDir to saveQrCodeToDir.
		this.createPictureDir();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the "main_share" page that onResume started.
		MobclickAgent.onPageEnd("main_share");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {

		// The dispatcher acts only on its own request code 4 and ignores any other code.
		NewInviteActivityPermissionsDispatcher.handleStoragePermissionResult(this, requestCode, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("main_share");
		// Rebuilt on every resume, so the login state, count and invite code stay current.
		showInviteInfo();
	}

	private void showInviteInfo() {
		ivLeft.setVisibility(View.VISIBLE);

		ivLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NewInviteActivity.this.finish();
			}
		});

		// Renders as 每成功推广1人，送5天免广告, with the 1 in red.
		tvTitle.setText(Html.fromHtml("每成功推广<font color=\"#FF0000\">" + 1 + "</font>人，送" + 5 + "天免广告"));

		// Logged-out users always see 0.
		int count = 0;
		if (AppInfoSPManager.getInstance().isLoggedIn()){
			count = AppInfoSPManager.getInstance().getInviteCount();
		}

		tvCount.setText("已推广：" + count + "人");

		// A channel-specific placeholder is shown until the remote QR image or the saved file
		// loads.
		final int qrIconResId = ChannelUtil.getQrIconResId();
		GlideApp.with(this).load(AppInfoSPManager.getInstance().getQrUrl())
				.placeholder(qrIconResId).into(ivQR);
		// The code row is shown in both cases. When logged out, it shows a login prompt in
		// color_AA4632, and onClickInviteCode turns a tap on it into a login entry.
		if (AppInfoSPManager.getInstance().isLoggedIn()){
			layoutInviteCode.setVisibility(View.VISIBLE);
			tvInviteCode.setTextColor(getResources().getColor(R.color.black));
			tvInviteCode.setText(AppInfoSPManager.getInstance().getInviteCode());
		}else{
			layoutInviteCode.setVisibility(View.VISIBLE);
			tvInviteCode.setTextColor(getResources().getColor(R.color.color_AA4632));
			tvInviteCode.setText("登录后查看");
		}
		AppUtil.saveQrCodeToDir(this, pictureDir, false, new AppUtil.ExecuteCallback() {
			@Override
			public void onFileReady(File file) {
				// Memory and disk caches are skipped, so a file rewritten at the same path is
				// reloaded rather than served from cache.
				GlideApp.with(NewInviteActivity.this).load(Uri.fromFile(file)).skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(qrIconResId).into(ivQR);
			}
		});

		// All five rows are made visible first, then rows beyond the array length are hidden. For
		// example, three entries fill rows 1 to 3 and hide 4 and 5, while more than five entries
		// show only the first five.
		if (App.getInstance().getAppConf()!= null && App.getInstance().getAppConf().getInvite_dec() != null && App.getInstance().getAppConf().getInvite_dec().length > 0){
			String[] descs = App.getInstance().getAppConf().getInvite_dec();
			tvDesc1.setVisibility(View.VISIBLE);
			tvDesc2.setVisibility(View.VISIBLE);
			tvDesc3.setVisibility(View.VISIBLE);
			tvDesc4.setVisibility(View.VISIBLE);
			tvDesc5.setVisibility(View.VISIBLE);
			if (descs.length == 1) {
				Log.d("TEST", "TEST----descs[0]:" + descs[0]);
				tvDesc1.setText(descs[0]);
				tvDesc2.setVisibility(View.GONE);
				tvDesc3.setVisibility(View.GONE);
				tvDesc4.setVisibility(View.GONE);
				tvDesc5.setVisibility(View.GONE);
			} else if (descs.length == 2) {
				tvDesc1.setText(descs[0]);
				tvDesc2.setText(descs[1]);
				tvDesc3.setVisibility(View.GONE);
				tvDesc4.setVisibility(View.GONE);
				tvDesc5.setVisibility(View.GONE);
			} else if (descs.length == 3) {
				tvDesc1.setText(descs[0]);
				tvDesc2.setText(descs[1]);
				tvDesc3.setText(descs[2]);
				tvDesc4.setVisibility(View.GONE);
				tvDesc5.setVisibility(View.GONE);
			} else if (descs.length == 4) {
				tvDesc1.setText(descs[0]);
				tvDesc2.setText(descs[1]);
				tvDesc3.setText(descs[2]);
				tvDesc4.setText(descs[3]);
				tvDesc5.setVisibility(View.GONE);
			} else {
				tvDesc1.setText(descs[0]);
				tvDesc2.setText(descs[1]);
				tvDesc3.setText(descs[2]);
				tvDesc4.setText(descs[3]);
				tvDesc5.setText(descs[4]);
			}
		}else{
			tvDesc1.setVisibility(View.GONE);
			tvDesc2.setVisibility(View.GONE);
			tvDesc3.setVisibility(View.GONE);
			tvDesc4.setVisibility(View.GONE);
			tvDesc5.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.tv_share)
	public void onClickViewShare() {
		// Only warns; sharing still continues without login.
		if (!AppInfoSPManager.getInstance().isLoggedIn()) {
			ToastManager.showToast("温馨提示:登录成功以后分享海报才有邀请码~");
		}
		// When a permission is missing, the dispatcher handles the request; when both are held,
		// the dialog opens directly.
		if (!PermissionUtils.hasSelfPermissions(this, "android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE")) {
			NewInviteActivityPermissionsDispatcher.showShareDialogWithCheck(NewInviteActivity.this);
		} else {
			// 显示分享框
			SelectBottomShareAppFragment.newInstance().show(this.getSupportFragmentManager(), SelectBottomShareAppFragment.class.getName());
		}


	}

	@OnClick(R.id.tv_view_count)
	public void onClickViewCount() {
		// Same behaviour as onClickRight: the invite list when logged in, login otherwise.
		if (AppInfoSPManager.getInstance().isLoggedIn()) {
			IntentManager.gotoMyInviteList(this);
		} else {
			IntentManager.startLogin(this);
		}
	}

	@OnClick(R.id.tv_right)
	public void onClickRight() {
		if (AppInfoSPManager.getInstance().isLoggedIn()) {
			IntentManager.gotoMyInviteList(this);
		} else {
			IntentManager.startLogin(this);
		}
	}

	@OnClick(R.id.tv_invite_code)
	public void onClickInviteCode() {
		// Taps while logged in do nothing.
		if (!AppInfoSPManager.getInstance().isLoggedIn()) {
			IntentManager.startLogin(this);
		}
	}


	@NeedsPermission({"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE"})
	void showShareDialog() {
		SelectBottomShareAppFragment.newInstance().show(NewInviteActivity.this.getSupportFragmentManager(), SelectBottomShareAppFragment.class.getName());
	}

	@OnPermissionDenied({"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE"})
	void onStoragePermissionDenied() {
		ToastManager.showToast("需要存储权限才能分享海报");

	}

	@OnNeverAskAgain({"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE"})
	void onStoragePermissionNeverAskAgain() {
		List<PermissionGroup> permissionGroups = new ArrayList<>();
		// Rechecks so the storage group is added only if a storage permission is still missing
		// before the settings dialog opens.
		if (!PermissionUtils.hasSelfPermissions(NewInviteActivity.this, "android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE")) {
			permissionGroups.add(new PermissionGroup(R.drawable.icon_permission_storage,
					getResources().getString(R.string.str_permission_storage),
					getResources().getString(R.string.str_permission_storage_desc)));
		}

		PermissionGuardDialogUtil.showSettingDialog(NewInviteActivity.this, permissionGroups, new PermissionGuardDialogUtil.OpenSettingCallback() {
			@Override
			public void callback() {

			}
		});
	}

}
