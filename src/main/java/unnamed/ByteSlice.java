/*
 * Pairs a byte array with a separate size count; the two are not checked against each other.
 */
package unnamed;

public class ByteSlice {
    public byte[] data;
    public int size;
    public ByteSlice(byte[] data, int size) {
        this.data = data;
        this.size = size;
    }

    public byte[] getData() {
        return this.data;
    }

    public int getSize() {
        return this.size;
    }
}
