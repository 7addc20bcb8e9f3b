/*
 * Its query takes a String, so the params are just the type's value, or null for a null type.
 */
package purchase

/** Queries the history of purchases of one product type. */
class PurchaseQueryClient :
    BillingQueryClient("PurchaseHistoryListener", "queryPurchaseHistoryAsync", String::class.java) {
    fun createParams(type: QueryType?, items: List<Any?>?): Any? = type?.value
}
