/*
 * Open DefaultConfig subclass whose only addition is a paladin.a.c call when its companion loads.
 */
package unnamed

internal open class PaladinResourceHolder : DefaultConfig() {
    companion object {
        init {
            com.meituan.android.paladin.a.c(6243938358414655657L)
        }
    }
}
