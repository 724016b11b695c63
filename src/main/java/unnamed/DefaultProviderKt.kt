/*
 * Top-level shortcut that returns whatever Impl.getCoroutineSuspended yields.
 */
package unnamed

fun getCoroutineSuspended(): Any = Impl.getCoroutineSuspended()
