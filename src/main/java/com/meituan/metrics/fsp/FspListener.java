package com.meituan.metrics.fsp;

import android.app.Activity;

import java.lang.ref.WeakReference;

import unnamed.FspReporter;

/**
 * 页面 FSP 时机监听接口
 */
public interface FspListener {

    /**
     * 页面 FSP 开始时调用
     *
     * @param report 页面当前 FSP 上报对象
     * @param source 当前页面引用
     */
    void onFspStart(FspReporter report, WeakReference<Activity> source);

    /**
     * 页面 FSP 事件刷新时调用
     *
     * @param event 事件描述
     */
    void onFspEvent(String event);
}
