/*
 * Holds the process-wide Retrofit service for the backend. One lazily built OkHttp client adds the
 * bearer token and logs headers. The Retrofit service built on it points at BASE_URL plus the
 * current client id. A new token applies from the next request. A new client id needs setClient,
 * which rebuilds the service.
 */
package com.garravan.data.remote

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    const val BASE_URL = com.garravan.BuildConfig.SERVER_BASE_URL

    var clientId = "c1"
        private set

    /**
     * The interceptor reads this on every request. While it is empty, requests go out without an
     * Authorization header.
     */
    var token: String = ""

    // OkHttpClient singleton
    private val okHttp: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val req = if (token.isNotEmpty()) {
                        chain.request().newBuilder()
                            .header("Authorization", "Bearer $token")
                            .build()
                    } else chain.request()
                    return chain.proceed(req)
                }
            })

            .addInterceptor(HttpLoggingInterceptor().apply {
                // Headers only: request and response bodies carry PINs and session tokens.
                level = HttpLoggingInterceptor.Level.HEADERS
                // This interceptor runs after the auth interceptor and sees the bearer header, so
                // it is redacted here.
                redactHeader("Authorization")
            })
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /**
     * This is built during object initialisation, which also creates the lazy OkHttp client.
     */
    private var _retrofit: ApiService = buildRetrofit()

    private fun buildRetrofit(): ApiService {
        // With clientId c2, the base is BASE_URL followed by c2/, and relative paths such as
        // auth/login resolve beneath it. BASE_URL must end in a slash for the id to form its own
        // segment.
        return Retrofit.Builder()
            .baseUrl("$BASE_URL$clientId/")
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Code that reads api on each call sees a rebuilt service. A stored reference keeps the old
     * client id.
     */
    val api: ApiService
        get() = _retrofit

    fun clearToken() { token = "" }

    fun setClient(id: String) {
        clientId = id
        // The rebuild reuses the same OkHttp client, so interceptors and the current token carry
        // over.
        _retrofit = buildRetrofit()
    }
}
