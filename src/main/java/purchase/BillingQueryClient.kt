/*
 * Resolves the client class, the listener class and the query method by name at construction, so a
 * missing library throws there; the client itself is built on first use.
 */
package purchase

import java.lang.reflect.Method
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One query of the app-store billing library, which is reached by reflection so that the app runs
 * without it. The answers that its listener receives are kept here.
 */
abstract class BillingQueryClient(listenerName: String, methodName: String, paramsClass: Class<*>) {
    val clientClass: Class<*> = Class.forName(LIBRARY + "BillingClient")
    val listenerClass: Class<*> = Class.forName(LIBRARY + listenerName)
    /**
     * The method must take the params class and then the listener, or getMethod throws
     * NoSuchMethodException.
     */
    val queryMethod: Method = clientClass.getMethod(methodName, paramsClass, listenerClass)
    val client: Any by lazy { clientClass.getConstructor().newInstance() }
    /**
     * Copy-on-write, so listener callbacks may add answers while other code iterates.
     */
    val answers: MutableList<Any?> = CopyOnWriteArrayList()

    companion object {
        const val LIBRARY = "com.android.billingclient.api."
    }
}
