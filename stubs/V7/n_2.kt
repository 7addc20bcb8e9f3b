// Stand-in for the result box that the web view's Dart side answers with: a holds the value or the
// Throwable of a failure.
package V7

class n_2(@JvmField val a: Any?)
