/*
 * Declares paired add and remove calls for ProgressListener3 observers.
 */
package unnamed

/**
 * 悬浮位置控制观察者的注册与注销接口。
 */
interface HoverPosControl {
    fun addHoverPosControlObserver(observer: ProgressListener3)
    fun removeHoverPosControlObserver(observer: ProgressListener3)
}
