/*
 * The contract the box view uses to reach host services: an exception handler for a named bundle,
 * a page key for analytics, a metrics reporter, and click and view event tracking.
 */
package com.meituan.android.mrn.components.boxview.delegate;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.meituan.android.mrn.components.boxview.report.IBoxViewReporter;

import java.util.Map;

public interface IMRNBoxDelegate {

    /**
     * 获取崩溃处理Handler
     *
     * @param bundleName 包名
     * @param version    版本
     */
    NativeModuleCallExceptionHandler getExceptionHandler(String bundleName, String version);

    /**
     * MGE上报 获取上层 pageInfokey
     */
    String generatePageInfoKey(Object activity);

    /**
     * Supplies the reporter used for box metrics and for the render timeout.
     */
    IBoxViewReporter getBoxViewReporter();

    void trackMGEClickEvent(String val_cid, String val_act, String lab, String val, Map<String, Object> valMap);

    void trackMGEViewEvent(String eventType, String eventCode, String custom, String nm, Map<String, Object> tag);
}
