/*
 * Marker contract that adds nothing to PluginIdentity beyond its name accessor.
 */
package com.meituan.passport.plugins;

public interface NamedPlugin extends PluginIdentity {
}
