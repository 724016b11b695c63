package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BitmapConverter implements Converter2<ConvertedImage> {
  /** Base64 images a page handed over for sharing, by the key cacheBase64Image gave back. */
  public static final Map<String, String> base64Cache = new ConcurrentHashMap<>();

  static {
    com.meituan.android.paladin.a.c(1916839299138130120L);
  }

  /** dp to pixels on the context's screen, rounded to the nearest pixel. */
  public static int dpToPx(Context context, float dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public static int dp2px(Context context, float dp) {
    return dpToPx(context, dp);
  }

  /**
   * Keeps the image (base64, with or without a "data:" prefix) in base64Cache and returns its key;
   * "" for an empty image.
   */
  public static String cacheBase64Image(String base64) {
    if (TextUtils.isEmpty(base64)) {
      return "";
    }
    String key = Integer.toHexString(base64.hashCode()) + "_" + base64.length();
    base64Cache.put(key, base64);
    return key;
  }

  /** The bitmap of a base64 image (a "data:...;base64," prefix is skipped); null if it is none. */
  public static Bitmap decodeBase64(String base64) {
    if (TextUtils.isEmpty(base64)) {
      return null;
    }
    int comma = base64.startsWith("data:") ? base64.indexOf(',') : -1;
    try {
      byte[] bytes = Base64.decode(comma >= 0 ? base64.substring(comma + 1) : base64, Base64.DEFAULT);
      return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    } catch (IllegalArgumentException e) {
      return null;
    }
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
