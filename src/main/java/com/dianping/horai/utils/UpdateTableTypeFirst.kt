/*
 * A no-argument function object whose invoke has no effect.
 */
package com.dianping.horai.utils

class  UpdateTableTypeFirst : () -> Unit {
    override fun invoke() {
    }
}
