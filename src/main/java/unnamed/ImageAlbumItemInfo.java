/*
 * Describes one album image as a MediaItem, reading its pixel size and EXIF orientation lazily
 * through a resolver from Privacy.createContentResolver. loadSize fills size once for getWidth and
 * getRotation. getDuration reads the orientation, caches degrees in cachedRotation and sets
 * rotated, and getFrame calls it before decoding so rotateAndFlip sees those fields. Each
 * non-trivial method first defers to a PatchProxy dispatch when one is registered.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.elsa.enumation.MediaType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public class ImageAlbumItemInfo implements MediaItem {
  public static ChangeQuickRedirect changeQuickRedirect;
  public String albumKey;
  public String uri;
  public Size size;
  public Context context;
  public int rotation = -1;
  /**
   * -1 means no orientation value has been derived yet, so getDuration reads it again.
   */
  public int cachedRotation = -1;
  /**
   * Set by orientationToDegrees, true only for orientations 2, 4, 5 and 7, and passed to
   * rotateAndFlip.
   */
  public boolean rotated = false;

  static {
    com.meituan.android.paladin.a.c(-8458698947560790635L);
  }

  public ImageAlbumItemInfo(Context context, String albumKey, String uri) {
    Object[] args = {context, albumKey, uri};
    // When a dispatch is registered it handles the call, and the fields below stay unset.
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14518236)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14518236);
      return;
    }
    this.context = context;
    this.albumKey = albumKey;
    this.uri = uri;
  }

  @Override
  public String key() {
    return albumKey;
  }

  @Override
  public MediaType type() {
    return MediaType.IMAGE;
  }

  @Override
  public String url() {
    return uri;
  }

  @Override
  public int getHeight() {
    return 0;
  }

  private void loadSize() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9065217)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9065217);
      return;
    }
    // Afterwards size is never null: a null result or any Throwable gives a 0x0 Size, so callers
    // dereference it without a check.
    if (size == null) {
      try {
        size = ImageUtils8.getImageSize(Uri.parse(uri), Privacy.createContentResolver(context, PrivacyScope.appKey));
        if (size == null) {
          size = new Size(0, 0);
        }
      } catch (Throwable throwable) {
        Logger15.d("ElsaAlbum_", "ImageAlbumItemInfo", throwable);
        size = new Size(0, 0);
      }
    }
  }

  @Override
  public int getWidth() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8738878)) {
      return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8738878);
    }
    if (size == null) {
      loadSize();
    }
    return size.getHeight();
  }

  @Override
  public int getRotation() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 720727)) {
      return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 720727);
    }
    if (size == null) {
      loadSize();
    }
    return size.getWidth();
  }

  @Override
  public Bitmap getFrame(int time) {
    Object[] args = {time};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7258709)) {
      return (Bitmap) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7258709);
    }
    try {
      Bitmap bitmap;
      // Non-positive values become 100 before being passed as decodeSampled's third argument.
      if (time <= 0) {
        time = 100;
      }
      bitmap = ImageUtils8.decodeSampled(Uri.parse(uri), Privacy.createContentResolver(context, PrivacyScope.appKey), time);
      // Called for its side effects: it fills rotation, cachedRotation and rotated, which the next
      // step reads.
      getDuration();
      // Orientation 0 skips rotateAndFlip; any other value rotates using the cached degrees and
      // flag.
      if (bitmap != null && rotation != 0) {
        bitmap = ImageUtils8.rotateAndFlip(bitmap, cachedRotation, rotated);
      }
      return bitmap;
    } catch (IOException e) {
      Logger15.d("ElsaAlbum_", "ImageAlbumItemInfo", e);
      return null;
    }
  }

  @Override
  public int getDuration() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9013144)) {
      return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9013144);
    }
    if (cachedRotation != -1) {
      return cachedRotation;
    }
    try {
      // If this throws, rotation keeps its prior value (-1 at first), orientationToDegrees returns
      // -1, and the cache stays unset so the next call retries.
      rotation = ImageUtils8.getExifRotation(Uri.parse(uri), Privacy.createContentResolver(context, PrivacyScope.appKey));
    } catch (Exception e) {
      Logger15.d("ElsaAlbum_", "ImageAlbumItemInfo", e);
    }
    cachedRotation = orientationToDegrees(rotation);
    // On the first call, e.g. orientation 5 gives cachedRotation 90 but a return of 270.
    return adjustRotation(rotation, cachedRotation);
  }

  private int orientationToDegrees(int orientation) {
    Object[] args = {orientation};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 936989)) {
      return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 936989);
    }
    // Example: 4 gives 180 with rotated true, while 3 comes back as 3.
    switch (orientation) {
      case 5:
        rotated = true;
        return 90;
      case 4:
        rotated = true;
        return 180;
      case 7:
        rotated = true;
        return -90;
      case 2:
        rotated = true;
        return 0;
      default:
        // 其他方向值原样返回
        rotated = false;
        return orientation;
    }
  }

  private int adjustRotation(int orientation, int degrees) {
    Object[] args = {orientation, degrees};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 540536)) {
      return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 540536);
    }
    // 处理特殊情况
    if (orientation == 5) {
      degrees = 270;
    } else if (orientation == 7) {
      degrees = 90;
    }
    return degrees;
  }
}
