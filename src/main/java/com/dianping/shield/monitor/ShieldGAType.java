package com.dianping.shield.monitor;

/**
 * Which kind of module a Shield statistics record is about.
 */
public enum ShieldGAType {
    MRNMODULE,
    PICASSOMODULE,
    PICASSOMODULESVC
}
