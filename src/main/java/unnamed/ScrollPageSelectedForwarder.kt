/*
 * Records each selected page in lastVisibleIndex before passing it on, so the binder's next bind
 * of this config selects that page again.
 */
package unnamed

import com.dianping.picassomodule.widget.scroll.pager.OnPageSelectedListener
import com.dianping.picassomodule.widget.scroll.pager.PageSelectReason

class ScrollPageSelectedForwarder(
    private val config: ScrollPageConfig,
    private val target: ClickTarget?
) : OnPageSelectedListener {
    override fun onPageSelected(position: Int, which: PageSelectReason) {
        config.lastVisibleIndex = position
        config.pageSelectedListener?.onPageSelected(position, which)
    }
}
