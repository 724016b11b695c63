/*
 * Picks which dimension, width or height, a size value applies to.
 */
package com.renrenix.dslanimator

enum class SizeType {
    WIDTH, HEIGHT
}
