package com.meituan.android.mrn.containerplugin.plugincore;

/**
 * Marker interface with no methods; it only tags classes as container plugins.
 */
public interface IContainerPlugin {
}
