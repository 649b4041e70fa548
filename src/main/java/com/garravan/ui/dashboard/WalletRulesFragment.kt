/*
 * Shows the wallet rules for the role cached in the repository as a vertical list. The cached role
 * string becomes a UserRole, with FARMER used when nothing is cached. The rules for that role are
 * fetched once, when the view is created, and handed to RulesAdapter.
 */
package com.garravan.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.garravan.data.models.UserRole
import com.garravan.databinding.FragmentRulesBinding
import com.garravan.di.AppModule
import com.garravan.ui.common.RulesAdapter

/**
 * WalletRulesFragment — all pure Views, no ComposeView.
 * Shows the wallet rules for the cached user role.
 */
class WalletRulesFragment : Fragment() {

    private var _b: FragmentRulesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val b get() = _b!!

    override fun onCreateView(
        i: LayoutInflater, c: ViewGroup?, s: Bundle?
    ): ScrollView { _b = FragmentRulesBinding.inflate(i, c, false); return b.root }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        val repo  = AppModule.getRepository(requireContext())
        // An empty cached role falls back to FARMER; any other value must match a UserRole
        // constant name exactly.
        val role  = UserRole.valueOf(repo.getCachedRole().ifEmpty { "FARMER" })
        val rules = repo.getWalletRules(role)

        b.rvRules.layoutManager = LinearLayoutManager(requireContext())
        b.rvRules.adapter       = RulesAdapter(rules)
    }

    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
