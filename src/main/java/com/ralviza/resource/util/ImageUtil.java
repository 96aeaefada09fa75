/*
 * Turns drawables and views into bitmaps, writes them as PNG files and returns them as file Uris.
 * It also hands images to another app's share screens, builds invite posters carrying a QR code,
 * and reports finished share tasks to the server. The save methods chain: saveViewToImage renders
 * the view, and saveBitmapAs writes it through saveBitmap and wraps the file in a Uri. A failed
 * write comes back as null at each step.
 */
package com.ralviza.resource.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonElement;
import com.ralviza.resource.App;
import com.ralviza.resource.http.ApiResultCallBack;
import com.ralviza.resource.http.RalviZaApiProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so each side is floored at 1 pixel, since
        // createBitmap rejects zero or negative sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must cover the new canvas before draw, or the drawable paints into whatever
        // bounds it had before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getBitmapFromView(View view) {
        // A view not yet laid out has width or height 0. The 1-pixel floor keeps createBitmap from
        // throwing and yields a blank bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static File saveBitmap(String dir, String fileName, Bitmap bitmap) {
        File folder = new File(dir);
        // The mkdirs result is ignored. If the folder cannot be made, opening the stream below
        // throws FileNotFoundException, and the method returns null.
        folder.mkdirs();
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    public static Uri saveBitmap(String dir, Bitmap bitmap) {
        // The file is named after System.currentTimeMillis() plus ".png", so each save made in a
        // different millisecond gets its own file.
        return saveBitmapAs(dir, bitmap, System.currentTimeMillis() + ".png");
    }

    public static Uri saveBitmapAs(String dir, Bitmap bitmap, String fileName) {
        File file = saveBitmap(dir, fileName, bitmap);
        return file == null ? null : Uri.fromFile(file);
    }

    public static Uri saveViewToImage(View view, String fileName) {
        File dir = App.getContext().getExternalFilesDir("Pictures");
        // Falls back to internal files storage when getExternalFilesDir returns null, for example
        // when external storage is unavailable.
        return saveBitmapAs((dir != null ? dir : App.getContext().getFilesDir()).getPath(), getBitmapFromView(view), fileName);
    }

    public static void notifyGallery(Uri uri) {
        // Asks the media scanner to index the file so that gallery apps list it.
        App.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    private static void shareToWechat(Activity activity, Uri uri, String target) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
        // Pins the intent to one activity of that package. If the app is missing, startActivity
        // throws, and the catch turns that into a toast.
        intent.setComponent(new ComponentName("com.tencent.mm", target));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastManager.showToast("请先安装微信");
        }
    }

    public static void shareToWechatFriend(int type, Activity activity, Uri uri) {
        shareToWechat(activity, uri, "com.tencent.mm.ui.tools.ShareImgUI");
    }

    public static void shareToWechatMoments(int type, Activity activity, Uri uri) {
        shareToWechat(activity, uri, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
    }

    /** The channel's poster with a QR code of the invite link (invite URL + code) in its lower middle. */
    public static Bitmap createInvitePoster(int posterRes, String inviteCode) {
        // decodeResource yields an immutable bitmap, so it is copied into a mutable ARGB_8888
        // bitmap that the Canvas below can draw on.
        Bitmap poster = BitmapFactory.decodeResource(App.getContext().getResources(), posterRes).copy(Bitmap.Config.ARGB_8888, true);
        // The QR side is a third of the poster's shorter side: a 1080×1920 poster gets a 360-pixel
        // code.
        int size = Math.min(poster.getWidth(), poster.getHeight()) / 3;
        Bitmap qr = ZXingBitmapUtil.createQrCode(AppUtil.getInviteUrl() + "?inviteCode=" + inviteCode, size, size);
        if (qr != null) {
            // On 1080×1920 the code's left edge is (1080 − 360) / 2 = 360. Its top is 1920 − 360 ×
            // 1.3 = 1452, which leaves 108 px below it. If no QR is made, the poster comes back
            // without one.
            new Canvas(poster).drawBitmap(qr, (poster.getWidth() - size) / 2f, poster.getHeight() - size * 1.3f, null);
        }
        return poster;
    }

    /** Reports a finished share task so the server credits its coins. */
    public static void reportShare(int taskType) {
        // The call is fire-and-forget. It runs on the io scheduler with the callback on the main
        // thread, per RxUtil. Failures and exceptions are only logged, and the caller gets no
        // result.
        RalviZaApiProvider.getInstance().provideApiService().shareReport(taskType)
                .compose(RxUtil.<JsonElement>applySchedulers())
                .subscribe(new ApiResultCallBack<JsonElement>() {
                    @Override
                    protected void onFail(int errCode, String message, JsonElement data) {
                        MyLog.log("reportShare failed: " + message);
                    }

                    @Override
                    protected void onSuccess(JsonElement data, String message) {
                    }

                    @Override
                    protected void onException(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /** Grants the reward of a watched reward video: the same coin report as a share task. */
    public static void addReward(int taskType) {
        reportShare(taskType);
    }
}
