/*
 * Singleton callback taking a non-null OQWShopInfoAllResponse; its body is empty.
 */
package com.dianping.horai.utils

import com.dianping.horai.mapimodel.OQWShopInfoAllResponse

object GetShopAllInfo2 : (OQWShopInfoAllResponse) -> Unit{
    override fun invoke(response: OQWShopInfoAllResponse) {
    }
}
