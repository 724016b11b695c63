/*
 * Exposes current and previous range values and lets SurfaceEventCallback observers register for
 * or unregister from range changes.
 */
package unnamed

interface RangeObservable {
    /**
     * 获取旧的range
     */
    fun getOldRange(): Int

    /**
     * 获取range
     */
    fun getRange(): Int

    /**
     * 注册range变化监听
     */
    fun registerObserver(observer: SurfaceEventCallback)

    /**
     * 取消range变化监听
     */
    fun unregisterObserver(observer: SurfaceEventCallback)
}
