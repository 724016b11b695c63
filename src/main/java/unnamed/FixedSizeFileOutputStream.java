/*
 * Output stream that writes into a file opened for reading and writing, and can first fix the file
 * to a given length. Each write goes straight to the RandomAccessFile at its current position,
 * which starts at zero. flush forces content and metadata to storage, and close flushes before
 * releasing the file.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class FixedSizeFileOutputStream extends OutputStream {

    static {
        com.meituan.android.paladin.a.c(-7839626890397653041L);
    }

    private final RandomAccessFile randomFile;

    /**
     * A negative size leaves the file's length unchanged. After setLength the length is read back,
     * and a mismatch or any failure closes the file before rethrowing, so a failed constructor
     * leaves no open handle.
     */
    public FixedSizeFileOutputStream(File f, long size) throws IOException {
        randomFile = openFile(f);

        try {
            if (size >= 0) {
                randomFile.setLength(size);
                if (randomFile.length() != size) {
                    throw new IOException("Unable to set the file size");
                }
            }
        } catch (IOException | RuntimeException e) {
            randomFile.close();
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            // The finally block closes the file even when force throws.
            flush();
        } finally {
            randomFile.close();
        }
    }

    @Override
    public void write(int b) throws IOException {
        randomFile.write(b);
    }

    @Override
    public void write(byte[] b) throws IOException {
        this.write(b, 0, b.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        randomFile.write(b, off, len);
    }

    /**
     * Protected so subclasses can open the file another way; it runs inside the constructor,
     * before any subclass fields are assigned.
     */
    protected RandomAccessFile openFile(File f) throws IOException {
        return new RandomAccessFile(f, "rw");
    }

    @Override
    public void flush() throws IOException {
        // force(true) writes file metadata such as the length as well as the content.
        randomFile.getChannel().force(true);
    }
}
