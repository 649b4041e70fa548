/*
 * Supplies one image page per banner to the ViewPager2, loading each image with Glide and
 * reporting taps through the caller's onClick lambda. Relative image paths are made absolute
 * before loading, and banners whose link type is "none" ignore taps.
 */
package com.garravan.ui.shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garravan.R
import com.garravan.data.remote.Banner
import com.bumptech.glide.Glide

class BannerPagerAdapter(
    private val banners: List<Banner>,
    private val onClick: (Banner) -> Unit
) : RecyclerView.Adapter<BannerPagerAdapter.VH>() {

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.ivBannerImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_banner_slide, parent, false))

    override fun getItemCount() = banners.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val banner = banners[position]
        Glide.with(holder.image.context)
            .load(resolveImageUrl(banner.imageUrl))
            .placeholder(R.drawable.bg_search_box)
            .centerCrop()
            .into(holder.image)
        // The listener captures this position's banner, so rebinding a recycled holder replaces it
        // with the new banner's listener.
        holder.image.setOnClickListener {
            if (banner.linkType != "none") {
                onClick(banner)
            }
        }
    }

    /**
     * Paths starting with "http" (which covers "https") are used as is; others are appended
     * directly to a fixed host with no separator added, so they need a leading slash.
     */
    private fun resolveImageUrl(path: String): String =
        if (path.startsWith("http")) path else "https://banners.example$path"
}
