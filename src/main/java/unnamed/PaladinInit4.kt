/*
 * Calls com.meituan.android.paladin.a.c with a fixed constant on class load.
 */
package unnamed

internal class PaladinInit4 {
    companion object {
        init {
            com.meituan.android.paladin.a.c(476411394189192230L)
        }
    }
}
