package com.garravan.ui.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class PurchaseFragmentActivityViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Uses the activity's store, so fragments of that activity share the ViewModel instance.
        return fragment.requireActivity().viewModelStore
    }
}
