/*
 * Wraps each RestApi call that the seller app makes in apiRequest, inherited from SafeApiRequest,
 * and returns the typed response. The calls cover delivery orders and agents, customers, brands,
 * categories, inventory products and variants, store orders, cards and dashboard figures. Many
 * methods first build a query filter, either as a Gson JsonObject or as a hand-written JSON
 * string, using operator keys such as $eq, $in, $gte, $lte, $and and $exists. They pass that
 * filter along with a field list, a sort key and paging values. The class also keeps mutable
 * selection state for its callers, and getPreviousProduct reads sortModePreviousProduct at call
 * time, so that field must be set before the call to take effect.
 */
package com.bridevik.partnerapp.data.repositaries

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.network.SafeApiRequest
import com.bridevik.partnerapp.data.network.response.ActiveCardResponse
import com.bridevik.partnerapp.data.network.response.Brand
import com.bridevik.partnerapp.data.network.response.BrandsResponse
import com.bridevik.partnerapp.data.network.response.BrandsSearchResponse
import com.bridevik.partnerapp.data.network.response.ClaimCardResponse
import com.bridevik.partnerapp.data.network.response.ClaimedCardResponse
import com.bridevik.partnerapp.data.network.response.ConnectedDeliveryPersonResponse
import com.bridevik.partnerapp.data.network.response.CoreResponse
import com.bridevik.partnerapp.data.network.response.CustomerListResponse
import com.bridevik.partnerapp.data.network.response.DashboardStatsResponse
import com.bridevik.partnerapp.data.network.response.DeliveryOrderResponse
import com.bridevik.partnerapp.data.network.response.DeliveryOrdersResponse
import com.bridevik.partnerapp.data.network.response.DeliveryPersonResponse
import com.bridevik.partnerapp.data.network.response.FilterListResponse
import com.bridevik.partnerapp.data.network.response.FunGyanResponse
import com.bridevik.partnerapp.data.network.response.InventoryCategoryResponse
import com.bridevik.partnerapp.data.network.response.InventoryProductResponse
import com.bridevik.partnerapp.data.network.response.InventoryProductsResponse
import com.bridevik.partnerapp.data.network.response.MeasurementResponse
import com.bridevik.partnerapp.data.network.response.MissingBarcodeResponse
import com.bridevik.partnerapp.data.network.response.NotAvailableResponse
import com.bridevik.partnerapp.data.network.response.OrderListResponse
import com.bridevik.partnerapp.data.network.response.OrderResponse
import com.bridevik.partnerapp.data.network.response.ProductResponse
import com.bridevik.partnerapp.data.network.response.ProductScanUploadResponse
import com.bridevik.partnerapp.data.network.response.ProductsResponse
import com.bridevik.partnerapp.data.network.response.RemindResponse
import com.bridevik.partnerapp.data.network.response.ServerTimeResponse
import com.bridevik.partnerapp.data.network.response.VariantsResponse
import com.bridevik.partnerapp.ui.inventory.FRUITS_ID

/**
 * Every method dereferences api with !!, so on an instance built with a null api, each call throws
 * NullPointerException when its apiRequest block runs, even though the constructor itself accepts
 * null.
 */
class SellerRepository(private val api: RestApi?) : SafeApiRequest() {

    /**
     * Longitude comes before latitude both in this signature and in the forwarded call, so callers
     * must pass them in that order.
     */
    suspend fun getNearbyDeliveryAgentList(longitude:String,latitude:String) : DeliveryPersonResponse {
       return apiRequest { api!!.getNearbyDeliveryAgentList(longitude,latitude) }
    }
    suspend fun createDeliveryOrder(requestObject : JsonObject) : CoreResponse {
        return apiRequest { api!!.createDeliveryOrder(requestObject) }
    }
    suspend fun getDeliveryOrderDetails(orderId : String) : DeliveryOrderResponse {
        return apiRequest { api!!.getDeliveryOrderDetails(orderId) }
    }
    suspend fun getConnectedDeliveryPerson() : ConnectedDeliveryPersonResponse {
        return apiRequest { api!!.getConnectedDeliveryPerson() }
    }
    suspend fun getConnectedDeliveryPersonCount(  ) : Void {
        return apiRequest { api!!.getConnectedDeliveryPersonCount() }
    }

    /**
     * Builds {"statusSlug":{"$eq":"pending"}}; the backslash in "\$eq" stops Kotlin from reading
     * $eq as a string template, so the key reaches the request as $eq. The "-createdAt" sort key
     * follows the same leading-minus convention as "-variants.listedPrice" below, which puts the
     * newest first.
     */
    suspend fun getPendingDeliveryOrderList() : DeliveryOrdersResponse {
        val filterJson = JsonObject()
        val condition = JsonObject()
        condition.addProperty("\$eq", "pending")
        filterJson.add("statusSlug",condition)
        
        return apiRequest {
            api!!.getDeliveryOrderList(filterJson,"-createdAt",0,-1) }
    }
    /**
     * Sends the same request as getPendingDeliveryOrderList with only the status value changed to
     * paidAndComplete. getDeliveryOrderHistoryCount sends this same filter to the count endpoint,
     * so the two must be changed together to stay consistent.
     */
    suspend fun getDeliveryOrderHistoryList() : DeliveryOrdersResponse {
        val filterJson = JsonObject()
        val condition = JsonObject()
        condition.addProperty("\$eq", "paidAndComplete")
        filterJson.add("statusSlug",condition)
        return apiRequest { api!!.getDeliveryOrderList(filterJson,"-createdAt",0,-1) }
    }

    suspend fun getDeliveryOrderHistoryCount(  ) : Void {
        val filterJson = JsonObject()
        val condition = JsonObject()
        condition.addProperty("\$eq", "paidAndComplete")
        filterJson.add("statusSlug",condition)
        return apiRequest { api!!.getDeliveryOrderHistoryCount(filterJson) }
    }
    suspend fun deliveryOrderActions(orderId: String , orderStatus:String) : CoreResponse {
        return apiRequest { api!!.deliveryOrderActions(orderId,orderStatus) }
    }

    /**
     * The filter {"statusSlug":{"$in":["accepted","outForDelivery","delivered"]}} matches any of
     * the three statuses. Pending and paidAndComplete orders fall outside it and are fetched only
     * by the pending and history lists.
     */
    suspend fun getDeliveryOrderList() : DeliveryOrdersResponse {
        val filterJson = JsonObject()
        val condition = JsonObject()
        val array = JsonArray()
        array.add("accepted")
        array.add("outForDelivery")
        array.add("delivered")
        condition.add("\$in",array)
        filterJson.add("statusSlug",condition)
        return apiRequest { api!!.getDeliveryOrderList(filterJson,"-createdAt",0,-1) }
    }
    /**
     * Repeats the filter of getDeliveryOrderList so that the count matches that list; a status
     * added to one must be added to the other.
     */
    suspend fun getDeliveryOrderListCount(  ) : Void {
        val filterJson = JsonObject()
        val condition = JsonObject()
        val array = JsonArray()
        array.add("accepted")
        array.add("outForDelivery")
        array.add("delivered")
        condition.add("\$in",array)
        filterJson.add("statusSlug",condition)
        return apiRequest { api!!.getDeliveryOrderListCount(filterJson) }
    }

    /**
     * Unlike getDeliveryOrderListCount, this status set also includes pending, so its filter is a
     * superset of the one used for the delivery order list.
     */
    suspend fun getInProgressDeliveryCount(  ) : Void {
        val filterJson = JsonObject()
        val condition = JsonObject()
        val array = JsonArray()
        array.add("pending")
        array.add("accepted")
        array.add("outForDelivery")
        array.add("delivered")
        condition.add("\$in",array)
        filterJson.add("statusSlug",condition)
        return apiRequest { api!!.getInProgressCount(filterJson) }
    }

    /**
     * Paging values are passed straight through as ints; getBrandSearchList below takes page and
     * limit instead.
     */
    suspend fun getBrandList(start:Int,size:Int) : BrandsResponse {
        return apiRequest { api!!.getBrandList(start,size) }
    }

    /**
     * In Gson, condition.add with a null value stores a JSON null, which gives
     * {"storeId":{"$eq":null}}, so only brands whose storeId is null are asked for. searchText may
     * be null and is forwarded unchanged, and only name, slug and logo are requested.
     */
    suspend fun getBrandSearchList(searchText:String?,page:Int,limit:Int) : BrandsSearchResponse {
        val filterJson = JsonObject()
        val condition = JsonObject()
        condition.add("\$eq",null)
        filterJson.add("storeId",condition)

        return apiRequest {
            api!!.getBrandSearchList(filterJson,"name,slug,logo",searchText,page,limit)
        }
    }

    /**
     * start and size are sent as strings, whereas getBrandList sends ints; filter may be null and
     * is forwarded as it is.
     */
    suspend fun getCustomersList(filter: JsonObject?, start:Int,size: Int): CustomerListResponse {
        return apiRequest {
            api!!.getCustomersList(filter,
            "fullName,avatar,mobileNumber",start.toString(),size.toString()) }
    }

    suspend fun  getCustomerCount(filter: JsonObject) : Void {
        return apiRequest { api!!.getCustomerCount(filter) }
    }

    suspend fun updateCustomer(jsonObject: JsonObject) : CoreResponse {
        return apiRequest { api!!.updateCustomer(jsonObject) }
    }

    suspend fun updateDeliveryPerson(jsonObject: JsonObject) : CoreResponse {
        return apiRequest { api!!.updateDeliveryPerson(jsonObject) }
    }

    suspend fun remindCustomer(jsonObject: JsonObject) : RemindResponse {
        return apiRequest { api!!.remindCustomer(jsonObject) }
    }

    suspend fun remindDeliveryPerson(jsonObject: JsonObject) : RemindResponse {
        return apiRequest { api!!.remindDeliveryPerson(jsonObject) }
    }

    suspend fun getPopularProduct(start: Int,size: Int) : ProductsResponse {
        return apiRequest { api!!.getPopularProduct(start.toString(),size.toString()) }
    }

    /**
     * Copies sortModePreviousProduct, which is empty by default, at the moment of the call.
     * Changing the field afterwards does not alter a request already built.
     */
    suspend fun getPreviousProduct(start: Int,size: Int) : ProductsResponse {
        val sort = sortModePreviousProduct
        return apiRequest { api!!.getPreviousProduct(start.toString(),size.toString(),sort) }
    }

    suspend fun uploadBarcodes(requestObject: JsonObject) : ProductScanUploadResponse {
        return apiRequest { api!!.uploadBarcodes(requestObject) }
    }

    /**
     * The filter is a literal JSON string that matches the four statuses Placed, Viewed, Confirmed
     * and Out For Delivery. getPastOrders uses the same endpoint with Declined, Delivered and
     * Completed, and the two sets share no status.
     */
    suspend fun getActiveOrders(start:Int,size:Int) :OrderListResponse {
        return apiRequest { api!!.getActiveOrders(
            "{\"status\":{\"\$in\":[\"Placed\",\"Viewed\",\"Confirmed\",\"Out For Delivery\"]}}",
            "-createdAt",
            start.toString(),
            size.toString()) }
    }

    suspend fun getPendingBarcodes() : MissingBarcodeResponse {
        return apiRequest { api!!.getPendingBarcodes() }
    }

    /**
     * Fetches top-level categories only, with a filter that matches parent equal to null, ordered
     * by "-priorityIndex"; the third argument is an empty string.
     */
    suspend fun getSellerCategories() : InventoryCategoryResponse {
        return apiRequest {
            api!!.getSellerCategories("-priorityIndex",
                "{\"parent\":{\"\$eq\":null}}","",0,-1
            )
        }
    }


    /**
     * orderListType and the other var fields in this class hold selection state on the repository
     * instance, so every caller that shares the instance sees the same values.
     */
    var orderListType : OrderListType? = null
    suspend fun setFunGyanFeedback(id: String, body: JsonObject) : CoreResponse {
        return apiRequest { api!!.setFunGyanFeedback(id,body) }
    }

    /**
     * Filters on the nested field parent._id, so id must be the parent category's _id rather than
     * its slug; the request returns name, slug and originalCategoryId for each child.
     */
    suspend fun getSubCatFromCat(id: String,): InventoryCategoryResponse{
        val json = JsonObject()
        val condition = JsonObject()
        condition.addProperty("\$eq",id)
        json.add("parent._id",condition)

        return apiRequest { api!!.getSubCatFromCat(json,
            "name,slug,originalCategoryId"
            ,0,-1) }
    }

    /**
     * Adds a storeId-equals-null condition to the filter of getSubCatFromCat and requests only
     * name and slug. For the same id, the filter is stricter than the one in getSubCatFromCat.
     */
    suspend fun getSubCatFromCatAll(id: String,): InventoryCategoryResponse{
        val json = JsonObject()
        val condition = JsonObject()
        condition.addProperty("\$eq",id)
        json.add("parent._id",condition)

        val storeCondition = JsonObject()

        storeCondition.add("\$eq",null)

        json.add("storeId",storeCondition)
        return apiRequest { api!!.getSubCatFromCat(json,
            "name,slug"
            ,0,-1) }
    }

    var  selectedCustomerFilter: String? = null

    /**
     * Only variants flagged bridevik = true are returned. getVariantViaBarcode uses the same
     * endpoint without that flag.
     */
    suspend fun  getOtherVariantsOfProduct( parentProductId: String  ) : VariantsResponse {
        // For example, parentProductId "p1" yields
        // {"parentProductId":{"$eq":"p1"},"bridevik":{"$eq":true}}, with both conditions placed in
        // one object.
        val filterJson = JsonObject()
        val condition = JsonObject()
        condition.addProperty("\$eq",parentProductId)
        filterJson.add("parentProductId",condition)

        val bridevikCondition = JsonObject()
        bridevikCondition.addProperty("\$eq",true)
        filterJson.add("bridevik",bridevikCondition)
        return apiRequest { api!!.getOtherVariantsOfProduct(filterJson) }
    }

    suspend fun  getVariantViaBarcode( barcode: String  ) : VariantsResponse {
        val filterJson = JsonObject()
        val condition = JsonObject()
        condition.addProperty("\$eq",barcode)
        filterJson.add("barcode",condition)

        return apiRequest { api!!.getOtherVariantsOfProduct(filterJson) }
    }

    /**
     * Asks only for entries whose active field equals true.
     */
    suspend fun getfunGyan() : FunGyanResponse {
        val filterJson = JsonObject()
        val condition = JsonObject()
        condition.addProperty("\$eq",true)
        filterJson.add("active",condition)
        return apiRequest { api!!.getFunGyan(filterJson) }
    }

    /**
     * Here id is a category slug, while catId only selects the sort order. For id "milk" and a
     * null or empty brandSlug, the filter is {"categories.slug":{"$eq":"milk"}}; with brandSlug
     * "b1" it becomes {"categories.slug":{"$eq":"milk"},"brand.slug":{"$eq":"b1"}}.
     */
    suspend fun  getProductsFromSubCat(id: String, brandSlug:String?, catId:String,start: Int,size:Int) : InventoryProductsResponse {
        var filterJson = ""
        if (brandSlug.isNullOrEmpty()) {
            filterJson = "{\"categories.slug\":" +
                    "{\"\$eq\":\"${id}\"}}"
        } else {
            filterJson = "{\"categories.slug\":{\"\$eq\":\"${id}\"}," +
                    "\"brand.slug\":{\"\$eq\":\"${brandSlug}\"}}"
        }
        // Products of this one category are listed by descending price
        val sortOrder = if (catId == FRUITS_ID) {
            "-variants.listedPrice"
        } else {
            ""
        }
        // The filter travels as a JSON string, and the paging values are converted to strings.
        return apiRequest { api!!.getProductsFromSubCat(filterJson,
            "name,slug,originalCategoryId,tags,active,description,sellerManual,originalProductId",sortOrder,start.toString(),size.toString()) }
    }

    /**
     * Unlike getProductsFromSubCat, this also requires bridevik and active to be true and does
     * not request originalProductId.
     */
    suspend fun  getProductsFromSubCatAdd(id: String, catId:String, start: Int, size:Int) : InventoryProductsResponse {
        val filterJson = JsonObject()

        val condition = JsonObject()
        condition.addProperty("\$eq",id)
        filterJson.add("categories.slug",condition)

        val bridevikCondition = JsonObject()
        bridevikCondition.addProperty("\$eq",true)
        filterJson.add("bridevik",bridevikCondition)
        val activeCondition = JsonObject()
        activeCondition.addProperty("\$eq",true)
        filterJson.add("active",activeCondition)

        // Products of this one category are listed by descending price
        val sortOrder = if (catId == FRUITS_ID) {
            "-variants.listedPrice"
        } else {
            ""
        }
        return apiRequest { api!!.getProductsFromSubCatAdd(filterJson,
            "name,slug,originalCategoryId,tags,active,description,sellerManual",sortOrder,start.toString(),size.toString()) }
    }


    /**
     * Combines brand.slug with the same storeId-equals-null condition used by getBrandSearchList.
     * Here start and size are sent as ints, and the sort key is the first argument.
     */
    suspend fun  getProductViaBrand(brandSlug:String, start: Int,size: Int) : InventoryProductsResponse {
        val filterJson = JsonObject()
        val condition = JsonObject()
        condition.addProperty("\$eq",brandSlug)
        filterJson.add("brand.slug",condition)

        val storeCondition = JsonObject()

        storeCondition.add("\$eq",null)

        filterJson.add("storeId",storeCondition)
        return apiRequest { api!!.getProductsViaBrand("-priorityIndex", filterJson,start,size
            ) }
    }

    suspend fun  removeProduct(id: String) : CoreResponse {
        return apiRequest { api!!.removeProduct(id) }
    }

    suspend fun  reportProduct(id: String,body:JsonObject) : CoreResponse {
        return apiRequest { api!!.reportProduct(id,body) }
    }

    /**
     * Addresses a variant id, while updateProductManual addresses a product id and returns the
     * product instead of a core response.
     */
    suspend fun  updateProduct(variantId: String,body : JsonObject) : CoreResponse {
        return apiRequest { api!!.updateProduct(variantId,body) }
    }

    suspend fun  addProduct(body : JsonObject) : ProductResponse {
        return apiRequest { api!!.addProduct(body) }
    }

    suspend fun  getProductVariant(variantId: String) : ProductResponse {
        return apiRequest { api!!.getProductVariant(variantId) }
    }

    suspend fun  removeVariationManual(variantId: String) : CoreResponse {
        return apiRequest { api!!.removeVariationManual(variantId) }
    }

    suspend fun  updateProductManual(productId: String,body : JsonObject) : InventoryProductResponse {
        return apiRequest { api!!.updateProductManual(productId,body) }
    }

    /**
     * getPreviousProduct reads this field as its sort argument; it starts as an empty string.
     */
    var sortModePreviousProduct = ""

    /**
     * Reuses api.getActiveOrders with the past statuses; both order lists sort by "-createdAt" and
     * send their paging values as strings.
     */
    suspend fun  getPastOrders(start: Int,size:Int) :OrderListResponse {
        return apiRequest { api!!.getActiveOrders(
            "{\"status\":{\"\$in\":[\"Declined\",\"Delivered\",\"Completed\"]}}",
            "-createdAt",
            start.toString(),size.toString()) }
    }

    suspend fun getDasBoardStats() : DashboardStatsResponse {
        return apiRequest { api!!.getDasBoardStats() }
    }

    var catId :String? = null
    var subCatId :String? = null
    var selectedBrandObject: Brand ? = null
    var brandSearchString: String? = null

    suspend fun  getServerTime() : ServerTimeResponse {
        return apiRequest { api!!.getServerTime() }
    }

    /**
     * With start S and end E, the filter is
     * {"$and":[{"createdAt":{"$gte":S}},{"createdAt":{"$lte":E}}]}, so both bounds are inclusive.
     * The strings are sent exactly as given, so their format is entirely up to the caller.
     */
    suspend fun getOrderCountToday(dateTimeStart:String,dateTimeEnd:String): Void {
        val mainArray = JsonArray()

        val startCondition = JsonObject()
        val startRange = JsonObject()
        startRange.addProperty("\$gte",dateTimeStart)
        startCondition.add("createdAt", startRange)

        mainArray.add(startCondition)

        val endCondition = JsonObject()
        val endRange = JsonObject()
        endRange.addProperty("\$lte",dateTimeEnd)
        endCondition.add("createdAt", endRange)

        mainArray.add(endCondition)

        val filterJson = JsonObject()
        filterJson.add("\$and",mainArray)

        return apiRequest { api!!.getOrderCountToday(filterJson) }
    }



    /**
     * Both card lookups pass a fixed status through a named argument: claimed here and active in
     * activateCard.
     */
    suspend fun checkClaimedCard() : ClaimedCardResponse {
        return apiRequest {api!!.checkClaimedCard(status = "claimed") }
    }

    suspend fun activateCard() : ActiveCardResponse {
        return apiRequest {api!!.activateCard(status = "active") }
    }

    suspend fun claimCard(cardId: String) : ClaimCardResponse {
        return apiRequest {api!!.claimCard(cardId) }
    }

    suspend fun redeemCardAmount(cardId: String,requestObject: JsonObject) : CoreResponse {
        return apiRequest {api!!.redeemCardAmount(cardId,requestObject) }
    }

    /**
     * Requests entries whose status field is absent, newest first, with the fixed paging values 0
     * and 50 rather than caller-supplied ones.
     */
    suspend fun getNotAvailableList() : NotAvailableResponse {
        return apiRequest {api!!.getNotAvailableList(
            "-createdAt","{\"status\":{\"\$exists\":false}}",
            0,50) }
    }

    /**
     * This overload takes an item id and a status string and returns CoreResponse. The
     * three-argument overload below scopes the item to an order and returns OrderResponse.
     */
    suspend fun setItemAvailability(itemId: String,status:String) : CoreResponse {
        return apiRequest {api!!.setItemAvailability(itemId,status) }
    }

    suspend fun getOrderById(orderId:String) : OrderResponse {
        return apiRequest { api!!.getOrderById(orderId) }
    }

    suspend fun rejectOrder(orderId: String) : OrderResponse {
        return apiRequest { api!!.rejectOrder(orderId) }
    }

    suspend fun acceptOrder(orderId: String, body: JsonObject) : OrderResponse {
        return apiRequest { api!!.acceptOrder(orderId,body) }
    }

    suspend fun markOutForDelivery(orderId: String) : OrderResponse {
        return apiRequest { api!!.markOutForDelivery(orderId) }
    }

    suspend fun markOrderComplete(orderId: String) : OrderResponse {
        return apiRequest { api!!.markOrderComplete(orderId) }
    }

    suspend fun getMeasurements() : MeasurementResponse {
        return apiRequest { api!!.getMeasurements() }
    }

    suspend fun getItem(productId: String) : InventoryProductsResponse  {
        return apiRequest {
            api!!.getItem(productId)
        }
    }

    /**
     * Sends the same api.getItem(productId) request as getItem, so both methods produce the same
     * call for the same id.
     */
    suspend fun getItemVariations(productId: String) : InventoryProductsResponse {
        return apiRequest {
            api!!.getItem(productId)
        }
    }

    suspend fun markOrderViewed(orderId: String): OrderResponse {
        return apiRequest { api!!.markOrderViewed(orderId) }
    }

    /**
     * The slug is interpolated into a JSON string filter on categories.slug, with fixed paging
     * values 0 and 200.
     */
    suspend fun getFilters(subCatSlug: String): FilterListResponse {
        val filterString = "{\"categories.slug\":{\"\$eq\":\"${subCatSlug}\"}}"
        return apiRequest { api!!.getFilters(filterString,0,200) }
    }

    /**
     * Differs from getSellerCategories in three ways: it also requires storeId to be null, it
     * lists the fields name, slug, originalCategoryId, image and mysqlId, and it calls
     * getBinBillCategories.
     */
    suspend fun getMainCategoriesList(): InventoryCategoryResponse {
        return apiRequest { api!!.getBinBillCategories(
            "-priorityIndex","{\"parent\":{\"\$eq\":null},\"storeId\": {\"\$eq\":null}}",
            "name,slug,originalCategoryId,image,mysqlId",
            0,-1
        ) }
    }

    /**
     * Applies the same parent._id and storeId conditions as getSubCatFromCatAll, but writes them
     * as a string and also requests mysqlId.
     */
    suspend fun  getSubCatFromCatBinBill(id: String): InventoryCategoryResponse {
        val filterString = "{\"parent._id\":{\"\$eq\":\"${id}\"},\"storeId\": {\"\$eq\":null}}"
        return apiRequest { api!!.getSubCatFromCatBinBill(filterString,"name,slug,mysqlId",0,-1) }
    }

    suspend fun setItemAvailability(orderId:String , itemId:String, body: JsonObject) : OrderResponse {
        return apiRequest { api!!.setItemAvailability(orderId,itemId,body) }
    }

    /**
     * Returns the created product as InventoryProductResponse, whereas createProductVariation
     * returns only CoreResponse.
     */
    suspend fun createProduct(body: JsonObject): InventoryProductResponse {
        return apiRequest { api!!.createProduct(body) }
    }

    suspend fun createProductVariation(body: JsonObject): CoreResponse {
        return apiRequest { api!!.createProductVariation(body) }
    }
}
