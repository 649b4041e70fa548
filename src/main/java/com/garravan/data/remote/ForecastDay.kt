package com.garravan.data.remote

// ── Weather/Forecast ───────────────────────────────────────────────────────────

data class ForecastDay(
    val date:       String = "",
    val temp_max:   Int    = 0,
    val temp_min:   Int    = 0,
    val desc:       String = "",
    val icon:       String = "",
    val rain_prob:  Int    = 0,
    val humidity:   Int    = 0
)
