/*
 * Sends a nullable byte buffer on a named channel; reply receives the nullable answer.
 */
package messaging

import java.nio.ByteBuffer

/** The engine's binary messenger, handed in by the host: sends a message on a named channel. */
interface Messenger {
    fun send(channel: String, message: ByteBuffer?, reply: (ByteBuffer?) -> Unit)
}
