/*
 * Annotation naming an MSCProcess, MAIN by default; with no @Retention it gets class retention.
 */
package com.meituan.msc.common.process.ipc;

import com.meituan.msc.common.process.MSCProcess;

/**
 * 用于声明执行所在进程
 */
public @interface OnRemoteProcess {

    MSCProcess value() default MSCProcess.MAIN;
}
