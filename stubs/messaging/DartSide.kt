// Stand-in for the Dart side behind messaging.Messenger: it takes each message as a JSON list, keeps
// it with its channel, and replies with an empty list (a call without result), or with an error list
// for a message that is no JSON list.
package messaging

import java.nio.ByteBuffer
import org.json.JSONArray

class DartSide : Messenger {
    val received = mutableListOf<Pair<String, JSONArray>>()

    override fun send(channel: String, message: ByteBuffer?, reply: (ByteBuffer?) -> Unit) {
        val answer = try {
            received += channel to JSONArray(Charsets.UTF_8.decode(message ?: ByteBuffer.allocate(0)).toString())
            JSONArray()
        } catch (e: Exception) {
            JSONArray(listOf("invalid-message", e.message, null))
        }
        reply(ByteBuffer.wrap(answer.toString().toByteArray()))
    }
}
