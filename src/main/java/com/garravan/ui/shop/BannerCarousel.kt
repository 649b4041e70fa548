/*
 * Fetches the banner list from the remote API inside the fragment's view lifecycle scope and turns
 * it into a swipeable, self-advancing carousel. On a non-empty result it shows the pager, installs
 * BannerPagerAdapter with a click callback, builds one indicator dot per banner and starts a
 * main-thread timer. An empty list or any exception hides both the pager and the dots. Clicks go
 * either to an external view intent or to a fragment result on the parent fragment manager.
 */
package com.garravan.ui.shop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.garravan.R
import com.garravan.data.remote.ApiClient
import com.garravan.data.remote.Banner
import kotlinx.coroutines.launch

object BannerCarousel {

    /**
     * The fragment's view must exist, since viewLifecycleOwner is read immediately; a null
     * dotsLayout means no indicator is built or hidden.
     */
    fun attach(fragment: Fragment, viewPager: ViewPager2, dotsLayout: ViewGroup?) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            try {
                val resp = ApiClient.api.getBanners()
                // A null body, such as from an error response, is treated the same as an empty
                // list.
                val banners = resp.body()?.banners ?: emptyList()
                if (banners.isEmpty()) {
                    viewPager.visibility = View.GONE
                    dotsLayout?.visibility = View.GONE
                    return@launch
                }
                viewPager.visibility = View.VISIBLE
                viewPager.adapter = BannerPagerAdapter(banners) { banner ->
                    onBannerClick(fragment, banner)
                }
                dotsLayout?.let { setupDots(it, banners.size, viewPager) }
                startAutoScroll(fragment, viewPager, banners.size)
            } catch (e: Exception) {
                // Any failure during fetch or setup collapses the carousel instead of leaving an
                // empty pager visible.
                viewPager.visibility = View.GONE
                dotsLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Link types other than "url" and "product" fall through with no action; failures to open a
     * "url" link are swallowed.
     */
    private fun onBannerClick(fragment: Fragment, banner: Banner) {
        when (banner.linkType) {
            "url" -> {
                if (banner.linkValue.isNotEmpty()) {
                    try {
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(banner.linkValue)))
                    } catch (e: Exception) {}
                }
            }
            "product" -> {
                if (banner.linkValue.isNotEmpty()) {
                    // A listener must be registered on the parent fragment manager with this
                    // request key to receive productId.
                    fragment.parentFragmentManager.setFragmentResult(
                        "banner_product_click",
                        Bundle().apply { putString("productId", banner.linkValue) }
                    )
                }
            }
            // "none" → plain image, do nothing
        }
    }

    private fun setupDots(dotsLayout: ViewGroup, count: Int, viewPager: ViewPager2) {
        // Existing dots are cleared first, so dots from an earlier call are not kept.
        dotsLayout.removeAllViews()
        val dots = mutableListOf<View>()
        val inflater = LayoutInflater.from(dotsLayout.context)
        repeat(count) {
            val dot = inflater.inflate(R.layout.item_banner_dot, dotsLayout, false)
            dotsLayout.addView(dot)
            dots.add(dot)
        }
        updateDots(dots, 0)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The modulo keeps the index in range, e.g. count 3 and position 4 lights dot 1.
                updateDots(dots, position % count)
            }
        })
    }

    private fun updateDots(dots: List<View>, active: Int) {
        dots.forEachIndexed { i, dot ->
            dot.isSelected = i == active
            dot.setBackgroundResource(if (i == active) R.drawable.dot_active else R.drawable.dot_inactive)
        }
    }

    private fun startAutoScroll(fragment: Fragment, viewPager: ViewPager2, count: Int) {
        if (count <= 1) return
        val handler = Handler(Looper.getMainLooper())
        val runnable = object : Runnable {
            override fun run() {
                if (!fragment.isAdded) return
                // Wraps to the first page after the last, e.g. count 4 and current item 3 gives 0.
                val next = (viewPager.currentItem + 1) % count
                viewPager.setCurrentItem(next, true)
                // Re-posts itself, so paging continues every 3.5 seconds until the callback is
                // removed or the fragment is detached.
                handler.postDelayed(this, 3500)
            }
        }
        handler.postDelayed(runnable, 3500)
        fragment.viewLifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Cancelling on view destruction stops the runnable from driving the pager
                    // after its view is gone.
                    handler.removeCallbacks(runnable)
                }
            }
        )
    }
}
