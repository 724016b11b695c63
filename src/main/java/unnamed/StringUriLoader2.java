/*
 * Lets string models load InputStreams through the StringUriLoader base by delegating to a
 * Uri-to-InputStream loader. The Context constructor gets that loader from
 * ImageLoaderFacade.createStreamLoader. The Factory passes multiFactory.a(Uri.class,
 * InputStream.class) instead, and its teardown does nothing.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

public class StringUriLoader2 extends StringUriLoader<InputStream> {
    static {
        com.meituan.android.paladin.a.c(1660624689481925910L);}

  public StringUriLoader2(Context context) {
        this(ImageLoaderFacade.createStreamLoader(Uri.class, context));
    }

  public StringUriLoader2(ModelLoader<Uri, InputStream> uriLoader) {
        super(uriLoader);
    }

    public static class Factory implements ModelLoaderFactory<String, InputStream> {
        @Override
        public ModelLoader<String, InputStream> build(Context context, com.bumptech.glide.load.model.a multiFactory) {
            return new StringUriLoader2(multiFactory.a(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }
}
