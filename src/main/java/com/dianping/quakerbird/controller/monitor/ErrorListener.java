/*
 * Callback interface whose single method onError receives an Exception.
 */
package com.dianping.quakerbird.controller.monitor;

/**
 * 异常监听
 */
public interface ErrorListener {
    void onError(Exception e);
}
