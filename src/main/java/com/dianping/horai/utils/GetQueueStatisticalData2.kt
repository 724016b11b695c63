/*
 * Singleton callback taking a nullable OQWStatisticalDataResponse; invoking it runs an empty body.
 */
package com.dianping.horai.utils

import com.dianping.horai.mapimodel.OQWStatisticalDataResponse

object GetQueueStatisticalData2 : (OQWStatisticalDataResponse?) -> Unit{
    override fun invoke(response: OQWStatisticalDataResponse?) {
    }
}
