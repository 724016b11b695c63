/*
 * Returns the varargs array it receives, unchanged, as an RxJava FuncN.
 */
package com.dianping.agentsdk.fragment

import rx.functions.FuncN

internal object IdentityArrayFuncN : FuncN<Array<Any?>> {
    override fun call(vararg args: Any?): Array<Any?> {
        return args as Array<Any?>
    }
}
