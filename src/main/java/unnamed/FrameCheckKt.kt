/*
 * Declares checkFrame, which accepts any CallFrame and does nothing with it.
 */
package unnamed

import kotlin.SinceKotlin

private val paladinInit = com.meituan.android.paladin.a.c(-4812477086648690453L)

@SinceKotlin("1.3")
fun checkFrame(frame: CallFrame<*>) {
}
