/*
 * Declares an empty singleton object that has no members or behavior.
 */
package unnamed

object DynamicModuleViewTypeMapping
