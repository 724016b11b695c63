/*
 * Adds to the agent contract a configure-update call, an RxJava refresh stream, and a typed
 * loaded-signal stream.
 */
package com.dianping.shield.framework

import com.dianping.agentsdk.framework.AgentInterface
import com.dianping.shield.agent.AgentLoadedObservableType
import rx.Observable

interface AgentRefreshInterface : AgentInterface {

    fun updateConfigure()

    /**
     * Callers must handle a null return, meaning no refresh stream.
     */
    fun onRefresh(): Observable<Any>?

    val loadedObservable: Observable<AgentInterface>?

    val loadedObservableType: AgentLoadedObservableType
}
