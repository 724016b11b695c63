/*
 * Top-level read-only properties for the app id, shop id, token and device UUID, whose getters
 * query environment helpers again on every access.
 */
package com.dianping.horai.utils

import com.sankuai.merchant.coremodule.tools.util.Util
import com.sankuai.merchant.enviroment.MerchantEnv

val myAppId: Int
    get() {
        return 99
    }

val shopId: String
    get() {
        return Util.getPoiid()
    }

val token: String
    get() {
        return MerchantEnv.getUserService().token
    }

val UUID: String
    get() {
        return MerchantEnv.getUUID()
    }
