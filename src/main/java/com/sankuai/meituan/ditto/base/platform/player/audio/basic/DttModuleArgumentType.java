package com.sankuai.meituan.ditto.base.platform.player.audio.basic;

/**
 * The kind of value an argument of a ditto module call holds.
 */
public enum DttModuleArgumentType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array
}
