/*
 * Declares one merchant-info request taking a nullable MsiContext2 and returning nothing.
 */
package com.sankuai.meituan.ditto.base.bridges.impl.merchantinfo

import unnamed.MsiContext2

interface IGetMerchantInfo {

    /**
     * 获取门店信息
     */
    fun getMerchantInfo(context: MsiContext2?)

}
