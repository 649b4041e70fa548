package com.garravan.ui.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class PurchaseFragmentActivityViewModelFactory(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Needs an attached activity, because requireActivity throws IllegalStateException when
        // detached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
