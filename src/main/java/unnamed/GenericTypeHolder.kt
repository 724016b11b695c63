/*
 * Looks up the first type argument of a subclass's direct generic superclass and returns the first
 * service MetaServiceLoader loads for it, or null.
 */
package unnamed

import java.lang.reflect.ParameterizedType

open class GenericTypeHolder<T : ViewItemBound> {

    open fun resolveTypeArgument(): T? {
        val genericSuperclass = javaClass.genericSuperclass
        // A holder created directly, or a subclass without type arguments, yields null.
        return if (genericSuperclass is ParameterizedType) {
            if (genericSuperclass.actualTypeArguments.isNotEmpty()) {
                val type = genericSuperclass.actualTypeArguments[0]
                // If the argument is itself parameterized rather than a plain Class, this cast
                // throws.
                val args = MetaServiceLoader.loadServices(type as Class<*>, null)
                if (args != null && args.isNotEmpty())
                    return args[0] as T
                else
                    return null
            } else {
                return null
            }

        } else {
            null
        }
    }

    companion object
}
