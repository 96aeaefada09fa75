/*
 * Converts a Retrofit response body into the declared type mType. A String target gets the raw
 * body text unchanged. Any other target first checks whether the text passes
 * Base64Util.isBase64Str. If it does, the text goes through SignUtils.decryptBase64Str and
 * getMethod5 before the shared MyGson instance parses it. Text that fails the check goes to Gson
 * directly, and apiStr appears only in the log line.
 */
package com.ralviza.resource.http

import com.wellalin.sdk.security.ChongNativeUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sdk.security.Base64Util
import com.sdk.security.SignUtils
import com.ralviza.resource.manager.MyGson
import com.ralviza.resource.util.MyLog

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter

/**
 * 安全转换器
 */

class KResponseConvert<T: Any?>(
    var apiStr: String,
    var mType: Type
) :
    Converter<ResponseBody, T> {
    private var gson: Gson

    init {
        gson = MyGson.getInstance()
    }

    override fun convert(value: ResponseBody): T? {
        // string() reads the whole body into memory, and a ResponseBody can be consumed only once.
        var jsonResult = value.string()
        var result: Any? = jsonResult

        val typeToken: TypeToken<Any?> =
            TypeToken.get(mType) as TypeToken<Any?>

        // 返回是字符串类型时原样返回, 基本类型或其它类型需要转换
        if (typeToken.rawType as Class<*> != String::class.java) {
            if (Base64Util.isBase64Str(jsonResult)) {
                try {
                    // base64解密, 转为string
                    val rsaDecryBytes = SignUtils.decryptBase64Str(ChongNativeUtil.getMethod3(), jsonResult)
                    jsonResult = ChongNativeUtil.getMethod5(rsaDecryBytes)
                    result = jsonResult
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                MyLog.log(
                    "TEST",
                    "TESTT------ResponseConverter----testSecurityDecry -apiStr:${apiStr}-jsonResult:${jsonResult}"
                )
                // json字符串转为对象
                result = gson.fromJson(jsonResult, mType)
            } else {
                MyLog.log("TEST", "TESTT------ResponseConverter----execute string 4")
                result = gson.fromJson(jsonResult, mType)
            }
        }

        // For an empty body, gson.fromJson returns null, so a non-String target then comes back as
        // null.
        return result as T
    }
}
