// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which Maven Central doesn't serve: every load answers no fill.
package com.bytedance.sdk.openadsdk.mediation;

public class MediationManager {
    public boolean isExpress() {
        return false;
    }

    public void destroy() {
    }
}
