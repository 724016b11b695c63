/*
 * Blurs a bitmap in place with the RenderScript intrinsic Gaussian blur and returns the same
 * bitmap object. The pixels are copied into a script allocation, blurred into a second allocation
 * of identical type, then copied back over the source. Every RenderScript object that was created
 * is destroyed in the finally block, whether or not a step throws.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BitmapBlurUtil {
  // Robust hot-patch hook
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(1031610593398960026L);
  }

  /**
   * use RenderScript blur bitmap
   */
  @TargetApi(18)
  public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) throws
        RSRuntimeException {
    Object[] args = {context, bitmap, new Integer(radius)};
    if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8989596)) {
      return (Bitmap) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8989596);
    }
    // These are declared null outside the try so that finally destroys only what was created
    // before any failure.
    RenderScript rs = null;
    Allocation input = null;
    Allocation output = null;
    ScriptIntrinsicBlur blur = null;
    try {
      rs = RenderScript.create(context);
      rs.setMessageHandler(new RenderScript.RSMessageHandler());
      input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
            Allocation.USAGE_SCRIPT);
      // The output takes the input's type, so copyTo below writes back into the source bitmap with
      // matching size and format.
      output = Allocation.createTyped(rs, input.getType());
      blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
      blur.setInput(input);
      // The radius goes to the intrinsic as given; a value it does not accept makes this throw,
      // and finally still releases what was created.
      blur.setRadius(radius);
      blur.forEach(output);
      // The caller's bitmap is overwritten here, which is why the returned reference is the same
      // object that was passed in.
      output.copyTo(bitmap);
    } finally {
      if (rs != null) {
        rs.destroy();
      }
      if (input != null) {
        input.destroy();
      }
      if (output != null) {
        output.destroy();
      }
      if (blur != null) {
        blur.destroy();
      }
    }

    return bitmap;
  }
}
