/*
 * Contract for connecting item objects to display nodes: an adapter getter plus three binders, for
 * data source, section and item. Each binder takes the source object and the target to fill.
 */
package unnamed

interface NodeBinder
{
    /**
     * 获取Adapter
     */
    fun getAdapter(): UnnamedRecyclerAdapter?

    /**
     * 绑定数据源
     */
    fun bindDataSource(
        viewItemObject: com.dianping.shield.node.useritem.a,
        displayNode: com.dianping.shield.node.cellnode.b
    )

    /**
     * 绑定Section
     */
    fun bindSection(unnamedRowItem: UnnamedRowItem, section: UnnamedBaseItemSection)

    /**
     * 绑定Item
     */
    fun bindItem(sectionItemObject: UnnamedSectionItem, item: DisplayNode)
}
