package com.solsaza.yixue.network;

import retrofit2.Retrofit;

/**
 * Holds the Retrofit client for RequestServes. Its base is Domain.HOST, which ends in "/" as
 * Retrofit requires; the routes return the raw ResponseBody, so no converter is added.
 */
public class RetrofitServer {

    public static RequestServes requestSerives;

    public static void initRetrofit() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Domain.HOST)
                .build();
        requestSerives = retrofit.create(RequestServes.class);
    }
}
