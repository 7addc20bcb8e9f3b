/*
 * An empty class; it carries no fields and no behavior.
 */
package runtime

class ConsentHeaderScope
