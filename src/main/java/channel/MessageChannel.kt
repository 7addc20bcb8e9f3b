/*
 * Encodes each message with the codec, sends it on the channel name, and decodes the messenger's
 * reply before handing it on.
 */
package channel

import messaging.Messenger

/**
 * A named channel of messages to the Dart side, encoded by codec. The task queue, default mask and
 * marker of the generated call are kept for its form: replies arrive on the messenger's thread.
 */
class MessageChannel(
    private val messenger: Messenger,
    private val name: String,
    private val codec: MessageCodec,
    taskQueue: Any?,
    defaultMask: Int,
    marker: Boolean,
) {
    fun send(message: Any?, reply: (Any?) -> Unit) {
        // reply runs when the messenger answers, possibly with a null decoded value.
        messenger.send(name, codec.encodeMessage(message)) { reply(codec.decodeMessage(it)) }
    }
}
