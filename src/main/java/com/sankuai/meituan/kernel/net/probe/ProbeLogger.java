package com.sankuai.meituan.kernel.net.probe;

/**
 * Where the network probe writes its progress lines (probe library loading, probe results); the
 * host app passes one to ProbeLoader.init / ProbeConfig.init.
 */
public interface ProbeLogger {
    void log(String message);
}
