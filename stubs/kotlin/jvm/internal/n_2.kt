// Stand-in for the Kotlin runtime's obfuscated lambda base class, which holds the lambda's arity.
package kotlin.jvm.internal

abstract class n_2(@JvmField val arity: Int)
