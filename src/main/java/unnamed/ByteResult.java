package unnamed;

/**
 * What an encoder or decoder handled since it was last asked: the length of its input and of its
 * output, in bytes.
 */
public class ByteResult {
    public final int inputLength;
    public final int outputLength;

    public ByteResult(int inputLength, int outputLength) {
        this.inputLength = inputLength;
        this.outputLength = outputLength;
    }
}
