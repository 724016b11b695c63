/*
 * Declares no members of its own, so every AudioInput is simply a TextSink.
 */
package unnamed;

public interface AudioInput extends TextSink {
}
