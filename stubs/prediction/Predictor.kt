// Stand-in for the downloaded on-device event model: it picks each row's event from the words of its
// text feature, "other" where none fits.
package prediction

object Predictor {
    fun predict(task: Int, dense: Array<FloatArray>, texts: Array<String?>): Array<String>? =
        Array(dense.size) { row ->
            val text = texts[row].orEmpty()
            when {
                listOf("buy", "pay", "checkout").any { it in text } -> "purchase"
                "cart" in text -> "add_to_cart"
                listOf("sign up", "register").any { it in text } -> "complete_registration"
                else -> "other"
            }
        }
}
