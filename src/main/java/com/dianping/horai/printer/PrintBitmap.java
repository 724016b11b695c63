/*
 * Describes one image to print by its source URL and target size, and holds the downloaded Bitmap
 * and a downloading flag once callers set them. Identity comes from the key that getMd5Url builds
 * from the URL's MD5 plus width and height. So equals and hashCode treat two instances with the
 * same URL and size as the same image, whatever their bitmaps. getWidth and getHeight fall back to
 * the bitmap's own size when the stored size is 0.
 */
package com.dianping.horai.printer;

import android.graphics.Bitmap;

import com.dianping.nvnetwork.cache.MD5;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrintBitmap {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Bitmap bitmap;
    /**
     * A plain flag. In this class only setDownloading writes it.
     */
    private boolean downloading;

    private int width;
    private int height;

    private String url;

    /**
     * A width or height of 0 is later filled in from the bitmap by the getters. If the patch
     * dispatch is taken, all fields keep their defaults.
     */
    public PrintBitmap(String url, int width, int height) {
        if(PatchProxy.isSupport(new Object[]{url, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "68bd0bdf7a3677e0b014df77de8e072d", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{url, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "68bd0bdf7a3677e0b014df77de8e072d", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            this.url = url;
            this.width = width;
            this.height = height;
        }
    }

    public String getUrl() {
        return this.url;
    }

    public String getMd5Url() {
        // Reads the width and height fields directly, not through the getters, so the key reflects
        // whatever those fields hold at call time.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8721af44f072aa40956b5c00f2b3aa0f", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8721af44f072aa40956b5c00f2b3aa0f", new Class[0], String.class) : getMd5Url(this.url, this.width, this.height);
    }

    public static String getMd5Url(String url, int width, int height) {
        // Builds the key url_<MD5 of url>_<width>_<height>. For example, width 200 and height 0
        // give a key ending in _200_0.
        return PatchProxy.isSupport(new Object[]{url, new Integer(width), new Integer(height)}, (Object) null, changeQuickRedirect, true, "11ec88530e25839f554e3f1f4c8dd91c", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{url, new Integer(width), new Integer(height)}, (Object) null, changeQuickRedirect, true, "11ec88530e25839f554e3f1f4c8dd91c", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, String.class) : String.format("url_%s_%d_%d", new Object[]{MD5.getMD5(url), Integer.valueOf(width), Integer.valueOf(height)});
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public boolean isDownloading() {
        return this.downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48f2ea44c32167911bbb1a2a613e05ca", 4611686018427387904L, new Class[0], Integer.TYPE)){
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48f2ea44c32167911bbb1a2a613e05ca", new Class[0], Integer.TYPE)).intValue();
        } else {
            // Stores the bitmap's width in the field the first time it is read while the field is
            // 0. This also changes the key from getMd5Url, so equals and hashCode can answer
            // differently before and after this call.
            if (this.width == 0 && this.bitmap != null) {
                this.width = this.bitmap.getWidth();
            }

            return this.width;
        }
    }

    public int getHeight() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f32dc1e508467e7a9c2d76d5c7318cdb", 4611686018427387904L, new Class[0], Integer.TYPE)){
            return ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f32dc1e508467e7a9c2d76d5c7318cdb", new Class[0], Integer.TYPE)).intValue();
        } else {
            if (this.height == 0 && this.bitmap != null) {
                // Same lazy fill as getWidth, with the same effect on the key.
                this.height = this.bitmap.getHeight();
            }

            return this.height;
        }
    }

    public boolean equals(Object o) {
        if(PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "00633b438fbdab84ce5dd256b7dab5db", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)){
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "00633b438fbdab84ce5dd256b7dab5db", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }  else {
            if (o instanceof PrintBitmap) {
                PrintBitmap bitmap1 = (PrintBitmap)o;
                // Only URL and size are compared, through the key. The bitmap and the downloading
                // flag are ignored.
                return this.getMd5Url().equals(bitmap1.getMd5Url());
            } else {
                // A non-PrintBitmap argument, including null, goes to Object.equals. That returns
                // false here, because o cannot be this.
                return super.equals(o);
            }
        }
    }

    public int hashCode() {
        // Uses the same key as equals, so equal instances share a hash code as long as neither
        // size field changes in between.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dba3f5b67c02f1fda2f82f43aea7a941", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dba3f5b67c02f1fda2f82f43aea7a941", new Class[0], Integer.TYPE)).intValue() : this.getMd5Url().hashCode();
    }
}
