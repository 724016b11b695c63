/*
 * Glide model loader that turns an Integer resource id into an InputStream. buildLoadData uses a
 * ResourceStreamFetcher over the resources when createResourceLoader accepts the id, and otherwise
 * falls back to the parent ResourceIdLoader, which is built with the Uri-to-InputStream loader
 * that the nested factory obtains from the multi-factory.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class ResourceUriLoader extends ResourceIdLoader<InputStream> {

    public static class ResourceLoaderFactory implements ModelLoaderFactory<Integer, InputStream> {
        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<Integer, InputStream> build(Context context, com.bumptech.glide.load.model.a multiFactory) {
            return new ResourceUriLoader(context, multiFactory.a(Uri.class, InputStream.class));
        }
    }

    static {
        com.meituan.android.paladin.a.c(-1932960757892022887L);
    }

    private ImageDataFetcher<InputStream> createResourceLoader(Integer num, int i, int i2) {
        // Returning null means the parent loader handles the id; null ids and ids caught by
        // isPlaceholderId take that route.
        if (num == null) {
            return null;
        }
        if (isPlaceholderId(num.intValue())) {
            return null;
        }
        return new ResourceStreamFetcher(this.resources, num);
    }

    @Override
    public ImageDataFetcher<InputStream> buildLoadData(Integer num, int i, int i2) {
        ImageDataFetcher<InputStream> createResourceLoader = createResourceLoader(num, i, i2);
        return createResourceLoader != null ? createResourceLoader : super.buildLoadData(num, i, i2);
    }

    public ResourceUriLoader(Context context, ModelLoader<Uri, InputStream> modelLoader) {
        super(context, modelLoader);
    }

    // Id 0 and ids from the 0x7f and 0x01 packages are left to the parent loader
    private boolean isPlaceholderId(int i) {
        // The top byte is the package id; for example, 0x7f0a0012 >> 24 is 127.
        int i2 = i >> 24;
        return i == 0 || i2 == 127 || i2 == 1;
    }
}
