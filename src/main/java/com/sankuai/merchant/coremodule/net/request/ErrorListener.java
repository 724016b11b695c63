package com.sankuai.merchant.coremodule.net.request;

import com.sankuai.merchant.coremodule.net.NetRequest;

/**
 * The name some screens use for {@link NetRequest.ErrorListener}.
 */
public interface ErrorListener extends NetRequest.ErrorListener {
}
