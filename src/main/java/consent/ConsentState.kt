/*
 * An empty class that holds no state and defines no behavior.
 */
package consent

class ConsentState
