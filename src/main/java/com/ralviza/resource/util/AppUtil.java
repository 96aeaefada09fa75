/*
 * Static Android helpers covering device and OS info, the soft keyboard, dp/px conversion, network
 * and Wi-Fi queries, file and directory cleanup, the clipboard, hashing and invite sharing.
 * Several methods read or write user and invite state through the AppInfoSPManager singleton.
 * saveUserInfo and saveUserInfoWithSign copy a logged-in User into it, and the invite QR code and
 * share text are built from its download url and invite code. Where a Context is needed but none,
 * or null, is passed, the code uses App.getContext(). Several helpers catch failures and return an
 * empty string, null, false or a sentinel instead of throwing.
 */
package com.ralviza.resource.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ralviza.resource.App;
import com.ralviza.resource.R;
import com.ralviza.resource.bean.User;
import com.ralviza.resource.manager.AppInfoSPManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: app相关utils
 */
public class AppUtil {

    /**
     * 获取状态栏高度(像素)
     */
    public static int getStatusBarHeight(Context context) {
        // The dimen is looked up by name in the android package at run time because it is not in
        // the public R. The value returned is in pixels for the current density.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Android 版本号。如 4.4
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 切换软键盘显示状态
     */
    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) (context == null ? App.getContext() : context)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flips the keyboard: it shows it when hidden and hides it when shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) (context == null ? App.getContext() : context)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // view must be non-null; only its window token is used to pick the window whose keyboard
        // is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds a positive result to the nearest int. At density
        // 3.0, 100 px gives 33.33 + 0.5 = 33.83, which becomes 33.
        return (int) (px / scale + 0.5f);
    }

    /**
     * 保存用户信息
     * @param user
     */
    public static void saveUserInfo(User user) {
        // Concatenating with "" stores the id in its String form whatever its type.
        AppInfoSPManager.getInstance().setUserId(user.getUserid()+"");
        AppInfoSPManager.getInstance().setInviteCode(user.getInviteCode());
        AppInfoSPManager.getInstance().setUserAvator(user.getAvatar());
        AppInfoSPManager.getInstance().setUsername(user.getName());
        AppInfoSPManager.getInstance().setPhone(user.getPhone());
        AppInfoSPManager.getInstance().setToken(user.getToken());
        AppInfoSPManager.getInstance().setIntroduction(user.getIntroduction());
        AppInfoSPManager.getInstance().setCoin(user.getCoin());
        // VIP fields are written only when the User has a vip object; otherwise the stored VIP
        // values stay as they were.
        if (user.getVip() != null) {
            // An end value that is empty, "0" or the text "null" counts as no VIP. isVip is stored
            // as 0, but start and end are still written as received.
            if(!TextUtils.isEmpty(user.getVip().getVipEnd())&&!TextUtils.equals(user.getVip().getVipEnd(), "0")
                    && !TextUtils.equals(user.getVip().getVipEnd(), "null")){
                AppInfoSPManager.getInstance().setVip(user.getVip().getIsVip());
                AppInfoSPManager.getInstance().setVipStart(user.getVip().getVipStart());
                AppInfoSPManager.getInstance().setVipEnd(user.getVip().getVipEnd());
            }else{
                AppInfoSPManager.getInstance().setVip(0);
                AppInfoSPManager.getInstance().setVipStart(user.getVip().getVipStart());
                AppInfoSPManager.getInstance().setVipEnd(user.getVip().getVipEnd());
            }
        }
        // The api token is replaced only when non-empty, so a response without one keeps the
        // stored token.
        if(!TextUtils.isEmpty(user.getApi_token())){
            AppInfoSPManager.getInstance().setAipToken(user.getApi_token());
        }
    }
    /**
     * 保存用户信息
     * @param user
     */
    public static void saveUserInfoWithSign(User user) {
        AppInfoSPManager.getInstance().setUserId(user.getUserid()+"");
        AppInfoSPManager.getInstance().setInviteCode(user.getInviteCode());
        AppInfoSPManager.getInstance().setUserAvator(user.getAvatar());
        AppInfoSPManager.getInstance().setUsername(user.getName());
        AppInfoSPManager.getInstance().setPhone(user.getPhone());
        AppInfoSPManager.getInstance().setIntroduction(user.getIntroduction());
        AppInfoSPManager.getInstance().setCoin(user.getCoin());
        // Unlike saveUserInfo, this stores the user sign and writes neither the token nor the api
        // token.
        AppInfoSPManager.getInstance().setSign(user.getUser_sign());
        if (user.getVip() != null) {
            if(!TextUtils.isEmpty(user.getVip().getVipEnd())&&!TextUtils.equals(user.getVip().getVipEnd(), "0")
                    && !TextUtils.equals(user.getVip().getVipEnd(), "null")){
                AppInfoSPManager.getInstance().setVip(user.getVip().getIsVip());
                AppInfoSPManager.getInstance().setVipStart(user.getVip().getVipStart());
                AppInfoSPManager.getInstance().setVipEnd(user.getVip().getVipEnd());
            }else{
                AppInfoSPManager.getInstance().setVip(0);
                AppInfoSPManager.getInstance().setVipStart(user.getVip().getVipStart());
                AppInfoSPManager.getInstance().setVipEnd(user.getVip().getVipEnd());
            }
            MyLog.log("TEST","TEST----invitecount:"+user.getVip().getInvite_count());
            // These three extra VIP fields are written only inside the vip branch, so a User
            // without vip leaves them unchanged.
            AppInfoSPManager.getInstance().setIsLifeVip(user.getVip().getIsLifeVip());
            AppInfoSPManager.getInstance().setVipDay(user.getVip().getVipDay());
            AppInfoSPManager.getInstance().setInviteCount(user.getVip().getInvite_count());
        }
    }

    public static void setHighlightText(Context context, TextView textView, String content, String highlightContent) {
        // Empty content clears the view. An empty highlight, or one not found in content, shows
        // content as plain text.
        if (TextUtils.isEmpty(content)) {
            textView.setText("");
            return;
        } else if (TextUtils.isEmpty(highlightContent) || !content.contains(highlightContent)) {
            textView.setText(content);
            return;
        }
        // String.replace swaps every occurrence, so "abcab" with highlight "ab" wraps both. The
        // whole result, including the rest of content, is then parsed as HTML.
        String replaceStr = content.replace(highlightContent, context.getString(R.string.search_str_color, highlightContent));
        textView.setText(Html.fromHtml(replaceStr));
    }

    /**
     * Receives the saved QR file on the main thread.
     */
    public interface ExecuteCallback {
        void onFileReady(File file);
    }

    /**
     * 将邀请的二维码保存到文件夹中
     */
    public static void saveQrCode(final Activity activity,final String dirPath,final ExecuteCallback callback){
        // Always passes useCache as true.
        saveQrCodeToDir(activity,dirPath, true,callback);
    }

    /**
     * dirPath must end with a separator, because the file name is appended to it directly. The QR
     * encodes the invite url with the invite code as a query parameter and is drawn at 150dp
     * square. Work runs on the io scheduler and the file arrives on the main thread.
     * onError is empty, so if call() throws, the callback is never invoked.
     */
    public static void saveQrCodeToDir(final Activity activity,final String dirPath, final boolean useCache,final ExecuteCallback callback) {
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                String url = getInviteUrl() + "?inviteCode=" + AppInfoSPManager.getInstance().getInviteCode();
                String filepath = "qrcode_" + AppInfoSPManager.getInstance().getInviteCode() + ".png";
                String fullFilePath = dirPath + filepath;
                File qr = new File(fullFilePath);
                if (!useCache) {
                    AppInfoSPManager.getInstance().isInviteQrCodeV1();
                }
                // Any existing file is deleted first, so the QR is redrawn on every call. If
                // delete fails, the old file is kept and passed on as is.
                if(qr.exists()){
                    qr.delete();
                }
                if (!qr.exists()) {
                    Bitmap bitmap = null;
                    try {
                        // A failure is only printed; bitmap then stays null and is still handed to
                        // saveBitmap.
                        bitmap = ZXingBitmapUtil.createQrCode(url, dpToPx(App.getContext(), 150), dpToPx(App.getContext(), 150));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // qr is replaced by whatever saveBitmap returns, and that is what the callback
                    // receives.
                    qr = ImageUtil.saveBitmap(dirPath, "qrcode_" + AppInfoSPManager.getInstance().getInviteCode() + ".png", bitmap);
                    // Sets the v1 flag once, after the first generation; later calls leave it set.
                    if (!AppInfoSPManager.getInstance().isInviteQrCodeV1()) {
                        AppInfoSPManager.getInstance().markInviteQrCodeV1();
                    }
                }
                // Only onNext is emitted; onCompleted is never called, and the subscriber's
                // onCompleted does nothing.
                subscriber.onNext(qr);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(final File file) {
                        // observeOn already delivers on the main thread, so runOnUiThread runs the
                        // callback at once rather than posting it.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(callback != null){
                                    callback.onFileReady(file);
                                }
                            }
                        });
                    }
                });
    }

    public static void initOaId(Context context){
        InitOaId.init(context);
    }
    /**
     * 逐行打印Log
     *
     * @param tag
     * @param content
     */
    public static void logLong(String tag, String content) {
        // Each chunk is 2001 minus the tag length. With tag "TEST", a 5000-char content logs 1997,
        // 1997 and then 1006 chars.
        int length = 2001 - tag.length();
        while (content.length() > length) {
            Log.i(tag, content.substring(0, length));
            content = content.substring(length);
        }
        Log.i(tag, content);
    }
    /**
     * 获取Date的offset天后
     *
     * @param date
     * @param day
     * @return
     */
    public static Date addDays(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries into month and year, so Dec 30 plus 3 days gives Jan 2 of the next
        // year; a negative day count moves back.
        calendar.add(Calendar.DAY_OF_YEAR, day);
        return calendar.getTime();
    }
    /**
     * 获取当前活动的网络信息
     */
    private static NetworkInfo getActiveNetworkInfo(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * 判断是否有已连接的网络
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Any network in CONNECTED state counts, not only the active one.
        NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
        if (networkInfos != null) {
            for (int i = 0; i < networkInfos.length; i++) {
                if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getWifiSsid() {
        Context context = App.getContext();
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            WifiInfo info = wm.getConnectionInfo();
            if (info != null) {
                String ssid = info.getSSID();
                // getSSID wraps a UTF-8 name in quotes, which are stripped here. An unquoted
                // value, or a bare pair of quotes, yields "".
                if (ssid.length() > 2 && ssid.charAt(0) == '"'
                        && ssid.charAt(ssid.length() - 1) == '"') {
                    return ssid.substring(1, ssid.length() - 1);
                }
            }
        }
        return "";
    }

    /**
     * 将整型IP地址转换为点分十进制字符串
     */
    private static String intToIp(int i) {
        // The int holds the address low byte first, so 0x0100A8C0 gives 192.168.0.1. Masking with
        // 0xFF drops the sign bits that >> copies in.
        return ((i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF));
    }

    /**
     * 判断图片文件是否存在且可解码
     */
    public static boolean isImageFileValid(String path) {
        if (!new File(path).exists()) {
            return false;
        }
        try {
            // Decodes the whole image just to check it. decodeFile returns null for an unreadable
            // or non-image file, which gives false here.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            return bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 复制文本到剪贴板。
     *
     * @param text 要复制的文本。
     * @return 成功或者失败
     */
    public static boolean copyToClipboard(String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The text is placed under the fixed label "Label".
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    public static String formatDate(Date date){
        // A new formatter is made on each call because SimpleDateFormat keeps mutable state. It
        // uses the default locale and time zone.
        SimpleDateFormat formatDate=new SimpleDateFormat("yyyy-MM-dd");
        String strDate=formatDate.format(date);
        return strDate;
    }


    public static boolean deleteDirectory(String dir) {
        // 如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                flag = AppUtil.deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } // 删除子目录
            else {
                flag = AppUtil.deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag)
            return false;
        // 删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.75, 150 dp is 412.5 + 0.5 = 413.
        // saveQrCodeToDir uses this for the QR size.
        return (int) (dp * scale + 0.5f);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // Stays "" when the lookup throws.
        String androidId = "";
        try {
            androidId = android.provider.Settings.Secure.getString(App.getContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }
    /**
     * 获取应用程序名称
     * @return appName */
    public static String getAppName(Context mContext) {
        try {
            if (mContext == null)
                return null;
            PackageInfo pinfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            // If the label is set as plain text rather than as a resource, labelRes is 0;
            // getString then throws, and the catch returns null.
            int labelRes = pinfo.applicationInfo.labelRes;
            return mContext.getResources().getString(labelRes);
        } catch (Throwable e) {
            Log.i("TEST", "TEST--getAppName >> e:" + e.toString());
        }
        return null;
    }

    public static String getSdcardFreeSpace() {
        String sdcard = Environment.getExternalStorageState();
        File sd = Environment.getExternalStorageDirectory();

        StatFs statFs = new StatFs(sd.getPath());
        if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();
            // Converts to GiB in float to two decimals: 2,621,440 blocks of 4096 bytes give
            // "10.00". "-1" means storage is not mounted.
            float availableBytes = (float) blocks * blockSize / 1024 / 1024 / 1024;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            return decimalFormat.format(availableBytes);
        }
        return "-1";
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceInfo() {
        // Joins brand, device, model and OS release with single spaces.
        return AppUtil.getBrand() + " " + AppUtil.getDeviceName()
                + " " + AppUtil.getModel() + " " + AppUtil.getOsVersion();
    }

    public static boolean isWeChatInstalled(Context context) {
        PackageManager pkManager = context.getPackageManager();
        List<PackageInfo> packageInfos = pkManager.getInstalledPackages(0);
        boolean flag = false;
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                // Compares every installed package name with the WeChat package; the loop runs to
                // the end even after a match.
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * 获取屏幕高度(像素)
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Both size helpers read the default display's metrics through the activity's
        // WindowManager.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取屏幕宽度(像素)
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static String getDownloadDir() {
        String pathRoot = "";
        String sdCardStatus = Environment.getExternalStorageState();
        // Uses a folder on external storage when it is mounted, otherwise the app's internal files
        // dir. The path always ends with a separator and is created if missing.
        if(sdCardStatus.equals(Environment.MEDIA_MOUNTED)){
            pathRoot = Environment.getExternalStorageDirectory()+File.separator+"kuaikannew"+File.separator+"download"+File.separator;
        }else{
            pathRoot = App.getContext().getFilesDir().getAbsolutePath()+File.separator+"kuaikannew"+File.separator+"download"+File.separator;
        }
        File file = new File(pathRoot);
        if(!file.exists()){
            file.mkdirs();
        }
        return pathRoot;
    }

    public static String getFileExtension(String filename){
        int pos = filename.lastIndexOf(".");
        // lastIndexOf gives -1 when there is no dot, so the whole name comes back:
        // "movie.part.mp4" gives "mp4" and "README" gives "README".
        return filename.substring(pos+1);
    }

    /**
     * 递归计算目录大小(字节)
     *
     * @param f
     * @return
     */
    public static long getDirSize(File f) {
        long size = 0;
        try {
            // For a path that is not a readable directory, listFiles returns null. The exception
            // is caught and the partial sum is returned, so a plain file gives 0.
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return size;
    }

    /**
     * getDeviceId returns this unchanged on Android 10 and later. As a static field it is null
     * until some code assigns it.
     */
    public static String cachedDeviceId;


    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // From Android 10 the telephony id is not read at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return cachedDeviceId;
        }
        String deviceId = "";
        try {
            // Without READ_PHONE_STATE the result is "".
            if(PermissionUtils.hasSelfPermissions(App.getContext(),Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager tm = (TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                deviceId  = tm == null ? "" : tm.getDeviceId();
            }else{
                deviceId = "";
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return deviceId;
    }

    public static String getIpAddress(Context context) {
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        int ipAddr = wifiInfo.getIpAddress();
        return intToIp(ipAddr);
    }

    public static String md5(String str) {
        MessageDigest digest = null;
        byte[] bytes = null;
        try {
            digest = MessageDigest.getInstance("md5");
            bytes = digest.digest(str.getBytes("utf-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BigInteger bigInteger = new BigInteger(1, bytes);
        // BigInteger drops leading zero bytes, so %032x pads the hex back to the full 32
        // characters.
        return String.format("%032x", bigInteger);
    }

    public static String getInviteUrl() {
        // The invite url is the download url stored in AppInfoSPManager.
        return AppInfoSPManager.getInstance().getDownloadUrl();
    }

    public static String getShareText() {
        // Appends the invite code as a query parameter. If getAppName returns null, the text
        // starts with "null".
        return AppUtil.getAppName(App.getContext()) + "APP给你好看，永久免费在线观看，支持倍速，网罗海内外影视资源！下载戳↓↓↓ " + getInviteUrl() + "?inviteCode=" + AppInfoSPManager.getInstance().getInviteCode();
    }
    @SuppressLint("HardwareIds")
    public static String getAndroidIdOrEmpty() {
        // Same lookup as getAndroidId, falling back to "" when it throws.
        String androidId = "";
        try {
            androidId = android.provider.Settings.Secure.getString(App.getContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }
}
