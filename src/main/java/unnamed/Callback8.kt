/*
 * Generic contract with eight parameter types and a covariant result type R, adding nothing beyond
 * Annotated<R>.
 */
package unnamed

interface Callback8<P1, P2, P3, P4, P5, P6, P7, P8, out R> : Annotated<R>
