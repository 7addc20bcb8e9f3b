/*
 * An empty class with no fields, constructor arguments or behavior.
 */
package action

class ConsentAction
