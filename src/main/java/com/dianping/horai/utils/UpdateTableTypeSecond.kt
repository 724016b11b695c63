/*
 * A no-argument function object whose invoke has no effect.
 */
package com.dianping.horai.utils

class UpdateTableTypeSecond : () -> Unit{

    override fun invoke() {

    }
}
