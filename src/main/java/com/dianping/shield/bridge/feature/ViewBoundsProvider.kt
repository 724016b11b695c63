/*
 * Returns the top and bottom of the view at a global position as a pair.
 */
package com.dianping.shield.bridge.feature

import android.util.Pair

interface ViewBoundsProvider {
    fun getViewTopBottom(globalPosition: Int): Pair<Int, Int>
}
