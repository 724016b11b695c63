/*
 * Forwards a tapped item to that item's own click listener, with its itemData and the bound click
 * target; index must lie within config.items.
 */
package unnamed

import android.view.View
import com.dianping.picassomodule.widget.scroll.OnItemClickListener

internal class ScrollItemClickForwarder(
    private val config: ScrollPageConfig,
    private val target: ClickTarget?
) : OnItemClickListener {
    override fun onItemClick(view: View, index: Int) {
        config.items[index].clickListener?.onViewClicked(view, config.items[index].itemData, target)
    }
}
