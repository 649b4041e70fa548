/*
 * Request body carrying one integer stock count, serialized under stock.
 */
package com.garravan.data.remote

data class StockRequest(val stock: Int)
