/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sankuai.meituan.merchant.datacenter;

class PoiChildListAdapter$1 {
}
