/*
 * Represents a width-by-height pair that orders by pixel area but is equal and hashed by both
 * dimensions. Apart from the getters and compareTo, each method first asks PatchProxy whether a
 * replacement is registered for its id and, if so, returns the dispatched result instead of
 * running its own body.
 */
package com.meituan.android.edfu.camerainterface.camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PictureSize implements Comparable {
    public int width;
    public int height;

    static {
        com.meituan.android.paladin.b.a("8d7adb4f4b9933879a3046f2af48266e");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int compareTo(Object another) {
        return compareArea((PictureSize) another);
    }

    public PictureSize(int width, int height) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, 9798500)) {
            this.width = width;
            this.height = height;
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, 9798500);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object obj) {
        if (!PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, 5419110)) {
            if (obj == null) {
                return false;
            }
            if (this == obj) {
                return true;
            }
            if (obj instanceof PictureSize) {
                PictureSize ratio = (PictureSize) obj;
                return width == ratio.width && height == ratio.height;
            }
            return false;
        }
        return (boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, 5419110);
    }

    @Override
    public String toString() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9998822)) {
            return width + "x" + height;
        }
        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9998822);
    }

    @Override
    public int hashCode() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11341014)) {
            // Rotates width by 16 bits before the XOR with height, so swapped dimensions hash
            // differently: 1920x1080 gives (1920<<16)^1080 while 1080x1920 gives (1080<<16)^1920.
            return height ^ ((width << 16) | (width >>> 16));
        }
        return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11341014);
    }

    public int compareArea(PictureSize another) {
        if (!PatchProxy.isSupport(new Object[]{another}, this, changeQuickRedirect, 6832494)) {
            // Positive when this size has more pixels: 1920x1080 against 1280x720 gives 2073600 -
            // 921600 = 1152000. The products wrap around for dimensions large enough to exceed int
            // range.
            return width * height - another.width * another.height;
        }
        return (int) PatchProxy.accessDispatch(new Object[]{another}, this, changeQuickRedirect, 6832494);
    }
}
