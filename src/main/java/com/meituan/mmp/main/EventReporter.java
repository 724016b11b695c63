/*
 * Three reporting calls, each with a Context and a string map: page views, named events and
 * errors.
 */
package com.meituan.mmp.main;

import android.content.Context;

import java.util.Map;

/**
 * 事件上报
 */
public interface EventReporter {
    void reportPageView(Context context, String appId, Map<String, String> launchId);


    void reportEvent(Context context, String event, Map<String, String> eventValue);

    void reportError(Context context, String appId, Map<String, String> eventValue);
}
