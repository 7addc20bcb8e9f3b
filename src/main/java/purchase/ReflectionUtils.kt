/*
 * Casts the receiver to clazz, which throws on a mismatch, then invokes method with the spread
 * arguments.
 */
package purchase

import java.lang.reflect.Method

object ReflectionUtils {
    fun invokeMethod(clazz: Class<*>, method: Method, receiver: Any?, vararg args: Any?): Any? =
        method.invoke(clazz.cast(receiver), *args)
}
