package alnolia

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface AuthApi {


    /**
     * The form fields are posted to the full URL in auth, which replaces the base URL.
     */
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
     * No body fields are sent, and the raw response comes back as a String.
     */
    @POST
    suspend fun refreshToken(@Url auth: String): String

}
