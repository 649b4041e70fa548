package com.garravan.data.remote

// ══════════════════════════════════════════════════════
//  USER MODELS
// ══════════════════════════════════════════════════════

data class AddUserRequest(
    val name       : String,
    val phone      : String,
    val pin        : String,
    val role       : String,
    val parentUid  : String,
    val company    : String = "",
    val region     : String = ""
)
