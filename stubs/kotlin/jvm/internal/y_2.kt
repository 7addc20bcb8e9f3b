// Stand-in for the Kotlin runtime's obfuscated object reference, a box that a lambda writes to.
package kotlin.jvm.internal

class y_2 {
    @JvmField var a: Any? = null
}
