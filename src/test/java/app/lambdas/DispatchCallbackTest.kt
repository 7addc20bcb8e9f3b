/*
 * Exercises DispatchCallback, which acts on the captured arguments according to its leading tag
 * when it is invoked with a value: tag 1 notifies a subscriber and then a listener, 2 shuts a
 * connection down, 3 resolves a typeface, 4 caches a load outcome, and 22, 23 and 25 hand their
 * arguments on. The font tests share one loader state, whose fetcher logs each file it loads and
 * answers through answer.
 */
package app.lambdas

import android.graphics.Typeface
import collection.Listener
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.networking.StripeApiRepository
import fontfamily.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import runtime.ConnectionHolder
import runtime.ConnectionState
import runtime.Subscriber
import store.CacheHolder
import java.util.concurrent.CancellationException

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DispatchCallbackTest {
    private val loads = mutableListOf<String>()
    /**
     * Defaults to the entry's file, which fonts() names weight/style, so a resolved string shows
     * which entry won.
     */
    private var answer: (FontEntry) -> Any? = { it.file }
    /**
     * Runnable::run runs handed-off work inline; the string lambda is the fallback result.
     */
    private val state = FontLoaderState(
        FontCache(FontStore(), Runnable::run),
        object : FontFetcher {
            override fun load(font: FontEntry): Any? {
                loads += font.file
                return answer(font)
            }
        },
        { "fallback" },
        lazy { FontProvider() },
    )

    private fun resolve(source: Any?, weight: Int = 400, style: Int = 0, options: Int = 0): Any? {
        val request = FontRequest(source, FontWeight(weight), style, options)
        return (DispatchCallback(3, state, request)({ x: Any? -> x }) as FontResult).typeface
    }

    private fun fonts(vararg weights: Int, style: Int = 0) =
        FontList(weights.map { FontEntry("$it/$style", FontWeight(it), style) })

    @Test
    fun valueGoesToSubscriberThenListener() {
        val seen = mutableListOf<String>()
        val subscriber = object : Subscriber {
            override fun dispatch(value: Any?) { seen += "subscriber $value" }
        }
        val listener = object : Listener {
            override fun onValue(value: Any?) { seen += "listener $value" }
        }
        DispatchCallback(1, subscriber, listener)("a")
        DispatchCallback(1, subscriber, null)("b")
        assertEquals(listOf("subscriber a", "listener a", "subscriber b"), seen)
    }

    @Test
    fun shutdownKeepsFailureWithLaterSuppressed() {
        val earlier = IllegalStateException()
        val later = RuntimeException()
        val holder = ConnectionHolder()
        // The earlier failure stays the holder's failure, with the new one attached to it as
        // suppressed.
        DispatchCallback(2, holder, earlier)(later)
        assertSame(earlier, holder.failure)
        assertEquals(listOf(later), earlier.suppressed.toList())
        assertEquals(ConnectionState.ShutDown, holder.stateMachine.state)

        val quiet = IllegalStateException()
        // A CancellationException is not attached to the captured failure.
        DispatchCallback(2, holder, quiet)(CancellationException())
        assertEquals(0, quiet.suppressed.size)
        // With no captured failure the thrown one is stored, and a CancellationException clears it
        // to null.
        DispatchCallback(2, holder, null)(later)
        assertSame(later, holder.failure)
        DispatchCallback(2, holder, null)(CancellationException())
        assertNull(holder.failure)
    }

    @Test
    fun fontResolvedFromListThroughLoader() {
        answer = { Typeface.DEFAULT }
        // Option 1 synthesizes a missing weight, here turning the 400 entry into 700; option 2
        // synthesizes a missing italic instead.
        val bold = resolve(fonts(400), weight = 700, options = 1) as Typeface
        assertEquals(700, bold.weight)
        assertSame(Typeface.DEFAULT, resolve(fonts(400), weight = 700, options = 2))
        assertSame(Typeface.DEFAULT, resolve(fonts(400), style = 1, options = 1))
        assertTrue((resolve(fonts(400), style = 1, options = 2) as Typeface).isItalic)
    }

    @Test
    fun nearestWeightFollowsRange() {
        assertEquals("300/0", resolve(fonts(100, 300), weight = 300, style = 1))
        val mixed = FontList(fonts(100, 300).fonts + fonts(100, style = 1).fonts)
        assertEquals("100/1", resolve(mixed, weight = 200, style = 1))
        assertEquals("100/0", resolve(fonts(300, 100), weight = 200))
        assertEquals("300/0", resolve(fonts(300), weight = 200))
        assertEquals("800/0", resolve(fonts(600, 800), weight = 700))
        assertEquals("600/0", resolve(fonts(600), weight = 700))
        assertEquals("500/0", resolve(fonts(400, 500), weight = 450))
        // At 500 there is no 500 entry, so the lighter 450 wins.
        assertEquals("450/0", resolve(fonts(400, 450, 600), weight = 500))
        // There is nothing from 450 to 500 and nothing lighter, so 600, above 500, is taken.
        assertEquals("600/0", resolve(fonts(700, 600), weight = 450))
    }

    @Test
    fun cacheRemembersLoadsAndFallsBack() {
        val list = fonts(400, 700)
        repeat(2) { assertEquals("400/0", resolve(list)) }
        answer = { null }
        repeat(2) { assertEquals("fallback", resolve(list, weight = 700)) }
        // Each file is loaded once: the second resolve reuses the cached result, a null one
        // included.
        assertEquals(listOf("400/0", "700/0"), loads)
        answer = { throw IllegalStateException() }
        assertEquals("fallback", resolve(fonts(100)))
        assertEquals("fallback", resolve(FontList(emptyList())))
    }

    @Test
    fun otherSourcesGoToPlatformProvider() {
        // Non-list sources go to the platform: null and resource sources honour weight and italic,
        // a variable source gives Typeface.create's instance, a provided source gives its lazy
        // value, and an unknown source throws.
        assertEquals(700, (resolve(null, weight = 700) as Typeface).weight)
        assertTrue((resolve(ResourceFontSource(), style = 1) as Typeface).isItalic)
        val serif = Typeface.create(Typeface.SERIF, 300, false)
        assertSame(serif, resolve(VariableFontSource("serif"), weight = 300))
        assertSame(Typeface.MONOSPACE, resolve(ProvidedFontSource(lazy { Typeface.MONOSPACE })))
        val error = assertThrows(IllegalStateException::class.java) { resolve("x") }
        assertEquals("Could not load font", error.message)
    }

    @Test
    fun loadOutcomeCachedOrEvicted() {
        val holder = CacheHolder()
        val req = FontRequest(null, FontWeight.rangeStart, 0, 0)
        val success = FontLoadOutcome(Typeface.DEFAULT)
        // A successful outcome is stored in memCache under its request; a failed one removes that
        // entry.
        DispatchCallback(4, holder, req)(success)
        assertSame(success, holder.memCache.get(req))
        DispatchCallback(4, holder, req)(FontLoadOutcome(RuntimeException()))
        assertNull(holder.memCache.get(req))
    }

    @Test
    fun paymentTagsHandArgumentsOn() {
        val repo = StripeApiRepository()
        val params = ConfirmPaymentIntentParams()
        val setup = ConfirmSetupIntentParams()
        val event = PaymentAnalyticsEvent()
        val box = V7.n_2(null)
        // Each tag returns its two captured arguments in order, then the value.
        assertEquals(listOf(params, repo, box), DispatchCallback(22, params, repo)(box))
        assertEquals(listOf(repo, setup, box), DispatchCallback(23, repo, setup)(box))
        assertEquals(listOf(event, repo, box), DispatchCallback(25, event, repo)(box))
    }
}
