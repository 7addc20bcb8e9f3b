/*
 * An empty class with no members at all.
 */
package runtime

class ScreenState
