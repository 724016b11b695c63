/*
 * Describes one video in a media album and reads its width, height and rotation from the file only
 * on first use. Each value is cached in a field whose start value, 0 for width and height and -1
 * for rotation, means not loaded yet. Thumbnails come from MediaStore, using mediaId as the
 * numeric id and shrinking them according to the width. Most methods first ask PatchProxy whether
 * a patch should handle the call.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.meituan.elsa.enumation.MediaType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoAlbumItem implements MediaItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public String mediaId;
    public String uri;
    public int index;
    public int width;
    public int height;
    public int rotation;

    static {
        com.meituan.android.paladin.a.c(-2768446282538895943L);
    }

    /**
     * If a patch handles construction, the fields keep Java defaults, so rotation starts at 0
     * instead of -1.
     */
    public VideoAlbumItem(Context context, String mediaId, String uri, int index) {
        Object[] parameters = {context, mediaId, uri, index};
        ChangeQuickRedirect changeQuickRedirect = VideoAlbumItem.changeQuickRedirect;
        if (PatchProxy.isSupport(parameters, this, changeQuickRedirect, 10095840)) {
            PatchProxy.accessDispatch(parameters, this, changeQuickRedirect, 10095840);
            return;
        }
        // These start values mean not loaded; a real width or height of 0 would be fetched again
        // on every call.
        this.width = 0;
        this.height = 0;
        this.rotation = -1;
        this.context = context;
        this.mediaId = mediaId;
        this.uri = uri;
        this.index = index;
    }

    private void loadHeight() {
        Object[] parameters = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoAlbumItem.changeQuickRedirect;
        if (PatchProxy.isSupport(parameters, this, changeQuickRedirect, 16625569)) {
            PatchProxy.accessDispatch(parameters, this, changeQuickRedirect, 16625569);
            return;
        }
        // The getters already check this, but checking again keeps a direct call from re-reading
        // metadata already cached.
        if (0 == this.height) {
            try {
                // Each load opens its own retriever and releases it in the finally block, even
                // when setDataSource throws.
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                String sheight;
                try {
                    media.setDataSource(context, Uri.parse(this.uri));
                    sheight = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                } finally {
                    media.release();
                }
                // Parsing comes after release; missing metadata makes parseInt throw, the catch
                // below logs it, and height stays 0 so the next call retries.
                this.height = Integer.parseInt(sheight);
            } catch (Throwable throwable) {
                Logger20.d("ElsaAlbum_", "VideoAlbumItemInfo", throwable);
            }
        }
    }

    private void loadRotation() {
        Object[] parameters = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoAlbumItem.changeQuickRedirect;
        if (PatchProxy.isSupport(parameters, this, changeQuickRedirect, 5178204)) {
            PatchProxy.accessDispatch(parameters, this, changeQuickRedirect, 5178204);
            return;
        }
        // -1 marks rotation as not loaded, since 0 is a valid rotation.
        if (-1 == this.rotation) {
            try {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                String duration;
                try {
                    media.setDataSource(context, Uri.parse(this.uri));
                    duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                } finally {
                    media.release();
                }
                // A stored value such as "90" becomes 90; on failure rotation stays -1 and the
                // next call retries.
                this.rotation = Integer.parseInt(duration);
            } catch (Throwable throwable) {
                Logger20.d("ElsaAlbum_", "VideoAlbumItemInfo", throwable);
            }
        }
    }

    private void loadWidth() {

        Object[] parameters = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoAlbumItem.changeQuickRedirect;
        if (PatchProxy.isSupport(parameters, this, changeQuickRedirect, 2007827)) {
            PatchProxy.accessDispatch(parameters, this, changeQuickRedirect, 2007827);
            return;
        }
        if (0 == this.width) {
            try {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                String swidth;
                try {
                    media.setDataSource(context, Uri.parse(this.uri));
                    swidth = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                } finally {
                    media.release();
                }
                // If this fails, width stays 0, so getWidth and getFrame try the metadata read
                // again next time.
                this.width = Integer.parseInt(swidth);
            } catch (Throwable throwable) {
                Logger20.d("ElsaAlbum_", "VideoAlbumItemInfo", throwable);
            }
        }
    }

    /**
     * Unlike the other getters, this one has no PatchProxy check.
     */
    @Override
    public int getWidth() {
        if (0 == width) {
            loadWidth();
        }
        return width;
    }

    @Override
    public int getHeight() {
        Object[] parameters = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoAlbumItem.changeQuickRedirect;
        if (PatchProxy.isSupport(parameters, this, changeQuickRedirect, 15403145)) {
            return (int)PatchProxy.accessDispatch(parameters, this, changeQuickRedirect, 15403145);
        }
        if (0 == height) {
            loadHeight();
        }
        return height;
    }

    @Override
    public int getRotation() {
        Object[] parameters = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoAlbumItem.changeQuickRedirect;
        if (PatchProxy.isSupport(parameters, this, changeQuickRedirect, 12131548)) {
            return (int)PatchProxy.accessDispatch(parameters, this, changeQuickRedirect, 12131548);
        }
        if (0 == width) {
            loadWidth();
        }
        return width;
    }

    @Override
    public String url() {
        return this.uri;
    }

    @Override
    public MediaType type() {
        return MediaType.VIDEO;
    }

    @Override
    public Bitmap getFrame(int frameInterval) {
        Object[] parameters = {frameInterval};
        ChangeQuickRedirect changeQuickRedirect = VideoAlbumItem.changeQuickRedirect;
        if (PatchProxy.isSupport(parameters, this, changeQuickRedirect, 16130966)) {
            return (Bitmap) PatchProxy.accessDispatch(parameters, this, changeQuickRedirect, 16130966);
        }
        // A non-positive frameInterval falls back to 100.
        if (frameInterval <= 0) {
            frameInterval = 100;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Set to false so the thumbnail's pixels are decoded, not just its size.
        options.inJustDecodeBounds = false;
        if (0 == width) {
            loadWidth();
        }
        // With width 1920 and frameInterval 100 this gives 19; a width of 0 after a failed load
        // gives 0, which is raised to 1 below.
        int size = (int)(width * 1.0f / frameInterval);
        options.inSampleSize = size < 1 ? 1 : size;

        ContentResolver cr = context.getContentResolver();
        // mediaId must parse as a long; a non-numeric id throws NumberFormatException here, which
        // this method does not catch.
        Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr,
                Long.parseLong(this.mediaId), MediaStore.Video.Thumbnails.MINI_KIND, options);

        return bitmap;
    }

    @Override
    public int getDuration() {
        Object[] parameters = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoAlbumItem.changeQuickRedirect;
        if (PatchProxy.isSupport(parameters, this, changeQuickRedirect, 2284366)) {
            return (int)PatchProxy.accessDispatch(parameters, this, changeQuickRedirect, 2284366);
        }

        if (-1 == rotation) {
            loadRotation();
        }
        return rotation;
    }

    @Override
    public String key() {
        return mediaId;
    }

    public int getIndex() {
        return index;
    }
}
