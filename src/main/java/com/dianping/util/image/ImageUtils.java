/*
 * Reads an image file's pixel dimensions without decoding its pixels, returning {width, height} or
 * null. getImageSize opens the file and lets BitmapFactory parse only the bounds into an Options
 * object. It then copies outWidth and outHeight and closes the stream whatever happened. A
 * PatchProxy redirect replaces the whole body when isSupport is true.
 */
package com.dianping.util.image;

import android.graphics.BitmapFactory;

import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtils {
  public static ChangeQuickRedirect changeQuickRedirect;

  public ImageUtils() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f8be9b7ebd9928b36d7db06585db42a", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f8be9b7ebd9928b36d7db06585db42a", new Class[0], void.class);
    }
  }

  public static int[] getImageSize(String path) {
    if (PatchProxy.isSupport(new Object[]{path}, null, changeQuickRedirect, true, "86394d1a0c6b2dfb15038b0fc3d14304", 4611686018427387904L, new Class[]{String.class}, int[].class)) {
      return (int[]) PatchProxy.accessDispatch(new Object[]{path}, null, changeQuickRedirect, true, "86394d1a0c6b2dfb15038b0fc3d14304", new Class[]{String.class}, int[].class);
    }
    // This stays null unless decodeStream returns, so a missing or unreadable file yields null
    // rather than an exception.
    int[] size = null;
    if (path == null) return null;
    if (path.length() == 0) return null;
    FileInputStream stream = null;
    try {
      stream = new FileInputStream(path);
      BitmapFactory.Options options = new BitmapFactory.Options();
      // Only read the image bounds, without decoding the pixels
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(stream, null, options);
      // If the data isn't a decodable image, BitmapFactory leaves outWidth and outHeight at -1, so
      // the result is {-1, -1} rather than null.
      size = new int[]{options.outWidth, options.outHeight};
    } catch (Exception exception) {
      a.a(exception);
    } finally {
      // stream is still null when the FileInputStream constructor threw, for example on a missing
      // file.
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException closeException) {
          a.a(closeException);
        }
      }
    }
    return size;
  }
}
