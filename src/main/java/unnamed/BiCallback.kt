/*
 * Generic two-argument callback whose invoke result type feeds Annotated.
 */
package unnamed

public interface BiCallback<P1, P2, R> : Annotated<R> {

    fun invoke(p1: P1, p2: P2): R
}
