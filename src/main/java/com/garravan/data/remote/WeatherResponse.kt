/*
 * Holds one weather report: current readings, a forecast list, a spray_safe flag, advice in two
 * text fields and an error string. Every field has a default, so a partial payload still builds an
 * object.
 */
package com.garravan.data.remote

data class WeatherResponse(
    val city        : String               = "",
    val temp        : Int                  = 0,
    val feels_like  : Int                  = 0,
    val humidity    : Int                  = 0,
    val wind_kmh    : Int                  = 0,
    val description : String               = "",
    val icon        : String               = "",
    val rain_mm     : Float                = 0f,
    val cloudiness  : Int                  = 0,
    val spray_safe  : Boolean              = false,
    val forecast    : List<ForecastDay>    = emptyList(),
    val advice_en   : String               = "",
    val advice_te   : String               = "",
    val error       : String               = ""
)
