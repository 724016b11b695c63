/*
 * Holds two Boolean flags, food and general, each false unless passed to the constructor.
 */
package com.sankuai.merchant.platform.base.ibeacon.helper.horn.bean

import android.support.annotation.Keep
import com.meituan.android.paladin.a

@Keep
class OpenConfigSection(
    val food: Boolean = false,
    val general: Boolean = false,
) {
    companion object {
        init {
            a.c(4701790875397268874L)
        }
    }
}
