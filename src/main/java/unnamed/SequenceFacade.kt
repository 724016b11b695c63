/*
 * Top-level functions that expose sequence generation, iteration, joining, derivation and list
 * conversion by delegating to SequenceGenerators and SequenceOperations.
 */
package unnamed

// Static entry points that forward to the sequence helpers.

fun <T : Any> generate(seedFunction: () -> T?, nextFunction: (T) -> T?): Sequence<T> =
        SequenceGenerators.generate(seedFunction, nextFunction)

/**
 * Adds no logic, so behavior, including empty input, is that of the helper.
 */
fun <T> asIterable(sequence: Sequence<T>): Iterable<T> =
        SequenceOperations.asIterable(sequence)

/**
 * All nine arguments pass through in order; nullable ones get no defaults here.
 */
fun <T> joinToString(sequence: Sequence<T>?, separator: CharSequence?, prefix: CharSequence?, postfix: CharSequence?,
                     limit: Int, truncated: CharSequence?, transform: ((T) -> CharSequence)?,
                     defaultMask: Int, marker: Any?): String =
        SequenceOperations.joinToString(sequence, separator, prefix, postfix, limit, truncated, transform, defaultMask, marker)

/**
 * Works on Sequence<Any?> only, so results lose element type.
 */
fun derive(sequence: Sequence<Any?>, function: (Any?) -> Any?): Sequence<Any?> =
        SequenceOperations.derive(sequence, function)

fun <T> toList(sequence: Sequence<T>): List<T> =
        SequenceOperations.toList(sequence)
