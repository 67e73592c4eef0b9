/*
 * Retrofit service interface: each method maps to one relative endpoint and returns an unexecuted
 * Call whose raw ResponseBody the caller must read and close.
 */
package com.solsaza.yixue.network;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface RequestServes {

    @GET(Domain.Home)
    Call<ResponseBody> getHomeData(@Query("time") String time, @Query("sign") String sign);

    @GET(Domain.ZhiBoData)
    Call<ResponseBody> getSheraData(@Query("user_id") String user_id, @Query("id") String id);

    /**
     * The upload route is written inline in query form, with the same m, c and a values that
     * Domain.ShipinUp spells as a path.
     */
    @Multipart
    @POST("index.php?m=Home&c=zuopin&a=upimg_file")
    Call<ResponseBody> UpVideo(@Part MultipartBody.Part file);

}
