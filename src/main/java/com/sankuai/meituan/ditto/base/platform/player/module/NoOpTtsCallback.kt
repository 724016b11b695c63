/*
 * A ResultCallback14 whose success and failure handlers ignore their results.
 */
package com.sankuai.meituan.ditto.base.platform.player.module

import unnamed.ResultCallback14

class NoOpTtsCallback : ResultCallback14 {
    override fun onSuccess(result: String) = Unit
    override fun onFail(code: Int, errorMsg: String) = Unit
}
