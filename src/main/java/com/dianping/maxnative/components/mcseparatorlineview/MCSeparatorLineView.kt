/*
 * Native view for the separator line: a plain React view group whose visibility its manager
 * switches from display data.
 */
package com.dianping.maxnative.components.mcseparatorlineview

import android.content.Context
import com.facebook.react.views.view.ReactViewGroup
import com.meituan.android.paladin.a

class MCSeparatorLineView(context: Context): ReactViewGroup(context) {
    companion object {
        init {
            a.c(-2197552973667262174)
        }
    }

}
