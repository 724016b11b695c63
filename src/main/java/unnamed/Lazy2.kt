package unnamed

/** The lazily computed value of the Kotlin standard library, under the name these files use. */
typealias Lazy2<T> = Lazy<T>
