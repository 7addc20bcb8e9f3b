// Stand-in for the app-store billing library that purchase.* reaches by reflection: its client, the
// two queries and their listeners. It answers unpaid: no purchase history, and for each product id
// asked for, details of that id and type.
package com.android.billingclient.api

class BillingClient {
    /**
     * Answers with code 0 before returning and needs no connection, unlike the library's client.
     */
    fun queryProductDetailsAsync(params: QueryParams, listener: ProductDetailsListener) {
        listener.onProductDetailsResponse(0, params.productIds.map { ProductDetails(it.toString(), params.type) })
    }

    fun queryPurchaseHistoryAsync(type: String, listener: PurchaseHistoryListener) {
        listener.onPurchaseHistoryResponse(0, emptyList())
    }
}

class QueryParams(val type: String, val productIds: List<*>)

data class ProductDetails(val productId: String, val type: String)

interface ProductDetailsListener {
    fun onProductDetailsResponse(responseCode: Int, details: List<ProductDetails>)
}

interface PurchaseHistoryListener {
    fun onPurchaseHistoryResponse(responseCode: Int, records: List<Any>)
}
