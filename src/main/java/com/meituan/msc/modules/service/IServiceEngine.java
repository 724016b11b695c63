package com.meituan.msc.modules.service;

/**
 * A JavaScript engine that runs a mini program's service (logic) scripts. The engine itself is a host that is
 * not part of this build.
 */
public interface IServiceEngine {
    EngineStatus getEngineStatus();
}
