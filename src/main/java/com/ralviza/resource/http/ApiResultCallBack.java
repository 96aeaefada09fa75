/*
 * Subclasses implement three hooks: onNext picks onSuccess or onFail from the envelope's code, and
 * onError passes the throwable to onException.
 */
package com.ralviza.resource.http;

import rx.Subscriber;

/** Splits a response envelope into success (code 0), a server-side failure, or a transport/parse error. */
public abstract class ApiResultCallBack<T> extends Subscriber<HttpResult<T>> {

    protected abstract void onFail(int errCode, String message, T data);

    protected abstract void onSuccess(T data, String message);

    protected abstract void onException(Throwable throwable);

    @Override
    public void onNext(HttpResult<T> result) {
        // result must be non-null; success requires an exact match with ApiException.RESULT_OK,
        // and every other code goes to onFail with the data still attached.
        if (result.getCode() == ApiException.RESULT_OK) {
            onSuccess(result.getData(), result.getMsg());
        } else {
            onFail(result.getCode(), result.getMsg(), result.getData());
        }
    }

    @Override
    public void onError(Throwable e) {
        onException(e);
    }

    @Override
    public void onCompleted() {
    }
}
