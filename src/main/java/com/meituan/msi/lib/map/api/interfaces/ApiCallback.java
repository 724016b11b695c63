/*
 * Declares a callback with a single readiness notification.
 */
package com.meituan.msi.lib.map.api.interfaces;

public interface ApiCallback {
    void notifyReady();
}
