// Stand-in for firebase-database's DataSnapshot (see FirebaseDatabase.kt): an immutable view of
// one node of the in-memory tree.
package com.google.firebase.database

class DataSnapshot internal constructor(val key: String?, private val value: Any?) {
    /**
     * Keys sort as plain strings, so "10" comes before "9"; Firebase puts integer-like keys first,
     * in numeric order.
     */
    val children: Iterable<DataSnapshot>
        get() = (value as? Map<*, *>)?.entries?.sortedBy { it.key.toString() }
            ?.map { DataSnapshot(it.key.toString(), it.value) } ?: emptyList()

    fun child(path: String): DataSnapshot = FirebaseDatabase.segments(path)
        .fold(this) { snap, key -> DataSnapshot(key, (snap.value as? Map<*, *>)?.get(key)) }

    fun exists() = value != null

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(type: Class<T>): T? {
        val v = value ?: return null
        return when (type) {
            String::class.java -> v.toString()
            java.lang.Long::class.java, java.lang.Long.TYPE -> (v as Number).toLong()
            java.lang.Integer::class.java, Integer.TYPE -> (v as Number).toInt()
            java.lang.Double::class.java, java.lang.Double.TYPE -> (v as Number).toDouble()
            java.lang.Boolean::class.java, java.lang.Boolean.TYPE -> v as Boolean
            else -> type.cast(v)
        } as T
    }
}
