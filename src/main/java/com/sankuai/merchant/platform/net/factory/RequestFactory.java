/*
 * Contract for turning one kind of request into its own RequestExecutor.
 */
package com.sankuai.merchant.platform.net.factory;

import com.sankuai.merchant.platform.net.request.BaseRequest;
import com.sankuai.merchant.platform.net.request.RequestExecutor;

public interface RequestFactory<T extends BaseRequest> {
    RequestExecutor create(T request);
}
