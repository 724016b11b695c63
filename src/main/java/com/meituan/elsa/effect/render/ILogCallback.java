package com.meituan.elsa.effect.render;

/**
 * elsa日志上报
 * The native renderer reports a timing through it: what was timed (className, such as
 * "distributeDataTime" or "renderTime"), the milliseconds, and the function or data it was for.
 */
public interface ILogCallback {
    void onLogCallback(String className, float time, String funcname);
}
