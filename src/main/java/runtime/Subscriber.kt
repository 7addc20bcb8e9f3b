/*
 * Receives pushed values, one nullable value per dispatch call.
 */
package runtime

interface Subscriber {
    fun dispatch(value: Any?)
}
