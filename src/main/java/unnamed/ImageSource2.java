/*
 * Holds one image source as an input stream, a file descriptor or both, and exposes each through a
 * plain getter.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public class ImageSource2 {
    static {
        com.meituan.android.paladin.a.c(-3480443641632922919L);
    }
    private final InputStream inputStream;

    private final ParcelFileDescriptor fileDescriptor;

    /**
     * Neither argument is checked, so either getter can return null and callers must test before
     * use.
     */
    public ImageSource2(InputStream inputStream, ParcelFileDescriptor fileDescriptor) {
        this.inputStream = inputStream;
        this.fileDescriptor = fileDescriptor;
    }

    public ParcelFileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

}
