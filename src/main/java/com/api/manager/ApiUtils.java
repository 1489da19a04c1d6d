/*
 * Builds one shared Retrofit APIService on the first request and returns that same instance
 * afterwards.
 */
package com.api.manager;

import app.obrevik.utils.SecurityInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The Retrofit client of the older screens. Every APIService call names its full address with
 * @Url, so the base address is never used. Bodies are read as plain strings (scalars) and the
 * calls come back as RxJava 2 Observables; the client has the SDK client's 60 s timeouts and the
 * older screens' SecurityInterceptor.
 */
public class ApiUtils {
    private static final String BASE_URL = "http://localhost/";
    private static APIService apiService;

    /**
     * synchronized makes concurrent first calls build a single client; later calls only return the
     * cached service.
     */
    public static synchronized APIService getAPIService() {
        if (apiService == null) {
            // Connect, read and write each time out after 60 seconds. The interceptor is added as
            // an application interceptor, so it runs once per call.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new SecurityInterceptor())
                    .build();
            // Converter order matters. Retrofit uses the first factory that accepts a type, so
            // String bodies go through scalars and all other types fall through to Gson.
            apiService = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(APIService.class);
        }
        return apiService;
    }
}
