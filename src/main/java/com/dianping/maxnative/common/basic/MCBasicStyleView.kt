/*
 * Adds no behaviour to ReactViewGroup, but the manager applies position styling only to views of
 * this type.
 */
package com.dianping.maxnative.common.basic

import android.content.Context
import com.facebook.react.views.view.ReactViewGroup

/**
 * max中需要按位置处理圆角、边框宽度的组件，处理由MCBasicStyleViewManager完成
 */
open class MCBasicStyleView : ReactViewGroup {

    constructor(context: Context) : super(context) {
    }

}
