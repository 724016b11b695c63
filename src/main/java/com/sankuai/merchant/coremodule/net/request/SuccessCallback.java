package com.sankuai.merchant.coremodule.net.request;

import com.sankuai.merchant.coremodule.net.NetRequest;

/**
 * The name some screens use for {@link NetRequest.SuccessCallback}.
 */
public interface SuccessCallback<T> extends NetRequest.SuccessCallback<T> {
}
