package com.meituan.msi.api.preload;

import unnamed.PreloadCallback;

/**
 * A container (MSC, MRN, ...) that can make a business page ready before it is opened; MSI finds the
 * providers as services of this type.
 */
public interface IContainerPreloadBizProvider {
    void preloadBiz(PreloadBizParam param, PreloadCallback callback);
}
