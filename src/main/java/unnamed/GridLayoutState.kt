/*
 * Extends ViewItemList with a start index, an index, and optional grid description and draw info;
 * reset clears these to 0, -1 and null after the base reset.
 */
package unnamed

import com.dianping.picassomodule.widget.cssgrid.GridDescription
import com.dianping.picassomodule.widget.cssgrid.GridDrawInfo
import kotlin.jvm.JvmField

class GridLayoutState : ViewItemList() {
    @JvmField
    var startIndex: Int = 0

    @JvmField
    var gridDescription: GridDescription? = null

    @JvmField
    var gridDrawInfo: GridDrawInfo? = null

    @JvmField
    var index: Int = -1



    public override fun reset() {
        // The base list state is cleared first, then the grid fields.
        super.reset()
        startIndex = 0
        index = -1
        gridDescription = null
        gridDrawInfo = null
    }
}
