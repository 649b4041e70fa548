// Stand-ins for the outside services behind the backend (see StubServer.kt), which can't be had
// here: a weather provider, an AI crop doctor and the Razorpay payment gateway. Each computes its
// answer from the request; none is the real service. Razorpay is a billing service: orders are
// made, but no payment is ever verified (it always stays unpaid).
package backend

import kotlin.math.abs

private val DAYS = listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")

/** Weather stand-in: figures derived from the place asked for, so each place answers the same. */
private fun weather(city: String, lat: Double?, lon: Double?, lang: String): Map<String, Any?> {
    val seed = abs((city.lowercase().ifEmpty { "%.2f,%.2f".format(lat ?: 0.0, lon ?: 0.0) }).hashCode())
    val temp = 22 + seed % 14
    val humidity = 40 + seed % 50
    val wind = 3 + seed % 22
    val rainProb = seed % 100
    val spraySafe = wind < 15 && rainProb < 60
    val desc = if (rainProb >= 60) "light rain" else if (humidity > 70) "cloudy" else "clear sky"
    val adviceEn = if (spraySafe) "Good time to spray: wind $wind km/h, rain chance $rainProb%." else "Avoid spraying now: wind $wind km/h, rain chance $rainProb%."
    val adviceTe = if (spraySafe) "పిచికారీకి మంచి సమయం: గాలి $wind కి.మీ/గం, వర్ష సూచన $rainProb%." else "ఇప్పుడు పిచికారీ చేయవద్దు: గాలి $wind కి.మీ/గం, వర్ష సూచన $rainProb%."
    // Day names come from the place's hash, not from today's date, so this forecast need not start
    // on the current day as a real one does.
    val forecast = (0 until 5).map { d ->
        val r = (rainProb + d * 17) % 100
        mapOf("date" to DAYS[(seed + d) % 7], "temp_max" to temp + d % 3, "temp_min" to temp - 6 + d % 2,
            "desc" to if (r >= 60) "rain" else "clear", "icon" to if (r >= 60) "10d" else "01d", "rain_prob" to r, "humidity" to humidity)
    }
    return mapOf("city" to city.ifEmpty { "%.2f, %.2f".format(lat ?: 0.0, lon ?: 0.0) }, "temp" to temp, "feels_like" to temp + 2,
        "humidity" to humidity, "wind_kmh" to wind, "description" to desc, "icon" to if (rainProb >= 60) "10d" else "01d",
        "rain_mm" to (if (rainProb >= 60) rainProb / 20.0 else 0.0), "cloudiness" to rainProb, "spray_safe" to spraySafe,
        "forecast" to forecast, "advice_en" to adviceEn, "advice_te" to adviceTe, "lang" to lang)
}

private val PROBLEMS = listOf(
    Triple(listOf("yellow", "pasupu", "nitrogen"), "Nitrogen deficiency", listOf("urea", "npk")),
    Triple(listOf("insect", "pest", "worm", "aphid", "purugu"), "Insect attack", listOf("pesticide")),
    Triple(listOf("weed", "grass", "kalupu"), "Weed pressure", listOf("herbicide")),
    Triple(listOf("root", "stunt", "phosph"), "Phosphorus deficiency", listOf("dap", "ssp")),
    Triple(listOf("brown", "edge", "potash", "burn"), "Potassium deficiency", listOf("potash", "mop")))

/** Crop-doctor stand-in: matches the question against known symptoms and the catalogue. */
private fun StubServer.cropDoctor(query: String, hasImage: Boolean): Map<String, Any?> {
    if (query.isBlank() && !hasImage) throw ApiError(400, "Describe the problem or add a photo.")
    val q = query.lowercase()
    val problem = PROBLEMS.firstOrNull { (words, _, _) -> words.any { q.contains(it) } }
    val diagnosis = problem?.second ?: if (hasImage && q.isBlank()) "Leaf spot (from photo)" else "General crop stress"
    val keys = (problem?.third ?: emptyList()) + q.split(Regex("\\W+")).filter { it.length > 2 }
    val matched = products.values.filter { p ->
        val name = (p["name"] as String).lowercase(); val cat = (p["category"] as String).lowercase()
        keys.any { k -> name.contains(k) || cat == k }
    }.map { p -> mapOf("name" to p["name"], "category" to p["category"], "price" to rupees((p["pricePaise"] as Number).toLong()), "description" to p["description"]) }
    return mapOf("diagnosis" to diagnosis, "cause" to "Signs described: ${query.ifBlank { "photo only" }}",
        "treatment" to if (matched.isEmpty()) "Ask your seller for a suitable product." else "Apply ${matched.joinToString { it["name"] as String }} as directed.",
        "prevention" to "Check the field weekly and keep a balanced fertiliser schedule.",
        "urgency" to if (problem?.second == "Insect attack") "HIGH" else "MEDIUM",
        "recommended_products" to matched.map { it["name"] }, "matched_products" to matched)
}

fun outsideServiceRoutes(s: StubServer) = with(s) {
    route("GET", "weather") { c ->
        val city = c.query["city"].orEmpty().trim()
        val lat = c.query["lat"]?.toDoubleOrNull(); val lon = c.query["lon"]?.toDoubleOrNull()
        if (city.isEmpty() && (lat == null || lon == null)) throw ApiError(400, "Give a city or a location.")
        // Answers even when no openweather_api_key is set, whereas OpenWeatherMap refuses requests
        // that carry no API key.
        weather(city, lat, lon, c.query["lang"] ?: "en")
    }
    // Runs without any gemini_api_key, whereas the Gemini API refuses requests that carry no API
    // key.
    route("POST", "crop-doctor") { c -> cropDoctor(c.str("query"), c.str("imageBase64").isNotEmpty()) }
    route("POST", "razorpay/create-order") { c ->
        if (settings["razorpay_enabled"] != "1" || settings["razorpay_key_id"].isNullOrEmpty()) throw ApiError(400, "Razorpay is not enabled.")
        val order = orders.firstOrNull { it["orderId"] == c.str("shopOrderId") } ?: throw ApiError(404, "Order not found")
        order["razorpayOrderId"] = nextId("order_stub_")
        mapOf("success" to true, "razorpay_order_id" to order["razorpayOrderId"], "amount" to c.long("amountPaise"),
            "currency" to "INR", "key_id" to settings["razorpay_key_id"])
    }
    // The stand-in can't check a gateway signature, so no payment is ever accepted.
    route("POST", "razorpay/verify") { _ -> throw ApiError(402, "Payment not verified: the payment service stand-in accepts no payment.") }
}
