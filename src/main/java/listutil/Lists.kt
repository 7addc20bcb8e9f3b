package listutil

object Lists {
    fun of(items: Array<Any?>): List<Any?> = items.asList()
}
