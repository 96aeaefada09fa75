/*
 * Plugs into Retrofit so that every response body, whatever its target type, is converted by a
 * KResponseConvert given the service method's POST path and that target type. Request bodies are
 * not handled here: that override defers to the base factory.
 */
package com.ralviza.resource.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.POST;

public class ResponseConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        return getConverter(annotations, type);
    }

    private static Converter<ResponseBody, ?> getConverter(Annotation[] annotations,
                                                           Type type) {

        // the POST path identifies the api for the response converter
        String apiId = "";
        for (Annotation annotation : annotations) {
            if (annotation instanceof POST) {
                POST post = (POST) annotation;
                apiId = post.value();
                break;
            }
        }
        return new KResponseConvert<>(apiId, type);
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // The base Converter.Factory returns null here, so Retrofit moves on to the next
        // registered factory, which is Gson in RalviZaApiProvider.
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
