/*
 * Carries an API error code, a description and optional extra data as an unchecked exception;
 * process() shows the description as a short toast, and getMessage reports only the code.
 */
package com.ralviza.resource.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralviza.resource.App;

public class ApiException extends RuntimeException {

    public static final int RESULT_OK = 0;

    private int errorCode;

    private String errorDesc;

    private String data;

    public ApiException(int errorCode,
                        String errorDesc) {
        this(errorCode, errorDesc, null);
    }

    public ApiException(int errorCode,
                        String errorDesc,
                        String data) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
        this.data = data;
    }

    /**
     * Posting through a main-looper Handler lets process() be called from any thread, since a
     * Toast must be shown on the main thread; a null or empty description shows nothing.
     */
    private void showErrorToast(final String error) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(App.getContext(), error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public String getMessage() {
        return "error code :" + errorCode;
    }

    public void process() {
        showErrorToast(errorDesc);
    }
}
