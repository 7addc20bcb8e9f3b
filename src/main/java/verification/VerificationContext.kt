/*
 * An empty class with no fields or behavior.
 */
package verification

class VerificationContext
