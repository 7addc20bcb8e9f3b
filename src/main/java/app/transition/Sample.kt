package app.transition

/** The animated values, one per dimension. */
class Sample(val values: FloatArray)
