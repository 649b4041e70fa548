/*
 * Builds one shared WalletRepository on first use with double-checked locking. The volatile field
 * is read without a lock, then checked again inside synchronized, so only one thread ever creates
 * the instance. clearRepository drops it, so the next getRepository call builds a fresh one.
 * getCachedRole never forces creation.
 */
package com.garravan.di

import android.content.Context
import com.garravan.data.remote.ApiClient
import com.garravan.data.remote.RetrofitDataSource
import com.garravan.data.remote.WalletDataSource
import com.garravan.data.repository.WalletRepository

object AppModule {

    @Volatile private var repository: WalletRepository? = null

    // ── Client ID passed to the API client ─────────────────────────────────
    private const val CLIENT_ID = "c1"

    fun getRepository(context: Context): WalletRepository {
        return repository ?: synchronized(this) {
            repository ?: createRepository(context).also { repository = it }
        }
    }

    private fun createRepository(context: Context): WalletRepository {
        // The client id is set before the data source is built, so requests from this repository
        // carry it.
        ApiClient.setClient(CLIENT_ID)
        val dataSource: WalletDataSource = RetrofitDataSource()
        // The application context is kept, so an Activity or Fragment context passed in is not
        // held by the singleton.
        return WalletRepository(dataSource, context.applicationContext)
    }

    fun clearRepository() { repository = null }

    // ── Convenience: get cached role without creating the repository ────
    fun getCachedRole(): String =
        repository?.getCachedRole() ?: ""
}
