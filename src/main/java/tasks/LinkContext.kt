/*
 * An empty class with no data or methods.
 */
package tasks

class LinkContext
