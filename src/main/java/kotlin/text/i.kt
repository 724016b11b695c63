/*
 * Declares an empty interface that only extends h, marked as available since Kotlin 1.1.
 */
package kotlin.text

import kotlin.SinceKotlin

@SinceKotlin("1.1")
public interface i : h {
}
