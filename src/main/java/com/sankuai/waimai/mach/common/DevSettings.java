package com.sankuai.waimai.mach.common;

/**
 * Mach's developer settings, handed out by MachService in debug builds; none are set yet.
 */
public class DevSettings {
}
