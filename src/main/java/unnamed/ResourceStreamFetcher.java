/*
 * Supplies an image's bytes by opening an Android raw resource as a stream, keyed by its resource
 * id. loadData opens and remembers the stream, cleanup later closes it, and getId turns the id
 * into a text key.
 */
package unnamed;

import android.content.res.Resources;

import com.bumptech.glide.Priority;

import java.io.IOException;
import java.io.InputStream;

public class ResourceStreamFetcher implements ImageDataFetcher<InputStream> {
    private InputStream stream;
    private final int resId;
    private final Resources resources;

    static {
        com.meituan.android.paladin.a.c(-3901095637036946523L);
    }

    @Override
    public void cancel() {
    }

    public ResourceStreamFetcher(Resources resources, int resId) {
        this.resId = resId;
        this.resources = resources;
    }

    @Override
    public InputStream loadData(Priority priority) {
        // openRawResource throws Resources.NotFoundException for an id that does not exist; the
        // stream is kept so cleanup can close it.
        this.stream = this.resources.openRawResource(this.resId);
        return this.stream;
    }

    @Override
    public void cleanup() {
        InputStream inputStream = this.stream;
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException unused) {
            }
        }
    }

    @Override
    public String getId() {
        // For example, id 42 yields the key "42".
        return String.valueOf(this.resId);
    }
}
