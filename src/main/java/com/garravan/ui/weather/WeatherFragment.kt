/*
 * Shows current weather and a horizontal forecast either for the device's last known coarse
 * location or for a typed city. When permission is refused, no location is known or the lookup
 * fails, it falls back to the fixed city "Vijayawada". Opening the view, the location button and
 * pull-to-refresh all go through requestGps, which ends in fetchByGps or fetchByCity; both of
 * those lead to fetchWeather. fetchWeather runs the API call in the view lifecycle's coroutine
 * scope and passes a successful body to displayWeather, showing failures as toasts. The language
 * flag is sent with every request and also picks the advice text, so toggling it fetches the same
 * place again.
 */
package com.garravan.ui.weather

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garravan.R
import com.garravan.data.remote.ApiClient
import com.garravan.data.remote.WeatherResponse
import com.garravan.util.LanguageHelper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class WeatherFragment : Fragment() {

    private lateinit var fusedLocation: FusedLocationProviderClient

    // Views
    private lateinit var cardCurrent: View
    private lateinit var tvCity: TextView
    private lateinit var tvTemp: TextView
    private lateinit var tvDesc: TextView
    private lateinit var tvHumidity: TextView
    private lateinit var tvWind: TextView
    private lateinit var tvFeels: TextView
    private lateinit var tvSpraySafe: TextView
    private lateinit var tvAdvice: TextView
    private lateinit var rvForecast: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var btnLocation: Button
    private lateinit var etCity: EditText
    private lateinit var btnSearch: Button
    private lateinit var btnLangToggle: Button
    private lateinit var swipeRefresh: SwipeRefreshLayout

    /**
     * Sets both the lang request parameter and which advice field is shown; only toggleLanguage
     * flips it.
     */
    private var showTelugu = false
    private var currentWeather: WeatherResponse? = null
    /** The city last searched, until the location is asked for again. */
    private var searchedCity: String? = null

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment is started. A refusal falls back to the default city.
     */
    private val locationPermission: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) fetchByGps() else fetchByCity("Vijayawada")
    }

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View =
        i.inflate(R.layout.fragment_weather, c, false)

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        fusedLocation = LocationServices.getFusedLocationProviderClient(requireActivity())

        cardCurrent   = v.findViewById(R.id.cardCurrent)
        tvCity        = v.findViewById(R.id.tvCity)
        tvTemp        = v.findViewById(R.id.tvTemp)
        tvDesc        = v.findViewById(R.id.tvDesc)
        tvHumidity    = v.findViewById(R.id.tvHumidity)
        tvWind        = v.findViewById(R.id.tvWind)
        tvFeels       = v.findViewById(R.id.tvFeels)
        tvSpraySafe   = v.findViewById(R.id.tvSpraySafe)
        tvAdvice      = v.findViewById(R.id.tvAdvice)
        rvForecast    = v.findViewById(R.id.rvForecast)
        progressBar   = v.findViewById(R.id.progressBar)
        btnLocation   = v.findViewById(R.id.btnMyLocation)
        etCity        = v.findViewById(R.id.etCity)
        btnSearch     = v.findViewById(R.id.btnSearchCity)
        btnLangToggle = v.findViewById(R.id.btnLangToggle)
        swipeRefresh  = v.findViewById(R.id.swipeRefresh)

        // Forecast items scroll sideways, in normal (not reversed) order.
        rvForecast.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        btnLocation.setOnClickListener { requestGps() }
        btnSearch.setOnClickListener { searchCity() }
        btnLangToggle.setOnClickListener { toggleLanguage() }
        // Refreshing always uses the location, even after a city search, because requestGps clears
        // searchedCity.
        swipeRefresh.setOnRefreshListener { requestGps() }

        // Try GPS on open
        requestGps()
    }

    /**
     * Clears searchedCity first, so a later language toggle fetches by location rather than the
     * old city.
     */
    private fun requestGps() {
        searchedCity = null
        if (ContextCompat.checkSelfPermission(requireContext(),
            Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            fetchByGps()
        } else {
            locationPermission.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    /**
     * Checks the permission again before reading lastLocation. lastLocation can be null when no
     * recent fix is cached, and that case falls back to the default city just as a failed lookup
     * does.
     */
    private fun fetchByGps() {
        if (ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            fetchByCity("Vijayawada"); return
        }
        fusedLocation.lastLocation.addOnSuccessListener { loc ->
            if (loc != null) fetchWeather(lat = loc.latitude, lon = loc.longitude)
            else fetchByCity("Vijayawada")
        }.addOnFailureListener { fetchByCity("Vijayawada") }
    }

    /**
     * Input that is blank after trimming only shows a toast and leaves searchedCity and the shown
     * weather unchanged.
     */
    private fun searchCity() {
        val city = etCity.text.toString().trim()
        if (city.isNotEmpty()) { searchedCity = city; fetchByCity(city) }
        else Toast.makeText(requireContext(), "Enter city name", Toast.LENGTH_SHORT).show()
    }

    private fun fetchByCity(city: String) = fetchWeather(city = city)

    /**
     * Coordinates win over city when both are given. If neither is given, only lang is sent. For
     * example, lat=16.5 and lon=80.6 send lat "16.5", lon "80.6" and lang.
     */
    private fun fetchWeather(lat: Double? = null, lon: Double? = null, city: String? = null) {
        // A location that arrives after the view is gone fetches nothing.
        val owner = viewLifecycleOwnerLiveData.value ?: return
        // The coroutine belongs to the view's lifecycle, so it is cancelled when the view is
        // destroyed.
        owner.lifecycleScope.launch {
            // CancellationException is rethrown so that a cancelled request stops instead of being
            // shown as a network error.
            try {
                progressBar.visibility = View.VISIBLE
                val params = mutableMapOf<String, String>()
                if (lat != null && lon != null) { params["lat"] = lat.toString(); params["lon"] = lon.toString() }
                else if (city != null) params["city"] = city
                params["lang"] = if (showTelugu) LanguageHelper.LANG_TELUGU else LanguageHelper.LANG_ENGLISH

                val resp = ApiClient.api.getWeather(params)
                // Both conditions must hold. The null check is what makes the later !! safe to
                // evaluate.
                if (resp.isSuccessful && resp.body() != null) {
                    currentWeather = resp.body()
                    displayWeather(resp.body()!!)
                } else {
                    showError("Weather not available. Check API key in server settings.")
                }
            } catch (e: CancellationException) { throw e
            } catch (e: Exception) {
                showError("Network error: ${e.message}")
            } finally {
                // Runs on success, error and cancellation alike, so neither the spinner nor the
                // refresh indicator stays on.
                progressBar.visibility = View.GONE
                swipeRefresh.isRefreshing = false
            }
        }
    }

    private fun displayWeather(w: WeatherResponse) {
        // A non-empty error from the server is shown as a toast, and the views keep whatever they
        // showed before.
        if (w.error.isNotEmpty()) { showError(w.error); return }

        tvCity.text        = "📍 ${w.city}"
        tvTemp.text        = "${w.temp}°C"
        tvDesc.text        = "${getWeatherEmoji(w.icon)} ${w.description}"
        tvHumidity.text    = "💧 ${w.humidity}%"
        tvWind.text        = "💨 ${w.wind_kmh} km/h"
        tvFeels.text       = "Feels ${w.feels_like}°C"
        tvSpraySafe.text   = if (w.spray_safe) "✅ Safe to spray fertilizers/pesticides" else "⚠️ Not safe to spray today"
        // The text colour follows the same flag as the message: green when spraying is safe, red
        // when it is not.
        tvSpraySafe.setTextColor(Color.parseColor(if (w.spray_safe) "#1A7A3C" else "#C0392B"))
        // Chosen when the weather is displayed, using the flag as it is at that moment.
        tvAdvice.text      = if (showTelugu) w.advice_te else w.advice_en

        // The card becomes visible only after the first successful display.
        cardCurrent.visibility = View.VISIBLE

        // Forecast list
        rvForecast.adapter = ForecastAdapter(w.forecast)
    }

    private fun toggleLanguage() {
        // Flipped before the fetch so that the new request carries the new lang. The button then
        // names the language it will switch to next.
        showTelugu = !showTelugu
        btnLangToggle.text = if (showTelugu) "English" else "తెలుగు"
        // Re-fetch the same place so the advice comes back in the chosen language
        searchedCity?.let { fetchByCity(it) } ?: requestGps()
    }

    private fun showError(msg: String) = Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()

    /**
     * Matches only the leading two characters of the icon code, so "10d" and "10n" both give the
     * same emoji. Any code not listed gives the thermometer.
     */
    private fun getWeatherEmoji(icon: String) = when {
        icon.startsWith("01") -> "☀️"
        icon.startsWith("02") -> "⛅"
        icon.startsWith("03") || icon.startsWith("04") -> "☁️"
        icon.startsWith("09") -> "🌧️"
        icon.startsWith("10") -> "🌦️"
        icon.startsWith("11") -> "⛈️"
        icon.startsWith("13") -> "❄️"
        icon.startsWith("50") -> "🌫️"
        else -> "🌡️"
    }
}
