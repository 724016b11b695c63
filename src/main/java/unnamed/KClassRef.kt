package unnamed

/**
 * The class of a value a block screen shares (see BlockViewModel.getOrCreate).
 */
typealias KClassRef<T> = kotlin.reflect.KClass<T>
