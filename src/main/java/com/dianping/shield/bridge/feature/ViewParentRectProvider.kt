/*
 * Gives the parent rect of a possibly null view, or null.
 */
package com.dianping.shield.bridge.feature

import android.graphics.Rect
import android.view.View

interface ViewParentRectProvider {
    fun getViewParentRect(view: View?): Rect?
}
