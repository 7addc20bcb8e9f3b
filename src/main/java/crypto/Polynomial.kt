/*
 * Holds 256 short coefficients; reduce replaces each one in place with its Barrett-reduced form,
 * and toString prints them in brackets.
 */
package crypto

import arith.Ntt
import lattice.Dimensions

/** A polynomial of 256 coefficients modulo q = 3329. */
class Polynomial(val dimensions: Dimensions) {
    var coeffs = ShortArray(256)

    fun reduce() {
        for (i in coeffs.indices) coeffs[i] = Ntt.barrettReduce(coeffs[i].toInt())
    }

    override fun toString(): String = coeffs.joinToString(", ", "[", "]")
}
