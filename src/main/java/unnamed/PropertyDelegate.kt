/*
 * Describes reading and writing a value of type T on a receiver.
 */
package unnamed

interface PropertyDelegate<R, T> {
    fun getValue(thisRef: R, property: PropertyHandle<*>): T
    fun setValue(thisRef: R, property: PropertyHandle<*>, value: T)
}
