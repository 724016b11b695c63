/*
 * Six public integer fields, exposed as plain Java fields through @JvmField. reset() sets all six
 * back to zero.
 */
package unnamed

import kotlin.jvm.JvmField

class ResetCounters {
    @JvmField
    var count = 0
    @JvmField
    var offset = 0
    @JvmField
    var total = 0
    @JvmField
    var start = 0
    @JvmField
    var end = 0
    @JvmField
    var flags = 0

    fun reset() {
        count = 0
        offset = 0
        total = 0
        start = 0
        end = 0
        flags = 0
    }
}
