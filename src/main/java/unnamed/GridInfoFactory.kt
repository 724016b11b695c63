package unnamed

/**
 * 创建 [GridLayoutInfo] 的工厂类。
 */
open class GridInfoFactory {
    /**
     * Open so subclasses can supply their own GridLayoutInfo; each call builds a new one.
     */
    open fun create(): GridLayoutInfo {
        return GridLayoutInfo()
    }
}
