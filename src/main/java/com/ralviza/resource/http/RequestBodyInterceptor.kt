/*
 * Plugs into the OkHttp chain and replaces each outgoing request body before passing the request
 * on. The old body is read as text and split into name=value pairs joined by '&'. The pairs are
 * gathered in a map and converted to a fastjson JSONObject. The JSON text then goes through
 * getMethod4, and Content-Type and Content-Length are reset to the new body. The rewrite runs
 * under a lock on this interceptor instance, so concurrent requests are rewritten one at a time,
 * while chain.proceed runs after the lock is released.
 */
package com.ralviza.resource.http

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.wellalin.sdk.security.ChongNativeUtil
import com.ralviza.resource.util.MyLog

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer

/**
 * Rewrites each request body into one text/plain payload. Form fields become a JSON object, appId
 * is added, and the JSON text is passed through getMethod4.
 */
class RequestBodyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        synchronized(this@RequestBodyInterceptor) {
            var oldBody = request.body() //原始的用户参数
            var oldBodyStr = ""
            // A null or empty body leaves oldBodyStr empty, which produces an object holding only
            // appId.
            if (oldBody != null) {
                var buffer = Buffer()
                oldBody.writeTo(buffer)
                oldBodyStr = buffer.readUtf8()

                buffer.close()
            }

            // In a HashMap, a repeated name keeps its last value, and the original field order is
            // not kept.
            var map = HashMap<String, String>()
            var jsonObject: JSONObject
            jsonObject = if (TextUtils.isEmpty(oldBodyStr)) {
                // 空字符串
                JSONObject()
            } else {
                // 有请求参数 包含 用户参数 + appId
                if (oldBodyStr.contains("&")) {
                    // 多个参数
                    for (item in oldBodyStr.split("&")) {
                        // For example, "a=1&b" gives a to "1" and b to "". "c=x=y" splits into
                        // three parts and is skipped. Values are copied exactly as written, with
                        // no URL decoding.
                        val temp = item.split("=")
                        if (temp.size == 1) {
                            map[temp[0]] = ""
                        }
                        if (temp.size == 2) {
                            map[temp[0]] = temp[1]
                        }
                    }
                } else {
                    //只有一个参数
                    val temp = oldBodyStr.split("=")
                    if (temp.size == 1) {
                        map[temp[0]] = ""
                    }
                    if (temp.size == 2) {
                        map[temp[0]] = temp[1]
                    }
                }

                // The round trip through JSON text turns the HashMap into a JSONObject whose
                // values are all strings.
                JSON.parseObject(JSON.toJSONString(map))
            }

            jsonObject.let {
                //公共参数 请求加密：appId
                if (!it.containsKey("appId")) {
                    // appId is added only when absent, so a value already present in the form body
                    // is kept.
                    it["appId"] = "002"
                }
            }
            var oldBodyStr2 = jsonObject.toJSONString()
            MyLog.log("TEST", "TESTT---oldBodyStr 2:${oldBodyStr2}")

            // 加密
            val mediaType: MediaType? = MediaType.parse("text/plain; charset=utf-8")
            val newBodyStr = ChongNativeUtil.getMethod4(oldBodyStr2)
            MyLog.log("TEST", "TESTT---newBodyStr1:${newBodyStr}")
            val newBody = RequestBody.create(mediaType, newBodyStr)
            val builder: Request.Builder = request.newBuilder()
            // Both headers are overwritten because the new body's type and length differ from
            // those of the original body.
            builder.header("Content-Type", newBody.contentType().toString())
                .header("Content-Length", newBody.contentLength().toString())
                .method(request.method(), newBody)
            request = builder.build()
            val headers = request.headers()

            // 将新的请求体写入缓冲区
            request.body()?.let {
                val bf = Buffer()
                it.writeTo(bf)
                bf.close()
            }
        }
        // proceed is called after the lock is released, so a slow network call does not block
        // other requests from being rewritten.
        return chain.proceed(request)
    }
}
