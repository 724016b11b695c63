package com.sankuai.merchant.coremodule.net.request;

import com.sankuai.merchant.coremodule.net.NetRequest;

/**
 * The name some screens use for {@link NetRequest.SuccessListener}.
 */
public interface SuccessListener<T> extends NetRequest.SuccessListener<T> {
}
