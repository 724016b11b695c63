/*
 * Open BaseInitHolder subclass whose companion records a Paladin identifier when the class loads.
 */
package unnamed

import com.meituan.android.paladin.Paladin

internal open class PaladinInitHolder(): BaseInitHolder() {
    companion object {
        init {
            Paladin.record(-8085363374609068139L)
        }
    }
}
