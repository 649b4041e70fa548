// Stand-in for firebase-database's listener and error types (see FirebaseDatabase.kt).
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

class DatabaseException(message: String) : RuntimeException(message)

/**
 * Carries only a message here; the real class also holds an error code and details.
 */
class DatabaseError(val message: String) {
    fun toException() = DatabaseException(message)
}

object ServerValue {
    @JvmField val TIMESTAMP: Map<String, String> = mapOf(".sv" to "timestamp")

    fun increment(delta: Long): Any = mapOf(".sv" to mapOf("increment" to delta))
}
