/*
 * Loads a video's thumbnail as PNG bytes for a loader that asks for an InputStream. load only
 * creates a VideoThumbnailFetcher holding the context, the model and the target size. The work
 * happens later in loadData, which reads the MediaStore mini thumbnail for the video id in
 * model.value, scales it and encodes it. loadData keeps the resulting stream so that cleanup can
 * close it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VideoThumbnailLoader implements Loader<KeyValue3, InputStream> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;

    static {
        com.meituan.android.paladin.a.c(-9155621732295734268L);
    }

    public VideoThumbnailLoader(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6916058)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6916058);
            return;
        }
        // The application context is kept instead of the passed one, so fetchers that hold it do
        // not keep a shorter-lived context alive.
        this.context = context.getApplicationContext();
    }


    @Override
    public ResultCall<InputStream> load(KeyValue3 model, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{model, new Integer(width), new Integer(height)}, this, changeQuickRedirect, 1208642)) {
            return (ResultCall<InputStream>) PatchProxy.accessDispatch(new Object[]{model, new Integer(width), new Integer(height)}, this, changeQuickRedirect, 1208642);
        } else {
            // No I/O happens here, and each call returns a new fetcher.
            return new VideoThumbnailFetcher(context, model, width, height);
        }
    }


    static class VideoThumbnailFetcher implements ResultCall<InputStream> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int width;
        public int height;

        /**
         * Set only when a thumbnail was found. The empty stream returned for a missing thumbnail
         * is not stored.
         */
        public InputStream stream;

        public KeyValue3 model;
        public Context context;

        public VideoThumbnailFetcher(Context context, KeyValue3 model, int width, int height) {
            if (PatchProxy.isSupport(new Object[]{context, model, new Integer(width), new Integer(height)}, this, changeQuickRedirect, 12426975)) {
                PatchProxy.accessDispatch(new Object[]{context, model, new Integer(width), new Integer(height)}, this, changeQuickRedirect, 12426975);
                return;
            }

            this.model = model;

            this.width = width;
            this.height = height;
            this.context = context;
        }

        @Override
        public void cleanup() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12260118)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12260118);
                return;
            }

            // Null when loadData never ran or found no thumbnail. A failure to close is logged and
            // not rethrown.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger15.d("ElsaAlbum_", "ElsaVideoDataFetcher", e);
                }
            }
        }


        /**
         * Cancel does nothing, so a loadData call already running still completes.
         */
        @Override
        public void cancel() {

        }

        @Override
        public InputStream loadData() throws IOException {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9471925)) {
                return (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9471925);
            } else {
                // model.value must hold a numeric MediaStore video id. A non-numeric value makes
                // Long.parseLong throw NumberFormatException out of loadData.
                Bitmap bitmap =
                        MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), Long.parseLong(model.value), MediaStore.Video.Thumbnails.MINI_KIND, null);
                if (bitmap == null) {
                    // A missing thumbnail gives an empty stream instead of null, so callers
                    // receive zero bytes rather than an exception.
                    return new ByteArrayInputStream(new byte[0]);
                } else {
                    Bitmap scaleBitmap = ImageUtils8.scaleBitmap(bitmap, width, height);
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 does not change the output.
                    scaleBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    stream = new ByteArrayInputStream(outputStream.toByteArray());
                    outputStream.close();
                    return stream;
                }
            }
        }


        @Override
        public String getId() {
            // The video id string serves as the fetch id, so requests for the same video at
            // different sizes share one id.
            return model.value;
        }
    }
}
