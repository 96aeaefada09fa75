/*
 * Keeps one shared instance that reports device and package checks as booleans. init must run
 * before isRepackaged, the only check that reads the stored context. Each check returns true as
 * soon as it finds one sign.
 */
package com.wellalin.sdk.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.security.MessageDigest;

/** The start's environment checks: emulator, root, Xposed, and a package re-signed by someone else. */
public class WBSecurityManager {
    private static final WBSecurityManager instance = new WBSecurityManager();
    private Context context;

    public static WBSecurityManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isEmulator() {
        // Joining the build fields in lower case lets one substring scan cover them all; any
        // marker in any field counts.
        String all = (Build.FINGERPRINT + " " + Build.MODEL + " " + Build.PRODUCT + " " + Build.HARDWARE + " " + Build.MANUFACTURER).toLowerCase();
        for (String mark : new String[]{"generic", "sdk_gphone", "goldfish", "ranchu", "vbox", "genymotion", "emulator", "android sdk built for"}) {
            if (all.contains(mark)) {
                return true;
            }
        }
        // When no marker matches, either emulator device file being present still counts.
        return new File("/dev/qemu_pipe").exists() || new File("/dev/socket/qemud").exists();
    }

    public boolean isRooted() {
        // test-keys in the build tags is enough; otherwise an su binary in any of the listed
        // directories counts.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/bin/", "/data/local/xbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean isXposedActive() {
        try {
            // The system class loader finding the bridge class counts; failing that, any frame of
            // the current stack in the xposed package does.
            ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            for (StackTraceElement element : new Throwable().getStackTrace()) {
                if (element.getClassName().startsWith("de.robv.android.xposed")) {
                    return true;
                }
            }
            return false;
        }
    }

    /** True when the app's signing certificate (SHA-256, hex) is not the expected one. */
    @SuppressLint("PackageManagerGetSignatures")
    public boolean isRepackaged(String expectedSha256) {
        try {
            Context app = context;
            // Without init the context is null, so this throws and the catch returns true.
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return true;
            }
            StringBuilder hex = new StringBuilder();
            // Only the first signature is hashed, each byte written as two lower-case hex digits
            // (0x0a gives "0a"); the comparison ignores case.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(info.signatures[0].toByteArray())) {
                hex.append(String.format("%02x", b));
            }
            return !hex.toString().equalsIgnoreCase(expectedSha256);
        } catch (Exception e) {
            // Any failure, such as an unknown package or digest, is reported as repackaged.
            return true;
        }
    }
}
