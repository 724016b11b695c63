/*
 * Reads the EXIF orientation tag of an image and turns it into a rotation of 0, 90, 180 or 270
 * degrees. The path, stream, file descriptor and byte-array overloads each build an ExifInterface,
 * the byte array by wrapping it in a stream, and pass it to the ExifInterface overload, which does
 * the mapping. Any Throwable while reading is printed and yields 0, so callers can't tell a
 * failure from an unrotated image.
 */
package com.dianping.imagemanager.utils;

import android.annotation.TargetApi;
import android.media.ExifInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

public class ExifHelper {
  public static ChangeQuickRedirect changeQuickRedirect;
  static {
    com.meituan.android.paladin.b.a("1d5c8b4e391c3fc3b76ed1cc6c52108c");
  }

  public static int getOrientation(String imagePath) {
    if (PatchProxy.isSupport(new Object[] {imagePath}, null, changeQuickRedirect, true, "3d65016bfb7d5e191735ea237ce38b72", 4611686018427387904L)) {
      return (Integer)PatchProxy.accessDispatch(new Object[] {imagePath}, null, changeQuickRedirect, true, "3d65016bfb7d5e191735ea237ce38b72");
    }
    try {
      return getOrientation(new ExifInterface(imagePath));
    } catch (Throwable t) {
      t.printStackTrace();
      return 0;
    }
  }

  /**
   * API 24 is required because ExifInterface gained its InputStream constructor there; the stream
   * is not closed here, so the caller keeps ownership of it.
   */
  @TargetApi(24)
  public static int getOrientation(InputStream stream) {
    if (PatchProxy.isSupport(new Object[] {stream}, null, changeQuickRedirect, true, "3fb7059d09e64a23b272c9093969d0d0", 4611686018427387904L)) {
      return (Integer)PatchProxy.accessDispatch(new Object[] {stream}, null, changeQuickRedirect, true, "3fb7059d09e64a23b272c9093969d0d0");
    }
    try {
      return getOrientation(new ExifInterface(stream));
    } catch (Throwable t) {
      t.printStackTrace();
      return 0;
    }
  }

  /**
   * Same API 24 requirement for the FileDescriptor constructor; the descriptor stays open and
   * belongs to the caller.
   */
  @TargetApi(24)
  public static int getOrientation(FileDescriptor fd) {
    if (PatchProxy.isSupport(new Object[] {fd}, null, changeQuickRedirect, true, "d62940b40ed4b14fab255dde26af3155", 4611686018427387904L)) {
      return (Integer)PatchProxy.accessDispatch(new Object[] {fd}, null, changeQuickRedirect, true, "d62940b40ed4b14fab255dde26af3155");
    }
    try {
      return getOrientation(new ExifInterface(fd));
    } catch (Throwable t) {
      t.printStackTrace();
      return 0;
    }
  }

  public static int getOrientation(byte[] data) {
    if (PatchProxy.isSupport(new Object[] {data}, null, changeQuickRedirect, true, "c89c6d9f05a53b0e1d125c81fa2321d0", 4611686018427387904L)) {
      return (Integer)PatchProxy.accessDispatch(new Object[] {data}, null, changeQuickRedirect, true, "c89c6d9f05a53b0e1d125c81fa2321d0");
    }
    // Null yields 0 at once; other arrays go through the stream overload, so this path also
    // depends on its API 24 constructor.
    if (data == null) {
      return 0;
    }
    InputStream stream = new ByteArrayInputStream(data);
    int orientation = getOrientation(stream);
    // A close failure is only printed; the orientation already read is still returned.
    try {
      stream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return orientation;
  }

  public static int getOrientation(ExifInterface exif) {
    if (PatchProxy.isSupport(new Object[] {exif}, null, changeQuickRedirect, true, "a8ce6b879b181189c963daa9e6170df4", 4611686018427387904L)) {
      return (Integer)PatchProxy.accessDispatch(new Object[] {exif}, null, changeQuickRedirect, true, "a8ce6b879b181189c963daa9e6170df4");
    }
    // An absent tag reads as 1, the normal orientation; only the three rotate values map to
    // degrees, e.g. 6 (ORIENTATION_ROTATE_90) gives 90, while mirrored or transposed values fall
    // through to 0.
    switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
      case ExifInterface.ORIENTATION_ROTATE_90:
        return 90;
      case ExifInterface.ORIENTATION_ROTATE_180:
        return 180;
      case ExifInterface.ORIENTATION_ROTATE_270:
        return 270;
    }
    return 0;
  }
}
