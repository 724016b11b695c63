/*
 * Singleton callback taking a nullable String; invoking it runs an empty body.
 */
package com.dianping.horai.utils

object GetQueueStatisticalData1 : (String?) -> Unit{
    override fun invoke(s: String?) {
    }
}
