/*
 * Adapts a model into an ImageSource2 by asking up to two loaders, one yielding an InputStream and
 * one a ParcelFileDescriptor, and wrapping whatever fetchers they build in a CombinedFetcher. At
 * load time the fetcher tries the stream first and then the descriptor, and it tolerates a failure
 * on one side as long as the other side exists or produced a result. Cleanup and cancel are
 * forwarded to each fetcher that is present, and getId prefers the stream fetcher's id.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import com.bumptech.glide.Priority;

import java.io.InputStream;
import java.util.Objects;

/**
 * 组合 InputStream 与 ParcelFileDescriptor 两种 Loader,至少需要其中一个不为空
 * @param <A>
 */
public class CombinedStreamLoader<A> implements ModelLoader<A, ImageSource2> {

    private final ModelLoader<A, InputStream> streamLoader;
    private final ModelLoader<A, ParcelFileDescriptor> descriptorLoader;

    static {
        com.meituan.android.paladin.a.c(-2127604824332377921L);
    }

    public CombinedStreamLoader(ModelLoader<A, InputStream> streamLoader,
                                ModelLoader<A, ParcelFileDescriptor> descriptorLoader) {
        // Only the case where both loaders are null is rejected: requireNonNull then throws a
        // NullPointerException with this message, while a single null loader is allowed and simply
        // skipped later.
        if (streamLoader==null) {
            if (null==descriptorLoader) {
                Objects.requireNonNull(descriptorLoader, "At least one of streamLoader and fileDescriptorLoader must be non null");
            }
        }
        this.streamLoader = streamLoader;
        this.descriptorLoader = descriptorLoader;
    }

    //只要任一 Loader 能构建出 Fetcher,就返回组合后的 CombinedFetcher
    @Override
    public ImageDataFetcher<ImageSource2> buildLoadData(A model, int width, int height) {
        ImageDataFetcher<InputStream> streamFetcher = null;
        if (this.streamLoader!=null) {
            streamFetcher = this.streamLoader.buildLoadData(model, width, height);
        }
        ImageDataFetcher<ParcelFileDescriptor> descriptorFetcher = null;
        if (this.descriptorLoader!=null) {
            descriptorFetcher = this.descriptorLoader.buildLoadData(model, width, height);
        }
        // A CombinedFetcher is built only when at least one side is non-null, which is what lets
        // getId fall back to descriptorFetcher when streamFetcher is null; with neither, null is
        // returned.
        if (streamFetcher!=null || descriptorFetcher!=null) {
            return new CombinedFetcher(streamFetcher,descriptorFetcher);
        }
        return null;
    }

    //任一 Fetcher 加载失败时,只有在另一方也没有结果的情况下才抛出异常
    static class CombinedFetcher implements ImageDataFetcher<ImageSource2> {

        private final ImageDataFetcher<InputStream> streamFetcher;
        private final ImageDataFetcher<ParcelFileDescriptor> descriptorFetcher;

        public CombinedFetcher(ImageDataFetcher<InputStream> streamFetcher, ImageDataFetcher<ParcelFileDescriptor> descriptorFetcher) {
            this.streamFetcher = streamFetcher;
            this.descriptorFetcher = descriptorFetcher;
        }

        @Override
        public void cleanup() {
            if (this.streamFetcher!=null) {
                this.streamFetcher.cleanup();
            }
            if (this.descriptorFetcher!=null) {
                this.descriptorFetcher.cleanup();
            }
        }

        @Override
        public ImageSource2 loadData(Priority priority) throws Exception {
            InputStream stream = null;
            if (streamFetcher != null) {
                try {
                    stream = streamFetcher.loadData(priority);
                } catch (Exception e) {
                    // A stream failure is swallowed when a descriptor fetcher exists, leaving
                    // stream null so that the descriptor path decides the outcome.
                    if (descriptorFetcher == null) {
                        throw e;
                    }
                }
            }
            ParcelFileDescriptor fileDescriptor = null;
            if (descriptorFetcher != null) {
                try {
                    fileDescriptor = descriptorFetcher.loadData(priority);
                } catch (Exception e) {

                    // The descriptor error is rethrown only when no stream was obtained: a loaded
                    // stream plus a throwing descriptor gives ImageSource2(stream, null), while
                    // both throwing surfaces the descriptor's exception.
                    if (stream == null) {
                        throw e;
                    }
                }
            }

            return new ImageSource2(stream, fileDescriptor);
        }

        @Override
        public void cancel() {

            if (streamFetcher != null) {
                streamFetcher.cancel();
            }

            if (descriptorFetcher != null) {
                descriptorFetcher.cancel();
            }
        }

        @Override
        public String getId() {
            if (streamFetcher != null) {
                return streamFetcher.getId();
            } else {
                return descriptorFetcher.getId();
            }
        }
    }

    /**
     * Eviction is forwarded only to the stream loader, and only when it is a CacheableLoader.
     */
    public void evict(Object model) {
        if (streamLoader != null && streamLoader instanceof CacheableLoader) {
            ((CacheableLoader) streamLoader).evict(model);
        }
    }


}
