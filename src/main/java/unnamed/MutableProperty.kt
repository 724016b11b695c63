package unnamed

interface MutableProperty<T, R> : PropertyAccessor2<T, R>, PropertyInfo2<R> {

    /**
     * Adds write access: the setter is called with a target and a new value.
     */
    abstract val setter: PropertySetter<T, R>

    /**
     * Represents a setter of the mutable property which can be called on [target]
     * with the [argument] to set the property to this value.
     */
    interface PropertySetter<T, R> : PropertyAccessor3<R>, BiCallback<T, R, Unit>
}
