package unnamed;

/**
 * Hex text of bytes, in lower case (HexEncoder's digits); null for null.
 */
public final class HexEncoder3 {

    private HexEncoder3() {
    }

    public static String encode(byte[] data) {
        return data == null ? null : new String(HexEncoder.encodeHex(data));
    }
}
