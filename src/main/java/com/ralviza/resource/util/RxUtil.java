package com.ralviza.resource.util;

import com.ralviza.resource.http.HttpResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtil {
    /** A server call on the io scheduler, its result on the main thread. */
    public static <T> Observable.Transformer<HttpResult<T>, HttpResult<T>> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
