// Part of the backend stand-in (see StubServer.kt): accounts, wallets, transactions and notifications.
package backend

import com.garravan.data.models.UserRole

private val ROLE_PREFIX = mapOf("ADMIN" to "ADM", "SELLER" to "SEL", "ORGANISER" to "ORG", "SUB_ORGANISER" to "SUB", "FARMER" to "FAR")

fun StubServer.createUser(name: String, phone: String, pin: String, role: String, parentUid: String,
                          company: String = "", region: String = "", mustChangePIN: Boolean): Rec {
    if (name.isBlank()) throw ApiError(400, "Name is required.")
    if (phone.isBlank()) throw ApiError(400, "Phone is required.")
    if (pin.length != 4) throw ApiError(400, "PIN must be 4 digits.")
    if (UserRole.values().none { it.name == role }) throw ApiError(400, "Unknown role $role.")
    if (users.values.any { it["phone"] == phone }) throw ApiError(409, "Phone already registered.")
    val uid = nextId("u")
    val user: Rec = mutableMapOf("uid" to uid, "userId" to ROLE_PREFIX.getValue(role) + (10000 + uid.drop(1).toLong()),
        "name" to name, "phone" to phone, "pin" to pin, "role" to role, "parentUid" to parentUid, "company" to company,
        "region" to region, "isActive" to true, "mustChangePIN" to mustChangePIN, "createdAt" to System.currentTimeMillis())
    users[uid] = user
    wallets[uid] = 0L
    return user
}

private fun StubServer.session(user: Rec): Map<String, Any?> {
    val token = StubServer.newToken()
    tokens[token] = user["uid"] as String
    return mapOf("token" to token, "user" to publicUser(user))
}

fun accountRoutes(s: StubServer) = with(s) {
    route("POST", "auth/login") { c ->
        val user = users.values.firstOrNull { it["phone"] == c.str("phone") } ?: throw ApiError(404, "Mobile number not registered.")
        if (user["isActive"] != true) throw ApiError(403, "Account is deactivated. Contact your admin.")
        if (user["pin"] != c.str("pin")) throw ApiError(401, "Incorrect PIN. Please try again.")
        session(user)
    }
    route("POST", "auth/register") { c ->
        // A self-registered customer shops as a farmer and chose the PIN, so no change is forced.
        session(createUser(c.str("name"), c.str("phone"), c.str("pin"), "FARMER", "", mustChangePIN = false))
    }
    route("POST", "auth/change-pin") { c ->
        val user = user(c.str("uid"))
        if (user["pin"] != c.str("oldPin")) throw ApiError(401, "Old PIN is incorrect.")
        user["pin"] = c.str("newPin"); mapOf("success" to true)
    }
    route("POST", "auth/fcm-token") { c -> user(c.str("uid"))["fcmToken"] = c.str("token"); mapOf("success" to true) }

    route("GET", "users") { _ -> users.values.map { publicUser(it) } }
    route("GET", "users/role/{role}") { c -> users.values.filter { it["role"] == c.param("role") }.map { publicUser(it) } }
    route("GET", "users/{uid}/children") { c -> users.values.filter { it["parentUid"] == c.param("uid") }.map { publicUser(it) } }
    route("GET", "users/{uid}") { c -> publicUser(user(c.param("uid"))) }
    route("PATCH", "users/{uid}/status") { c -> user(c.param("uid"))["isActive"] = c.bool("isActive"); mapOf("success" to true) }
    route("PATCH", "users/{uid}/pin") { c ->
        val pin = c.str("newPin")
        if (pin.length != 4) throw ApiError(400, "PIN must be 4 digits.")
        // A PIN set here is a temporary one, so the user is asked for a private PIN at next login.
        user(c.param("uid")).apply { this["pin"] = pin; this["mustChangePIN"] = true }
        mapOf("success" to true)
    }
    route("PATCH", "users/{uid}/clear-pin-flag") { c -> user(c.param("uid"))["mustChangePIN"] = false; mapOf("success" to true) }
    route("POST", "users") { c ->
        val u = createUser(c.str("name"), c.str("phone"), c.str("pin"), c.str("role"), c.str("parentUid"),
            c.str("company"), c.str("region"), mustChangePIN = true)
        mapOf("success" to true, "uid" to u["uid"], "userId" to u["userId"], "message" to "Member added")
    }
}

fun StubServer.tx(from: Rec?, to: Rec?, amount: Long, description: String, type: String, status: String,
                  productId: String = "", productName: String = "", quantity: Int = 0, fromName: String = "Cash"): Rec {
    val t: Rec = mutableMapOf("txId" to nextId("TX"), "fromUid" to (from?.get("uid") ?: "CASH"), "toUid" to (to?.get("uid") ?: ""),
        "fromUserId" to (from?.get("userId") ?: "EXT"), "toUserId" to (to?.get("userId") ?: ""),
        "fromName" to (from?.get("name") ?: fromName), "toName" to (to?.get("name") ?: ""),
        "fromRole" to (from?.get("role") ?: "EXTERNAL"), "toRole" to (to?.get("role") ?: ""),
        "amountPaise" to amount, "description" to description, "type" to type, "status" to status,
        "timestamp" to System.currentTimeMillis(), "productId" to productId, "productName" to productName,
        "quantity" to quantity, "verified" to false)
    transactions += t
    return t
}

fun walletRoutes(s: StubServer) = with(s) {
    route("GET", "wallet/{uid}") { c -> user(c.param("uid")); mapOf("uid" to c.param("uid"), "balance" to (wallets[c.param("uid")] ?: 0L), "updatedAt" to System.currentTimeMillis()) }
    route("POST", "wallet/topup") { c ->
        val user = user(c.str("uid")); val amount = c.long("amountPaise")
        if (amount <= 0) throw ApiError(400, "Enter a valid amount.")
        val uid = user["uid"] as String
        wallets[uid] = (wallets[uid] ?: 0L) + amount
        val t = tx(null, user, amount, "Wallet load: ${c.str("reference")}".trimEnd(' ', ':'), "TOPUP", "COMPLETED")
        notify(uid, "Wallet Loaded", "${rupees(amount)} added to your wallet", t["txId"] as String, "TOPUP")
        mapOf("success" to true, "txId" to t["txId"], "newBalance" to wallets[uid])
    }
    route("POST", "wallet/transfer") { c ->
        val from = user(c.str("fromUid")); val to = user(c.str("toUid")); val amount = c.long("amountPaise")
        val fromRole = UserRole.valueOf(from["role"] as String); val toRole = UserRole.valueOf(to["role"] as String)
        if (amount <= 0) throw ApiError(400, "Amount must be greater than zero.")
        if (!fromRole.canTransferTo(toRole)) throw ApiError(403, "Transfer from ${fromRole.displayName} to ${toRole.displayName} not permitted.")
        val balance = wallets[from["uid"]] ?: 0L
        if (balance < amount) throw ApiError(400, "Insufficient balance. Available: ${rupees(balance)}")
        val productId = c.str("productId"); val qty = c.long("quantity").toInt()
        if (c.str("type") == "PURCHASE" && productId.isNotEmpty() && qty > 0) {
            val product = products[productId] ?: throw ApiError(404, "Product not found")
            val stock = (product["stock"] as Number).toInt()
            if (stock < qty) throw ApiError(400, "Only $stock bag(s) available.")
            product["stock"] = stock - qty
        }
        wallets[from["uid"] as String] = balance - amount
        wallets[to["uid"] as String] = (wallets[to["uid"]] ?: 0L) + amount
        val t = tx(from, to, amount, c.str("description"), c.str("type", "DISTRIBUTE"), "COMPLETED", productId, c.str("productName"), qty)
        notify(to["uid"] as String, "Payment Received", "${rupees(amount)} received from ${from["name"]}", t["txId"] as String, "PAYMENT_RECEIVED")
        notify(from["uid"] as String, "Payment Sent", "${rupees(amount)} sent to ${to["name"]}", t["txId"] as String, "PAYMENT_SENT")
        mapOf("success" to true, "txId" to t["txId"], "newBalance" to wallets[from["uid"]], "transaction" to t)
    }

    route("GET", "transactions/user/{uid}") { c -> transactions.filter { it["fromUid"] == c.param("uid") || it["toUid"] == c.param("uid") }.reversed() }
    route("GET", "transactions") { _ -> transactions.reversed() }
    route("POST", "transactions") { c ->
        // A payment made outside the wallet (cash or UPI) is only recorded; no balance moves.
        val from = user(c.str("fromUid")); val to = user(c.str("toUid"))
        val productId = c.str("productId")
        val t = tx(from, to, c.long("amountPaise"), c.str("description"), c.str("type"), c.str("status", "pending_verification"),
            productId, (products[productId]?.get("name") ?: "") as String, c.long("quantity").toInt())
        t["verified"] = c.bool("verified")
        mapOf("success" to true, "txId" to t["txId"])
    }
    route("PATCH", "transactions/{txId}/verify") { c ->
        val t = transactions.firstOrNull { it["txId"] == c.param("txId") } ?: throw ApiError(404, "Transaction not found")
        val verified = c.bool("verified")
        t["verified"] = verified
        t["status"] = if (verified) "completed" else "failed"
        notify(t["fromUid"] as String, if (verified) "Payment Verified" else "Payment Rejected",
            "${rupees((t["amountPaise"] as Number).toLong())} for ${t["description"]}", t["txId"] as String)
        mapOf("success" to true)
    }

    route("GET", "notifications/{uid}") { c -> notifications.filter { it["userId"] == c.param("uid") }.reversed() }
    route("POST", "notifications") { c ->
        user(c.str("userId"))
        notify(c.str("userId"), c.str("title"), c.str("message"), c.str("txId"), c.str("type", "GENERAL")); mapOf("success" to true)
    }
    route("PATCH", "notifications/{notifId}/read") { c ->
        val n = notifications.firstOrNull { it["notifId"] == c.param("notifId") } ?: throw ApiError(404, "Notification not found")
        n["isRead"] = true; mapOf("success" to true)
    }
}
