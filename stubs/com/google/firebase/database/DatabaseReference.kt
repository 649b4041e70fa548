// Stand-in for firebase-database's DatabaseReference (see FirebaseDatabase.kt): writes go to the
// in-memory tree at once and the returned Task is already complete.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.atomic.AtomicLong

class DatabaseReference internal constructor(db: FirebaseDatabase, path: List<String>) : Query(db, path) {
    val key: String? get() = path.lastOrNull()

    fun child(childPath: String) = DatabaseReference(db, path + FirebaseDatabase.segments(childPath))

    fun push() = child("-" + java.lang.Long.toString(System.currentTimeMillis(), 36) + pushCounter.incrementAndGet())

    fun setValue(value: Any?): Task<Void> {
        db.write(path, value)
        return Tasks.forResult(null)
    }

    fun updateChildren(update: Map<String, Any>): Task<Void> {
        update.forEach { (childPath, value) -> db.write(path + FirebaseDatabase.segments(childPath), value) }
        return Tasks.forResult(null)
    }

    private companion object { val pushCounter = AtomicLong() }
}
