/*
 * Class a extends c; its companion initializer calls PaladinLoader.load once, when the companion
 * is first initialized.
 */
package kotlin.text

import com.meituan.android.paladin.PaladinLoader

class a : c() {
    companion object {
        init {
            PaladinLoader.load("")
        }
    }
}
