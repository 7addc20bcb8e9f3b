/*
 * An empty class that declares no fields, constructor parameters or methods.
 */
package viewmodel

class ViewState
