/*
 * An empty class with no fields, constructor parameters or methods.
 */
package runtime

class KeyboardHolder
