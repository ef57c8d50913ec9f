package com.bridevik.partnerapp.data.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.bridevik.partnerapp.data.model.InventoryProduct
import com.bridevik.partnerapp.data.repositaries.SellerRepository

class ProductDSFactory (
    val sellerRepository: SellerRepository) : DataSource.Factory<Int, InventoryProduct>(){

    val mutableLiveData = MutableLiveData<ProductDataSource>()

    /**
     * The source made last. mutableLiveData holds it only once the main thread has run the post,
     * so reloads invalidate this one.
     */
    @Volatile
    var latest: ProductDataSource? = null

    /**
     * Called again after each invalidation; each call posts the fresh source so observers follow
     * the current one's LiveData.
     */
    override fun create(): DataSource<Int, InventoryProduct> {

        val inventoriesDataSource =
            ProductDataSource(sellerRepository)
        latest = inventoriesDataSource
        mutableLiveData.postValue(inventoriesDataSource)
        return inventoriesDataSource
    }

}
