package com.meituan.android.mrn.containerplugin.stage;

/**
 * 插件的各个运行阶段，由于event 都被存放于 EventManager 中
 * 此处 对应的 name 字段 为 event的 stageName
 * 改 变量的值为 单例的。
 */
public interface IStage {
    /**
     * 栈的 name
     */
    String NAME = "";
}
