/*
 * Forwards each ResultCallback14 call to an optional wrapped callback and does nothing when that
 * callback is null.
 */
package com.sankuai.meituan.ditto.base.platform.player.module

import unnamed.ResultCallback14

class DelegatingTtsCallback(private val callback: ResultCallback14?) : ResultCallback14 {
    override fun onSuccess(result: String) = callback?.onSuccess(result) ?: Unit
    override fun onError(code: Int, msg: String) = callback?.onError(code, msg) ?: Unit
    override fun onFail(code: Int, errorMsg: String) = callback?.onFail(code, errorMsg) ?: Unit
}
