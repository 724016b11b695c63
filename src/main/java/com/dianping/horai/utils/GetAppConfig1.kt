/*
 * Singleton callback with no parameters; invoking it runs an empty body.
 */
package com.dianping.horai.utils

object GetAppConfig1 : () -> Unit{
    override fun invoke() {
    }
}
