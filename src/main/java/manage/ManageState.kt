/*
 * An empty class; it holds no data and defines no methods.
 */
package manage

class ManageState
