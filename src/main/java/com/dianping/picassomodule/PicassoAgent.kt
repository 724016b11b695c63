/*
 * Connects the dynamic agent base to the Picasso painting registry and tells observers when
 * loading has finished. The alias name comes from the dynamic execution environment, and the
 * mapping is the shared PicassoMapping object. Subscribers to the loaded observable receive this
 * agent once, when onLoadCompleted first runs. Because the subject replays, subscribers that
 * arrive later still get it. Refresh is handed to the execution environment and returns no
 * observable.
 */
package com.dianping.picassomodule

import android.support.v4.app.Fragment
import com.dianping.agentsdk.framework.AgentInterface
import com.dianping.shield.dynamic.agent.DynamicAgent
import com.dianping.shield.monitor.ShieldGAType
import com.dianping.picassomodule.mapping.PicassoMapping
import rx.Observable
import rx.subjects.ReplaySubject
import unnamed.AliasNameHelper
import unnamed.DiffViewItem
import unnamed.LoadCallback7
import unnamed.PageContainer2
import unnamed.PaintingRegistry
import unnamed.ShieldGAInfo
import unnamed.TitleBarHost

class PicassoAgent(
        fragment: Fragment?,
        bridge: TitleBarHost?,
        pageContainer: PageContainer2<*>?) : DynamicAgent(fragment, bridge, pageContainer), LoadCallback7 {

    @JvmField
    var replaySubject: ReplaySubject<AgentInterface>

    init {
        // Each agent gets its own subject, so one agent finishing never signals for another.
        replaySubject = ReplaySubject.create()
    }


    override fun getAliasName(): String {
        return AliasNameHelper.buildAliasName(this, getDynamicExecEnvironment())
    }

    override fun getDynamicMapping(): PaintingRegistry {
        return PicassoMapping
    }

    override fun getLoadedObservable(): Observable<AgentInterface>? {
        return replaySubject
    }

    override fun onRefresh(): Observable<Any>? {
        getDynamicExecEnvironment()?.refresh()
        return null
    }

    override fun onLoadCompleted() {
        // Only the first call emits, and later calls find the subject finished and do nothing.
        // Subscribers therefore see exactly one item followed by completion.
        if (!replaySubject.hasCompleted() && !replaySubject.hasThrowable()) {
            replaySubject.onNext(this)
            replaySubject.onCompleted()
        }
    }

    override fun refreshHostViewItem(viewItem: DiffViewItem) {
        getDynamicHost()?.refreshHostViewItem(viewItem)
    }

    @JvmField
    var dynamicGAInfo: ShieldGAInfo? = null
    override fun getShieldGAInfo(): ShieldGAInfo {
        // Built on the first call and cached in the field, so later calls return the same object
        // even if the alias name changes afterwards.
        return dynamicGAInfo ?: ShieldGAInfo(ShieldGAType.PICASSOMODULE, aliasName).also {
            dynamicGAInfo = it
        }
    }
}
