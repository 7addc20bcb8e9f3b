/*
 * Carries only a name and defines no behavior of its own.
 */
package execution

class ExecutionContext(val name: String)
