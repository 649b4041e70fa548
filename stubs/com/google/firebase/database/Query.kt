// Stand-in for firebase-database's Query (see FirebaseDatabase.kt): a path plus an optional
// child-equals filter, read from the in-memory tree.
package com.google.firebase.database

open class Query internal constructor(
    internal val db: FirebaseDatabase,
    internal val path: List<String>,
    private val orderKey: String? = null,
    private val equalValue: String? = null
) {
    fun orderByChild(key: String): Query = Query(db, path, key, equalValue)

    fun equalTo(value: String): Query = Query(db, path, orderKey, value)

    internal fun snapshot(): DataSnapshot {
        val value = db.read(path)
        if (orderKey == null || equalValue == null || value !is Map<*, *>) return DataSnapshot(path.lastOrNull(), value)
        // Compares children as strings, so a number 5 matches "5", unlike the real
        // equalTo(String), which matches only string values.
        val matching = value.filter { (_, child) -> (child as? Map<*, *>)?.get(orderKey)?.toString() == equalValue }
        return DataSnapshot(path.lastOrNull(), matching.ifEmpty { null })
    }

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        synchronized(db) { db.listeners.add(this to listener) }
        listener.onDataChange(snapshot())
        return listener
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) = listener.onDataChange(snapshot())

    fun removeEventListener(listener: ValueEventListener) {
        synchronized(db) { db.listeners.removeAll { it.second === listener } }
    }

    fun keepSynced(keep: Boolean) {}
}
