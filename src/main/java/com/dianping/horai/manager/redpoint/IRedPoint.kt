/*
 * Contract for a badge node: whether to show it and what its count is.
 */
package com.dianping.horai.manager.redpoint

/***
 * RedPointData实现这个接口
 */
interface IRedPoint {

    fun showRedPoint(): Boolean

    fun getCount(): Int

}
