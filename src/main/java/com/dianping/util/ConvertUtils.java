/*
 * Converts between Bitmap, Drawable and PNG byte arrays through static methods that chain into one
 * another: drawableToBytes goes drawable to bitmap to bytes, and bytesToDrawable goes bytes to
 * bitmap to drawable. Every method, the constructor included, first offers its arguments to
 * PatchProxy.isSupport along with the shared changeQuickRedirect field; when that check succeeds,
 * the method returns the PatchProxy.accessDispatch result instead of running its own body. Most
 * conversions return null for null input, and the byte-array readers also return null for empty
 * arrays.
 */
package com.dianping.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;

public class ConvertUtils {
  /**
   * Static so that the constructor and every static method consult the same value in their
   * PatchProxy checks.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public ConvertUtils() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
        "495518bf2ee3b74c8cb3f13aaae83cf7", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "495518bf2ee3b74c8cb3f13aaae83cf7", new Class[0], Void.TYPE);
    }
  }

  public static byte[] bitmapToBytes(Bitmap bitmap) {
    // Static methods pass null as the target and true as the flag, while the constructor passes
    // this and false; the parameter and return classes mirror this method's signature.
    if (PatchProxy.isSupport(new Object[] { bitmap }, null, changeQuickRedirect, true,
        "702db35667ae9edcf48dce2be09837f3", 4611686018427387904L, new Class[] { Bitmap.class },
        byte[].class)) {
      return (byte[]) PatchProxy.accessDispatch(new Object[] { bitmap }, null, changeQuickRedirect,
          true, "702db35667ae9edcf48dce2be09837f3", new Class[] { Bitmap.class }, byte[].class);
    }
    if (bitmap == null) return null;

    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    // PNG is lossless, so decoding these bytes with bytesToBitmap gives back the same pixels,
    // alpha included.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
    return stream.toByteArray();
  }

  public static Drawable bytesToDrawable(byte[] bytes) {
    if (PatchProxy.isSupport(new Object[] { bytes }, null, changeQuickRedirect, true,
        "6ac2b29308f3aab717c6b34e9f7df7f8", 4611686018427387904L, new Class[] { byte[].class },
        Drawable.class)) {
      return (Drawable) PatchProxy.accessDispatch(new Object[] { bytes }, null,
          changeQuickRedirect, true, "6ac2b29308f3aab717c6b34e9f7df7f8", new Class[] { byte[].class },
          Drawable.class);
    }
    if ((bytes == null) || (bytes.length == 0)) return null;
    // The empty-array guard above keeps BitmapFactory from being asked to decode zero bytes, and
    // whatever bytesToBitmap returns is wrapped unchanged.
    return bitmapToDrawable(bytesToBitmap(bytes));
  }

  public static Bitmap bytesToBitmap(byte[] bytes) {
    if (PatchProxy.isSupport(new Object[] { bytes }, null, changeQuickRedirect, true,
        "786a205e2ce95cf8ba147784d1fe7be2", 4611686018427387904L, new Class[] { byte[].class },
        Bitmap.class)) {
      return (Bitmap) PatchProxy.accessDispatch(new Object[] { bytes }, null,
          changeQuickRedirect, true, "786a205e2ce95cf8ba147784d1fe7be2", new Class[] { byte[].class },
          Bitmap.class);
    }
    if ((bytes == null) || (bytes.length == 0)) return null;
    // BitmapFactory returns null when the bytes do not form a decodable image.
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
  }

  public static Bitmap drawableToBitmap(Drawable drawable) {
    if (PatchProxy.isSupport(new Object[] { drawable }, null, changeQuickRedirect, true,
        "d2eb6bb1dc3861fc9ddd2da6ea65367b", 4611686018427387904L, new Class[] { Drawable.class },
        Bitmap.class)) {
      return (Bitmap) PatchProxy.accessDispatch(new Object[] { drawable }, null,
          changeQuickRedirect, true, "d2eb6bb1dc3861fc9ddd2da6ea65367b", new Class[] { Drawable.class },
          Bitmap.class);
    }
    if (drawable == null) return null;

    // The drawable's own backing bitmap is returned, so the caller and the drawable share one
    // Bitmap object.
    if ((drawable instanceof BitmapDrawable)) return ((BitmapDrawable)drawable).getBitmap();

    // Render any other drawable onto a bitmap of its intrinsic size
    Bitmap result = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
        .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    // Bounds equal to the canvas make the drawable fill the whole bitmap; for example, a drawable
    // with an intrinsic size of 48 by 32 draws into a 48 by 32 ARGB bitmap.
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);
    return result;
  }

  public static Drawable bitmapToDrawable(Bitmap bitmap) {
    if (PatchProxy.isSupport(new Object[] { bitmap }, null, changeQuickRedirect, true,
        "b0177a639456e4898ddca1d2ae217234", 4611686018427387904L, new Class[] { Bitmap.class },
        Drawable.class)) {
      return (Drawable) PatchProxy.accessDispatch(new Object[] { bitmap }, null,
          changeQuickRedirect, true, "b0177a639456e4898ddca1d2ae217234", new Class[] { Bitmap.class },
          Drawable.class);
    }
    // System resources provide the display metrics used for the drawable's density, rather than
    // the app's own resources.
    return new BitmapDrawable(Resources.getSystem(), bitmap);
  }

  public static byte[] drawableToBytes(Drawable drawable) {
    if (PatchProxy.isSupport(new Object[] { drawable }, null, changeQuickRedirect, true,
        "a755a417e3661f9e6cb5792dc996daed", 4611686018427387904L, new Class[] { Drawable.class },
        byte[].class)) {
      return (byte[]) PatchProxy.accessDispatch(new Object[] { drawable }, null,
          changeQuickRedirect, true, "a755a417e3661f9e6cb5792dc996daed", new Class[] { Drawable.class },
          byte[].class);
    }
    // A BitmapDrawable is encoded straight from its existing bitmap, while other drawables are
    // first rendered at their intrinsic size.
    return drawable == null ? null : bitmapToBytes(drawableToBitmap(drawable));
  }
}
