/*
 * Defines the contract for a container that hosts agent views in a ViewGroup of type T, with a
 * delegate, single-agent addition and a bulk update from three agent lists.
 */
package com.dianping.agentsdk.framework

import android.view.ViewGroup

import java.util.ArrayList

import com.dianping.shield.framework.ContainerDelegate

/**
 * AgentViewContainer is the container which contains Agent Views.
 */
interface AgentViewContainer<T:ViewGroup> {
    fun reset()

    fun setDelegate(delegate: ContainerDelegate?)

    fun setContainerView(contentView: T)

    fun addAgent(agentInterface: AgentInterface)

    /**
     * Any of the three lists may be null.
     */
    fun updateAgents(viewCells: ArrayList<AgentInterface>?,
                     twoWayViewCells: ArrayList<AgentInterface>?,
                     larryViewCells: ArrayList<AgentInterface>?)
}
