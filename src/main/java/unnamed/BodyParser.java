/*
 * Turns each byte chunk into a String in the platform default charset while counting sizes:
 * lastLength holds the latest non-empty chunk's size and totalLength the sum since the last
 * getSettings call, which returns both and resets them to zero.
 */
package unnamed;

public class BodyParser implements DataEncoder {

    public int lastLength;
    public int totalLength;

    public BodyParser() {
        this.lastLength = 0;
        this.totalLength = 0;
    }

    @Override
    public String encode(int requestId, boolean isFinal, byte[] encodeBytes) throws Exception {
        String result;
        // An empty or null chunk yields "" and leaves both counters untouched.
        if(encodeBytes == null || encodeBytes.length == 0){
            result = "";
        } else {
            lastLength = encodeBytes.length;
            totalLength += encodeBytes.length;
            result = new String(encodeBytes);
        }

        return result;
    }

    @Override
    public ByteResult getSettings() {
        ByteResult byteResult = new ByteResult(lastLength, totalLength);
        lastLength = 0;
        totalLength = 0;
        return byteResult;
    }
}
