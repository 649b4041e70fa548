/*
 * Binds a list of forecast days to item_forecast_day rows, one row per entry. VH caches the five
 * text views so that binding only sets text. The list is fixed when the adapter is built, and the
 * adapter has no way to replace it.
 */
package com.garravan.ui.weather

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garravan.R
import com.garravan.data.remote.ForecastDay

// ── ForecastAdapter: one row per forecast day ──────────────────────────────────
class ForecastAdapter(
    private val items: List<ForecastDay>
) : RecyclerView.Adapter<ForecastAdapter.VH>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvDate : TextView = v.findViewById(R.id.tvForecastDate)
        val tvIcon : TextView = v.findViewById(R.id.tvForecastIcon)
        val tvMax  : TextView = v.findViewById(R.id.tvForecastMax)
        val tvMin  : TextView = v.findViewById(R.id.tvForecastMin)
        val tvRain : TextView = v.findViewById(R.id.tvForecastRain)
    }

    override fun onCreateViewHolder(p: ViewGroup, t: Int) =
        VH(LayoutInflater.from(p.context).inflate(R.layout.item_forecast_day, p, false))

    override fun getItemCount() = items.size

    /**
     * The desc field goes into the icon view as it is. Temperatures get a degree sign and rain a
     * percent sign, so temp_max 34 shows "34°".
     */
    override fun onBindViewHolder(h: VH, pos: Int) {
        val day = items[pos]
        h.tvDate.text = day.date
        h.tvIcon.text = day.desc
        h.tvMax.text  = "${day.temp_max}°"
        h.tvMin.text  = "${day.temp_min}°"
        h.tvRain.text = "🌧 ${day.rain_prob}%"
    }
}
