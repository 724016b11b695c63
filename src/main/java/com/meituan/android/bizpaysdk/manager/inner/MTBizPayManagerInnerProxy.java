package com.meituan.android.bizpaysdk.manager.inner;

import android.app.Application;

import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;

/**
 * The payment SDK's inner view of {@link MTBizPayManager}: the configuration it was initialised
 * with and the application that configuration names.
 */
public enum MTBizPayManagerInnerProxy {
    INSTANCE;

    public MTBizPayConfigDelegate getMtBizPayConfigDelegate() {
        return MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate();
    }

    /** The host application, or null before the SDK is initialised. */
    public Application getApplication() {
        MTBizPayConfigDelegate delegate = getMtBizPayConfigDelegate();
        return delegate == null ? null : delegate.getApplication();
    }
}
