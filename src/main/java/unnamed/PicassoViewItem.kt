/*
 * Cell node that holds layout, click and selection state for a Picasso-rendered item, along with
 * ContextActionItem children and a NormalView reference. Geometry and padding start at zero,
 * enabled starts true, and the other fields start false or null. clearState clears the base state
 * first and then puts every field of this class back to those starting values, so afterwards the
 * item matches a freshly built one.
 */
package unnamed

import android.view.View
import com.dianping.picassomodule.widget.normal.NormalView

open class PicassoViewItem : CellNodeBase() {
    /**
     * view是否已经被选中
     */
    @JvmField
    var checked = false

    @JvmField
    var onClickListener: View.OnClickListener? = null

    @JvmField
    var offsetX: Int;
    @JvmField
    var offsetY: Int;
    @JvmField
    var width: Int;
    @JvmField
    var height: Int;
    @JvmField
    var paddingLeft: Int;
    @JvmField
    var paddingTop: Int;
    @JvmField
    var paddingRight: Int;
    @JvmField
    var paddingBottom: Int;

    @JvmField
    var childItems: ArrayList<ContextActionItem>? = null

    var normalView: NormalView? = null

    @JvmField
    var enabled: Boolean

    init {
        width = 0
        height = 0

        paddingLeft = 0
        paddingTop = 0
        paddingRight = 0
        paddingBottom = 0

        offsetX = 0
        offsetY = 0

        enabled = true;
    }

    public override fun clearState() {
        super.clearState()
        checked = false
        enabled = true
        offsetX = 0
        offsetY = 0
        height = 0
        width = 0
        paddingLeft = 0
        paddingTop = 0
        paddingRight = 0
        paddingBottom = 0
        childItems = null
        onClickListener = null

        normalView = null
    }

    companion object {
        init {
            // Runs once, when the class is first initialized, and registers a PicassoVCModule for
            // PicassoViewItem in AgentRegistry.
            AgentRegistry.instance.register(PicassoViewItem::class.java, PicassoVCModule())
        }
    }
}
