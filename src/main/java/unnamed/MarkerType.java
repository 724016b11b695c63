/*
 * Adds no members of its own; implementing it means implementing TextSink.
 */
package unnamed;

public interface MarkerType extends TextSink {

}
