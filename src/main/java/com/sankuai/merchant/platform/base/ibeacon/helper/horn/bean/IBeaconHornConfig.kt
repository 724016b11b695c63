/*
 * Holds two settings, a nested OpenConfigSection and a background-run flag, each taking its
 * default when omitted.
 */
package com.sankuai.merchant.platform.base.ibeacon.helper.horn.bean

import android.support.annotation.Keep
import com.meituan.android.paladin.a

@Keep
class IBeaconHornConfig(
    var isOpen: OpenConfigSection = OpenConfigSection(),
    var runBackground: Boolean = false,
) {
    companion object {
        init {
            a.c(7010233034074299304L)
        }
    }
}
