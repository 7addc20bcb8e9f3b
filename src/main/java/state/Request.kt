/*
 * Carries only a request name and defines no behavior.
 */
package state

class Request(val name: String)
