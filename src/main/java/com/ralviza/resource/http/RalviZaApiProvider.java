/*
 * Lazily builds and keeps, in static fields shared by every instance, the Retrofit service used
 * for HTTP calls. provideApiService wires the parts together on its first call: a logger, an
 * OkHttp client with the header, URL, body and logging interceptors, the custom response
 * converter, Gson, and an RxJava call adapter. Later calls return the same service.
 * resetApiProvider drops the singleton, client, Retrofit and service so that the next
 * provideApiService call rebuilds them, while cache, Gson, converter and logger objects are kept.
 */
package com.ralviza.resource.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralviza.resource.App;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RalviZaApiProvider {

    private static RalviZaApiProvider messageService;
    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;
    private static Cache cache;
    private static Gson gson;
    private static Converter.Factory converterFactory;
    private static HttpLoggingInterceptor httpLoggingInterceptor;
    private static RalviZaApiService apiService;

    private RalviZaApiProvider() {

    }

    /**
     * Synchronized on the class, like resetApiProvider, so a reset and a first call do not
     * interleave here.
     */
    public synchronized static RalviZaApiProvider getInstance() {
        if (messageService == null) {
            messageService = new RalviZaApiProvider();
        }
        return messageService;
    }

    private Cache provideCache() {
        if (cache == null) {
            cache = new Cache(new File(App.getContext().getCacheDir(),
                    "http_cache"),
                    10 * 1024 * 1024);
        }
        return cache;
    }

    private OkHttpClient provideClient(Cache cache, HttpLoggingInterceptor interceptor) {
        if (okHttpClient == null) {
            // Interceptors run in the order added: BasicInterceptor's headers are already on the
            // request when UrlInterceptor and RequestBodyInterceptor see it, and the logger sees
            // the final request. Only the connect timeout is set; read and write timeouts keep
            // OkHttp's defaults.
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new BasicInterceptor())
                    .addInterceptor(new UrlInterceptor())
                    .addInterceptor(new RequestBodyInterceptor())
                    .addInterceptor(interceptor)
                    .connectTimeout(5L, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    private Converter.Factory provideConverter(Gson gson) {
        if (converterFactory == null) {
            converterFactory = new ResponseConverterFactory();
        }
        return converterFactory;
    }

    private HttpLoggingInterceptor provideLogger() {
        if (httpLoggingInterceptor == null) {
            httpLoggingInterceptor = new HttpLoggingInterceptor();
            // Level NONE keeps the logger in the chain, but it logs nothing.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        return httpLoggingInterceptor;
    }

    private Retrofit provideRetrofit(OkHttpClient client, Converter.Factory converterFactory) {
        if (retrofit == null) {
            // The base URL is read only when Retrofit is built, so a changed stored URL takes
            // effect only after resetApiProvider. ResponseConverterFactory is registered before
            // Gson, and because its responseBodyConverter never returns null it handles every
            // response body; request bodies fall through to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(Config.getHttpDomain())
                    .addConverterFactory(converterFactory)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }

    /**
     * The next provideApiService call builds a new client and Retrofit that reuse the kept cache,
     * Gson, converter and logger objects.
     */
    public static synchronized void resetApiProvider() {
        messageService = null;
        retrofit = null;
        okHttpClient = null;
        apiService = null;
    }

    public RalviZaApiService provideApiService() {
        if (apiService == null) {
            apiService = provideRetrofit(provideClient(provideCache(),
                    provideLogger()), provideConverter(provideGson())).create(RalviZaApiService
                    .class);
        }
        return apiService;
    }

    public Gson provideGson() {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gson = gsonBuilder.create();
        }
        return gson;
    }
}
