/*
 * Builds the twiddle table once on first load and supplies the reductions for coefficient
 * arithmetic.
 */
package arith

/** Arithmetic of the number-theoretic transform modulo q = 3329. */
object Ntt {
    private const val Q = 3329
    private const val QINV = -3327 // q^-1 mod 2^16
    /**
     * Rounded 2^26 / q: (67108864 + 1664) / 3329 = 20159.
     */
    private const val BARRETT = ((1 shl 26) + Q / 2) / Q

    /** Powers of the root of unity 17 in bit-reversed order, in Montgomery form (times 2^16). */
    @JvmField val zetas = ShortArray(128)

    init {
        for (i in zetas.indices) {
            var z = 2285L // 2^16 mod q
            // Reverses the low 7 bits of i; i = 1 gives 64, so entry 1 is 2^16 * 17^64 mod q.
            repeat(Integer.reverse(i) ushr 25) { z = z * 17 % Q }
            zetas[i] = (if (z > Q / 2) z - Q else z).toShort()
        }
    }

    /** Montgomery reduction: a * 2^-16 mod q, for a within q * 2^15. */
    fun reduce(a: Int): Int {
        // t is a times q^-1 modulo 2^16, signed, so a - t * q divides evenly by 2^16.
        val t = (a.toShort() * QINV).toShort().toInt()
        return (a - t * Q) shr 16
    }

    /** Barrett reduction of a 16-bit a to a representative in 0..q. */
    fun barrettReduce(a: Int): Short {
        val t = ((BARRETT * a) shr 26) * Q
        return (a - t).toShort()
    }
}
