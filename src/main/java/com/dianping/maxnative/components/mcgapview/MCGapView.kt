/*
 * Native view for the MCGapView component; it adds nothing to ReactViewGroup beyond a static
 * initializer.
 */
package com.dianping.maxnative.components.mcgapview

import android.content.Context
import com.facebook.react.views.view.ReactViewGroup
import com.meituan.android.paladin.a

class MCGapView(context: Context) : ReactViewGroup(context) {

    companion object {
        init {
            a.c(-6114624206914708589)
        }
    }
}
