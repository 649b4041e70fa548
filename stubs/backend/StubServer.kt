// Stand-in for the app's backend, which can't be had here: a small working REST server for every
// endpoint ApiService and ShopApiService call, with its data in memory. It listens where
// BuildConfig.SERVER_BASE_URL points, answers JSON in the shapes of the app's own request and
// response classes, and reports errors as a non-2xx status with {"error": "..."}.
// Start it with main() (the README's start command) or StubServer.start() in tests.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.UUID

class ApiError(val status: Int, message: String) : RuntimeException(message)

/** One request: path parameters, query, JSON body, raw body and the caller's uid. */
class Call(val params: Map<String, String>, val query: Map<String, String>,
           val raw: ByteArray, val contentType: String, val callerUid: String?) {
    val body: JsonObject by lazy {
        if (raw.isEmpty() || !contentType.contains("json")) JsonObject()
        else JsonParser.parseString(String(raw, Charsets.UTF_8)).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
    }
    fun str(key: String, default: String = "") = body.get(key)?.takeIf { !it.isJsonNull }?.asString ?: default
    fun long(key: String, default: Long = 0L) = body.get(key)?.takeIf { !it.isJsonNull }?.asDouble?.toLong() ?: default
    fun dbl(key: String): Double? = body.get(key)?.takeIf { !it.isJsonNull }?.asDouble
    fun bool(key: String, default: Boolean = false) = body.get(key)?.takeIf { !it.isJsonNull }?.asBoolean ?: default
    fun param(key: String) = params.getValue(key)
    fun caller(): String = callerUid ?: throw ApiError(401, "Login required")
}

typealias Rec = MutableMap<String, Any?>

class StubServer private constructor(val port: Int, val prefix: String) {
    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private class Route(val method: String, val regex: Regex, val names: List<String>, val handler: (Call) -> Any?)
    private val routes = mutableListOf<Route>()
    private lateinit var server: HttpServer

    // ── data, in memory ──────────────────────────────────────────────────────
    val users = LinkedHashMap<String, Rec>()
    val wallets = HashMap<String, Long>()
    val transactions = mutableListOf<Rec>()
    val notifications = mutableListOf<Rec>()
    val products = LinkedHashMap<String, Rec>()
    val categories = LinkedHashMap<String, String>()
    val banners = mutableListOf<Rec>()
    val orders = mutableListOf<Rec>()
    val settings = LinkedHashMap<String, String>()
    val sellerSettings = HashMap<String, Rec>()
    val files = HashMap<String, ByteArray>()
    val tokens = HashMap<String, String>()
    private var counter = 0L

    fun nextId(prefix: String) = synchronized(this) { "$prefix${++counter}" }
    fun fileUrl(id: String) = "http://localhost:$port${prefix}files/$id"

    fun route(method: String, pattern: String, handler: (Call) -> Any?) {
        val names = Regex("\\{(\\w+)\\}").findAll(pattern).map { it.groupValues[1] }.toList()
        routes += Route(method, Regex("^" + pattern.replace(Regex("\\{\\w+\\}"), "([^/]+)") + "$"), names, handler)
    }

    fun user(uid: String): Rec = users[uid] ?: throw ApiError(404, "User not found")

    fun publicUser(u: Rec): Rec = (u - "pin" - "fcmToken").toMutableMap().also { it["walletBalance"] = wallets[u["uid"]] ?: 0L }

    fun notify(uid: String, title: String, message: String, txId: String = "", type: String = "GENERAL") {
        notifications += mutableMapOf("notifId" to nextId("n"), "userId" to uid, "title" to title, "message" to message,
            "txId" to txId, "type" to type, "isRead" to false, "timestamp" to System.currentTimeMillis())
    }

    fun rupees(paise: Long) = "₹" + "%,.2f".format(paise / 100.0)

    private fun handle(ex: HttpExchange) {
        val (status, payload) = try {
            val path = ex.requestURI.rawPath
            if (!path.startsWith(prefix)) throw ApiError(404, "Not found")
            // Paths are <prefix><clientId>/<endpoint>; files are served at <prefix>files/<id>.
            val rest = path.removePrefix(prefix).let { if (it.startsWith("files/")) it else it.substringAfter('/') }
            val query = (ex.requestURI.rawQuery ?: "").split("&").filter { it.contains("=") }
                .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            val raw = ex.requestBody.readBytes()
            val (route, found) = routes.firstNotNullOfOrNull { r ->
                if (r.method != ex.requestMethod) null else r.regex.matchEntire(rest)?.let { r to it }
            } ?: throw ApiError(404, "No endpoint ${ex.requestMethod} $rest")
            val params = route.names.withIndex().associate { (i, n) -> n to URLDecoder.decode(found.groupValues[i + 1], "UTF-8") }
            val call = Call(params, query, raw, ex.requestHeaders.getFirst("Content-Type") ?: "", token?.let { tokens[it] })
            200 to synchronized(this) { route.handler(call) }
        } catch (e: ApiError) {
            e.status to mapOf("error" to e.message)
        } catch (e: Exception) {
            500 to mapOf("error" to (e.message ?: e.toString()))
        }
        val bytes = if (payload is ByteArray) payload else gson.toJson(payload).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", if (payload is ByteArray) "image/png" else "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    fun stop() = server.stop(0)

    private fun startServer() {
        server = HttpServer.create(InetSocketAddress("localhost", port), 0)
        server.createContext("/") { handle(it) }
        server.executor = java.util.concurrent.Executors.newFixedThreadPool(4)
        server.start()
    }

    private fun seed() {
        val text = StubServer::class.java.getResourceAsStream("/backend/seed.json")?.reader()?.readText()
            ?: java.io.File("stubs/backend/seed.json").readText()
        JsonParser.parseString(text).asJsonObject.getAsJsonArray("users").forEach { el ->
            val o = el.asJsonObject
            val uid = nextId("u")
            users[uid] = mutableMapOf("uid" to uid, "userId" to o.get("userId").asString, "name" to o.get("name").asString,
                "phone" to o.get("phone").asString, "pin" to o.get("pin").asString, "role" to o.get("role").asString,
                "parentUid" to "", "company" to "", "region" to "", "isActive" to true, "mustChangePIN" to false,
                "createdAt" to System.currentTimeMillis())
            wallets[uid] = 0L
        }
    }

    companion object {
        /** Starts a fresh server, with only the seed data, on the address BuildConfig.SERVER_BASE_URL names. */
        fun start(baseUrl: String = com.garravan.BuildConfig.SERVER_BASE_URL): StubServer {
            val uri = URI(baseUrl)
            return StubServer(uri.port, uri.path).apply {
                seed()
                accountRoutes(this)
                walletRoutes(this)
                shopRoutes(this)
                orderRoutes(this)
                outsideServiceRoutes(this)
                startServer()
            }
        }

        @JvmStatic fun main(args: Array<String>) {
            val s = start()
            println("Stub server listening on ${com.garravan.BuildConfig.SERVER_BASE_URL} (port ${s.port})")
        }

        fun newToken(): String = UUID.randomUUID().toString()
    }
}
