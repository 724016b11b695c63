package unnamed

import kotlin.reflect.KProperty

interface DelegatedProperty<out R> : KProperty<R>, Function0<R> {

    @SinceKotlin(version = "1.1")
    val delegate: Any?

    override val getter: Getter<R>

    /**
     * Calling a Getter with no arguments returns the property value.
     */
    interface Getter<out R> : KProperty.Getter<R>, Function0<R>
}
