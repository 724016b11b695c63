/*
 * Lets Glide load images from local files that may be encrypted. registerComponents adds a factory
 * that maps EncryptModel inputs to InputStream. That factory builds a loader whose LoadData pairs
 * a cache key made from the model with a fetcher. The fetcher opens the file at the URI's path,
 * passes the stream through CryptoProxy when the path is recognised as a crypto file, and hands
 * the stream to Glide. Later, cleanup or cancel closes it. The cache key relies on
 * EncryptModel.equals and hashCode, so models with equal URIs share cached results.
 */
package com.sankuai.xm.integration.glidev4;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.IOUtils;
import com.sankuai.xm.integration.crypto.CryptoProxy;
import com.sankuai.xm.log.MLog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class EncryptDecoderModule extends com.bumptech.glide.module.LibraryGlideModule {
    /**
     * append places this loader after any already registered for the EncryptModel to InputStream
     * pair.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Each method in this file first asks PatchProxy whether its class's static
        // changeQuickRedirect handles the call; if so, the dispatched result stands in for the
        // body.
        if (PatchProxy.isSupport(new Object[]{context, glide, registry}, this, changeQuickRedirect, false, "9c53ac902bb135ac2fd2ad4102b8f1a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, glide, registry}, this, changeQuickRedirect, false, "9c53ac902bb135ac2fd2ad4102b8f1a9");
        } else {
            registry.append(EncryptModel.class, InputStream.class, new LoaderFactory());
        }
    }

    /**
     * Holds no state: each build call returns a new loader, and teardown has nothing to release.
     */
    private static class LoaderFactory implements ModelLoaderFactory<EncryptModel, InputStream> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SuppressWarnings("NullableProblems")
        @NonNull
        @Override
        public ModelLoader<EncryptModel, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            if (PatchProxy.isSupport(new Object[]{multiFactory}, this, changeQuickRedirect, false, "15f17f80b93ac8b91629899747b38125", 4611686018427387904L)) {
                return (ModelLoader<EncryptModel, InputStream>) PatchProxy.accessDispatch(new Object[]{multiFactory}, this, changeQuickRedirect, false, "15f17f80b93ac8b91629899747b38125");
            } else {
                return new EncryptedModelLoader();
            }
        }

        @Override
        public void teardown() {
        }

    }

    /**
     * Turns one EncryptModel into a LoadData without touching the file; the actual reading is left
     * to the fetcher.
     */
    private static class EncryptedModelLoader implements ModelLoader<EncryptModel, InputStream> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SuppressWarnings("NullableProblems")
        @Nullable
        @Override
        public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull EncryptModel model, int width, int height, @NonNull Options options) {
            if (PatchProxy.isSupport(new Object[]{model, new Integer(width), new Integer(height), options}, this, changeQuickRedirect, false, "dde06606768ae015df6841e1d21c62de", 4611686018427387904L)) {
                return (ModelLoader.LoadData)PatchProxy.accessDispatch(new Object[]{model, new Integer(width), new Integer(height), options}, this, changeQuickRedirect, false, "dde06606768ae015df6841e1d21c62de");
            } else {
                // ObjectKey compares through EncryptModel.equals and hashCode, so the cache key
                // depends only on the URI; width, height and options are ignored, and no alternate
                // keys are supplied.
                return new ModelLoader.LoadData(new com.bumptech.glide.signature.ObjectKey(model), new EncryptModelFetcher(model));
            }
        }

        @Override
        public boolean handles(@NonNull EncryptModel model) {
            // Accepts every model, including ones whose path is not a readable file; such failures
            // surface later in loadData.
            return true;
        }

    }

    /**
     * One fetcher serves one load. mInputStream holds the stream opened by loadData until cleanup
     * or cancel closes it.
     */
    private static class EncryptModelFetcher implements DataFetcher<InputStream> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private EncryptModel mModel;
        private InputStream mInputStream;

        public EncryptModelFetcher(EncryptModel model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false, "ae2299b31aeefd63c424a1cf6f7fbe3e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false, "ae2299b31aeefd63c424a1cf6f7fbe3e");
            } else {
                mModel = model;
            }
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super InputStream> callback) {
            if (PatchProxy.isSupport(new Object[]{priority, callback}, this, changeQuickRedirect, false, "0056b4831ea8523076575f96ca254e85", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{priority, callback}, this, changeQuickRedirect, false, "0056b4831ea8523076575f96ca254e85");
            } else {
                try {
                    // Only the path part of the URI is opened, so its scheme and any query are
                    // ignored.
                    mInputStream = new FileInputStream(mModel.getUri().getPath());
                } catch (FileNotFoundException e) {
                    // A missing file is logged and reported to Glide as a failure, and the method
                    // returns without calling onDataReady.
                    MLog.e("EncryptDecoderModule", e);
                    callback.onLoadFailed(e);
                    return;
                }
                // The check runs after opening. When it matches, the raw file stream is replaced
                // by the stream CryptoProxy returns. Any other file passes through unchanged.
                if (CryptoProxy.getInstance().isCryptoFile(mModel.getUri().getPath())) {
                    mInputStream = CryptoProxy.getInstance().transformInputStream(mInputStream, 1);
                }
                // The stream stays in mInputStream so cleanup can close it after Glide has
                // consumed it.
                callback.onDataReady(mInputStream);
            }
        }

        @SuppressWarnings("NullableProblems")
        @Override
        public void cleanup() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eca52d67cfbc6377dbf1dc0b51b2d38f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eca52d67cfbc6377dbf1dc0b51b2d38f");
            } else {
                // Closes the stream loadData stored last, which is the CryptoProxy stream when one
                // replaced the raw stream.
                IOUtils.closeQuietly(mInputStream);
            }
        }

        @Override
        public void cancel() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca50a0e9b2e98e3f6478995aadc31ae6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca50a0e9b2e98e3f6478995aadc31ae6");
            } else {
                // Cancel does the same as cleanup, closing any stream opened so far.
                IOUtils.closeQuietly(mInputStream);
            }
        }

        @SuppressWarnings("NullableProblems")
        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @SuppressWarnings("NullableProblems")
        @NonNull
        @Override
        public DataSource getDataSource() {
            // LOCAL tells Glide the data came from the device rather than from a remote source.
            return DataSource.LOCAL;
        }

    }

    /**
     * Wraps the file URI that identifies one image. equals and hashCode depend on the URI alone,
     * so the model can act as Glide's cache key.
     */
    public static class EncryptModel {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Uri mUri;

        public EncryptModel(Uri uri) {
            if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, false, "1f000fc5e9d12cbb48158a7892afee01", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, false, "1f000fc5e9d12cbb48158a7892afee01");
            } else {
                mUri = uri;
            }
        }

        public Uri getUri() {
            return mUri;
        }

        @SuppressWarnings("NullableProblems")
        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75d177c8c28807ddc05f049dc693fe55", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75d177c8c28807ddc05f049dc693fe55");
            } else {
                return "EncryptModel{" +
                        "mUri=" + mUri.toString() +
                        '}';
            }
        }

        @Override
        public boolean equals(Object o) {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "afd99b9e688886f085694dcc10c50c60", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "afd99b9e688886f085694dcc10c50c60");
            } else {
                if (this == o) {
                    return true;
                }
                // Comparing getClass instead of using instanceof keeps a subclass instance unequal
                // to this class.
                if (o == null || getClass() != o.getClass()) {
                    return false;
                }
                EncryptModel that = (EncryptModel) o;
                // Two null URIs count as equal; for example, new EncryptModel(null).equals(new
                // EncryptModel(null)) is true.
                return mUri != null ? mUri.equals(that.mUri) : that.mUri == null;
            }
        }

        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "065da031de51c438eda1ea6d388379b1", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "065da031de51c438eda1ea6d388379b1");
            } else {
                // A null URI hashes to 0, consistent with equals treating two null URIs as equal.
                return mUri != null ? mUri.hashCode() : 0;
            }
        }

    }

    /**
     * Used only by registerComponents; each nested class declares its own field with this name,
     * which hides this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
