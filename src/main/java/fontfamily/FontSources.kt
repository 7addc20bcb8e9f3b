/*
 * Kinds of font source: weighted files in a list, a resource marker, a family name, or a lazily
 * supplied typeface.
 */
package fontfamily

/** One font file of a list, with its weight and style (0 normal, 1 italic). */
class FontEntry(val file: String, val weight: FontWeight, val style: Int)

class FontList(val fonts: List<FontEntry>)

class ResourceFontSource

class VariableFontSource(val familyName: String)

class ProvidedFontSource(val typefaceRef: Lazy<Any?>)
