// Stand-in for Umeng's share SDK (com.umeng.socialize), which Maven Central doesn't serve: the system share sheet.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int drawableRes) {
    }
}
