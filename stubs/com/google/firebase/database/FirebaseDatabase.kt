// Stand-in for com.google.firebase:firebase-database, which no registry here serves.
// A small working replacement with the members the app calls: one in-memory tree per database
// URL, queries by child value, multi-path updates, and value listeners called on every change.
package com.google.firebase.database

class FirebaseDatabase private constructor() {
    internal val root = HashMap<String, Any?>()
    internal val listeners = mutableListOf<Pair<Query, ValueEventListener>>()

    /**
     * Does nothing here; the real database then caches data on disk between app runs.
     */
    fun setPersistenceEnabled(enabled: Boolean) {}

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, segments(path))

    val reference: DatabaseReference get() = DatabaseReference(this, emptyList())

    @Synchronized internal fun read(path: List<String>): Any? =
        path.fold(root as Any?) { node, key -> (node as? Map<*, *>)?.get(key) }

    internal fun write(path: List<String>, value: Any?) {
        synchronized(this) {
            var node: MutableMap<String, Any?> = root
            for (key in path.dropLast(1)) {
                @Suppress("UNCHECKED_CAST")
                node = node.getOrPut(key) { HashMap<String, Any?>() } as? MutableMap<String, Any?>
                    ?: HashMap<String, Any?>().also { node[key] = it }
            }
            val resolved = resolve(value, path)
            if (path.isEmpty()) { root.clear(); (resolved as? Map<*, *>)?.forEach { (k, v) -> root[k.toString()] = v } }
            else if (resolved == null) node.remove(path.last()) else node[path.last()] = resolved
        }
        notifyListeners()
    }

    private fun resolve(value: Any?, path: List<String>): Any? = when {
        value is Map<*, *> && value.containsKey(".sv") -> when (val sv = value[".sv"]) {
            "timestamp" -> System.currentTimeMillis()
            is Map<*, *> -> ((read(path) as? Number)?.toLong() ?: 0L) + (sv["increment"] as Number).toLong()
            else -> null
        }
        value is Map<*, *> -> value.entries.associateTo(HashMap<String, Any?>()) { (k, v) -> k.toString() to resolve(v, path + k.toString()) }
        value is Int || value is Short || value is Byte -> (value as Number).toLong()
        value is Float -> value.toDouble()
        value is Enum<*> -> value.name
        else -> value
    }

    /**
     * Calls every listener synchronously on each write, whatever path changed; the real database
     * calls them asynchronously, and only for changes under their location.
     */
    internal fun notifyListeners() {
        val current = synchronized(this) { listeners.toList() }
        current.forEach { (query, listener) -> listener.onDataChange(query.snapshot()) }
    }

    companion object {
        private val instances = HashMap<String, FirebaseDatabase>()

        @JvmStatic @Synchronized
        fun getInstance(url: String): FirebaseDatabase = instances.getOrPut(url) { FirebaseDatabase() }

        internal fun segments(path: String) = path.split("/").filter { it.isNotEmpty() }
    }
}
