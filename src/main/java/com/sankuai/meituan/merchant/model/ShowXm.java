/*
 * Empty class with no fields or methods, so its instances hold no state.
 */
package com.sankuai.meituan.merchant.model;

public class ShowXm {
}
