/*
 * A ViewLookup that also returns a CounterHolder for a segment index.
 */
package unnamed;

public interface SegmentProvider extends ViewLookup {

    CounterHolder getSegment(int index);
}
