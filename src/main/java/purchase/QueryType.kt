/*
 * value is the string that each product kind passes to a billing query.
 */
package purchase

/** The kind of products that a billing query is about. */
enum class QueryType(val value: String) {
    INAPP("inapp"),
    SUBS("subs"),
}
