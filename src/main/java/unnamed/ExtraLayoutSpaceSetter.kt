/*
 * Declares one setter so callers can pass an extra layout space value to an implementer.
 */
package unnamed

/**
 * 设置extraLayoutSpace属性的接口
 */
interface ExtraLayoutSpaceSetter {
    fun setExtraLayoutSpace(space: Int)
}
