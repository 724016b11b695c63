/*
 * Models a badge as a tree node: a leaf keeps its own pointCount, while a parent derives it from
 * its children.
 */
package com.dianping.horai.manager.redpoint

/***
 *  key 就是红点的种类啦，pointCount就是当前的个数啦
 */
data class RedPointData(val key: String, var pointCount: Int) : IRedPoint {

    /***
     * 子节点数据列表
     */
    private val pointList = ArrayList<RedPointData>()

    override fun showRedPoint(): Boolean {
        // Called for its side effect, which refreshes a parent's pointCount before the check.
        getCount()
        return pointCount > 0
    }

    override fun getCount(): Int {
        return if (pointList.size == 0) {
            pointCount
        } else {
            // For children with counts 2 and 3, pointCount becomes 5, and any value set directly
            // on a parent is lost.
            var totalCount = 0
            pointList.forEach {
                totalCount += it.getCount()
            }
            pointCount = totalCount
            pointCount
        }
    }

    /***
     * 添加子数据
     */
    fun addSubData(data: RedPointData) {
        pointList.add(data)
    }

}
