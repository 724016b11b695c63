/*
 * Single callback signalling that some work has finished, with no result passed.
 */
package unnamed;

public interface CompletionListener3 {
    void onComplete();
}
