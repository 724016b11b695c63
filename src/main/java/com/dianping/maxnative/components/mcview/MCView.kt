/*
 * Native view for MCNativeView; all styling behavior comes from MCBasicStyleView, and nothing is
 * added here.
 */
package com.dianping.maxnative.components.mcview

import android.content.Context
import com.dianping.maxnative.common.basic.MCBasicStyleView
import com.meituan.android.paladin.a

class MCView(context: Context) : MCBasicStyleView(context) {
    companion object {
        init {
            a.c(-8993475007060748441)
        }
    }

}
