/*
 * Declares registration and removal of scroll-offset listeners and of layout-parameter callbacks;
 * callbacks are removed by the nested LayoutParamsCallback type, not by LayoutParamsListener.
 */
package unnamed

/**
 * 表示提供表格滚动的offset监听接口
 * 同时提供了cell内部layoutParam计算时的相关回调
 */
interface ContentScrollListenerRegistry {
    fun addContentScrollOffsetListener(listener: IndexChangeListener)
    fun removeContentScrollOffsetListener(listener: IndexChangeListener)
    fun addLayoutParamCalFinishCallBack(callback: LayoutParamsListener)
    fun removeLayoutParamCalFinishCallBack(callback: LayoutParamsListener.LayoutParamsCallback)
}
