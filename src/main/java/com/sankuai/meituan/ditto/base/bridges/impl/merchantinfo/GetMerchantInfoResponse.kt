/*
 * Holds a store's name, id and extended properties as mutable non-null strings, with @Keep
 * guarding against shrinking.
 */
package com.sankuai.meituan.ditto.base.bridges.impl.merchantinfo

import android.support.annotation.Keep

@Keep
data class GetMerchantInfoResponse(
    /**
     * 门店名称
     */
    var name: String,
    /**
     * 门店Id
     */
    var poiId: String,
    /**
     * 门店扩展属性
     */
    var expandProperties: String
)
