package functions

/** Called back for an element that an ElementList adds. */
interface ElementCallback
