/*
 * Contract for objects that expose one string value, read through getNodeValue.
 */
package com.sankuai.merchant.voucher.data;

public interface NodeValueHolder {
    String getNodeValue();
}
