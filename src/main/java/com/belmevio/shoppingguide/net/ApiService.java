/*
 * Retrofit interface of the shopping API: each method posts its form fields to a path under the
 * base url given to ApiClient.create and returns an RxJava Observable whose JSON answer Gson
 * parses into the response type. The fields are declared as already encoded, so Retrofit sends the
 * values as they are, and callers encode each value with ApiParams.encode first.
 */
package com.belmevio.shoppingguide.net;

import com.belmevio.shoppingguide.model.response.ResponseDdqRounds;
import com.belmevio.shoppingguide.model.response.ResponseEveryRush;
import com.belmevio.shoppingguide.model.response.ResponseEveryRushIntentData;
import com.belmevio.shoppingguide.model.response.ResponseGoodsList;
import com.belmevio.shoppingguide.model.response.ResponsePromo;
import com.belmevio.shoppingguide.model.response.ResponseTodayClassify;
import com.belmevio.shoppingguide.model.response.ResponseVersion;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The calls of the shopping API.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api/every_rush")
    Observable<ResponseEveryRush> fetchEveryRush(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * Answers with the url of the page to open for one every-rush goods item.
     */
    @FormUrlEncoded
    @POST("api/every_rush_detail")
    Observable<ResponseEveryRushIntentData> fetchEveryRushIntentData(@FieldMap(encoded = true) Map<String, String> params);

    // today and nine-nine calls
    @FormUrlEncoded
    @POST("api/classify")
    Observable<ResponseTodayClassify> fetchTodayClassify(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("api/goods_list")
    Observable<ResponseGoodsList> fetchGoodsList(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("api/promo")
    Observable<ResponsePromo> fetchPromo(@FieldMap(encoded = true) Map<String, String> params);

    // hourly rush (ddq) calls
    @FormUrlEncoded
    @POST("api/ddq_rounds")
    Observable<ResponseDdqRounds> fetchDdqRounds(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * The goods of one hourly rush round come in the same shape as the every-rush list, so the
     * same answer type is reused.
     */
    @FormUrlEncoded
    @POST("api/ddq_goods")
    Observable<ResponseEveryRush> fetchDdqGoods(@FieldMap(encoded = true) Map<String, String> params);

    // editor-say and personal calls
    @FormUrlEncoded
    @POST("api/version")
    Observable<ResponseVersion> fetchVersion(@FieldMap(encoded = true) Map<String, String> params);
}
