/*
 * Declares callbacks for content that appears or disappears while scrolling, given a direction and
 * optional data.
 */
package unnamed

import com.dianping.shield.entity.ScrollDirection

interface ScrollAppearObserver {
    fun onAppear(direction: ScrollDirection, data: Any?)

    fun onDisappear(direction: ScrollDirection, data: Any?)
}
