// Stand-in for the MSA OAID supplier SDK's entry point: answers that OAID is not supported here.
package com.bun.supplier;

import android.content.Context;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        listener.OnSupport(false, new IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public String getOAID() {
                return null;
            }
        });
        return 0;
    }
}
