/*
 * Reply to adding a user, where every field has a default of false or empty.
 */
package com.garravan.data.remote

data class AddUserResponse(
    val success : Boolean = false,
    val uid     : String  = "",
    val userId  : String  = "",
    val message : String  = ""
)
