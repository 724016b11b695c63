/*
 * Serves an in-memory byte array as image data: each loadData call wraps the same array in a fresh
 * ByteArrayInputStream, and the id given at construction identifies it.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.meituan.android.paladin.Paladin;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteArrayFetcher implements ImageDataFetcher<InputStream> {

    static {
        Paladin.record(371606953836455886L);
    }

    private final byte[] data;
    private final String id;

    public ByteArrayFetcher(byte[] data, String id) {
        this.data = data;
        this.id = id;
    }

    /**
     * Nothing is opened or held beyond the array, so cleanup and cancel have nothing to release.
     */
    @Override
    public void cleanup() {
        // Do nothing.
    }

    @Override
    public InputStream loadData(Priority priority) {
        return new ByteArrayInputStream(data);
    }

    @Override
    public void cancel() {
        // Do nothing.
    }

    @Override
    public String getId() {
        return id;
    }
}
