/*
 * Infix helper that builds a Kotlin Pair; for example, 1 pairTo "a" gives (1, "a").
 */
package unnamed

import kotlin.Pair

inline infix fun <A, B> A.pairTo(that: B): Pair<A, B> = Pair(this, that)
