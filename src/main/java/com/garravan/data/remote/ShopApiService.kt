/*
 * Retrofit endpoints for the shop catalog, orders, delivery checks and seller settings. Every call
 * is a suspend function that returns a Retrofit Response, so callers check the HTTP status and
 * body themselves. Every path is relative and resolves against the per-client base URL that
 * ShopClient builds.
 */
package com.garravan.data.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopApiService {

    // Shop products & info
    @GET("shop/products")
    suspend fun getShopProducts(
        @Query("category") category: String = ""
                               ): Response<List<ProductApiResponse>>

    /**
     * Unlike getShopProducts, whose empty default category is still sent as an empty category
     * query value, this takes no parameters.
     */
    @GET("shop/categories")
    suspend fun getShopCategories(): Response<List<CategoryApiResponse>>

    @GET("shop/info")
    suspend fun getShopInfo(): Response<ShopInfoResponse>

    @GET("shop/upi")
    suspend fun getUpiInfo(): Response<UpiInfoResponse>

    // Orders
    @POST("orders")
    suspend fun placeOrder(@Body req: PlaceOrderRequest): Response<PlaceOrderResponse>

    @GET("orders/my")
    suspend fun getMyOrders(): Response<List<OrderResponse>>

    /**
     * The orderId fills the {orderId} path segment, which Retrofit URL-encodes, and the UPI proof
     * goes in the PATCH body.
     */
    @PATCH("orders/{orderId}/verify-upi")
    suspend fun verifyUpiPayment(
        @Path("orderId") orderId: String,
        @Body req: VerifyUpiRequest
                                ): Response<SuccessResponse>

    /**
     * Uses the same path pattern as verifyUpiPayment, but a different action segment and request
     * body.
     */
    @PATCH("orders/{orderId}/assign-delivery")
    suspend fun assignDelivery(
        @Path("orderId") orderId: String,
        @Body req: AssignDeliveryRequest
                              ): Response<SuccessResponse>

    // Delivery check
    @POST("shop/check-delivery")
    suspend fun checkDelivery(@Body req: CheckDeliveryRequest): Response<CheckDeliveryResponse>

    // ── SELLER ───────────────────────────────────────────────────────────────
    @GET("orders/seller")
    suspend fun getSellerOrders(): Response<List<OrderResponse>>

    /**
     * The seller-side status change shares the orders/{orderId} prefix with the customer PATCH
     * calls.
     */
    @PATCH("orders/{orderId}/status")
    suspend fun updateOrderStatus(
        @Path("orderId") orderId: String,
        @Body req: UpdateOrderStatusRequest
                                 ): Response<SuccessResponse>

    /**
     * POST and GET share the shop/seller-settings path, and the HTTP method alone picks write or
     * read.
     */
    @POST("shop/seller-settings")
    suspend fun updateSellerSettings(
        @Body req: SellerSettingsRequest
                                    ): Response<SuccessResponse>

    /**
     * The reply is an untyped map, so Gson decodes any JSON numbers in it as Double.
     */
    @GET("shop/seller-settings")
    suspend fun getSellerSettings(): Response<Map<String, Any?>>
}
