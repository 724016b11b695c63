/*
 * Callback for finished painting input, given the section, the item and an optional click target.
 */
package unnamed

import com.dianping.shield.node.adapter.d_2

interface PaintingInputListener {
    fun onPaintingInputComplete(section: d_2, item: Any?, target: ClickTarget?)
}
