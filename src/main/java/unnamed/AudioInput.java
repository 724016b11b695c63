package unnamed;

import unnamed.TextSink;

/**
 * Adds nothing to TextSink and only gives the type a separate name.
 */
public interface AudioInput extends TextSink {
}
