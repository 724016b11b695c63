/*
 * Interface l extends e and adds a single method a that returns a Class<*>.
 */
package kotlin.jvm.internal

import kotlin.reflect.e

interface l : e {

    fun a(): Class<*>
}
