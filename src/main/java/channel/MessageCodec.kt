/*
 * Converts messages to and from byte buffers; either side may be null.
 */
package channel

import java.nio.ByteBuffer

interface MessageCodec {
    fun encodeMessage(message: Any?): ByteBuffer?

    fun decodeMessage(message: ByteBuffer?): Any?
}
