/*
 * Singleton callback taking a nullable OQWAdvertisingDetail; its body is empty.
 */
package com.dianping.horai.utils

import com.dianping.horai.mapimodel.OQWAdvertisingDetail

object GetAppConfig2 : (OQWAdvertisingDetail?) -> Unit{
    override fun invoke(detail: OQWAdvertisingDetail?) {
    }
}
