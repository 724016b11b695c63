package unnamed

import com.meituan.robust.ChangeQuickRedirect

object ValuePair{
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Both values are mutable and shared process-wide, so the getters return current values.
     */
    @JvmField
    var first = 1
    @JvmField
    var second = 2

    fun getSecond():Int{
        return second
    }
    fun getFirst(): Int {
        return first
    }
}
