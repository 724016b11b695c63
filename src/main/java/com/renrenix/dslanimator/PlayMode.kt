/*
 * Two play modes: all items at once, or one after another.
 */
package com.renrenix.dslanimator

enum class PlayMode {
    TOGETHER, SEQUENTIALLY
}
