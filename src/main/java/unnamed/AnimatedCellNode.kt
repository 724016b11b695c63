/*
 * Keeps a cell's entry animation, exit animation and animating flag in public properties and
 * serves them through the single-letter overrides, so setting a property directly has the same
 * effect as calling its setter override.
 */
package unnamed

import com.dianping.shield.node.adapter.animator.AnimationType
import com.dianping.shield.node.cellnode.b

class AnimatedCellNode : b() {

  var animating: Boolean = false

  var enterAnimation: AnimationType? = null

  var exitAnimation: AnimationType? = null

  /**
   * Returns whatever B last stored, or null until B or the property setter has been called.
   */
  override fun m(): AnimationType? {
    return enterAnimation
  }

  override fun j(): AnimationType? {
    // 返回出场动画
    return exitAnimation
  }

  override fun B(cellAnimationType: AnimationType?) {
    // 设置进场动画
    enterAnimation = cellAnimationType
  }

  override fun z(cellAnimationType: AnimationType?) {
    // 设置出场动画
    exitAnimation = cellAnimationType
  }

  override fun k(): Boolean {
    // 是否正在动画
    return animating
  }

  override fun A(isAnimating: Boolean) {
    // 设置是否正在动画的标志
    animating = isAnimating
  }
}
