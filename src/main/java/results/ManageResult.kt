/*
 * An empty class whose instances carry no data.
 */
package results

class ManageResult
