/*
 * Renders text as QR code bitmaps with ZXing. encodeQrCode turns the writer's BitMatrix into an
 * array of black and white pixels and copies it into a Bitmap. If a logo is given, it passes the
 * result through overlayLogo to paint that logo in the centre, and createQrCode supplies the
 * launcher icon as the logo. When the app's memory mode is 1, bitmaps are built as RGB_565 and the
 * finished code is re-encoded as JPEG through a file and decoded back. createQrBitmap is a
 * separate, simpler path that uses the writer's defaults, always uses ARGB_8888 and adds no logo.
 */
package com.ralviza.resource.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ralviza.resource.App;
import com.ralviza.resource.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class ZXingBitmapUtil {

    /**
     * Returns null for a null or zero-sized source, and the source itself for a null or zero-sized
     * logo. Otherwise it returns a new bitmap holding the source with the logo, scaled to a fifth
     * of the source width, in its centre, or null if drawing throws.
     */
    private static Bitmap overlayLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }

        if (logo == null) {
            return src;
        }

        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }

        //logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = null;
        // Mode 1 picks RGB_565, which stores two bytes per pixel and no alpha, against four bytes
        // for ARGB_8888.
        if(App.getInstance().getAppConf().getMemoryMode()==1) {
            //使用RGB_565格式
            bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.RGB_565);//创建一个相同大小的新质图片
        }else{
            bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);//创建一个相同大小的新质图片
        }

        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            // The logo is drawn at the spot that would centre it unscaled, e.g. (500 - 192) / 2 =
            // 154, so its centre sits on the pivot (250, 250) and scaling about that pivot keeps
            // it centred.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }

    public static Bitmap createQrCode(String content, int width, int height) {
        // The launcher drawable is cast to BitmapDrawable outside encodeQrCode's try block, so a
        // drawable of another type throws ClassCastException to the caller.
        return encodeQrCode(content, width, height, ((BitmapDrawable)App.getContext().getDrawable(R.drawable.ic_launcher)).getBitmap());
    }

    public static Bitmap encodeQrCode(String content, int width, int height, Bitmap logo) {

        try {
            // Null or empty content returns null before the writer is called; every other failure,
            // WriterException included, is caught below and also yields null.
            if (content == null || "".equals(content)) {
                return null;
            }

            //配置参数
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //容错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //设置空白边距的宽度
            hints.put(EncodeHintType.MARGIN, 2);
            //生成二维码
            QRCodeWriter qRCodeWriter = new QRCodeWriter();
            BitMatrix matrix = qRCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The pixel array is in row-major order: module (x, y) lands at index y * width + x,
            // so in a 300-wide code (10, 2) is index 610. Set modules become black and all others
            // white.
            int[] pixels = new int[width * height];
            //按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = Color.BLACK;
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }

            Bitmap bitmap = null;
            if(App.getInstance().getAppConf().getMemoryMode()==1) {
                //使用RGB_565格式
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);//创建一个相同大小的新质图片
            }else{
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);//创建一个相同大小的新质图片
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (logo != null) {
                // overlayLogo returns a new bitmap or null, so bitmap may be null from here on.
                bitmap = overlayLogo(bitmap, logo);
            }

            //压缩为JPEG后重新解码
            if(App.getInstance().getAppConf().getMemoryMode()==1) {
                String temp = new File(AppUtil.getDownloadDir(), "qrcode_1.jpg").getPath();
                boolean compressed;
                try (FileOutputStream out = new FileOutputStream(new File(temp))) {
                    compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                }
                if (compressed) {
                    bitmap = BitmapFactory.decodeFile(temp);
                }
            }

            return bitmap;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 将字符转换为 二维码图片
     *
     * @param content 字符
     * @param width   二维码图片宽度
     * @param height  二维码图片高度
     * @return Bitmap
     * @throws WriterException
     */
    public static Bitmap createQrBitmap(String content, int width, int height) throws WriterException {
        // No hints are given, so the writer's default charset, error correction and margin apply.
        // Invalid input such as empty content yields null, while WriterException propagates.
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix byteMatrix;

        try {
            byteMatrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE,
                    width, height);
        } catch (IllegalArgumentException iae) {
            return null;
        }

        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // This uses the same row-major layout as encodeQrCode, with each row's start offset
            // computed once.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = byteMatrix.get(x, y) ? Color.BLACK
                        : Color.WHITE;
            }
        }
        // Unlike encodeQrCode, this does not check the memory mode and applies no logo and no JPEG
        // pass.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }

}
