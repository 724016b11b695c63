package com.meituan.msi.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The container an MSI call comes from: its version, its kind ("msc", "mrn", "knb", ...) and its own name,
 * with any extra settings it reports.
 */
public class ContainerInfo {
    public String version;
    public String name;
    public String subName;
    public String containerId;
    private final Map<String, Object> containerConfig = new HashMap<>();

    public ContainerInfo(String version, String name, String subName) {
        this.version = version;
        this.name = name;
        this.subName = subName;
    }

    public void addContainerConfig(String key, Object value) {
        containerConfig.put(key, value);
    }

    public Map<String, Object> getContainerConfig() {
        return containerConfig;
    }
}
