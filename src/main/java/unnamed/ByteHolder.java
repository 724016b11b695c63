/*
 * Mutable pair of a text label and a raw byte array.
 */
package unnamed;

public class ByteHolder {
    public String label;

    /**
     * 负载数据
     */
    public byte[] payload;
}
