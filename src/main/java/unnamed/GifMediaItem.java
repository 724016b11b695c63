/*
 * Wraps a media-store image as a GIF-typed media item that holds a key, a URL and an application
 * context. Its only computed output is getFrame, which loads the store's mini thumbnail for the
 * key read as a numeric id and scales it to a square. Width, height, rotation and duration all
 * report 0.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.meituan.elsa.enumation.MediaType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GifMediaItem implements MediaItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3846549904485040476L);
    }

    public String key;
    public String url;
    public Context context;

    public GifMediaItem(Context context, String key, String url) {
        if (PatchProxy.isSupport(new Object[] {context, key, url}, this, changeQuickRedirect, 10189652)) {
            PatchProxy.accessDispatch(new Object[] {context, key, url}, this,
                    changeQuickRedirect, 10189652);
            return;
        }
        this.key = key;
        this.url = url;
        // Keeps the application context rather than the passed one, so the item does not hold on
        // to the activity or service that created it.
        this.context = context.getApplicationContext();
    }


    @Override
    public Bitmap getFrame(int time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, 11706286)) {
            return (Bitmap)PatchProxy.accessDispatch(new Object[]{time}, this,
                    changeQuickRedirect, 11706286);
        }
        // The argument is used as the side of the square result, and zero or negative falls back
        // to 100, so getFrame(0) yields a 100×100 bitmap.
        if (time <= 0) {
            time = 100;
        }

        // Integer.parseInt throws NumberFormatException when key is not a decimal integer, so only
        // numeric media-store ids reach the thumbnail lookup.
        Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
                Integer.parseInt(key),
                MediaStore.Images.Thumbnails.MINI_KIND, (BitmapFactory.Options) null);
        if (bitmap == null) {
            return null;
        }
        // Scaling with filtering on produces a time×time bitmap whatever the thumbnail's own
        // aspect ratio was.
        bitmap = Bitmap.createScaledBitmap(bitmap, time, time, true);
        return bitmap;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getRotation() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public MediaType type() {
        return MediaType.GIF;
    }

    @Override
    public String url() {
        return url;
    }
}
