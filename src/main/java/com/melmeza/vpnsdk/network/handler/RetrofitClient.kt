/*
 * Builds and caches one Retrofit instance backed by an OkHttp client that uses the platform
 * default trust manager and hostname verifier, 60-second timeouts and two application
 * interceptors. getClient creates the client lazily on its first call and keeps a reference to it
 * so evictConnections can later clear its connection pool; before that first call evictConnections
 * does nothing. The cached Retrofit is reused on every later call, whatever baseUrl argument is
 * passed.
 */
package com.melmeza.vpnsdk.network.handler

import com.google.gson.Gson
import com.melmeza.vpnsdk.util.SecurityInterceptor
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitClient {

    private var retrofit: Retrofit? = null
    private var okHttpClient: OkHttpClient? = null

    /**
     * Each read of this property builds a fresh client, but getClient reads it only when nothing
     * is cached yet. Any setup failure, such as no X509TrustManager being found by first, surfaces
     * as a RuntimeException.
     */
    private val unsafeOkHttpClient: OkHttpClient
        get() {
            try {
                // Use the platform's default trust manager
                val trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // A null KeyStore makes the factory fall back to the system's default CA
                // certificates.
                trustManagerFactory.init(null as KeyStore?)
                val trustAllCerts: Array<TrustManager> = arrayOf(
                    trustManagerFactory.trustManagers.first { it is X509TrustManager }
                )

                // Install the default trust manager
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, trustAllCerts, SecureRandom())
                val sslSocketFactory = sslContext.socketFactory

                val builder = OkHttpClient.Builder()
                builder.connectTimeout(60, TimeUnit.SECONDS)
                builder.readTimeout(60, TimeUnit.SECONDS)
                builder.writeTimeout(60, TimeUnit.SECONDS)
                // Application interceptors run in the order they are added, so SecurityInterceptor
                // sees each request before the User-Agent header is set.
                builder.addInterceptor(SecurityInterceptor())
                builder.addInterceptor(Interceptor { chain -> addUserAgentHeader(chain) })

                builder.sslSocketFactory(
                    sslSocketFactory,
                    trustAllCerts[0] as X509TrustManager
                )

                builder.hostnameVerifier(HostnameVerifier { hostname, session -> allowAllHostnames(hostname, session) })

                return builder.build()

            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }

    fun evictConnections() {
        okHttpClient?.connectionPool?.evictAll()
    }

    fun getClient(baseUrl: String): Retrofit {
        if (retrofit == null) {
            val client = unsafeOkHttpClient
            okHttpClient = client
            // Retrofit builder: base URL, converter factories, then the HTTP client
            val builder = Retrofit.Builder()
            builder.baseUrl(baseUrl)
            // Retrofit uses the first factory that accepts a type, so String bodies are handled as
            // raw text by the scalars converter and other types go to Gson.
            builder.addConverterFactory(ScalarsConverterFactory.create())
            builder.addConverterFactory(GsonConverterFactory.create(Gson()))
            builder.client(client)
            retrofit = builder.build()
        }
        return retrofit!!
    }


    /**
     * header() replaces any existing User-Agent value rather than adding a second one, so every
     * request goes out with this fixed desktop browser string.
     */
    private fun addUserAgentHeader(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
            .header(
                "User-Agent",
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/81.0.4044.129 Safari/537.36"
            )
        val request = requestBuilder.build()
        return chain.proceed(request)
    }

    // Hostname verifier that delegates to the platform default
    private fun allowAllHostnames(hostname: String, session: SSLSession): Boolean =
        HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)

}
