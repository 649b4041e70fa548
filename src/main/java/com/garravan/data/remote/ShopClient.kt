/*
 * Lazily builds and caches one ShopApiService. get() builds it on first use, and reset() drops it
 * so the next get() rebuilds from the current ApiClient base URL and clientId. The token is read
 * on every request, so a token change takes effect without a reset.
 */
package com.garravan.data.remote

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ShopClient {
    private var _shopApi: ShopApiService? = null

    fun get(): ShopApiService {
        if (_shopApi == null) _shopApi = build()
        return _shopApi!!
    }

    fun reset() { _shopApi = null }

    private fun build(): ShopApiService {
        val authInterceptor = Interceptor { chain ->
            val tok = ApiClient.token
            // With an empty token, the request goes out unchanged, with no Authorization header.
            val req = if (tok.isNotEmpty())
                chain.request().newBuilder()
                    .header("Authorization", "Bearer $tok")
                    .build()
            else chain.request()
            chain.proceed(req)
        }

        val okHttp = OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
                // Logging runs after the auth interceptor, so it sees the added header. Redaction
                // masks that header while BODY level still prints full bodies.
                redactHeader("Authorization")
            })
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()

        // The client id becomes a path segment, and the trailing slash is required by Retrofit.
        // Relative paths such as orders/my are appended after it.
        return Retrofit.Builder()
            .baseUrl("${ApiClient.BASE_URL}${ApiClient.clientId}/")
            .client(okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ShopApiService::class.java)
    }
}
