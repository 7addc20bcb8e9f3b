/*
 * Links a web view client to the Dart side; the registry's codec writes native objects as
 * identifiers in a JSON array and reads replies back as lists.
 */
package webview

import channel.MessageCodec
import messaging.Messenger
import java.nio.ByteBuffer
import org.json.JSONArray
import org.json.JSONObject

/** The native side of a web view client, whose events go to the Dart side through its api. */
class WebViewClientHost(val api: Api) {
    class Api(val registry: Registry)

    class Registry(val messenger: Messenger) {
        val instances = ObjectRegistry()

        /**
         * Every codec shares this registry's instances, so identifiers stay the same across
         * codecs.
         */
        fun codec(): MessageCodec = InstanceCodec(instances)
    }

    /** Encodes a list as JSON, writing each native object as its identifier in the registry. */
    private class InstanceCodec(private val instances: ObjectRegistry) : MessageCodec {
        override fun encodeMessage(message: Any?): ByteBuffer? {
            val items = (message as List<*>).map {
                // Unknown objects are registered on first sight; for example, with the host
                // already 0, the host, a view and two messages encode as [0,1,2,3].
                if (it == null || it is String || it is Number || it is Boolean) it else instances.add(it)
            }
            // The message must be a List; toByteArray uses UTF-8, which matches the decoder.
            return ByteBuffer.wrap(JSONArray(items).toString().toByteArray())
        }

        override fun decodeMessage(message: ByteBuffer?): Any? {
            message ?: return null
            val array = JSONArray(Charsets.UTF_8.decode(message).toString())
            // JSON nulls come back as Kotlin null.
            return List(array.length()) { array.opt(it).takeUnless { value -> value == JSONObject.NULL } }
        }
    }
}
