/*
 * Wraps one target object whose type depends on kind, which is fixed by the constructor used, and
 * forwards interface calls to it. Two integer fields, first and second, adjust or check the
 * forwarded values. As an ElementList it shifts indices by first while second is zero, and it
 * counts appends and pops in second. As an IndexMapper it checks mapped results against first and
 * second. Other kinds hold a byte grid, arrays of Vector or Polynomial objects, a view padded for
 * window insets, or an Evaluator. Calling a method that does not fit the kind throws
 * ClassCastException.
 */
package app.transition

import android.content.Context
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.R
import crypto.Polynomial
import insets.InsetsListener
import insets.WindowInsetsCompat
import ui.OffsetChecker
import runtime.ElementList
import runtime.Logger
import input.IndexMapper
import functions.ActionFunction
import functions.ElementCallback
import lattice.Dimensions
import lattice.Vector
import arith.Ntt
import kotlin.jvm.internal.Lambda

class VariantWrapper : ListEditor, IndexMapper, ElementList, InsetsListener {

    /**
     * Only toString reads kind. Every other method trusts the caller to use the constructor whose
     * target type it casts to.
     */
    @JvmField val kind: Int
    @JvmField val target: Any
    /**
     * Meaning depends on kind: an index offset, grid width, polynomial or vector count, view
     * height, resource id or duration.
     */
    @JvmField var first: Int
    @JvmField var second: Int

    constructor(target: Any, first: Int, second: Int, kind: Int) {
        this.kind   = kind
        this.target = target
        this.first  = first
        this.second = second
    }

    /**
     * first is the vector count, and each Vector is built from the same attributes and 1.
     */
    constructor(attributes: Dimensions) {
        kind   = 7
        first  = attributes.secondary
        second = attributes.tertiary
        target = Array(first) {
            Vector(attributes, 1)
        }
    }

    /**
     * The flag byte only selects this overload. first is the number of polynomials that
     * inverseTransformAll, encodeToBytes and toString walk, and second is the byte length
     * encodeToBytes allocates.
     */
    constructor(attributes: Dimensions, flag: Byte) {
        kind   = 8
        first  = attributes.primary
        second = attributes.secondary
        target = Array<Polynomial?>(first) {
            Polynomial(attributes)
        }
    }

    /**
     * Holds height rows of width bytes each, all zero at the start.
     */
    constructor(width: Int, height: Int) {
        kind   = 2
        target = Array(height) {ByteArray(width)}
        first  = width
        second = height
    }

    /**
     * Reads the id and constraints attributes of the parser's current element into first and
     * second. Absent attributes leave the defaults 0 and -1, and the view list starts empty.
     */
    constructor(context: Context, parser: XmlResourceParser) {
        kind   = 9
        target = mutableListOf<View?>()
        first  = 0
        second = -1
        val a: TypedArray = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.State)
        val count: Int    = a.indexCount
        for (i in 0..<count) {
            val index: Int    = a.getIndex(i)
            when (index) {
                R.styleable.State_android_id -> first  = a.getResourceId(index, first)
                R.styleable.State_constraints -> {
                    second     = a.getResourceId(index, second)
                    val type   = context.resources.getResourceTypeName(second)
                    context.resources.getResourceName(second)
                    if ("layout" == type) {
                        ConstraintSet().clone(LayoutInflater.from(context).inflate(second, null) as ConstraintLayout)
                    }
                }
            }
        }
        // Recycling must come after every read from the TypedArray above.
        a.recycle()
    }

    constructor(first: Int, second: Int, effect: ActionFunction)  {
        kind   = 3
        this.first  = first
        this.second = second
        target = effect as Lambda<*>
    }

    /**
     * second starts at 0, so index-taking list calls add offset until the first append.
     */
    constructor(list: ElementList, offset: Int) {
        kind   = 5
        target = list
        first  = offset
        second = 0
    }

    constructor(view: View, height: Int, paddingTop: Int) {
        kind   = 6
        first  = height
        target = view
        second = paddingTop
    }

    constructor(duration: Int, delay: Int, config: Config)  {
        kind   = 0
        first  = duration
        second = delay
        target = Evaluator(Interpolator(duration, delay, config))
    }

    /**
     * With first = 3 and second = 0, insert(2, e) inserts at index 5 of the target. Once an append
     * has raised second to 1, the same call inserts at index 2.
     */
    override fun insert(index: Int, element: Any?) {
        (target as ElementList).insert(index + if (second == 0) first else 0, element)
    }

    /**
     * Each append raises second, which turns off the shift in insert, moveRange, replaceAt and
     * setElement until popOffset brings second back to zero.
     */
    override fun append(element: Any?) {
        second++
        (target as ElementList).append(element)
    }

    override fun addWithCallback(element: Any?, callback: ElementCallback) {
        (target as ElementList).addWithCallback(element, callback)
    }

    override fun clear() {
        (target as ElementList).clear()
    }

    override fun moveRange(fromIndex: Int, toIndex: Int, itemCount: Int) {
        // Both indices get the same shift, and itemCount is passed unchanged.
        val offset = if (second == 0) first else 0
        (target as ElementList).moveRange(fromIndex + offset, toIndex + offset, itemCount)
    }

    fun getByte(x: Int, y: Int): Byte {
        // Rows are the outer array: y picks the ByteArray and x indexes inside it.
        return (target as Array<ByteArray>)[y][x]
    }

    /**
     * Only startIndex is shifted. endIndex is passed as given.
     */
    override fun replaceAt(startIndex: Int, endIndex: Int) {
        (target as ElementList).replaceAt(startIndex + if (second == 0) first else 0, endIndex)
    }

    override fun evaluate(
        value: Long, start: Sample,
        end: Sample, current: Sample
    ): Sample {
        return (target as Evaluator).evaluate(value, start, end, current)
    }

    override fun applyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val target = target as View
        // 519 is the inset type mask whose top inset is applied
        val inset   = insets.impl.getInsets(519).top
        // A negative first leaves the layout height alone, so only the top padding changes. With
        // first = 100, second = 8 and a top inset of 24, the height becomes 124 and the top
        // padding 32.
        if (first >= 0) {
            target.layoutParams.height = first + inset
            // Reassigning the same params object is what makes the view apply the changed height.
            target.layoutParams = target.layoutParams
        }
        target.setPadding(target.paddingLeft, second + inset, target.paddingRight, target.paddingBottom)
        return insets
    }

    override fun evaluateSpan(
        value: Long, start: Sample,
        end: Sample, current: Sample
    ): Sample {
        return (target as Evaluator).evaluateSpan(value, start, end, current)
    }

    /**
     * For each of the first polynomials, runs a butterfly network over a copy of its 256
     * coefficients, then writes the copy back and calls reduce. The passes use len 128, 64 and so
     * on down to 2. Each pass splits the array into blocks of 2·len and takes a fresh zeta per
     * block, so k runs from 1 through 127 across all passes.
     */
    fun inverseTransformAll() {
        for (i in 0..<first) {
            val poly = (target as Array<Polynomial>)[i]
            val fHat = ShortArray(256)
            System.arraycopy(poly.coeffs, 0, fHat, 0, 256)

            var k = 1
            var len = 128
            while (len >= 2) {
                var start = 0
                while (start < 256) {
                    val zeta = Ntt.zetas[k++].toInt()
                    var j = start
                    while (j < start + len) {
                        // Each butterfly scales the upper element by zeta and reduces it, then
                        // stores the difference above and the sum below. Sums and differences are
                        // only truncated to Short until poly.reduce runs at the end.
                        val t = Ntt.reduce(fHat[j + len].toInt() * zeta).toShort()
                        fHat[j + len] = (fHat[j] - t).toShort()
                        fHat[j]       = (fHat[j] + t).toShort()
                        j++
                    }
                    // After the inner loop j equals start + len, so start advances by 2·len to the
                    // next block.
                    start = j + len
                }
                len = len shr 1
            }

            poly.coeffs = fHat
            poly.reduce()
        }
    }

    override fun getSecond(): Int {
        return second
    }

    /**
     * The mapped index is checked only for inputs from 0 to first inclusive. Other inputs return
     * the target's result unchecked.
     */
    override fun originalToTransformed(i: Int): Int {
        val j = (target as IndexMapper).originalToTransformed(i)
        if (i in 0..first) {
            OffsetChecker.validateTransformed(j, second, i)
        }
        return j
    }

    override fun getFirst(): Int {
        return first
    }

    fun setByte(x: Int, y: Int, value: Int) {
        (target as Array<ByteArray>)[y][x] = value.toByte()
    }

    fun setBoolean(x: Int, y: Int, value: Boolean) {
        (target as Array<ByteArray>)[y][x] = (if (value) 1 else 0).toByte()
    }

    /**
     * Writes first polynomials into an array of second bytes, 384 per polynomial. second must be
     * at least first × 384, or arraycopy throws.
     */
    fun encodeToBytes(): ByteArray {
        val d        = 12
        val rqBytes  = (d * 32 * 8 + 7) / 8      // 384
        val out = ByteArray(second)

        var offset = 0
        for (i in 0..<first) {
            val f = (target as Array<Polynomial>)[i]
            val t = ByteArray(rqBytes)

            for (j in 0..<256) {
                val x: Int = f.coeffs[j].toInt()
                // Branch-free conditional subtraction: the shift makes mask -1 when x - 3329 is
                // negative, which adds 3329 back. For x = 100 the result stays 100, and x = 3400
                // becomes 71. The result is written back into the polynomial, so encoding changes
                // its coefficients.
                val reduced = (x - 3329).toShort().toInt()
                val mask    = reduced shr 15
                f.coeffs[j] = (reduced + (mask and 3329)).toShort()
            }

            // Packs two 12-bit coefficients into three bytes: a's low 8 bits, then a's top 4 bits
            // with b's low 4 bits above them, then b's top 8 bits. For a = 0xABC and b = 0x123 the
            // bytes are 0xBC, 0x3A and 0x12.
            for (j in 0..<128) {
                val a = f.coeffs[2 * j + 0].toInt()
                val b = f.coeffs[2 * j + 1].toInt()
                t[3 * j + 0] = ( a        and 0xFF).toByte()
                t[3 * j + 1] = ((a shr 8) or ((b shl 4) and 0xFF)).toByte()
                t[3 * j + 2] = ( b shr 4 and 0xFF).toByte()
            }

            System.arraycopy(t, 0, out, offset, rqBytes)
            offset += rqBytes
        }

        return out
    }

    /**
     * Undoes one append. When second falls back to zero, the index shift by first applies again.
     */
    override fun popOffset() {
        if (second <= 0)
            Logger.reportError("OffsetApplier up called with no corresponding down")
        second--
        (target as ElementList).popOffset()
    }

    override fun toString(): String {
        return when (kind) {
            2       -> {
                // Each cell prints as two characters and each row adds a newline, so the starting
                // capacity is first × 2 × second + 2. A grid 3 wide and 2 high reserves 14.
                val size = first * 2 * second + 2
                val buf = StringBuilder(size)

                for (i in 0..<second) {
                    val r = (target as Array<ByteArray>)[i]
                    for (j in 0..<first) {
                        buf.append(
                            when (r[j]) {
                                // Only bytes 0 and 1 print as digits. Any other value prints as
                                // two spaces, which keeps the columns aligned.
                                0.toByte() -> " 0"
                                1.toByte() -> " 1"
                                else       -> "  "
                            }
                        )
                    }

                    buf.append('\n')
                }

                buf.toString()
            }
            8       -> {
                val sb = StringBuffer("[")
                for (i in 0..<first) {
                    sb.append((target as Array<Polynomial>)[i].toString())
                    if (i != first - 1) sb.append(", ")
                }
                sb.append("]").toString()
            }
            else    -> {
                super.toString()
            }
        }
    }

    override fun transformedToOriginal(i: Int): Int {
        val j = (target as IndexMapper).transformedToOriginal(i)
        // The mirror of originalToTransformed: only inputs from 0 to second inclusive are checked,
        // and the result is compared against first.
        if (i in 0..second) {
            OffsetChecker.validateOriginal(j, first, i)
        }
        return j
    }

    override fun setElement(index: Int, element: Any?) {
        (target as ElementList).setElement(index + if (second == 0) first else 0, element)
    }

    override fun get(): Any? {
        return (target as ElementList).get()
    }

}
