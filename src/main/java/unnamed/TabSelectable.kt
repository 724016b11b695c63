package unnamed

import com.dianping.picassomodule.widget.tab.TabSelectReason

/**
 * 支持选择TAB的接口
 */
interface TabSelectable : CellManager {
    /**
     * tab选择生效接口
     *
     * @param position 即将选择tab的position
     */
    fun selectTab(position: Int, reason: TabSelectReason)

}
