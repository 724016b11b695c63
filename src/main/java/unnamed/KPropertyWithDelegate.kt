/*
 * Joins a property reference with a two-argument callback over receivers D and E, and exposes a
 * typed getter and the delegate for a given receiver pair.
 */
package unnamed

import kotlin.SinceKotlin

interface KPropertyWithDelegate<D, E, R> : KPropertyWithDelegate2<R>, BiCallback<D, E, R> {

    val getter: Getter<D, E, R>

    interface Getter<D, E, R> : KPropertyWithDelegate2.PropertyRef<R>, BiCallback<D, E, R>

    @SinceKotlin("1.1")
    fun getDelegate(receiver1: D, receiver2: E): Any?

}
