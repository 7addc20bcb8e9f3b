/*
 * Reports through one boolean query whether some condition has completed.
 */
package ui

interface Trigger {
    fun isDone(): Boolean
}
