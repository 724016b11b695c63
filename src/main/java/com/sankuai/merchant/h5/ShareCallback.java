package com.sankuai.merchant.h5;

/**
 * Told how a share that a page asked for ended: success, and a short message ("share ok",
 * "share cancel", "share error").
 */
public interface ShareCallback {
    void onResult(boolean success, String message);
}
