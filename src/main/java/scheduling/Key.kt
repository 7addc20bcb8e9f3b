/*
 * Names a scheduled action and holds nothing but that name.
 */
package scheduling

class Key(val name: String)
