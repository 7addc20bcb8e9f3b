/*
 * An empty class with neither fields nor methods.
 */
package layout

class FullScreenParams
