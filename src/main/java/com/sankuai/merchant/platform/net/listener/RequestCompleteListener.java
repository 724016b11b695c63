package com.sankuai.merchant.platform.net.listener;

import unnamed.CompletionListener;

/**
 * Heard once a request has finished, whether it succeeded or failed.
 */
public interface RequestCompleteListener extends CompletionListener {
    @Override
    void onComplete();
}
