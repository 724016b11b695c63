/*
 * Overrides getArgumentsBundle to always return null, so this view model supplies no argument
 * Bundle.
 */
package unnamed

import android.os.Bundle

class EmptyExtrasProvider : BlockViewModel() {
    override fun getArgumentsBundle(): Bundle? {

        return null
    }

    companion object {
        init {
            com.meituan.android.paladin.a.c(3091568013444109245L)
        }
    }
}
