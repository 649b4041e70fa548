/*
 * Binds a fixed list of banners into admin rows that show a thumbnail loaded with Glide, a title,
 * where the banner links, and an active switch. Switch changes and delete taps are passed to the
 * caller's callbacks.
 */
package com.garravan.ui.admin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garravan.R
import com.garravan.data.remote.Banner
import com.bumptech.glide.Glide

class BannerManageAdapter(
  private val banners: List<Banner>,
  private val onToggle: (Banner) -> Unit,
  private val onDelete: (Banner) -> Unit
) : RecyclerView.Adapter<BannerManageAdapter.VH>() {

  inner class VH(v: View) : RecyclerView.ViewHolder(v) {
    val image = v.findViewById<ImageView>(R.id.ivThumb)
    val title = v.findViewById<TextView>(R.id.tvTitle)
    val linkInfo = v.findViewById<TextView>(R.id.tvLinkInfo)
    val swActive = v.findViewById<Switch>(R.id.swActive)
    val btnDelete = v.findViewById<Button>(R.id.btnDelete)
  }

  override fun onCreateViewHolder(p: ViewGroup, t: Int): VH {
    return VH(LayoutInflater.from(p.context).inflate(R.layout.item_banner_manage, p, false))
  }

  override fun getItemCount(): Int = banners.size

  override fun onBindViewHolder(h: VH, pos: Int) {
    val b = banners[pos]

    // Load full URL — prepend base if needed
    val fullUrl = if (b.imageUrl.startsWith("http")) b.imageUrl
    else "https://app-backend.example${b.imageUrl}"
    Glide.with(h.image.context).load(fullUrl).centerCrop().into(h.image)

    // An empty title shows as placeholder text.
    h.title.text = b.title.ifEmpty { "Untitled banner" }
    // Only the linkType values "product" and "url" show the link value; any other value, including
    // an empty one, shows as image only.
    h.linkInfo.text = when (b.linkType) {
      "product" -> "🔗 Links to product: ${b.linkValue}"
      "url" -> "🔗 Links to: ${b.linkValue}"
      else -> "No link — image only"
    }

    h.swActive.setOnCheckedChangeListener(null)
    // isActive is numeric: only 1 shows the switch on. The listener was cleared first so this
    // update does not call onToggle for a recycled row's previous banner.
    h.swActive.isChecked = b.isActive == 1
    // The callback receives only the banner, not the new checked state.
    h.swActive.setOnCheckedChangeListener { _, _ -> onToggle(b) }

    h.btnDelete.setOnClickListener { onDelete(b) }
  }
}
