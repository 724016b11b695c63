/*
 * Pairs a success flag with a byte array in final public fields, also read through two getters.
 */
package unnamed;

public final class BytesResult {
    public final boolean ok;
    public final byte[] data;

    public BytesResult(boolean ok, byte[] data) {
        this.ok = ok;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isOk() {
        return ok;
    }
}
