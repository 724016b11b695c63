/*
 * Declares an empty singleton object with no members, state or behavior.
 */
package unnamed

object ScanToVerifyPageModeMapping
