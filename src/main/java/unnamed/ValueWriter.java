/*
 * A closeable sink that writes typed values, or null, to slots addressed by an integer index.
 */
package unnamed;

import java.io.Closeable;

public interface ValueWriter extends Closeable {
    void writeBytes(int index, byte[] value);

    void writeDouble(int index, double value);

    void writeLong(int index, long value);

    void writeNull(int index);

    void writeString(int index, String value);
}
