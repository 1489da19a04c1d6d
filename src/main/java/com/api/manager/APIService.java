/*
 * Declares the app's HTTP calls for Retrofit. Each method takes its endpoint in the @Url argument,
 * which Retrofit resolves against its base URL when relative. Methods that return Observable send
 * their request only when subscribed, which needs an RxJava call adapter. getWireGuardConfig
 * instead returns a Call that is sent with execute or enqueue. Every response body is read as one
 * String, so callers do any parsing.
 */
package com.api.manager;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIService {

    @FormUrlEncoded
    @POST
    Observable<String> forgot_pass(@Url String url, @Field("username") String username,@Field("isAppRequest") String isAppReaquest);

    @FormUrlEncoded
    @POST
    Observable<String> payment_ssl(@Url String url, @Field("username") String username, @Field("tran_id") String tran_id, @Field("price") String price);

    @FormUrlEncoded
    @POST
    Observable<String> payment(@Url String url, @Field("username") String username, @Field("password") String password, @Field("udid") String udid, @Field("tran_id") String tran_id,@Field("price") String price, @Field("type") String type, @Field("contact_email") String contact_email,@Field("player_id") String playerid);

    @FormUrlEncoded
    @POST
    Observable<String> reset(@Url String url, @Field("username") String username, @Field("pass") String pass);

    /**
     * Sends fifteen form fields describing the account and device; the last parameter, value2,
     * goes out under the field name bundle2.
     */
    @FormUrlEncoded
    @POST
    Observable<String> login(@Url String url, @Field("username") String username, @Field("pass") String pass, @Field("udid") String udid,
                             @Field("countryCode") String countryCode, @Field("vpnAppVersion") String vpnAppVersion, @Field("brand") String brand, @Field("model") String model,
                             @Field("osName") String osName, @Field("osVersion") String osVersion, @Field("osPlatform") String osPlatform,
                             @Field("isRooted") String isRooted, @Field("device_type") String device_type, @Field("app_id") String app_id,
                             @Field("player_id") String player_id, @Field("bundle2") String value2);


    @FormUrlEncoded
    @POST
    Observable<String> sendVerificationMail(@Url String url, @Field("username") String username, @Field("password") String password);


    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8" )
    @POST
    Observable<String> createStripeCustomer(@Header("Authorization") String authToken, @Url String url, @Field("name") String email);


    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8" )
    @POST
    Observable<String> getStripePaymentIntent(@Url String url, @Header("Authorization") String authToken, @Field("amount") String amount,
                                              @Field("customer") String email, @Field("currency") String currency,
                                              @Field("metadata[userName]") String userName,
                                              @Field("metadata[password]") String password,
                                              @Field("metadata[packageId]") String package_id,
                                              @Field("automatic_payment_methods[enabled]") String payment_method);

    /**
     * Plain GET to the given URL with no parameters; the whole body comes back as one String.
     */
    @GET
    Observable<String> getCUrl(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<String> getDeviceInfo(@Url String url, @Field("username") String username,
                                     @Field("pass") String pass, @Field("udid") String udid);

    @FormUrlEncoded
    @POST
    Observable<String> getRedeemInfo(@Url String url, @Field("username") String username,
                                     @Field("password") String password, @Field("udid") String udid, @Field("subscription_code") String subscription_code, @Field("noEncrypted") String noEncrypted);

    @FormUrlEncoded
    @POST
    Observable<String> getPurchaseHistory(@Url String url, @Field("username") String username,
                                          @Field("pass") String pass, @Field("udid") String udid, @Field("noEncrypted") String noEncrypted);

    @FormUrlEncoded
    @POST
    Observable<String> getReferInfo(@Url String url, @Field("username") String username, @Field("password") String password,
                                    @Field("udid") String udid);

    @FormUrlEncoded
    @POST
    Observable<String> redeemReferCode(@Url String url, @Field("username") String username,
                                       @Field("password") String password, @Field("udid") String udid, @Field("referral_code") String referralCode);

    @FormUrlEncoded
    @POST
    Observable<String> getDarkWebStatus(@Url String url, @Field("username") String username,
                                        @Field("password") String password, @Field("udid") String udid, @Field("request_type") String request_type
            , @Field("requested_value") String requested_value, @Field("noEcrypted") String noEncrypted);

    @FormUrlEncoded
    @POST
    Observable<String> newsLetter(@Url String url, @Field("username") String username, @Field("u_email") String email,
                                  @Field("u_mobile") String mobile, @Field("u_remarks") String remarks);

    @FormUrlEncoded
    @POST
    Observable<String> signUp(@Url String url, @Field("username") String username,
                              @Field("password") String password, @Field("timezone") String timezone);

    @GET
    Observable<String> getMyip(@Url String url);

    /**
     * Returns a raw Call instead of an Observable, so the caller chooses between a blocking
     * execute and an asynchronous enqueue; WGService uses enqueue.
     */
    @FormUrlEncoded
    @POST
    Call<String> getWireGuardConfig(@Url String url, @Field("username") String username,
                                    @Field("pass") String pass, @Field("vpnserverId") String vpnserverId, @Field("ipId") String ipId
            , @Field("connection_type") String connection_type, @Field("isAdmin") String isAdmin,
                                    @Field("disconnect_server_id") String disconnect_server_id, @Field("udid") String udid);

    @FormUrlEncoded
    @POST
    Observable<String> subscribeToEmail(@Url String url, @Field("email") String email);

    /**
     * Retrofit sends each element of keywords as its own keywords field, so an array of three
     * produces three keywords pairs.
     */
    @FormUrlEncoded
    @POST
    Observable<String> submitFeedback(@Url String url, @Field("username") String username,
                                      @Field("keywords") String[] keywords, @Field("selected_emoji") String selected_emoji, @Field("feedback_text") String feedback_text,
                                      @Field("app_version") String app_version, @Field("device_type") String device_type, @Field("udid") String udid);


    @GET
    Observable<String> getFeedbackInfo(@Url String url, @Query("username") String username);

    @GET
    Observable<String> updatePushToken(@Url String url, @Query("username") String username, @Query("player_id") String player_id,
                                       @Query("device_type") String device_type, @Query("app_id") String app_id);
}
