/*
 * Declares a property reference over D and E whose setter returns Unit.
 */
package unnamed

public interface PropertyReference3<D, E, R> : KPropertyWithDelegate<D, E, R>, hi4 {

    interface PropertySetter<D, E, R> : PropertyAccessor3<R>, PropertySetterFunction<D, E, R, Unit>

    override val setter: PropertySetter<D, E, R>
}
