/*
 * Reads ConstantConfig.API_BASE_URL on every request, so a value set later applies to the next
 * request without rebuilding the client.
 */
package com.ralviza.resource.http;

import android.text.TextUtils;

import com.ralviza.resource.util.ConstantConfig;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Sends each API request to the domain fetched at start (ConstantConfig.API_BASE_URL), when there is one. */
public class UrlInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl base = TextUtils.isEmpty(ConstantConfig.API_BASE_URL) ? null : HttpUrl.parse(ConstantConfig.API_BASE_URL.trim());
        if (base == null) {
            return chain.proceed(request);
        }
        // Only the scheme, host and port are taken from the base; its path is ignored, and the
        // request keeps its own path and query. A base without an explicit port gives the scheme's
        // default port, for example 443 for https.
        HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
