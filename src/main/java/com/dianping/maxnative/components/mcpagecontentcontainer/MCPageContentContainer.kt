/*
 * Native view for the page content container: a plain React view group that adds no behavior
 * beyond its companion initializer.
 */
package com.dianping.maxnative.components.mcpagecontentcontainer

import android.content.Context
import com.facebook.react.views.view.ReactViewGroup
import com.meituan.android.paladin.a

class MCPageContentContainer(context: Context) : ReactViewGroup(context) {
    companion object {
        init {
            a.c(2922464625072623131)
        }
    }
}
