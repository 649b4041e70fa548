/*
 * Loads the shop categories from ShopClient and shows them in a two-column grid, with a progress
 * bar while loading and an empty-state text when there are none. onViewCreated binds the views,
 * sets up the grid and starts loadCategories. That request runs on the view's lifecycle scope.
 * Tapping a cell passes the category name to openCategoryInShop, which opens the shop home
 * destination with that name as the "preselectCategory" argument.
 */
package com.garravan.ui.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garravan.R
import com.garravan.data.remote.ShopClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * CategoriesFragment.kt  —  com.garravan.ui.shop
 *
 * Shows all shop categories in a 2-column grid.
 * Tapping a category navigates to the Shop tab and preselects that category.
 */
class CategoriesFragment : Fragment() {

    /**
     * These views are assigned in onViewCreated, so any use before that throws.
     */
    private lateinit var rvCategories : RecyclerView
    private lateinit var progressBar  : ProgressBar
    private lateinit var tvEmpty      : TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_categories, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rvCategories = view.findViewById(R.id.rvCategories)
        progressBar  = view.findViewById(R.id.progressBar)
        tvEmpty      = view.findViewById(R.id.tvEmpty)

        // 2-column grid
        rvCategories.layoutManager = GridLayoutManager(requireContext(), 2)

        loadCategories()
    }

    private fun loadCategories() {
        // The view lifecycle scope cancels this coroutine when the view is destroyed, so the code
        // never updates views that no longer exist.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                progressBar.visibility = View.VISIBLE
                val resp = ShopClient.get().getShopCategories()
                // A missing body, as Retrofit returns for an unsuccessful response, becomes an
                // empty list, so the empty state shows instead of a toast.
                val cats = resp.body() ?: emptyList()

                if (cats.isEmpty()) {
                    tvEmpty.visibility     = View.VISIBLE
                    rvCategories.visibility = View.GONE
                } else {
                    tvEmpty.visibility      = View.GONE
                    rvCategories.visibility = View.VISIBLE
                    rvCategories.adapter = CategoryGridAdapter(cats) { cat ->
                        openCategoryInShop(cat.name)
                    }
                }
            } catch (e: CancellationException) { throw e
            } catch (e: Exception) {
                // Cancellation was rethrown just above, so leaving the screen raises no toast; any
                // other failure, such as a network error, is reported here.
                Toast.makeText(requireContext(),
                    "Could not load categories: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // This runs on every path, including cancellation, so the spinner never stays
                // visible.
                progressBar.visibility = View.GONE
            }
        }
    }

    private fun openCategoryInShop(categoryName: String) {
        try {
            val bundle = Bundle().apply {
                putString("preselectCategory", categoryName)
            }
            // If the controller lookup or the navigation throws, the error is shown as a toast
            // instead of crashing the app.
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                .navigate(R.id.shopHomeFragment, bundle)
        } catch (e: Exception) {
            Toast.makeText(requireContext(),
                "Navigation error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
