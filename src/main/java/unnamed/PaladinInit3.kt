/*
 * Subclasses PaladinInitBase and adds only a static initializer that runs once when the class
 * loads.
 */
package unnamed

class PaladinInit3 : PaladinInitBase() {
    companion object {
        init {
            com.meituan.android.paladin.a.c(3094953533787871575L)
        }
    }
}
