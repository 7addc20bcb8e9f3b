/*
 * Checks VariantWrapper, whose constructor arguments pick what it wraps: an eased tween, a byte
 * matrix, an offsetting element list, a checked index mapping, an insets listener, lattice
 * polynomials or an XML constraint state.
 */
package app.transition

import android.graphics.Insets
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.mediacity.mailtrixy.R
import crypto.Polynomial
import functions.ElementCallback
import input.IndexMapper
import insets.WindowInsetsCompat
import lattice.Dimensions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.xmlpull.v1.XmlPullParser
import runtime.ElementList
import java.math.BigInteger

@RunWith(RobolectricTestRunner::class)
class VariantWrapperTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun tweenEasesBetweenStartAndEndAfterTheDelay() {
        // Here 100 is the duration and 50 the delay, and the easing squares the fraction.
        val tween = VariantWrapper(100, 50, Config { it * it })
        val start = Sample(floatArrayOf(0f, 10f))
        val end = Sample(floatArrayOf(10f, 30f))
        val velocity = Sample(floatArrayOf(7f, 7f))
        fun value(time: Long) = tween.evaluate(time, start, end, velocity).values.toList()
        assertEquals(listOf(0f, 10f), value(20))
        // At 100 ms, 50 ms have passed since the delay, half of 100; squared that is 0.25, so 0 +
        // 0.25*10 = 2.5 and 10 + 0.25*20 = 15.
        assertEquals(listOf(2.5f, 15f), value(100))
        assertEquals(listOf(10f, 30f), value(500))
        // At the end of the delay the span gives back the passed velocity.
        assertEquals(listOf(7f, 7f), tween.evaluateSpan(50, start, end, velocity).values.toList())
        // Over the last millisecond before 50 ms played: (0.5^2 - 0.49^2) * 10 * 1000
        assertEquals(99f, tween.evaluateSpan(100, start, end, velocity).values[0], 0.01f)
    }

    @Test
    fun byteMatrixAddressesCellsAndPrintsRows() {
        // Three columns by two rows; set and get take the column, then the row.
        val matrix = VariantWrapper(3, 2)
        matrix.setByte(1, 0, 5)
        matrix.setBoolean(2, 0, true)
        matrix.setBoolean(0, 1, true)
        assertEquals(5.toByte(), matrix.getByte(1, 0))
        // Cells print as " 0" for 0, " 1" for 1 and two spaces otherwise, so the 5 at column 1
        // shows blank.
        assertEquals(" 0   1\n 1 0 0\n", matrix.toString())
    }

    @Test
    fun offsetListShiftsOnlyAtTheTopNesting() {
        val calls = mutableListOf<String>()
        val callback = object : ElementCallback {}
        val list = VariantWrapper(object : ElementList {
            override fun insert(index: Int, element: Any?) { calls += "insert $index $element" }
            override fun append(element: Any?) { calls += "append $element" }
            override fun addWithCallback(element: Any?, callback: ElementCallback) { calls += "callback $element" }
            override fun clear() { calls += "clear" }
            override fun moveRange(fromIndex: Int, toIndex: Int, itemCount: Int) { calls += "move $fromIndex $toIndex $itemCount" }
            override fun replaceAt(startIndex: Int, endIndex: Int) { calls += "replace $startIndex $endIndex" }
            override fun popOffset() { calls += "pop" }
            override fun setElement(index: Int, element: Any?) { calls += "set $index $element" }
            override fun get() = "current"
        }, 10)
        // Offset 10 is added at the top nesting to insert and set indices, to both move indices
        // but not the count, and to only the start of replaceAt.
        list.insert(1, "a")
        list.setElement(2, "b")
        list.moveRange(0, 3, 2)
        list.replaceAt(4, 6)
        // After append, indices pass unshifted until popOffset comes back up.
        list.append("child")
        list.insert(1, "c")
        list.replaceAt(4, 6)
        list.popOffset()
        list.setElement(0, "d")
        list.addWithCallback("e", callback)
        list.clear()
        assertEquals("current", list.get())
        assertEquals(
            listOf("insert 11 a", "set 12 b", "move 10 13 2", "replace 14 6", "append child", "insert 1 c",
                "replace 4 6", "pop", "set 10 d", "callback e", "clear"),
            calls,
        )

        // An unmatched pop is logged under Runtime and still forwarded; after it, indices are no
        // longer shifted.
        list.popOffset()
        assertEquals("OffsetApplier up called with no corresponding down", ShadowLog.getLogsForTag("Runtime").single().msg)
        assertEquals("pop", calls.last())
        list.insert(0, "f")
        assertEquals("insert 0 f", calls.last())
    }

    @Test
    fun indexMappingIsCheckedWithinItsText() {
        val mapping = VariantWrapper(object : IndexMapper {
            override fun originalToTransformed(i: Int) = i * 3
            override fun transformedToOriginal(i: Int) = i - 4
        }, 5, 10, 4)
        // Only inputs in 0..5 have their originalToTransformed results checked, against 0..10, and
        // only inputs in 0..10 have their transformedToOriginal results checked, against 0..5. So
        // 4 to 12 and 10 to 6 throw, while 7 to 21 passes.
        assertEquals(9, mapping.originalToTransformed(3))
        assertEquals(21, mapping.originalToTransformed(7))
        assertEquals(0, mapping.transformedToOriginal(4))
        assertEquals(8, mapping.transformedToOriginal(12))
        assertThrows(IllegalStateException::class.java) { mapping.originalToTransformed(4) }
        assertThrows(IllegalStateException::class.java) { mapping.transformedToOriginal(10) }
        assertThrows(IllegalStateException::class.java) { mapping.transformedToOriginal(2) }
    }

    @Test
    fun windowInsetsPadTheViewOnce() {
        val insets = WindowInsetsCompat(
            WindowInsets.Builder().setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0)).build(),
        )
        fun view() = View(context).apply { layoutParams = ViewGroup.LayoutParams(50, 60) }
        val sized = view()
        // 100 and 8 are the base height and top padding that the status-bar inset is added to.
        val listener = VariantWrapper(sized, 100, 8)
        listener.applyWindowInsets(sized, insets)
        // Reapplying gives 100 + 24 and 8 + 24 again, not a further 24, and returns the same
        // insets.
        assertSame(insets, listener.applyWindowInsets(sized, insets))
        assertEquals(listOf(124, 32), listOf(sized.layoutParams.height, sized.paddingTop))

        val unsized = view()
        // A negative base height leaves the layout height alone, while the padding still becomes 0
        // + 24.
        VariantWrapper(unsized, -1, 0).applyWindowInsets(unsized, insets)
        assertEquals(listOf(60, 24), listOf(unsized.layoutParams.height, unsized.paddingTop))
    }

    @Test
    fun latticeVectorIsTransformedAndEncoded() {
        val vector = VariantWrapper(Dimensions(2, 768, 0), 0)
        val polynomials = vector.target as Array<Polynomial>
        polynomials[0].coeffs[2] = 1 // x^2
        vector.inverseTransformAll()
        // x^2 modulo each x^2 - 17^(2 br7(i) + 1) leaves the constant 17^(2 br7(i) + 1).
        for (i in 0..<128) {
            val root = BigInteger.valueOf(17).modPow(BigInteger.valueOf(2L * (Integer.reverse(i) ushr 25) + 1), BigInteger.valueOf(3329))
            assertEquals(root.toInt(), polynomials[0].coeffs[2 * i].toInt())
            assertEquals(0, polynomials[0].coeffs[2 * i + 1].toInt())
        }
        // 256 coefficients at 12 bits each fill 384 bytes: the first coefficient's low byte comes
        // first, then its high bits, with byte 2 zero because the second coefficient is zero; the
        // rest of the 768 bytes stays zero.
        val bytes = vector.encodeToBytes()
        val first = polynomials[0].coeffs[0].toInt()
        assertEquals(768, bytes.size)
        assertEquals(listOf(first and 0xFF, first shr 8, 0), bytes.take(3).map { it.toInt() and 0xFF })
        assertEquals(List(384) { 0 }, bytes.drop(384).map { it.toInt() })
        assertTrue(vector.toString().startsWith("[[$first, 0, "))

        // Without the second argument, the wrapper holds 3 nested wrappers, each with first 2.
        val matrix = VariantWrapper(Dimensions(2, 3, 0))
        assertEquals(3, (matrix.target as Array<*>).size)
        assertEquals(2, ((matrix.target as Array<*>)[0] as VariantWrapper).first)
    }

    @Test
    fun constraintStateIsReadFromXml() {
        val parser = context.resources.getXml(R.xml.constraint_state)
        // The parser must sit on the state's start tag before VariantWrapper reads the id and
        // layout from it.
        while (parser.next() != XmlPullParser.START_TAG) continue
        val state = VariantWrapper(context, parser)
        assertEquals(listOf(R.id.state_start, R.layout.constraint_state_layout), listOf(state.first, state.second))
    }
}
