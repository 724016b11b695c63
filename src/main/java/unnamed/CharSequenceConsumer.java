/*
 * Callback that receives one CharSequence output on each accept call.
 */
package unnamed;

public interface CharSequenceConsumer {
    void accept(CharSequence output);
}
