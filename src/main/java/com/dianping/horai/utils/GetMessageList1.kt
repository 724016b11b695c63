/*
 * Singleton callback taking a nullable OQWMessageDetailResult; its body is empty.
 */
package com.dianping.horai.utils

import com.dianping.horai.mapimodel.OQWMessageDetailResult

object GetMessageList1 : (OQWMessageDetailResult?) -> Unit{
    override fun invoke(result: OQWMessageDetailResult?) {
    }
}
