package com.garravan.ui.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garravan.data.repository.WalletRepository

/** Builds the screens' shared [WalletViewModel] around the app's repository. */
class WalletViewModelFactory(private val repo: WalletRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = WalletViewModel(repo) as T
}
