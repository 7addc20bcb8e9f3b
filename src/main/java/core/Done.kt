package core

/** The result of an action that has nothing to return. */
class Done private constructor() {
    companion object {
        @JvmField val INSTANCE = Done()
    }
}
