package com.meituan.android.recce.exception;

import com.meituan.android.recce.reporter.HookInstaller;

import java.util.HashMap;
import java.util.Map;

import unnamed.BusinessContextCompat;

/**
 * Hands the failures of one Recce instance to the page's exception handler, and reports each one
 * with the page's common tags.
 */
public class RecceInnerExceptionDispatcher {

    private final BusinessContextCompat businessContext;

    public RecceInnerExceptionDispatcher(BusinessContextCompat businessContext) {
        this.businessContext = businessContext;
    }

    public void handleException(int code, Throwable throwable) {
        handleException(code, throwable, null);
    }

    /**
     * params are extra tags for the report, such as the bundle name and the cpu abi.
     */
    public void handleException(int code, Throwable throwable, Map<String, Object> params) {
        RecceException exception = new RecceException(code, throwable);
        HashMap<String, Object> tags = new HashMap<>();
        if (params != null) {
            tags.putAll(params);
        }
        tags.put("code", code);
        tags.put("message", String.valueOf(exception.getMessage()));
        HookInstaller.reportEvent(businessContext, "recce_exception", tags);
        RecceExceptionHandler handler = businessContext == null ? null : businessContext.getExceptionHandler();
        if (handler != null) {
            handler.handleException(code, nameOf(code), exception);
        }
    }

    private static String nameOf(int code) {
        switch (code) {
            case RecceException.INIT_SO_FAILED:
                return "INIT_SO_FAILED";
            case RecceException.INIT_HOST_FAILED:
                return "INIT_HOST_FAILED";
            case RecceException.RECCE_CONTEXT_ERROR:
                return "RECCE_CONTEXT_ERROR";
            case RecceException.OFFLINE_RESOURCE_FAILED:
                return "OFFLINE_RESOURCE_FAILED";
            case RecceException.RECCE_SO_UN_AVAILABLE:
                return "RECCE_SO_UN_AVAILABLE";
            default:
                return "RECCE_ERROR_" + code;
        }
    }
}
