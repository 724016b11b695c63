/*
 * Callback that decides whether the text between start and end is accepted.
 */
package unnamed;

public interface CharSequenceFilter {
    boolean accept(CharSequence text, int start, int end);
}
