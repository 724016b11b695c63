/*
 * Picasso version of the dynamic container agent: it takes its name from its execution environment
 * and paints through the shared PicassoMapping registry.
 */
package com.dianping.picassomodule

import android.support.v4.app.Fragment
import com.dianping.picassomodule.mapping.PicassoMapping
import com.dianping.shield.dynamic.agent.DynamicContainerAgent
import com.dianping.shield.monitor.ShieldGAType
import unnamed.AliasNameHelper
import unnamed.PageContainer2
import unnamed.PaintingRegistry
import unnamed.ShieldGAInfo
import unnamed.TitleBarHost

class PicassoContainerAgent(fragment: Fragment?, bridge: TitleBarHost?, pageContainer: PageContainer2<*>?) : DynamicContainerAgent(fragment, bridge, pageContainer) {
    override fun getAliasName(): String {
        return AliasNameHelper.buildAliasName(this,execEnvironment)
    }

    override fun getDynamicMapping(): PaintingRegistry {
        return PicassoMapping
    }

    @JvmField
    var shieldGAInfo: ShieldGAInfo? = null
    override fun getShieldGAInfo(): ShieldGAInfo {
        // Unlike PicassoAgent, the fallback is never stored. Each call builds a new info object
        // until something assigns the field.
        return shieldGAInfo ?: ShieldGAInfo(ShieldGAType.PICASSOMODULE, aliasName)
    }
}
