/*
 * Singleton callback taking a non-null OQWSilentLoginDetail; its body is empty.
 */
package com.dianping.horai.utils

import com.dianping.horai.mapimodel.OQWSilentLoginDetail

object GetSilentLoginAuth1 : (OQWSilentLoginDetail) -> Unit {
    override fun invoke(detail: OQWSilentLoginDetail) {
    }
}
