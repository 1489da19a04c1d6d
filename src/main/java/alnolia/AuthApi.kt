/*
 * Declares a Retrofit service whose calls each post to a full URL passed through @Url, which
 * overrides any base URL, and return the response body as a String.
 */
package alnolia

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface AuthApi {


    @FormUrlEncoded
    @POST
    suspend fun login(
        @Url auth: String,
        @Field("app_id") appId: Int,
        @Field("device_type") deviceType: String,
        @Field("username") username: String,
        @Field("password") password: String
    ): String

    /**
     * Posts with no form body, so the URL alone carries the request.
     */
    @POST
    suspend fun refreshToken(@Url auth: String): String

    /**
     * The offer content for the stored user, as the raw JSON text.
     */
    @FormUrlEncoded
    @POST
    suspend fun getOfferContent(
        @Url activateUrl: String,
        @Field("architecture") authArchitecture: Int,
        @Field("api_key") authApiKey: String,
        @Field("email") authEmail: String,
        @Field("password") authPassword: String
    ): String

}
