/*
 * Declares a single boolean switch, read through isUpdateNotPostEnable.
 */
package unnamed

interface UpdateNotPostSwitch {
    fun isUpdateNotPostEnable(): Boolean
}
