package com.sankuai.merchant.platform.utils;

/**
 * Something that holds work or listeners until its owner lets it go.
 */
public interface Releasable {
    void release();
}
