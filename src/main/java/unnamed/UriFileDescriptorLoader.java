/*
 * Loads a ParcelFileDescriptor for an Integer resource id by passing a Uri-to-ParcelFileDescriptor
 * loader to ResourceIdLoader, which does the loading with it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

/**
 * Glide 根据资源 id 加载图片资源的加载器，借助 Uri 加载器实现。Integer -> ParcelFileDescriptor。
 */
public class UriFileDescriptorLoader extends ResourceIdLoader<ParcelFileDescriptor> {

    public UriFileDescriptorLoader(Context context, nf6<Uri, ParcelFileDescriptor> uriLoader) {
        super(context, uriLoader);
    }

    /**
     * 用于构建 {@link UriFileDescriptorLoader}。
     */
    public static class Factory implements of6<Integer, ParcelFileDescriptor> {

        @Override
        public nf6<Integer, ParcelFileDescriptor> a(Context context, com.bumptech.glide.load.model.a loaderFactory) {
            // Each call builds a new loader around the one loaderFactory returns for the Uri and
            // ParcelFileDescriptor classes.
            return new UriFileDescriptorLoader(context, loaderFactory.a(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void b() {

        }
    }

}
