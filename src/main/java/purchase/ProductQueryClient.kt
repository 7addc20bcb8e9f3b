/*
 * Sets up the product-details query and builds its params reflectively from a type string and an
 * item list.
 */
package purchase

/** Queries the details of products by id. */
class ProductQueryClient : BillingQueryClient(
    "ProductDetailsListener",
    "queryProductDetailsAsync",
    Class.forName(BillingQueryClient.LIBRARY + "QueryParams"),
) {
    /**
     * The base-class fields are already set, so queryMethod can be read here.
     */
    val paramsFactory = ParamsFactory(queryMethod.parameterTypes[0])

    class ParamsFactory(private val paramsClass: Class<*>) {
        // Needs a public (String, List) constructor; a null type passes a null string.
        fun create(type: QueryType?, items: List<Any?>?): Any =
            paramsClass.getConstructor(String::class.java, List::class.java).newInstance(type?.value, items)
    }
}
