/*
 * Profile screen that shows the stored nickname and avatar and lets the user replace the avatar,
 * rename themselves or pick a sex. An avatar change runs: avatar tap, storage permission check
 * through the dispatcher, photo menu fragment, then an EventBus UploadCameraEvent or
 * UploadAlbumEvent that starts the camera or gallery. onActivityResult turns the answer into a
 * file path, Luban compresses it into compressDir, and uploadAvatar posts it with OkHttp and
 * stores the "avatar" field of the reply. Nickname edits come back under request code 1000 and are
 * sent by updateUserName. The activity joins EventBus in onCreate and leaves in onDestroy, and
 * onCreate sets up compressDir before any compression can run.
 */
package com.ralviza.resource.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.wellalin.sdk.security.ChongNativeUtil;
import com.google.gson.JsonElement;
import com.sdk.security.Base64Util;
import com.sdk.security.SignUtils;
import com.ralviza.resource.R;
import com.ralviza.resource.event.LogoutEvent;
import com.ralviza.resource.event.SexManEvent;
import com.ralviza.resource.event.SexWomanEvent;
import com.ralviza.resource.event.UploadAlbumEvent;
import com.ralviza.resource.event.UploadCameraEvent;
import com.ralviza.resource.fragment.SelectPhotoMenuFragment;
import com.ralviza.resource.fragment.SelectSexFragment;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.Config;
import com.ralviza.resource.http.RalviZaApiProvider;
import com.ralviza.resource.manager.AppInfoSPManager;
import com.ralviza.resource.permission.PermissionGuardDialogUtil;
import com.ralviza.resource.permission.bean.PermissionGroup;
import com.ralviza.resource.util.AppUtil;
import com.ralviza.resource.util.IntentManager;
import com.ralviza.resource.util.MyLog;
import com.ralviza.resource.util.RxUtil;
import com.ralviza.resource.util.ToastManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

@RuntimePermissions
public class UserInfoActivity extends DefaultStatusBarActivity{

    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_avator)
    ImageView ivAvator;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    /**
     * Absolute path of the last captured or picked photo, set in onActivityResult before
     * compression starts.
     */
    private String picPath;
    private static final int CAMERA_REQUEST_CODE = 1010;
    private static final int ALBUM_REQUEST_CODE = 1020;

    /**
     * File for picPath; its path is what onActivityResult hands to compressImages.
     */
    private File imageFile = null;
    /**
     * Last name returned by the nickname editor under request code 1000.
     */
    private String nickname;

    /**
     * Shows the image as a circular avatar at once, then posts it as multipart form data to
     * api/user/avatar_upload with an asynchronous OkHttp call. The client identity fields go both
     * into the form and into headers, with req_time, req_key and api-token added as headers only.
     * If AppUtil rejects the path as an image, only a toast appears and nothing is sent.
     */
    private void uploadAvatar(String path) {
        File file = new File(path);
        try {
            InputStream is = new FileInputStream(path);
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (AppUtil.isImageFileValid(path)) {
            Glide.with(this).load(path).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvator);//显示设置布局里面

            try {
                showLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The MIME type comes from the extension: "jpg" maps to image/jpeg and any other
            // extension is used as it stands, so "png" gives image/png.
            String fileType = "";
            String extension = AppUtil.getFileExtension(file.getName());
            if (extension.equals("jpg")) {
                fileType = "image/jpeg";  //设置传输的文件类型，在这个例子中用到的是图片文件
            } else {
                fileType = "image/" + extension;  //设置传输的文件类型，在这个例子中用到的是图片文件
            }

            OkHttpClient client = new OkHttpClient();
            // The uploaded part is named with the current milliseconds plus the original
            // extension, so the local file name is not sent.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("ver", "3.0.5")
                    .addFormDataPart("AppId", "ralviza_android")
                    .addFormDataPart("platform", "Android")
                    .addFormDataPart("deviceid", AppUtil.getAndroidIdOrEmpty())
                    .addFormDataPart("user_id", AppInfoSPManager.getInstance().getUserId())
                    .addFormDataPart("file", System.currentTimeMillis() + "." + extension, RequestBody.create(MediaType.parse(fileType), file));
            MyLog.log("TEST---name:" + System.currentTimeMillis() + "." + extension + ";filetype:" + fileType);
            MyLog.log("TEST---file:" + file.getPath() + ";size:" + file.length());
            RequestBody requestBody = builder.build();


            String url = Config.getHttpDomain() + "api/user/avatar_upload";

            OkHttpClient mOkHttpClient = new OkHttpClient();
            MyLog.log("TEST", "TEST---upload url:" + url);

            // The same timestamp string is sent as req_time and appended after "&" to the native
            // value that getMethod2 turns into req_key, so both headers must come from this one
            // value.
            String time_stamp = String.valueOf(System.currentTimeMillis());
            StringBuilder sb = new StringBuilder(ChongNativeUtil.getMethod6());
            sb.append("&" + time_stamp);

            String mReq_key = ChongNativeUtil.getMethod2(sb.toString());

            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)

                    .addHeader("ver", "3.0.5")
                    .addHeader("AppId", "ralviza_android")
                    .addHeader("platform", "Android")
                    .addHeader("deviceid", AppUtil.getAndroidIdOrEmpty())
                    .addHeader("req_time", time_stamp)
                    .addHeader("req_key", mReq_key)
                    .addHeader("user_id", AppInfoSPManager.getInstance().getUserId())
                    .addHeader("api-token", AppInfoSPManager.getInstance().getAipToken())
                    .build();

            Call call = mOkHttpClient.newCall(request);
            // OkHttp runs these callbacks off the main thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure the error is only logged; the avatar already drawn on
                    // screen stays in place.
                    hideLoading();
                    e.printStackTrace();
                    MyLog.log("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    // Hiding the loading view touches the UI, so it is posted to the main thread
                    // before the body is read here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    });

                    String json = response.body().string();
                    MyLog.log("上传照片成功：response = " + json);
                    // A reply that looks like Base64 is decrypted and passed through the native
                    // helper before parsing; if that throws, the raw string is parsed instead.
                    // Plain JSON is parsed as it arrives.
                    if (Base64Util.isBase64(json)) {
                        try {
                            json = ChongNativeUtil.getMethod5(SignUtils.decrypt(ChongNativeUtil.getMethod3(), json));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    MyLog.log("上传照片成功：jsonResult = " + json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optString gives an empty string for a missing field, so only a non-empty
                        // "avatar" replaces the stored value; a body that is not JSON leaves it
                        // unchanged.
                        String body = jsonObject.optString("avatar");

                        if (!TextUtils.isEmpty(body)) {
                            AppInfoSPManager.getInstance().setUserAvator(body);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {

            ToastManager.showToast("该文件不是一张图片");
        }
    }

    /**
     * Compresses each listed image with Luban into compressDir and uploads each result, so a list
     * of n paths leads to n uploads; callers pass one. Files of 100 KB or less are left as they
     * are (ignoreBy), and the filter keeps empty paths and GIFs out of compression. onStart shows
     * the loading view and onSuccess hides it just before uploadAvatar shows it again.
     */
    private void compressImages(List<String> imageFileList) {
        Luban.with(this)
                .load(imageFileList)
                .ignoreBy(100)
                .setTargetDir(compressDir) // 设置压缩图片的存储文件夹路径
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                }).setCompressListener(new OnCompressListener() {

                    @Override
                    public void onSuccess(File file) {
                        hideLoading();
                        uploadAvatar(file.getPath());
                    }


                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastManager.showToast("图片压缩错误");
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }
                }).launch();
    }


    /**
     * The name is saved locally only on success and only when non-empty; tvNickname already shows
     * it, so after a failure the screen and the stored name differ until initViews runs again.
     */
    private void updateUserName(final String name) {
        MyLog.log("TEST", "TEST----updateUserName:" + name);
        showLoading();
        RalviZaApiProvider.getInstance().provideApiService().modifyUserName(name)
                .compose(RxUtil.<JsonElement>applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int code, String msg, JsonElement data) {
                        hideLoading();
                        showToast(msg);
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String returnStr) {
                        hideLoading();
                        if(!TextUtils.isEmpty(name)){
                            AppInfoSPManager.getInstance().setUsername(name);
                        }
                        showToast("修改成功");
                    }

                    @Override
                    protected void onException(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                        showToast(e.getMessage());
                    }
                });

    }


    /**
     * Decodes f scaled down so the longer side lands near 100 px. The first pass with
     * inJustDecodeBounds reads only the size; scale is then the power of two nearest to
     * longerSide/100. For 4000x3000, log2(40) is about 5.32, rounded to 5, so inSampleSize is 32
     * and the bitmap is about 125x94. Images no larger than 100 px each way keep scale 1. Returns
     * null if the file can't be read or decoded.
     */
    private Bitmap decodeSampledBitmap(File f) {
        Bitmap b = null;
        int size = 100;
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();

            int scale = 1;
            if (o.outHeight > size || o.outWidth > size) {
                scale = (int) Math.pow(2, (int) Math.round(Math.log(size /
                        (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, o2);
            fis.close();

        } catch (IOException e) {
        }
        return b;
    }

    private static final File DCIM_CAMERA_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    /**
     * Target file for the running camera capture, set when the camera is launched and read back in
     * onActivityResult; being static, it outlives a recreation of this activity in the same
     * process.
     */
    private static File cameraImageFile;
    /**
     * Folder for Luban output, ending in a separator; set by initCompressDir during onCreate.
     */
    private static String compressDir;


    /**
     * 创建相机保存图片名称
     */
    private String createPhotoFileName() {
        // The quoted 'IMG' is literal, so names are IMG_ plus yyyyMMdd_HHmmss of the current time
        // plus .jpg; two captures in the same second get the same name.
        Date date = new Date(System.currentTimeMillis());
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(date) + ".jpg";
    }

    /**
     * 创建相机保存图片名称
     */
    private String createTimeStamp() {
        Date date = new Date(System.currentTimeMillis());
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(date);
    }

    /**
     * 初始化压缩目录
     */
    private void initCompressDir() {
        // Uses external storage when it is mounted and the app's files directory otherwise, with
        // the same subfolders in both. The mkdirs result is not checked and other exceptions are
        // only logged, so compressDir can name a folder that was not created.
        try {
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                compressDir = Environment.getExternalStorageDirectory() + File.separator + "Tomato"
                        + File.separator + "Compress" + File.separator;
            } else {
                compressDir = getFilesDir() + File.separator + "Tomato"
                        + File.separator + "Compress" + File.separator;
            }

            File file = new File(compressDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after ButterKnife.bind, since the bound views are null before it; the name and
     * avatar come from what AppInfoSPManager has stored.
     */
    private void initViews() {
        layoutHeader.setBackgroundColor(getResources().getColor(R.color.color_4889F5));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.drawable.icon_back_white);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("个人信息");
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvNickname.setText(AppInfoSPManager.getInstance().getUsername());
        Glide.with(this).load(AppInfoSPManager.getInstance().getUserAvator()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvator);//显示设置布局里面
    }


    /**
     * A plain denial only says why no photo can be picked; the user may ask again from the menu.
     */
    @OnPermissionDenied({READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE})
    void onStorageDenied() {
        ToastManager.showToast("需要存储权限才能修改头像");
    }

    /**
     * Called by the dispatcher when the request is denied and the system will not ask again; the
     * storage group is listed only if the permissions are still missing, and the dialog points the
     * user to the app settings.
     */
    @OnNeverAskAgain({READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {
        List<PermissionGroup> permissionGroupList = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE))
            permissionGroupList.add(new PermissionGroup(R.drawable.icon_permission_storage,
                    getResources().getString(R.string.str_permission_storage), getResources().getString(R.string.str_permission_storage_desc)));
        PermissionGuardDialogUtil.showSettingDialog(this, permissionGroupList,
                new PermissionGuardDialogUtil.OpenSettingCallback() {
                    @Override
                    public void callback() {
                    }
                });
    }

    /**
     * Called when a rationale is due before the system prompt; the dialog holds the
     * PermissionRequest, whose proceed() asks again and whose cancel() ends in onStorageDenied.
     */
    @OnShowRationale({READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE})
    void onStorageRationale(PermissionRequest request) {
        List<PermissionGroup> permissionGroupList = new ArrayList<>();
        if (!PermissionUtils.hasSelfPermissions(this, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE))
            permissionGroupList.add(new PermissionGroup(R.drawable.icon_permission_storage,
                    getResources().getString(R.string.str_permission_storage), getResources().getString(R.string.str_permission_storage_desc)));
        PermissionGuardDialogUtil.showRationaleDialog(this, request, permissionGroupList, false);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera, picker or editor does nothing. Each photo
     * branch ends by passing a single path to compressImages.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:

                    // The camera wrote to the file passed as EXTRA_OUTPUT, so data can be null
                    // here and the path comes from cameraImageFile instead.
                    picPath = cameraImageFile.getAbsolutePath();

                    Bitmap bitmap = decodeSampledBitmap(imageFile = new File(picPath));
                    BitmapDrawable background = new BitmapDrawable(bitmap);

                    List<String> camera_Files = new ArrayList<>();
                    camera_Files.add(imageFile.getPath());
                    compressImages(camera_Files);
                    break;
                case ALBUM_REQUEST_CODE:
                    Uri originalUri = data.getData();

                    String scheme = originalUri.getScheme();

                    // A file URI carries the path itself; a content URI is resolved through
                    // MediaStore's DATA column.
                    if(scheme.equalsIgnoreCase("file")){

                        picPath = originalUri.getPath();

                        imageFile = new File(picPath);
                        decodeSampledBitmap(imageFile);

                    }else if(scheme.equalsIgnoreCase("content")){

                        Uri galleryUri = data.getData();
                        String[] filePathColumn = { MediaStore.Images.Media.DATA };
                        ContentResolver resolver = this.getContentResolver();
                        Cursor cursor = resolver.query(galleryUri, filePathColumn, null, null, null);
                        // No cursor, no first row or no DATA column ends this case without
                        // compressing or uploading anything.
                        if (cursor == null) {
                            break;
                        }
                        picPath = null;
                        try {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            if (cursor.moveToFirst() && columnIndex >= 0) {
                                picPath = cursor.getString(columnIndex);
                            }
                        } finally {
                            cursor.close();
                        }
                        if (picPath == null) {
                            break;
                        }
                        Log.d("TEST", "TEST----picPath:" + picPath);
                        imageFile = new File(picPath);
                        long length = imageFile.length();
                        decodeSampledBitmap(imageFile);
                    }

                    List<String> gallery_Files = new ArrayList<>();
                    gallery_Files.add(imageFile.getPath());
                    compressImages(gallery_Files);

                    break;
                // 1000 is the code passed to openNicknameEditForResult; the editor returns the
                // name in the "nickname" extra, which is shown at once and then sent to the
                // server.
                case 1000:
                    Bundle bundle = data.getExtras();
                    nickname = bundle.getString("nickname");
                    tvNickname.setText(nickname);
                    updateUserName(nickname);
                    break;
            }
        }
    }

    /**
     * With both storage permissions held the menu opens at once; otherwise the dispatcher asks,
     * and showPhotoMenu runs once they are granted.
     */
    @OnClick(2131231680)
    public void onClickAvator() {
        if (!PermissionUtils.hasSelfPermissions(this, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)) {
            UserInfoActivityPermissionsDispatcher.requestStoragePermission(this);
        } else {
            // commitAllowingStateLoss lets the menu be added even after onSaveInstanceState, at
            // the cost that the fragment may be lost if state is restored.
            SelectPhotoMenuFragment dialogFragment = SelectPhotoMenuFragment.newInstance();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialogFragment, "SelectPhotoMenuFragment");
            ft.commitAllowingStateLoss();
        }
    }

    @OnClick(2131231715)
    public void onClickNickname() {
        // The result arrives in onActivityResult under the same code 1000.
        IntentManager.openNicknameEditForResult(this, 1000);
    }

    @OnClick(2131231735)
    public void onClickSex() {
        // The dialog reports back through SexManEvent or SexWomanEvent, whose handlers here only
        // change tvSex text.
        SelectSexFragment dialogFragment = SelectSexFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, "SelectSexFragment");
        ft.commitAllowingStateLoss();
    }

    @OnClick(R.id.cl_account_safe)
    public void onClickAccountSafe() {
        IntentManager.openAccountSafe(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        ButterKnife.bind(this);
        // Lets the onEventMainThread handlers below receive menu, sex and logout events; onDestroy
        // unregisters so a finished activity gets no more events.
        EventBus.getDefault().register(this);
        // Runs before any image can be picked, so compressImages always has a target folder path.
        initCompressDir();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the gallery picker for images; the choice comes back under ALBUM_REQUEST_CODE.
     */
    public void onEventMainThread(UploadAlbumEvent event) {
        Intent intent_photo = new Intent(Intent.ACTION_PICK, null);
        intent_photo.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent_photo, ALBUM_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands every permission result to the dispatcher, which acts only on its own storage
        // request code.
        UserInfoActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher once storage access is granted; shows the same menu as the granted
     * branch of onClickAvator.
     */
    @NeedsPermission({READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE})
    void showPhotoMenu() {
        SelectPhotoMenuFragment dialogFragment = SelectPhotoMenuFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, "SelectPhotoMenuFragment");
        ft.commitAllowingStateLoss();
    }


    /**
     * Does nothing unless external storage is mounted. Otherwise it creates Pictures/camera if
     * needed and a timestamped target file, which onActivityResult reads back after the capture.
     */
    public void onEventMainThread(UploadCameraEvent event) {

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            Uri photoUri = null;

            // 激活相机
            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), "camera");
            if (!file.exists()) {
                // 创建照片的存储目录
                file.mkdirs();
            }
            // 指定调用相机拍照后的照片存储的路径
            cameraImageFile = new File(file, createPhotoFileName());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(UserInfoActivity.this, "com.ralviza.resource.provider.fileprovider", cameraImageFile);

                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                photoUri = Uri.fromFile(cameraImageFile);
            }

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
        }
    }

    public void onEventMainThread(SexManEvent event) {
        tvSex.setText("男");
    }

    public void onEventMainThread(SexWomanEvent event) {
        tvSex.setText("女");
    }

    /**
     * Closes this screen when a logout event is posted.
     */
    public void onEventMainThread(LogoutEvent event) {
        finish();
    }

}
