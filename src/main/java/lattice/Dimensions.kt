package lattice

/** The sizes of a module-lattice parameter set. */
class Dimensions(val primary: Int, val secondary: Int, val tertiary: Int)
