/*
 * Wraps one integer status code and nothing else.
 */
package input

class Status(val code: Int)
