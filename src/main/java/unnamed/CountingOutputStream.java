/*
 * Wraps an output stream and counts the bytes passed through each write form; the count rises only
 * after the underlying write returns, so a write that throws adds nothing.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {

    private final OutputStream out;

    /**
     * Held as an int, so beyond 2^31 - 1 bytes the count wraps to a negative value.
     */
    private int bytesWritten = 0;

    //Construct from OutputStream
    CountingOutputStream(OutputStream out) {
        this.out = out;
    }

    public int getBytesWritten() {
        return bytesWritten;
    }

    @Override
    public void write(int oneByte) throws IOException {
        out.write(oneByte);
        bytesWritten++;
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        out.write(buffer);
        bytesWritten += buffer.length;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
        bytesWritten += length;
    }
}
