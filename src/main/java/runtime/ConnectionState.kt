/*
 * The two states of ConnectionHolder's machine; Open comes first.
 */
package runtime

enum class ConnectionState { Open, ShutDown }
