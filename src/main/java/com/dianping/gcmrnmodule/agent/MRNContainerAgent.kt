/*
 * Adapts the dynamic container agent for MRN modules; most overrides first ask PatchProxy whether
 * a replacement exists for their id and, if so, dispatch there instead of running their body.
 * Otherwise activity results go to the parent and then the KNB bridge, the host comes from the
 * execution environment, the alias comes from that host, and default analytics info is built from
 * the alias.
 */
package com.dianping.gcmrnmodule.agent

import android.content.Intent
import android.support.v4.app.Fragment
import com.dianping.shield.dynamic.agent.DynamicContainerAgent
import com.dianping.shield.monitor.ShieldGAType
import com.meituan.android.mrn.services.KNBBridgeInvoker
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dianping.gcmrnmodule.hostwrapper.HostInterface2
import com.dianping.gcmrnmodule.mapping.DynamicMappings
import unnamed.FeatureBridge
import unnamed.PageContainer2
import unnamed.PaintingRegistry
import unnamed.ShieldGAInfo

class MRNContainerAgent(fragment: Fragment?, bridge: FeatureBridge?, pageContainer: PageContainer2<*>?) : DynamicContainerAgent(fragment, bridge, pageContainer) {
    @JvmField
    var shieldGAInfo: ShieldGAInfo? = null

    init {
        val args = arrayOf<Any?>(fragment, bridge, pageContainer)
        // No return follows the dispatch here: a constructor cannot skip its own body.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2907202)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2907202)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        val args = arrayOf<Any?>(requestCode, resultCode, intent)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7558700)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7558700)
            return
        }

        super.onActivityResult(requestCode, resultCode, intent)

        // Runs after the superclass has handled the result, using the host fragment's activity.
        KNBBridgeInvoker.onActivityResult(hostFragment.activity, requestCode, resultCode, intent)
    }

    override fun getDynamicHost(): HostInterface2? {
        val args = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3667834)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3667834) as HostInterface2?
        }
        // The safe cast yields null, not an exception, when the host is not a HostInterface2.
        return execEnvironment?.getHost() as? HostInterface2
    }

    override fun getAliasName(): String {
        val args = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15245799)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15245799) as String
        }
        // Uses hostName when either the host or its alias is null.
        return dynamicHost?.aliasName?:hostName
    }

    override fun getDynamicMapping(): PaintingRegistry = DynamicMappings.instance

    override fun getShieldGAInfo(): ShieldGAInfo {
        val args = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 731413)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 731413) as ShieldGAInfo
        }
        // A value set on the field wins; otherwise a new MRNMODULE info is built on every call,
        // with nothing cached.
        return shieldGAInfo?:ShieldGAInfo(ShieldGAType.MRNMODULE, aliasName)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-8996990084820213373L)
        }
    }
}
