package unnamed;

import com.meituan.doraemonpluginframework.sdk.contract.IContainerPlugin;

/**
 * Plain holder for one container plugin. Fields are public and mutable, and getters return them as
 * stored.
 */
public class PluginEntry {
    public String name; //插件名称
    public ContainerParams containerParams;
    public IContainerPlugin containerPlugin;
    public boolean overdueCall; //true-延时回调

    public PluginEntry(String name, ContainerParams containerParams, IContainerPlugin containerPlugin, boolean overdueCall) {
        this.name = name;
        this.containerParams = containerParams;
        this.containerPlugin = containerPlugin;
        this.overdueCall = overdueCall;
    }

    public ContainerParams getContainerParams() {
        return containerParams;
    }

    public IContainerPlugin getContainerPlugin() {
        return containerPlugin;
    }

    public String getName() {
        return name;
    }

    public boolean isOverdueCall() {
        return overdueCall;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, and null fields print as "null".
        return "ContainerPluginInfo{" +
                "name='" + name + '\'' +
                ", containerParams=" + containerParams +
                ", containerPlugin=" + containerPlugin +
                ", overdueCall=" + overdueCall +
                '}';
    }
}
