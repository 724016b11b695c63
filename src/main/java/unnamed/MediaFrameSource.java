/*
 * A MediaItem that carries only a key. Width, height, rotation and duration are all 0, getFrame
 * returns null for any index, url is null and the type is MediaType.UNKNOWN.
 */
package unnamed;

import android.graphics.Bitmap;

import com.meituan.elsa.enumation.MediaType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaFrameSource implements MediaItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and writable, and key() returns whatever is here at the time of the call.
     */
    public String key;

    static {
        com.meituan.android.paladin.a.c(-6042899566606153377L);
    }

    public MediaFrameSource(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Lets a Robust hot patch take over this call
        if (PatchProxy.isSupport(objArr, this, redirect, 8604064)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 8604064);
        } else {
            // Only reached when no patch takes over, so a patched constructor leaves key null
            // unless the patch sets it.
            this.key = key;
        }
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

    /**
     * No frame exists for any index i, including negative ones.
     */
    @Override
    public Bitmap getFrame(int i) {
        return null;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public String key() {
        return this.key;
    }

    @Override
    public MediaType type() {
        return MediaType.UNKNOWN;
    }

    @Override
    public String url() {
        return null;
    }
}
