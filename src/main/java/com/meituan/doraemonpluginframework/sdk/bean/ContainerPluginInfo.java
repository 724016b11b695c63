/*
 * Pairs a name with a bean ContainerParams from this package (not the contract interface), an
 * IContainerPlugin and an overdueCall flag. Its fields are set only by the constructor and read
 * back through getters.
 */
package com.meituan.doraemonpluginframework.sdk.bean;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

public class ContainerPluginInfo {
    
    private String name;
    private ContainerParams containerParams;
    private IContainerPlugin containerPlugin;
    /**
     * Carried as given and returned by isOverdueCall; nothing in this class acts on it.
     */
    private boolean overdueCall;
    
    /**
     * No argument is checked, so any getter may return null.
     */
    public ContainerPluginInfo(String name, ContainerParams containerParams, IContainerPlugin containerPlugin, boolean overdueCall) {
        this.name = name;
        this.containerParams = containerParams;
        this.containerPlugin = containerPlugin;
        this.overdueCall = overdueCall;
    }
    
    public String getName() {
        return name;
    }
    
    public ContainerParams getContainerParams() {
        return containerParams;
    }
    
    public IContainerPlugin getContainerPlugin() {
        return containerPlugin;
    }
    
    public boolean isOverdueCall() {
        return overdueCall;
    }
    
    @Override
    public String toString() {
        return "ContainerPluginInfo{" +
                "name='" + name + '\'' +
                ", containerParams=" + containerParams +
                ", containerPlugin=" + containerPlugin +
                ", overdueCall=" + overdueCall +
                '}';
    }
}
