/*
 * Declares the backend's REST endpoints as Retrofit suspend functions, grouped by area from auth
 * and wallet through orders and cart to settings and weather. Paths have no leading slash, so each
 * resolves under the client-specific base URL that ApiClient builds. Request and response bodies
 * go through the Gson converter as JSON. Every call returns a Retrofit Response, so an HTTP error
 * status does not throw. Callers check isSuccessful and read body or errorBody. Network failures
 * still throw.
 */
package com.garravan.data.remote

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ApiService {

    // ── Auth ─────────────────────────────────────────────────────────

    @POST("auth/login")
    suspend fun login(@Body req: LoginRequest): Response<LoginResponse>

    /**
     * Registration answers with the same LoginResponse type as login, so both can be handled
     * alike.
     */
    @POST("auth/register")
    suspend fun register(@Body req: RegisterRequest): Response<LoginResponse>

    @POST("auth/change-pin")
    suspend fun changePin(@Body req: ChangePinRequest): Response<SuccessResponse>

    @POST("auth/fcm-token")
    suspend fun updateFcmToken(@Body req: FcmTokenRequest): Response<SuccessResponse>

    // ── Users ─────────────────────────────────────────────────────────

    @GET("users")
    suspend fun getAllUsers(): Response<List<UserApiResponse>>

    @GET("users/role/{role}")
    suspend fun getUsersByRole(@Path("role") role: String): Response<List<UserApiResponse>>

    /**
     * Path values are URL-encoded by Retrofit, so each uid, id or name stays a single path
     * segment.
     */
    @GET("users/{uid}")
    suspend fun getUser(@Path("uid") uid: String): Response<UserApiResponse>

    @PATCH("users/{uid}/status")
    suspend fun updateStatus(@Path("uid") uid: String, @Body req: StatusRequest): Response<SuccessResponse>

    @PATCH("users/{uid}/pin")
    suspend fun resetPin(@Path("uid") uid: String, @Body req: ResetPinRequest): Response<SuccessResponse>

    @PATCH("users/{uid}/clear-pin-flag")
    suspend fun clearMustChangePIN(@Path("uid") uid: String): Response<SuccessResponse>

    @POST("users")
    suspend fun addUser(@Body req: AddUserRequest): Response<AddUserResponse>

    @GET("users/{uid}/children")
    suspend fun getChildren(@Path("uid") uid: String): Response<List<UserApiResponse>>

    // ── Wallet ────────────────────────────────────────────────────────

    @GET("wallet/{uid}")
    suspend fun getWallet(@Path("uid") uid: String): Response<WalletApiResponse>

    @POST("wallet/topup")
    suspend fun topup(@Body req: TopupRequest): Response<TopupResponse>

    @POST("wallet/transfer")
    suspend fun transfer(@Body req: TransferApiRequest): Response<TransferResponse>

    // ── Transactions ──────────────────────────────────────────────────

    @GET("transactions/user/{uid}")
    suspend fun getUserTransactions(@Path("uid") uid: String): Response<List<TxApiResponse>>

    @GET("transactions")
    suspend fun getAllTransactions(): Response<List<TxApiResponse>>

    @POST("transactions")
    suspend fun recordTransaction(@Body req: RecordTxRequest): Response<RecordTxResponse>

    @PATCH("transactions/{txId}/verify")
    suspend fun verifyTransaction(@Path("txId") txId: String, @Body req: VerifyRequest): Response<SuccessResponse>

    // ── Notifications ─────────────────────────────────────────────────

    @GET("notifications/{uid}")
    suspend fun getNotifications(@Path("uid") uid: String): Response<List<NotifApiResponse>>

    @POST("notifications")
    suspend fun sendNotification(@Body req: SendNotifRequest): Response<SuccessResponse>

    @PATCH("notifications/{notifId}/read")
    suspend fun markRead(@Path("notifId") id: String): Response<SuccessResponse>

    // ── Products ──────────────────────────────────────────────────────

    @GET("products")
    suspend fun getAllProducts(): Response<List<ProductApiResponse>>

    @GET("products/available")
    suspend fun getAvailableProducts(): Response<List<ProductApiResponse>>

    @POST("products")
    suspend fun createProduct(@Body req: ProductRequest): Response<CreateProductResponse>

    @PUT("products/{productId}")
    suspend fun updateProduct(@Path("productId") id: String, @Body req: ProductRequest): Response<SuccessResponse>

    @DELETE("products/{productId}")
    suspend fun deleteProduct(@Path("productId") id: String): Response<SuccessResponse>

    @PATCH("products/{productId}/stock")
    suspend fun updateStock(@Path("productId") id: String, @Body req: StockRequest): Response<SuccessResponse>

    /**
     * A MultipartBody.Part parameter carries its own form name, so the caller must build the image
     * part with the field name the server reads. productId goes as a separate part named
     * productId.
     */
    @Multipart
    @POST("products/upload-image")
    suspend fun uploadProductImage(
        @Part image: MultipartBody.Part,
        @Part("productId") productId: RequestBody
    ): Response<ImageUploadResponse>

    // ── Categories ────────────────────────────────────────────────────

    @GET("categories")
    suspend fun getCategories(): Response<List<CategoryApiResponse>>

    @POST("categories")
    suspend fun createCategory(@Body req: CategoryRequest): Response<SuccessResponse>

    /**
     * A category name such as Seed Kits is sent as Seed%20Kits, and a slash becomes %2F.
     */
    @PATCH("categories/{name}/rename")
    suspend fun renameCategory(@Path("name") name: String, @Body req: RenameCategoryRequest): Response<SuccessResponse>

    @DELETE("categories/{name}")
    suspend fun deleteCategory(@Path("name") name: String): Response<SuccessResponse>

    /**
     * Here the category is named in the path, whereas the product upload names its product in a
     * form part.
     */
    @Multipart
    @POST("categories/{name}/image")
    suspend fun uploadCategoryImage(
        @Path("name") name: String,
        @Part image: MultipartBody.Part
    ): Response<ImageUploadResponse>

    // ── Banners ───────────────────────────────────────────────────────

    @POST("banners")
    suspend fun createBanner(@Body req: CreateBannerRequest): Response<CreateBannerResponse>

    /**
     * Banner IDs are Ints. Toggle and delete use POST with an empty body rather than PATCH or
     * DELETE.
     */
    @POST("banners/{id}/toggle")
    suspend fun toggleBanner(@Path("id") id: Int): Response<SuccessResponse>

    /**
     * Unlike the list endpoints above, banners come back wrapped in a BannersResponse object
     * rather than a bare JSON array.
     */
    @GET("banners")
    suspend fun getBanners(): Response<BannersResponse>

    @GET("banners/all")
    suspend fun getAllBanners(): Response<BannersResponse>

    @POST("banners/{id}/delete")
    suspend fun deleteBanner(@Path("id") id: Int): Response<SuccessResponse>

    @POST("banners/reorder")
    suspend fun reorderBanners(@Body req: ReorderBannersRequest): Response<SuccessResponse>

    // ── Orders ────────────────────────────────────────────────────────

    @GET("orders/customer/{uid}")
    suspend fun getCustomerOrders(@Path("uid") uid: String): Response<List<OrderResponse>>

    @GET("orders/seller/{uid}")
    suspend fun getSellerOrders(@Path("uid") uid: String): Response<List<OrderResponse>>

    @GET("orders/session/{sessionId}")
    suspend fun getSessionOrders(@Path("sessionId") sid: String): Response<List<OrderResponse>>

    @POST("orders")
    suspend fun placeOrder(@Body req: PlaceOrderRequest): Response<PlaceOrderResponse>

    @PATCH("orders/{orderId}/status")
    suspend fun updateOrderStatus(@Path("orderId") id: String, @Body req: UpdateOrderStatusRequest): Response<SuccessResponse>

    @PATCH("orders/{orderId}/verify-upi")
    suspend fun verifyOrderUpi(@Path("orderId") id: String): Response<SuccessResponse>

    // ── Razorpay ───────────────────────────────────────────────────────────

    @POST("razorpay/create-order")
    suspend fun createRazorpayOrder(@Body req: RazorpayOrderRequest): Response<RazorpayOrderResponse>

    @POST("razorpay/verify")
    suspend fun verifyRazorpayPayment(@Body req: RazorpayVerifyRequest): Response<SuccessResponse>

    // ── Cart ──────────────────────────────────────────────────────────────

    @GET("cart/{sessionId}")
    suspend fun getCart(@Path("sessionId") sessionId: String): Response<CartResponse>

    @POST("cart/add")
    suspend fun addToCart(@Body req: AddToCartRequest): Response<AddToCartResponse>

    @POST("cart/update")
    suspend fun updateCart(@Body req: UpdateCartRequest): Response<SuccessResponse>

    @DELETE("cart/clear/{sessionId}")
    suspend fun clearCart(@Path("sessionId") sessionId: String): Response<SuccessResponse>

    // ── Shop ──────────────────────────────────────────────────────────

    @GET("shop/products")
    suspend fun getShopProducts(): Response<List<ProductApiResponse>>

    @GET("shop/categories")
    suspend fun getShopCategories(): Response<List<CategoryApiResponse>>

    @GET("shop/info")
    suspend fun getShopInfo(): Response<ShopInfoResponse>

    @GET("shop/seller-settings/{uid}")
    suspend fun getSellerSettings(@Path("uid") uid: String): Response<SellerSettingsResponse>

    @POST("shop/seller-settings")
    suspend fun updateSellerSettings(@Body req: SellerSettingsRequest): Response<SuccessResponse>

    // ── Crop Doctor ────────────────────────────────────────────────────

    @POST("crop-doctor")
    suspend fun askCropDoctor(@Body req: CropDoctorRequest): Response<CropDoctorResponse>

    /**
     * Settings travel as a flat string map. Gson reads the response as a JSON object whose values
     * must be strings, and updateSettings sends its map as one JSON object.
     */
    @GET("settings")
    suspend fun getAppSettings(): Response<Map<String, String>>

    @POST("settings")
    suspend fun updateSettings(@Body settings: Map<String, String>): Response<SuccessResponse>

    /**
     * Each map entry becomes a URL-encoded query parameter. For example, mapOf("lat" to "12.9",
     * "lon" to "77.6") requests weather?lat=12.9&lon=77.6.
     */
    @GET("weather")
    suspend fun getWeather(@QueryMap params: Map<String, String>): Response<WeatherResponse>

}
