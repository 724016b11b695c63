/*
 * Joins PropertyInfo2 with a one-argument ParamFunction from receiver T to R, adding per-receiver
 * delegate lookup and a typed getter.
 */
package unnamed

import kotlin.SinceKotlin

interface PropertyAccessor2<T, R> : PropertyInfo2<R>, ParamFunction<T, R> {

    @SinceKotlin(version = "1.1")
    fun getDelegate(receiver: T): Any?

    interface Getter<T, R> : PropertyInfo2.Getter<R>, ParamFunction<T, R>

    fun getGetter(): Getter<T, R>
}
