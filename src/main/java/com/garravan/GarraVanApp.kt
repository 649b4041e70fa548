/*
 * Initializes Firebase for the process and turns on local disk caching for one Realtime Database
 * instance.
 */
package com.garravan

import android.app.Application

import com.google.firebase.FirebaseApp
import com.google.firebase.database.FirebaseDatabase

class GarraVanApp : Application() {
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        val db = FirebaseDatabase.getInstance(
            "https://sample-rtdb.example"
        )
        // Persistence must be enabled before this instance is used for any other call.
        db.setPersistenceEnabled(true)
    }
}
