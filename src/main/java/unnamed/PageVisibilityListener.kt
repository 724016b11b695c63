/*
 * Lets an implementer receive page appear and disappear notifications, each carrying the type of
 * transition.
 */
package unnamed

import com.dianping.shield.lifecycle.PageAppearType
import com.dianping.shield.lifecycle.PageDisappearType

interface PageVisibilityListener {
    fun dispatchPageAppear(appearType: PageAppearType)

    fun dispatchPageDisappear(disappearType: PageDisappearType)
}
