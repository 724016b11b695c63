package com.sankuai.merchant.coremodule.net;

/**
 * The name some screens use for a {@link ResponseCallback}.
 */
public interface ResultCallback<T> extends ResponseCallback<T> {
}
