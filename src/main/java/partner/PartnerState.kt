/*
 * An empty class without state, constructor parameters or methods.
 */
package partner

class PartnerState
