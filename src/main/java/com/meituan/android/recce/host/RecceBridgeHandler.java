package com.meituan.android.recce.host;

import com.meituan.android.recce.exception.RecceException;
import com.meituan.android.recce.exception.RecceInnerExceptionDispatcher;

import unnamed.BridgeRegistry;
import unnamed.BusinessContextCompat;
import unnamed.ConcurrentStringCache;
import unnamed.RecceContext;

/**
 * What the host calls back into: the bridge APIs registered for the instance, the module registry,
 * and the panic of a bundle, which goes to the exception dispatcher.
 */
public abstract class RecceBridgeHandler {

    private final RecceContext recceContext;
    private final BusinessContextCompat businessContext;
    private final BridgeRegistry registry;
    private final ConcurrentStringCache nativeModuleRegistry;
    private final RecceInnerExceptionDispatcher exceptionDispatcher;

    public RecceBridgeHandler(RecceContext recceContext, BusinessContextCompat businessContext, BridgeRegistry registry, ConcurrentStringCache nativeModuleRegistry, RecceInnerExceptionDispatcher exceptionDispatcher) {
        this.recceContext = recceContext;
        this.businessContext = businessContext;
        this.registry = registry;
        this.nativeModuleRegistry = nativeModuleRegistry;
        this.exceptionDispatcher = exceptionDispatcher;
    }

    public BridgeRegistry getRegistry() {
        return registry;
    }

    /** The bundle stopped on an error it did not handle; the message tells what went wrong. */
    public void unhandledPanic(String exception) {
        if (exceptionDispatcher != null) {
            exceptionDispatcher.handleException(RecceException.INIT_HOST_FAILED, new Throwable(exception));
        }
    }
}
