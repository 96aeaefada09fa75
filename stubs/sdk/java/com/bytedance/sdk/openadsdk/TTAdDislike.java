// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which Maven Central doesn't serve: every load answers no fill.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
