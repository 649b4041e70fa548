// Part of the backend stand-in (see StubServer.kt): products, categories, banners, shop, orders, settings.
package backend

import java.util.Base64

/** The file parts of a multipart/form-data body, by part name. */
fun multipartFiles(c: Call): Map<String, ByteArray> {
    // ISO-8859-1 maps each byte to one char, so file bytes survive the round trip through text.
    val marker = "--" + c.contentType.substringAfter("boundary=", "").trim('"')
    return String(c.raw, Charsets.ISO_8859_1).split(marker).mapNotNull { part ->
        val head = part.substringBefore("\r\n\r\n", "")
        val name = Regex("name=\"([^\"]+)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
        name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
    }.toMap()
}

private fun StubServer.saveFile(bytes: ByteArray): String {
    if (bytes.isEmpty()) throw ApiError(400, "Image is required.")
    val id = nextId("img"); files[id] = bytes; return fileUrl(id)
}

private fun StubServer.product(id: String): Rec = products[id] ?: throw ApiError(404, "Product not found")

private fun StubServer.saveProduct(p: Rec, c: Call): Rec {
    val name = c.str("name").trim(); val price = c.long("pricePaise")
    if (name.isEmpty()) throw ApiError(400, "Product name is required.")
    if (price <= 0) throw ApiError(400, "Price must be greater than zero.")
    p.putAll(mapOf("name" to name, "description" to c.str("description"), "pricePaise" to price, "unit" to c.str("unit", "per bag (50kg)"),
        "stock" to c.long("stock").toInt(), "category" to c.str("category", "General"), "isAvailable" to c.bool("isAvailable", true)))
    categories.putIfAbsent(p["category"] as String, "")
    return p
}

private fun StubServer.firstSeller(): Rec? = users.values.firstOrNull { it["role"] == "SELLER" && it["isActive"] == true }

fun StubServer.settingsOf(uid: String): Rec = sellerSettings.getOrPut(uid) {
    mutableMapOf("uid" to uid, "upiId" to "", "upiName" to "", "showUpi" to false, "shopTagline" to "Quality fertilizers at best prices",
        "deliveryZoneType" to "none", "zoneCenterLat" to null, "zoneCenterLon" to null, "zoneRadiusKm" to null, "zoneAreas" to emptyList<String>())
}

fun shopRoutes(s: StubServer) = with(s) {
    route("GET", "files/{id}") { c -> files[c.param("id")] ?: throw ApiError(404, "No such file") }

    route("GET", "products") { _ -> products.values.toList() }
    route("GET", "products/available") { _ -> products.values.filter { it["isAvailable"] == true } }
    route("POST", "products/upload-image") { c ->
        val parts = multipartFiles(c)
        val url = saveFile(parts["image"] ?: ByteArray(0))
        parts["productId"]?.let { products[String(it)]?.set("imageUrl", url) }
        mapOf("success" to true, "imageUrl" to url)
    }
    route("POST", "products") { c ->
        val id = nextId("p")
        products[id] = saveProduct(mutableMapOf("productId" to id, "imageUrl" to ""), c)
        mapOf("success" to true, "productId" to id)
    }
    route("PUT", "products/{id}") { c -> saveProduct(product(c.param("id")), c); mapOf("success" to true) }
    route("DELETE", "products/{id}") { c -> product(c.param("id")); products.remove(c.param("id")); mapOf("success" to true) }
    route("PATCH", "products/{id}/stock") { c ->
        val stock = c.long("stock", -1).toInt()
        if (stock < 0) throw ApiError(400, "Stock can't be negative.")
        product(c.param("id"))["stock"] = stock; mapOf("success" to true)
    }

    route("GET", "categories") { _ -> categories.map { (n, url) -> mapOf("name" to n, "imageUrl" to url) } }
    route("POST", "categories") { c ->
        val name = c.str("name").trim()
        if (name.isEmpty()) throw ApiError(400, "Category name is required.")
        if (categories.keys.any { it.equals(name, true) }) throw ApiError(409, "Category already exists.")
        categories[name] = ""; mapOf("success" to true)
    }
    route("PATCH", "categories/{name}/rename") { c ->
        val old = c.param("name"); val new = c.str("newName").trim()
        val url = categories.remove(old) ?: throw ApiError(404, "Category not found")
        if (new.isEmpty() || categories.keys.any { it.equals(new, true) }) { categories[old] = url; throw ApiError(409, "Category already exists.") }
        categories[new] = url
        products.values.filter { it["category"] == old }.forEach { it["category"] = new }
        mapOf("success" to true)
    }
    route("DELETE", "categories/{name}") { c -> categories.remove(c.param("name")) ?: throw ApiError(404, "Category not found"); mapOf("success" to true) }
    route("POST", "categories/{name}/image") { c ->
        if (c.param("name") !in categories) throw ApiError(404, "Category not found")
        val url = saveFile(multipartFiles(c)["image"] ?: ByteArray(0))
        categories[c.param("name")] = url
        mapOf("success" to true, "imageUrl" to url)
    }

    route("POST", "banners") { c ->
        val image = try { Base64.getDecoder().decode(c.str("imageBase64")) } catch (_: IllegalArgumentException) { ByteArray(0) }
        val b: Rec = mutableMapOf("id" to (banners.maxOfOrNull { it["id"] as Int } ?: 0) + 1, "imageUrl" to saveFile(image), "linkType" to c.str("linkType", "none"),
            "linkValue" to c.str("linkValue"), "title" to c.str("title"), "isActive" to 1, "sortOrder" to (banners.maxOfOrNull { it["sortOrder"] as Int } ?: -1) + 1)
        banners += b
        mapOf("success" to true, "id" to b["id"], "imageUrl" to b["imageUrl"])
    }
    route("GET", "banners") { _ -> mapOf("banners" to banners.filter { it["isActive"] == 1 }.sortedBy { it["sortOrder"] as Int }) }
    route("GET", "banners/all") { _ -> mapOf("banners" to banners.sortedBy { it["sortOrder"] as Int }) }
    fun banner(id: String) = banners.firstOrNull { it["id"].toString() == id } ?: throw ApiError(404, "Banner not found")
    route("POST", "banners/{id}/toggle") { c -> banner(c.param("id")).apply { this["isActive"] = 1 - (this["isActive"] as Int) }; mapOf("success" to true) }
    route("POST", "banners/{id}/delete") { c -> banners.remove(banner(c.param("id"))); mapOf("success" to true) }
    route("POST", "banners/reorder") { c ->
        c.body.getAsJsonArray("order").forEachIndexed { i, id -> banner(id.asInt.toString())["sortOrder"] = i }; mapOf("success" to true)
    }

    route("GET", "shop/products") { c ->
        val cat = c.query["category"].orEmpty()
        products.values.filter { it["isAvailable"] == true && (cat.isEmpty() || (it["category"] as String).equals(cat, true)) }
    }
    route("GET", "shop/categories") { _ -> categories.map { (n, url) -> mapOf("name" to n, "imageUrl" to url) } }
    route("GET", "shop/info") { _ ->
        val seller = firstSeller(); val st = seller?.let { settingsOf(it["uid"] as String) }
        mapOf("sellerName" to (seller?.get("name") ?: ""), "company" to (seller?.get("company") ?: ""), "tagline" to (st?.get("shopTagline") ?: ""),
            "showUpi" to (st?.get("showUpi") ?: false), "upiId" to (st?.get("upiId") ?: ""), "upiName" to (st?.get("upiName") ?: ""))
    }
    route("GET", "shop/upi") { _ ->
        val seller = firstSeller(); val st = seller?.let { settingsOf(it["uid"] as String) }
        val available = settings["upi_enabled"] != "0" && st?.get("showUpi") == true && (st["upiId"] as String).isNotEmpty()
        mapOf("available" to available, "upiId" to (st?.get("upiId") ?: ""), "upiName" to (st?.get("upiName") ?: ""), "sellerName" to (seller?.get("name") ?: ""))
    }
    route("GET", "shop/seller-settings/{uid}") { c -> settingsOf(c.param("uid")) }
    route("GET", "shop/seller-settings") { c -> settingsOf(c.caller()) }
    route("POST", "shop/seller-settings") { c ->
        val st = settingsOf(c.caller())
        if (c.bool("showUpi") && c.str("upiId").isBlank()) throw ApiError(400, "Enter a UPI ID to show UPI.")
        st.putAll(mapOf("upiId" to c.str("upiId"), "upiName" to c.str("upiName"), "showUpi" to c.bool("showUpi"),
            "shopTagline" to c.str("shopTagline"), "deliveryZoneType" to c.str("deliveryZoneType", "none"),
            "zoneCenterLat" to c.dbl("zoneCenterLat"), "zoneCenterLon" to c.dbl("zoneCenterLon"), "zoneRadiusKm" to c.dbl("zoneRadiusKm"),
            "zoneAreas" to (c.body.getAsJsonArray("zoneAreas")?.map { it.asString } ?: emptyList<String>())))
        mapOf("success" to true)
    }
    route("POST", "shop/check-delivery") { c -> checkDelivery(c.dbl("lat"), c.dbl("lon"), c.str("address")) }

    route("GET", "settings") { _ ->
        // Keys stay on the server: only whether each one is set goes out.
        val out = LinkedHashMap(settings.filterKeys { !it.endsWith("_key") && !it.endsWith("_secret") && it != "razorpay_key_id" })
        fun flag(on: Boolean) = if (on) "1" else "0"
        out["openweather_configured"] = flag(settings["openweather_api_key"].orEmpty().isNotEmpty())
        out["ai_configured"] = flag(settings["gemini_api_key"].orEmpty().isNotEmpty())
        out["razorpay_configured"] = flag(settings["razorpay_key_id"].orEmpty().isNotEmpty())
        out["show_razorpay"] = flag(settings["razorpay_enabled"] == "1" && settings["razorpay_key_id"].orEmpty().isNotEmpty())
        out
    }
    route("POST", "settings") { c ->
        // An empty key leaves the stored key as it is, since the app never sees stored keys.
        c.body.entrySet().forEach { (k, v) ->
            val secret = k.endsWith("_key") || k.endsWith("_secret") || k == "razorpay_key_id"
            if (!v.isJsonNull && !(secret && v.asString.isEmpty())) settings[k] = v.asString
        }
        mapOf("success" to true)
    }
}

private fun StubServer.checkDelivery(lat: Double?, lon: Double?, address: String): Map<String, Any?> {
    val st = firstSeller()?.let { settingsOf(it["uid"] as String) }
    return when (st?.get("deliveryZoneType")) {
        "radius" -> {
            val cLat = st["zoneCenterLat"] as Double?; val cLon = st["zoneCenterLon"] as Double?; val r = st["zoneRadiusKm"] as Double?
            if (lat == null || lon == null || cLat == null || cLon == null || r == null)
                mapOf("inZone" to null, "zoneType" to "radius", "radiusKm" to r, "message" to "Location needed to check delivery.")
            else {
                val d = haversineKm(lat, lon, cLat, cLon)
                val inZone = d <= r
                mapOf("inZone" to inZone, "zoneType" to "radius", "distanceKm" to d, "radiusKm" to r,
                    "message" to if (inZone) "We deliver here (%.1f km away).".format(d) else "Sorry, we deliver only within %.0f km (you are %.1f km away).".format(r, d))
            }
        }
        "areas" -> {
            @Suppress("UNCHECKED_CAST") val areas = st["zoneAreas"] as List<String>
            val inZone = areas.any { address.contains(it, ignoreCase = true) }
            mapOf("inZone" to inZone, "zoneType" to "areas", "areas" to areas,
                "message" to if (inZone) "We deliver to your area." else "Sorry, we deliver only to: ${areas.joinToString(", ")}.")
        }
        else -> mapOf("inZone" to true, "zoneType" to "none", "message" to "")
    }
}

private fun haversineKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1); val dLon = Math.toRadians(lon2 - lon1)
    val a = Math.sin(dLat / 2).let { it * it } + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
    return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
}

fun orderRoutes(s: StubServer) = with(s) {
    fun order(id: String) = orders.firstOrNull { it["orderId"] == id } ?: throw ApiError(404, "Order not found")
    route("POST", "orders") { c ->
        val buyer = user(c.caller())
        val items = c.body.getAsJsonArray("items")?.map { it.asJsonObject } ?: emptyList()
        if (items.isEmpty()) throw ApiError(400, "Cart is empty.")
        val type = c.str("paymentType", "CASH")
        if (type == "UPI" && c.str("upiRef").isBlank()) throw ApiError(400, "Enter the UPI transaction ID.")
        var total = 0L
        items.forEach { i ->
            val p = product(i.get("productId").asString); val qty = i.get("quantity").asInt
            if ((p["stock"] as Number).toInt() < qty) throw ApiError(400, "Only ${p["stock"]} of ${p["name"]} in stock.")
            total += (p["pricePaise"] as Number).toLong() * qty
        }
        val seller = firstSeller()
        val buyerUid = buyer["uid"] as String
        if (type == "WALLET") {
            val bal = wallets[buyerUid] ?: 0L
            if (bal < total) throw ApiError(400, "Insufficient balance. Available: ${rupees(bal)}")
            wallets[buyerUid] = bal - total
            seller?.let { wallets[it["uid"] as String] = (wallets[it["uid"]] ?: 0L) + total }
        }
        items.forEach { i -> product(i.get("productId").asString).apply { this["stock"] = (this["stock"] as Number).toInt() - i.get("quantity").asInt } }
        val now = System.currentTimeMillis()
        val o: Rec = mutableMapOf("orderId" to nextId("ORD"), "userUid" to buyerUid, "userName" to buyer["name"], "userPhone" to buyer["phone"],
            "sellerUid" to (seller?.get("uid") ?: ""), "sellerName" to (seller?.get("name") ?: ""),
            "items" to items.map { i -> i.keySet().associateWith { k -> i.get(k).let { v -> if (v.asJsonPrimitive.isNumber) v.asNumber else v.asString } } },
            "totalPaise" to total, "paymentType" to type,
            "paymentStatus" to if (type == "WALLET") "PAID" else "PENDING",
            "orderStatus" to "PLACED", "upiRef" to c.str("upiRef"), "notes" to c.str("notes"), "deliveryLat" to c.dbl("deliveryLat"),
            "deliveryLon" to c.dbl("deliveryLon"), "deliveryAddress" to c.str("deliveryAddress"), "assignedDeliveryName" to "",
            "assignedDeliveryPhone" to "", "placedAt" to now, "updatedAt" to now)
        orders += o
        if (type == "WALLET") tx(buyer, seller, total, "Shop order ${o["orderId"]}", "PURCHASE", "COMPLETED")
        seller?.let { notify(it["uid"] as String, "New Order", "${buyer["name"]} placed ${o["orderId"]} (${rupees(total)}, $type)") }
        mapOf("success" to true, "orderId" to o["orderId"], "message" to "Order placed")
    }
    route("GET", "orders/my") { c -> orders.filter { it["userUid"] == c.caller() }.reversed() }
    route("GET", "orders/seller") { c -> orders.filter { it["sellerUid"] == c.caller() }.reversed() }
    route("GET", "orders/customer/{uid}") { c -> orders.filter { it["userUid"] == c.param("uid") }.reversed() }
    route("GET", "orders/seller/{uid}") { c -> orders.filter { it["sellerUid"] == c.param("uid") }.reversed() }
    route("GET", "orders/session/{sid}") { _ -> emptyList<Rec>() }
    route("PATCH", "orders/{id}/status") { c ->
        val o = order(c.param("id"))
        o["orderStatus"] = c.str("orderStatus"); o["updatedAt"] = System.currentTimeMillis()
        notify(o["userUid"] as String, "Order ${o["orderId"]}", "Your order is now ${c.str("orderStatus").lowercase()}.")
        mapOf("success" to true)
    }
    route("PATCH", "orders/{id}/verify-upi") { c ->
        val o = order(c.param("id")); val ok = !c.body.has("verified") || c.bool("verified")
        o["paymentStatus"] = if (ok) "PAID" else "FAILED"
        o["orderStatus"] = if (ok) "CONFIRMED" else "PAYMENT_FAILED"
        o["updatedAt"] = System.currentTimeMillis()
        mapOf("success" to true)
    }
    route("PATCH", "orders/{id}/assign-delivery") { c ->
        val o = order(c.param("id"))
        // A blank name clears the assignment.
        o["assignedDeliveryName"] = c.str("assignedDeliveryName"); o["assignedDeliveryPhone"] = c.str("assignedDeliveryPhone")
        mapOf("success" to true)
    }
}
