/*
 * Mutates the receiver in place and returns that same Rect for chaining; only edges equal to
 * exactly -1 change.
 */
package unnamed

import android.graphics.Rect

/**
 * 该Rect中值为-1的边取另一个Rect的值
 * @param other 为空时不做修改
 *
 */
fun Rect.mergeUnsetEdges(other: Rect?): Rect {
  
  if (other != null) {
    // For example, this (-1, 5, -1, 5) merged with other (1, 2, 3, 4) becomes (1, 5, 3, 5).
    if (this.left == -1) {
      this.left = other.left
    }
    if (this.right == -1) {
      this.right = other.right
    }
    if (this.top == -1) {
      this.top = other.top
    }
    if (this.bottom == -1) {
      this.bottom = other.bottom
    }
  }
  return this
}
