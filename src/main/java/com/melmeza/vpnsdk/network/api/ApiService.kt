/*
 * Declares the Retrofit HTTP contract the SDK uses with its backend for sign-in, device lookup,
 * server configuration, purchases, subscriptions, referrals, passwords, TV QR sign-in, dark web
 * checks and content pages. Every method except login takes the full target address as a @Url
 * argument, which replaces the base URL, so callers pick the host per request. Most endpoints are
 * @FormUrlEncoded POSTs returning a Call<String> that sends nothing until the caller executes or
 * enqueues it.
 */
package com.melmeza.vpnsdk.network.api

import com.melmeza.vpnsdk.model.LoginRequest
import com.melmeza.vpnsdk.model.LoginResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {
    /**
     * Unlike the others, login posts to a path relative to the Retrofit base URL and, being
     * suspend, returns the Gson-decoded LoginResponse directly, throwing on network or non-2xx
     * failure instead of handing back a Call.
     */
    @POST("login")
    suspend fun login(@Body request: LoginRequest): LoginResponse

    @FormUrlEncoded
    @POST
    fun getDeviceInfo(
        @Url url: String,
        @Field("username") username: String,
        @Field("pass") password: String,
        @Field("udid") udid: String,
    ): Call<String>

    /**
     * Every parameter is nullable, and Retrofit leaves out a form field whose value is null, so
     * passing null for disconnectServerId sends the request without that key rather than with an
     * empty value.
     */
    @FormUrlEncoded
    @POST
    fun getWireGuardConfig(
        @Url url: String?,
        @Field("username") username: String?,
        @Field("pass") password: String?,
        @Field("vpnserverId") vpnServerId: Int?,
        @Field("ipId") ipId: Int?,
        @Field("connection_type") connectionType: String?,
        @Field("isAdmin") isAdmin: String?,
        @Field("disconnect_server_id") disconnectServerId: Int?,
        @Field("udid") udid: String?,
    ): Call<String>

    // function for purchase history
    @FormUrlEncoded
    @POST
    fun getPurchaseHistory(
        @Url url: String,
        @Field("username") username: String,
        @Field("pass") password: String,
        @Field("udid") udid: String,
        @Field("noEncrypted") noEncrypted: String
    ): Call<String>


    // function for in app payment
    @FormUrlEncoded
    @POST
    fun payment(
        @Url url: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("udid") udid: String,
        @Field("tran_id") tranId :String,
        @Field("price") price: String,
        @Field("type") type: String,
        @Field("contact_email") contactEmail:String,
        @Field("player_id") playerId: String,
        @Field("isSandBox") isSandBox: String
    ): Call<String>

    /**
     * This call sends no username or password, only provider, udid and the token; its flag key is
     * noEcrypted, not the noEncrypted key used by getPurchaseHistory and submitSubscriptionCode.
     */
    @FormUrlEncoded
    @POST
    fun verifyGoogleToken(
        @Url url: String,
        @Field("provider") provider: String,
        @Field("noEcrypted") noEcrypted: String,
        @Field("udid") udid: String,
        @Field("auth_token") authToken: String
    ): Call<String>

    // function for fetching the current ip
    @GET
    fun getMyIp(
        @Url url: String
    ): Call<String>

    // function for fetching faq content
    @POST
    fun getFaqContent(
        @Url url: String
    ): Call<String>

    // function for payment screen content
    @POST
    fun getPayWallContent(
        @Url url: String
    ): Call<String>

    // function for get subscription data
    @FormUrlEncoded
    @POST
    fun getSubscriptionDetails(
        @Url url: String,
        @Field("username") username: String,
        @Field("password") password: String,
    ): Call<String>


    @FormUrlEncoded
    @POST
    fun submitSubscriptionCode(
        @Url url: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("udid") udid: String,
        @Field("subscription_code") subscriptionCode: String,
        @Field("noEncrypted") noEncrypted: String,
    ): Call<String>


    @FormUrlEncoded
    @POST
    fun subscribeToEmail(
        @Url url: String,
        @Field("email") email: String,
    ): Call<String>


    @FormUrlEncoded
    @POST
    fun getReferInfo(
        @Url url: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("udid") udid: String,
    ): Call<String>

    @FormUrlEncoded
    @POST
    fun redeemReferCode(
        @Url url: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("udid") udid: String,
        @Field("referral_code") referralCode: String,
    ): Call<String>

    /**
     * Old and new passwords travel under separate keys, and unlike the referral calls above no
     * udid is sent.
     */
    @FormUrlEncoded
    @POST
    fun resetPassword(
        @Url url: String,
        @Field("username") username: String,
        @Field("old_password") oldPassword: String,
        @Field("new_password") newPassword: String,
    ): Call<String>

    /**
     * appId is an Int, form-encoded as its decimal text, so 3 is sent as appId=3.
     */
    @FormUrlEncoded
    @POST
    fun requestTvQrAuth(
        @Url url: String,
        @Field("appId") appId: Int,
        @Field("token") token: String,
        @Field("userId") userId: String,
        @Field("password") password: String
    ): Call<String>

    // function for forgot password
    @FormUrlEncoded
    @POST
    fun forgotPassword(
        @Url url: String,
        @Field("username") username: String,
        @Field("isAppRequest") isAppRequest: String,
    ): Call<String>

    // function for fetching a url
    @GET
    suspend fun getCUrl(@Url url: String): String

    // MARK: - Dark Web Monitoring
    @FormUrlEncoded
    @POST
    fun getDarkWebStatus(
        @Url url: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("udid") udid: String,
        @Field("request_type") requestType: String,
        @Field("requested_value") requestedValue: String,
        @Field("noEcrypted") noEcrypted: String
    ): Call<String>

    // send Verification mail
    @FormUrlEncoded
    @POST
    fun sendVerificationMail(
        @Url url: String?,
        @Field("username") username: String?,
        @Field("password") password: String?
    ): Call<String>
}
