package com.sankuai.titans.debug.adapter.old;

/**
 * Environment switching of the old web container; its debug view offers the switch.
 */
public interface IOldEnvConfig extends IOldPlugin {
}
