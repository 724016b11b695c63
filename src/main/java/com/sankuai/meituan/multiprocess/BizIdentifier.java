/*
 * Pairs a business string with an identifier string.
 */
package com.sankuai.meituan.multiprocess;

public interface BizIdentifier {
    String getBiz();

    String getIdentifier();
}
