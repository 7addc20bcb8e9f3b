/*
 * Receives one nullable value per call through its single callback.
 */
package collection

interface Listener {
    fun onValue(value: Any?)
}
