/*
 * Declares a five-parameter type that is contravariant in its inputs and covariant in R, and adds
 * no members to Annotated.
 */
package unnamed

interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : Annotated<R>
