/*
 * Single-method contract mapping one string to another; implementations decide how.
 */
package com.sankuai.merchant.platform.fast.media;

public interface UrlResolver {
    String resolve(String str);
}
