/*
 * Contract for a plugin that reports its own name as a string.
 */
package com.meituan.passport.plugins;

public interface PluginIdentity {
	String getPluginName();
}
