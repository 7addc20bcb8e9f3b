/*
 * Takes no arguments and returns a non-null value; Scheduler.schedule accepts these.
 */
package functions

interface ActionFunction {
    operator fun invoke(): Any
}
