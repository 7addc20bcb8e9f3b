package lattice

import app.transition.VariantWrapper

/** A vector of polynomials: VariantWrapper's (dimensions, flag) form. */
typealias Vector = VariantWrapper
