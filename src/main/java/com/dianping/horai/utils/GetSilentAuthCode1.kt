/*
 * Singleton callback taking a non-null authCode String; its body is empty.
 */
package com.dianping.horai.utils

object GetSilentAuthCode1 : (String) -> Unit{
    override fun invoke(authCode: String) {
    }
}
