package com.dorrirel.business.network;

import com.dorrirel.business.utils.net.EncryptInterceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit services: RxJava call adapter, Gson, and one OkHttp client whose requests
 * go to the server that the server.url setting names, when it is set.
 */
public class MyRetrofit {

    /**
     * The shop API's address, as the app's own @Url calls name it.
     */
    public static final String BASE_URL = "http://api.shop.example/";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new EncryptInterceptor())
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    return chain.proceed(request.newBuilder().url(url(request.url().toString())).build());
                }
            }).build();

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, BASE_URL);
    }

    public static <S> S createService(Class<S> serviceClass, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(serviceClass);
    }

    /**
     * The address with its scheme, host and port taken from the JVM system property server.url
     * (e.g. http://127.0.0.1:8080/) when that is set; else the address as it is.
     */
    public static String url(String address) {
        String server = System.getProperty("server.url");
        HttpUrl from = HttpUrl.parse(address);
        if (server == null || server.isEmpty() || from == null) {
            return address;
        }
        HttpUrl to = HttpUrl.parse(server);
        return from.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }
}
