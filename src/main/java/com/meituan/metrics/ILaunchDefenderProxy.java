package com.meituan.metrics;

import java.util.Map;

/**
 * Installed into LaunchDefender by the host: tells whether the launch is being defended and
 * grants or refuses locks for work that would slow it down.
 */
public interface ILaunchDefenderProxy {

    enum LockType {
        API
    }

    boolean isDefended();

    boolean tryLock(LockType lockType, String key, Map<String, String> extra);
}
