package unnamed;

import android.graphics.Bitmap;

public class BitmapConverter implements Converter2<ConvertedImage> {
  static {
    com.meituan.android.paladin.a.c(1916839299138130120L);
  }

  @Override
  public ConvertedImage convert(Object result, CacheReference source) {
    // Any other pairing of result and source gives null, which means not converted.
    if (result instanceof Bitmap && source instanceof CacheEntryRef) {
      CacheEntryRef ref = (CacheEntryRef) source;
      return new ConvertedImage((Bitmap) result, ref.cacheBucket, ref.needsReload, ref.width, ref.height);
    }
    return null;
  }
}
