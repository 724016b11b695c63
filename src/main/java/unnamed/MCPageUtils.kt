package unnamed

import android.view.View
import com.dianping.maxnative.components.mcpage.MCPage

/**
 * Finds the MCPage a view is shown in.
 */
internal object MCPageUtils {

    /** The nearest MCPage among the view's ancestors, or null when it is in none. */
    @JvmStatic
    fun findPage(view: View?): MCPage? {
        var parent = view?.parent
        while (parent != null) {
            if (parent is MCPage) {
                return parent
            }
            parent = parent.parent
        }
        return null
    }
}
