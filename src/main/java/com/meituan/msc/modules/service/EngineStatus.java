package com.meituan.msc.modules.service;

/**
 * Where a JavaScript service engine is in its life.
 */
public enum EngineStatus {
    Unknown,
    Created,
    Launched,
    Failed,
    Released
}
