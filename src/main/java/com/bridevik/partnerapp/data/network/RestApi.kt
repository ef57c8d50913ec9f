/*
 * Declares the Retrofit description of the partner backend's HTTP API, plus a factory that builds
 * a working client for it. Each suspend method maps to one endpoint. Retrofit reads the
 * annotations, fills path segments and query parameters from the arguments, and serializes bodies
 * with Gson. It returns the raw Response, so callers check status codes and error bodies
 * themselves instead of catching exceptions for non-2xx replies. HEAD methods return
 * Response<Void> because only the status and headers come back. The companion's invoke puts an
 * OkHttp client with fixed timeouts and the supplied interceptor beneath the Retrofit proxy, so
 * callers get the API with RestApi(interceptor) and then call its methods from coroutines.
 */
package com.bridevik.partnerapp.data.network

import com.google.gson.JsonObject
import com.bridevik.partnerapp.data.model.StoreRequestModel
import com.bridevik.partnerapp.data.network.response.ActiveCardResponse
import com.bridevik.partnerapp.data.network.response.BrandsResponse
import com.bridevik.partnerapp.data.network.response.BrandsSearchResponse
import com.bridevik.partnerapp.data.network.response.CDNResponse
import com.bridevik.partnerapp.data.network.response.ClaimCardResponse
import com.bridevik.partnerapp.data.network.response.ClaimedCardResponse
import com.bridevik.partnerapp.data.network.response.ConnectedDeliveryPersonResponse
import com.bridevik.partnerapp.data.network.response.CoreResponse
import com.bridevik.partnerapp.data.network.response.CustomerListResponse
import com.bridevik.partnerapp.data.network.response.DashboardStatsResponse
import com.bridevik.partnerapp.data.network.response.DeliveryOrderResponse
import com.bridevik.partnerapp.data.network.response.DeliveryOrdersResponse
import com.bridevik.partnerapp.data.network.response.DeliveryPersonResponse
import com.bridevik.partnerapp.data.network.response.DiscountListResponse
import com.bridevik.partnerapp.data.network.response.FaqResponse
import com.bridevik.partnerapp.data.network.response.FilterListResponse
import com.bridevik.partnerapp.data.network.response.FunGyanResponse
import com.bridevik.partnerapp.data.network.response.InventoryCategoryResponse
import com.bridevik.partnerapp.data.network.response.InventoryProductResponse
import com.bridevik.partnerapp.data.network.response.InventoryProductsResponse
import com.bridevik.partnerapp.data.network.response.InviteUserResponse
import com.bridevik.partnerapp.data.network.response.MeasurementResponse
import com.bridevik.partnerapp.data.network.response.MissingBarcodeResponse
import com.bridevik.partnerapp.data.network.response.NotAvailableResponse
import com.bridevik.partnerapp.data.network.response.OrderListResponse
import com.bridevik.partnerapp.data.network.response.OrderResponse
import com.bridevik.partnerapp.data.network.response.OtpResponse
import com.bridevik.partnerapp.data.network.response.OtpValidateResponse
import com.bridevik.partnerapp.data.network.response.ProductResponse
import com.bridevik.partnerapp.data.network.response.ProductScanUploadResponse
import com.bridevik.partnerapp.data.network.response.ProductsResponse
import com.bridevik.partnerapp.data.network.response.RemindResponse
import com.bridevik.partnerapp.data.network.response.ServerTimeResponse
import com.bridevik.partnerapp.data.network.response.SignedUrlResponse
import com.bridevik.partnerapp.data.network.response.StoreBrandResponse
import com.bridevik.partnerapp.data.network.response.StoreResponse
import com.bridevik.partnerapp.data.network.response.VariantsResponse
import com.bridevik.partnerapp.data.network.response.VideoListResponse

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Endpoint paths below have no leading slash, so Retrofit appends them to the base URL's path; for
 * example "order/me" resolves to .../api/order/me. Retrofit.Builder.baseUrl throws
 * IllegalArgumentException for a base whose path does not end in "/".
 */
const val BASE_URL = "https://gateway.shop-partner.example/api/"

/**
 * Retrofit builds a dynamic proxy for this interface, so every method needs an HTTP-method
 * annotation and only annotated parameters. A suspend call resumes with a Response even for error
 * statuses, and throws only for transport failures such as timeouts or for whatever the
 * interceptor throws.
 */
interface RestApi {

    /**
     * The JsonObject is sent as the request body exactly as built; nothing here checks its keys,
     * so the caller must match the server's expected fields.
     */
    @POST("auth/requestotp")
    suspend fun generateOtp(
        @Body body: JsonObject
    ): Response<OtpResponse>

    /**
     * Because the result is a Response, a rejected code arrives as a non-2xx status with an error
     * body rather than as an exception, and callers must branch on isSuccessful.
     */
    @POST("auth/checkotp")
    suspend fun validateOtp(
        @Body body: JsonObject
    ): Response<OtpValidateResponse>

    /**
     * The fields string is sent as the single value of the fields query parameter, so the caller
     * decides which store attributes the server returns.
     */
    @GET("store/me")
    suspend fun getSellerDetails(
        @Query("fields") fields: String
    ): Response<StoreResponse>

    @GET("store/server-time")
    suspend fun getServerTime(

    ): Response<ServerTimeResponse>


    /**
     * language fills the {language} path segment and is URL-encoded by Retrofit, so "en" requests
     * app-settings/en; the content is chosen by the path, not by a query parameter.
     */
    @GET("app-settings/{language}")
    suspend fun getFaqs(
        @Path("language") language: String
    ): Response<FaqResponse>

    @GET("app-settings/measurements-units")
    suspend fun getMeasurements(
    ): Response<MeasurementResponse>

    /**
     * Sends the body to the Android-specific FCM path under store/me; the token format is whatever
     * the caller puts in the JsonObject.
     */
    @PATCH("store/me/fcm/android")
    suspend fun updateFcm(
        @Body body: JsonObject
    ): Response<CoreResponse>

    /**
     * sendFeedback and patchSellerData both send PATCH to store/me and differ only in body type: a
     * free-form JsonObject here and a Gson-serialized StoreRequestModel next. Both therefore edit
     * the same store record.
     */
    @PATCH("store/me")
    suspend fun sendFeedback(@Body body: JsonObject): Response<CoreResponse>

    @PATCH("store/me")
    suspend fun patchSellerData(@Body body: StoreRequestModel): Response<CoreResponse>

    /**
     * PUT rather than PATCH on store/me. Gson's default settings skip null properties, so with
     * either method a null field of StoreRequestModel is left out of the JSON rather than sent as
     * null.
     */
    @PUT("store/me")
    suspend fun updateSellerData(@Body body: StoreRequestModel): Response<CoreResponse>

    @GET("app-settings/image-cdn")
    suspend fun getCdnDetails(): Response<CDNResponse>

    /**
     * The body describes the wanted pre-signed S3 URL. No method in this interface sends file
     * bytes, so an upload to that URL happens outside RestApi.
     */
    @POST("store/s3/get-pre-signed-url")
    suspend fun getPreSignedImageUrl(@Body body: JsonObject): Response<SignedUrlResponse>


    ///dashboard cover page
    @GET("store/me/dashboard/stats")
    suspend fun getDasBoardStats(): Response<DashboardStatsResponse>

    /**
     * Order state changes are encoded in the last path segment: confirmed, viewed, declined,
     * completed or outForDelivery. Only acceptOrder carries a body, and all return the updated
     * OrderResponse. Each orderId is URL-encoded, so an id containing "/" cannot split the path.
     */
    @PATCH("order/updateStatus/{orderId}/confirmed")
    suspend fun acceptOrder(
        @Path("orderId") orderId: String,
        @Body body: JsonObject
    ): Response<OrderResponse>

    @PATCH("order/updateStatus/{orderId}/viewed")
    suspend fun markOrderViewed(
        @Path("orderId") orderId: String
    ): Response<OrderResponse>

    @PATCH("order/updateStatus/{orderId}/declined")
    suspend fun rejectOrder(
        @Path("orderId") orderId: String,
    ): Response<OrderResponse>

    @PATCH("order/updateStatus/{orderId}/completed")
    suspend fun markOrderComplete(
        @Path("orderId") orderId: String,
    ): Response<OrderResponse>

    @PATCH("order/updateStatus/{orderId}/outForDelivery")
    suspend fun markOutForDelivery(
        @Path("orderId") orderId: String,
    ): Response<OrderResponse>

    /**
     * This name is overloaded by the notify-availability method further down. Kotlin picks between
     * them by signature: two Strings plus a JsonObject here, and two Strings with no body there.
     */
    @PATCH("order/item-availability/{orderId}/{itemId}")
    suspend fun setItemAvailability(
        @Path("orderId") orderId: String,
        @Path("itemId") itemId: String,
        @Body body: JsonObject
    ): Response<OrderResponse>


    ///get orders
    @GET("order/me")
    suspend fun getActiveOrders(
        @Query("filter") filter: String,
        @Query("sort") sort: String,
        @Query("start") start: String,
        @Query("count") count: String
    ): Response<OrderListResponse>

    /**
     * Returns the same OrderResponse type as the status updates above, so a caller can refresh an
     * order either way.
     */
    @GET("order/{orderId}")
    suspend fun getOrderById(
        @Path("orderId") orderId: String,
    ): Response<OrderResponse>

    //get inventory product list
    @GET("catalogue/products/_search")
    suspend fun getProductsFromSubCat(
        @Query("filter") filter: String,
        @Query("fields") fields: String,
        @Query("sort") sort: String,
        @Query("start") start: String,
        @Query("count") count: String
    ): Response<InventoryProductsResponse>

    //get order count
    @HEAD("order/me/_count")
    suspend fun getOrderCountToday(
        @Query("filter") filter: JsonObject
    ): Response<Void>

    /**
     * The productVariations endpoints address one variant by id. GET reads it, PUT replaces it
     * with the JSON body and DELETE removes it, while removeProduct targets the parent product
     * path instead.
     */
    @GET("catalogue/productVariations/{variantId}")
    suspend fun getProductVariant(
        @Path("variantId") variantId: String,
    ): Response<ProductResponse>

    @PUT("catalogue/productVariations/{variantId}")
    suspend fun updateProduct(
        @Path("variantId") variantId: String,
        @Body body: JsonObject
    ): Response<CoreResponse>


    @DELETE("catalogue/productVariations/{variantId}")
    suspend fun removeVariationManual(
        @Path("variantId") variantId: String
    ): Response<CoreResponse>

    /**
     * Posts to _add_seller and returns the same ProductResponse shape as getProductVariant.
     */
    @POST("catalogue/productVariations/_add_seller")
    suspend fun addProduct(
        @Body body: JsonObject
    ): Response<ProductResponse>

    @DELETE("catalogue/product/{productId}")
    suspend fun removeProduct(
        @Path("productId") productId: String
    ): Response<CoreResponse>

    /**
     * productId fills a segment under productVariations/report-mrp, and the body carries the
     * report details; the reply is only a generic CoreResponse.
     */
    @PATCH("catalogue/productVariations/report-mrp/{productId}")
    suspend fun reportProduct(
        @Path("productId") productId: String, @Body body: JsonObject
    ): Response<CoreResponse>

    /**
     * GsonConverterFactory supplies no string converter, so Retrofit turns a JsonObject query
     * value into text with toString() and then URL-encodes it. For example, {"productId":"p1"}
     * travels as that compact JSON text, percent-encoded.
     */
    @GET("catalogue/productVariations/_search")
    suspend fun getOtherVariantsOfProduct(
        @Query("filter") filter: JsonObject
    ): Response<VariantsResponse>


    @GET("app-settings/discount-quotes")
    suspend fun getDiscountList(
    ): Response<DiscountListResponse>

    /**
     * Same search endpoint as getProductsFromSubCat, except that filter is a JsonObject rendered
     * through toString() instead of a prebuilt String. start and count become query text either
     * way, so the server sees the same parameter names.
     */
    @GET("catalogue/products/_search")
    suspend fun getProductsFromSubCatAdd(
        @Query("filter") filter: JsonObject,
        @Query("fields") fields: String,
        @Query("sort") sort: String,
        @Query("start") start: String,
        @Query("count") count: String
    ): Response<InventoryProductsResponse>

    //get bin bill categories
    @GET("catalogue/categories/_search")
    suspend fun getBinBillCategories(
        @Query("sort") sort: String,
        @Query("filter") filter: String,
        @Query("fields") fields: String,
        @Query("start") start: Int,
        @Query("count") count: Int
    ): Response<InventoryCategoryResponse>


    //get seller categories
    @GET("catalogue/categories/_search")
    suspend fun getSellerCategories(
        @Query("sort") sort: String,
        @Query("filter") filter: String,
        @Query("fields") fields: String,
        @Query("start") start: Int,
        @Query("count") count: Int
    ): Response<InventoryCategoryResponse>

    /**
     * Unlike the two category searches above, neither subcategory variant sends a sort parameter.
     * The BinBill version takes filter as ready text, and getSubCatFromCat takes a JsonObject that
     * Retrofit renders via toString().
     */
    @GET("catalogue/categories/_search")
    suspend fun getSubCatFromCatBinBill(
        @Query("filter") filter: String,
        @Query("fields") fields: String,
        @Query("start") start: Int,
        @Query("count") count: Int
    ): Response<InventoryCategoryResponse>

    @GET("catalogue/categories/_search")
    suspend fun getSubCatFromCat(
        @Query("filter") filter: JsonObject,
        @Query("fields") fields: String,
        @Query("start") start: Int,
        @Query("count") count: Int
    ): Response<InventoryCategoryResponse>

    @GET("catalogue/brands/_search")
    suspend fun getBrandSearchList(
        @Query("filter") filter: JsonObject,
        @Query("fields") fields: String,
        @Query("q") searchText: String?,
        @Query("start") start: Int,
        @Query("count") count: Int
    ): Response<BrandsSearchResponse>

    /**
     * Paged only by start and count; unlike the catalogue searches, there is no filter or sort.
     */
    @GET("order/most-sold-brands")
    suspend fun getBrandList(
        @Query("start") start: Int,
        @Query("count") count: Int
    ): Response<BrandsResponse>

    /**
     * Reuses the catalogue product search, so any brand restriction has to be expressed inside the
     * filter JsonObject; there is no separate brand parameter.
     */
    @GET("catalogue/products/_search")
    suspend fun getProductsViaBrand(
        @Query("sort") sort: String,
        @Query("filter") filter: JsonObject,
        @Query("start") start: Int,
        @Query("count") count: Int
    ): Response<InventoryProductsResponse>


    //get items via barcode
    @POST("catalogue/productVariations/_search_via_barcode")
    suspend fun uploadBarcodes(
        @Body request: JsonObject
    ): Response<ProductScanUploadResponse>

    /**
     * Product creation returns the created InventoryProductResponse, while createProductVariation
     * returns only a CoreResponse, so a caller that needs the new product id gets it from this
     * call.
     */
    @POST("catalogue/products/_create")
    suspend fun createProduct(
        @Body body: JsonObject
    ): Response<InventoryProductResponse>

    @POST("catalogue/productVariations/_create")
    suspend fun createProductVariation(
        @Body body: JsonObject
    ): Response<CoreResponse>


    /**
     * PUT replaces the product identified by productId with the JSON body and returns the updated
     * product.
     */
    @PUT("catalogue/products/{productId}")
    suspend fun updateProductManual(
        @Path("productId") productId: String,
        @Body body: JsonObject
    ): Response<InventoryProductResponse>

    /**
     * Although it takes a single productId, the reply is parsed as InventoryProductsResponse, the
     * plural type used by the searches.
     */
    @GET("catalogue/products/{productId}")
    suspend fun getItem(
        @Path("productId") productId: String
    ): Response<InventoryProductsResponse>


    //get and add customers
    @POST("user/_create")
    suspend fun addAndInviteCustomer(
        @Body requestObject: JsonObject
    ): Response<CoreResponse>

    /**
     * With a null filter, Retrofit omits the parameter and the count is requested unfiltered.
     * Being a HEAD request, the Response body is always null, so any count must come from the
     * status or headers.
     */
    @HEAD("user/_count")
    suspend fun getCustomerCount(
        @Query("filter") filter: JsonObject?
    ): Response<Void>

    //get customer list
    @GET("user/_search")
    suspend fun getCustomersList(
        @Query("filter") filter: JsonObject?,
        @Query("fields") fields: String,
        @Query("start") start: String,
        @Query("count") count: String
    ): Response<CustomerListResponse>

    /**
     * updateCustomer and remindCustomer both send PATCH to user/_update. The body decides what the
     * server does, and only the parsed reply differs: CoreResponse versus RemindResponse.
     */
    @PATCH("user/_update")
    suspend fun updateCustomer(
        @Body requestObject: JsonObject
    ): Response<CoreResponse>

    @PATCH("user/_update")
    suspend fun remindCustomer(
        @Body requestObject: JsonObject
    ): Response<RemindResponse>


    /**
     * Delivery people follow the customer pattern: _create, _search, HEAD _count and _update. The
     * nearby search takes longitude before latitude as path segments, so swapping the arguments
     * queries a different point without any error.
     */
    @POST("delivery-boy/_create")
    suspend fun addAndInviteDeliveryBoys(
        @Body requestObject: JsonObject
    ): Response<CoreResponse>

    //get delivery boy list
    @GET("delivery-boy/_search/{longitude}/{latitude}")
    suspend fun getNearbyDeliveryAgentList(
        @Path("longitude") longitude: String,
        @Path("latitude") latitude: String
    ): Response<DeliveryPersonResponse>

    @GET("delivery-boy/_search")
    suspend fun getConnectedDeliveryPerson(): Response<ConnectedDeliveryPersonResponse>

    /**
     * Takes no filter; the Void body is null, so callers read the result from headers or status.
     */
    @HEAD("delivery-boy/_count")
    suspend fun getConnectedDeliveryPersonCount(): Response<Void>

    //update and remind delivery person
    @PATCH("delivery-boy/_update")
    suspend fun updateDeliveryPerson(
        @Body requestObject: JsonObject
    ): Response<CoreResponse>

    /**
     * Same PATCH path as updateDeliveryPerson. Only the expected reply type, RemindResponse,
     * separates a reminder from an edit on the client side.
     */
    @PATCH("delivery-boy/_update")
    suspend fun remindDeliveryPerson(
        @Body requestObject: JsonObject
    ): Response<RemindResponse>

    //scratch card
    @GET("scratch-cards/{status}")
    suspend fun activateCard(
        @Path("status") status: String
    ): Response<ActiveCardResponse>

    /**
     * Shares scratch-cards/{status} with activateCard. The caller's status string picks what the
     * server returns, and the same path is parsed as ClaimedCardResponse here or as
     * ActiveCardResponse there.
     */
    @GET("scratch-cards/{status}")
    suspend fun checkClaimedCard(
        @Path("status") status: String
    ): Response<ClaimedCardResponse>

    /**
     * claimCard posts with no body, while redeemCardAmount posts to earn-claim for the same kind
     * of card id and carries a JsonObject body.
     */
    @POST("scratch-cards/claim/{cardId}")
    suspend fun claimCard(
        @Path("cardId") cardId: String
    ): Response<ClaimCardResponse>

    @POST("scratch-cards/earn-claim/{cardId}")
    suspend fun redeemCardAmount(
        @Path("cardId") cardId: String,
        @Body body: JsonObject
    ): Response<CoreResponse>

    /**
     * Here filter is a plain String, unlike the JsonObject filters used by the searches that
     * accept structured filters.
     */
    @GET("catalogue/_facet")
    suspend fun getFilters(
        @Query("filter") filter: String,
        @Query("start") start: Int,
        @Query("count") count: Int
    ): Response<FilterListResponse>


    /**
     * Popular and previously ordered products both parse into ProductsResponse with start and
     * count as strings; only the previous-orders call takes a sort.
     */
    @GET("order/most-sold-products/all")
    suspend fun getPopularProduct(
        @Query("start") start: String,
        @Query("count") count: String
    ): Response<ProductsResponse>

    @GET("order/me/previously-ordered-from-store/all")
    suspend fun getPreviousProduct(
        @Query("start") start: String,
        @Query("count") count: String,
        @Query("sort") sort: String
    ): Response<ProductsResponse>


    /**
     * One GET list and three HEAD counts share delivery-order/me. The counts differ only by the
     * filter the caller passes, so list and count agree only when given the same filter.
     */
    @GET("delivery-order/me")
    suspend fun getDeliveryOrderList(
        @Query("filter") filter: JsonObject,
        @Query("sort") sort: String,
        @Query("start") start: Int,
        @Query("count") count: Int
    ): Response<DeliveryOrdersResponse>

    @HEAD("delivery-order/me")
    suspend fun getDeliveryOrderListCount(
        @Query("filter") filter: JsonObject
    ): Response<Void>

    @HEAD("delivery-order/me")
    suspend fun getInProgressCount(
        @Query("filter") filter: JsonObject
    ): Response<Void>

    @POST("delivery-order/_create")
    suspend fun createDeliveryOrder(
        @Body jsonObject: JsonObject
    ): Response<CoreResponse>

    /**
     * orderId is URL-encoded into the single path segment, and the reply is the single-order type,
     * not the paged list.
     */
    @GET("delivery-order/{orderId}")
    suspend fun getDeliveryOrderDetails(
        @Path("orderId") orderId: String,
    ): Response<DeliveryOrderResponse>

    @HEAD("delivery-order/me")
    suspend fun getDeliveryOrderHistoryCount(
        @Query("filter") filter: JsonObject
    ): Response<Void>

    /**
     * The missing-barcode count and list take no parameters, so the request carries no scope of
     * its own.
     */
    @HEAD("catalogue/store-missed-barcodes/_count")
    suspend fun getPendingBarcodesCount(): Response<Void>

    @GET("catalogue/store-missed-barcodes/_search")
    suspend fun getPendingBarcodes(): Response<MissingBarcodeResponse>

    /**
     * POST with no body; any data for the new invitation comes back in InviteUserResponse.
     */
    @POST("user-invitation/_create")
    suspend fun getUserInviteId(
    ): Response<InviteUserResponse>

    /**
     * Both orderId and status are path segments, so the caller can request any status string;
     * Retrofit encodes each one separately.
     */
    @PATCH("delivery-order/updateStatus/{orderId}/{status}")
    suspend fun deliveryOrderActions(
        @Path("orderId") orderId: String,
        @Path("status") status: String

    ): Response<CoreResponse>

    @GET("app-settings/videos")
    suspend fun getVideos(
    ): Response<VideoListResponse>

    @POST("store/me/razorpay-vpa")
    suspend fun addUpiId(
        @Body body: JsonObject
    ): Response<CoreResponse>

    /**
     * filter is sent as ready text and paging as integers, which Retrofit writes as decimal query
     * values.
     */
    @GET("notify-availability/me")
    suspend fun getNotAvailableList(
        @Query("sort") sort: String,
        @Query("filter") filter: String,
        @Query("start") start: Int,
        @Query("count") count: Int
    ): Response<NotAvailableResponse>


    /**
     * This overload of setItemAvailability targets notify-availability, puts the status in the
     * path and sends no body.
     */
    @PATCH("notify-availability/{id}/{status}")
    suspend fun setItemAvailability(
        @Path("id") itemId: String,
        @Path("status") status: String
    ): Response<CoreResponse>

    /**
     * These two methods return a nullable Response?, unlike the rest, so call sites handle null as
     * well as error statuses.
     */
    @GET("app-settings/store-brand")
    suspend fun getStoreBrand(): Response<StoreBrandResponse>?

    @GET("learn-card/_search")
    suspend fun getFunGyan(@Query("filter") filter: JsonObject): Response<FunGyanResponse>?

    @PATCH("learn-card/respond/{id}")
    suspend fun setFunGyanFeedback(
        @Path("id") id: String,
        @Body body: JsonObject): Response<CoreResponse>


    /**
     * The invoke operator lets callers write RestApi(interceptor) as if calling a constructor.
     */
    companion object {
        // Every call builds a new OkHttpClient and Retrofit proxy, so separately created instances
        // share no connection pool.
        operator fun invoke(
            networkConnectionInterceptor: NetworkConnectionInterceptor
        ): RestApi {

            // Timeouts are connect 30s, write 25s and read 20s. OkHttp's read and write timeouts
            // bound each I/O wait, not the whole call, and no call timeout is set. The interceptor
            // is an application interceptor, so it runs once for every request.
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(networkConnectionInterceptor)
                .build()
            // The base URL comes from backendUrl(), and Gson converts every JSON body in both
            // directions; create() returns the proxy that turns each annotated method into an HTTP
            // call.
            return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(backendUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RestApi::class.java)
        }
    }
}
