/*
 * Reads a text appearance style's attributes once into immutable fields and applies them to a
 * TextPaint: color, shadow, size and a typeface. The typeface is the only mutable part:
 * resolveTypeface builds a fallback from the family name or the typeface enum, loadTypeface and
 * loadTypefaceAsync try the font resource first, and fontLoaded caches the outcome so later calls
 * reuse it. applyFont chooses the synchronous or asynchronous path by ConfigFlag, and
 * applyTypefaceToPaint fakes any bold or italic the chosen typeface lacks.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.FontRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.StyleRes;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextPaint;

import com.sankuai.meituan.merchant.R;

/** Represents a text appearance. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TextAppearance {

  public final float textSize;
  @Nullable public final ColorStateList textColor;
  @Nullable public final ColorStateList textColorHint;
  @Nullable public final ColorStateList textColorLink;
  public final int textStyle;
  /**
   * Platform typeface enum, read with default 1: in resolveTypeface 1 maps to sans serif, 2 to
   * serif, 3 to monospace and any other value to DEFAULT.
   */
  public final int typefaceIndex;
  @Nullable public final String fontFamily;
  @FontRes private final int fontResId;
  public final boolean allCaps;
  @Nullable public final ColorStateList shadowColor;
  public final float shadowDx;
  public final float shadowDy;
  public final float shadowRadius;
  /**
   * Set once a typeface has been settled; after that, loadTypeface and loadTypefaceAsync return or
   * apply the cached typeface without loading again.
   */
  private boolean fontLoaded = false;
  @Nullable private Typeface typeface;

  public TextAppearance(Context context, @StyleRes int id) {
    TypedArray a =
        context.obtainStyledAttributes(
            id,
            new int[] {
              android.R.attr.textSize,
              android.R.attr.typeface,
              android.R.attr.textStyle,
              android.R.attr.textColor,
              android.R.attr.textColorHint,
              android.R.attr.textColorLink,
              android.R.attr.shadowColor,
              android.R.attr.shadowDx,
              android.R.attr.shadowDy,
              android.R.attr.shadowRadius,
              android.R.attr.fontFamily,
              R.attr.fontFamily,
              R.attr.textAllCaps
            });

    // Indices are positions in the attribute array above, e.g. 3 is textColor and 12 is
    // textAllCaps; reordering that array requires updating every index.
    textSize = a.getDimension(0, 0);
    textColor = TypedArrayUtils.getNamedColorStateList(context, a, 3);
    textColorHint = TypedArrayUtils.getNamedColorStateList(context, a, 4);
    textColorLink = TypedArrayUtils.getNamedColorStateList(context, a, 5);
    textStyle = a.getInt(2, 0);
    typefaceIndex = a.getInt(1, 1);

    // Both fontResId and fontFamily are read from the single returned index, so they always come
    // from the same one of the two fontFamily entries.
    int fontFamilyIndex = TypedArrayUtils.getStyleableIndex(a, 11, 10);
    fontResId = a.getResourceId(fontFamilyIndex, 0);
    fontFamily = a.getString(fontFamilyIndex);
    allCaps = a.getBoolean(12, false);

    shadowColor = TypedArrayUtils.getNamedColorStateList(context, a, 6);
    shadowDx = a.getFloat(7, 0);
    shadowDy = a.getFloat(8, 0);
    shadowRadius = a.getFloat(9, 0);
    // Recycled only after every read; the TypedArray must not be touched afterwards.
    a.recycle();
  }

  private void resolveTypeface() {
    // Only fills an empty slot, so a typeface already loaded from the font resource is kept.
    if (typeface == null) {
      typeface = Typeface.create(fontFamily, textStyle);
    }

    if (typeface == null) {
      // Reached only when the family name produced nothing. Example: typefaceIndex 3 with
      // textStyle BOLD yields MONOSPACE recreated in bold.
      switch (typefaceIndex) {
        case 1:
          typeface = Typeface.SANS_SERIF;
          break;
        case 2:
          typeface = Typeface.SERIF;
          break;
        case 3:
          typeface = Typeface.MONOSPACE;
          break;
        default:
          typeface = Typeface.DEFAULT;
          break;
      }

      if (typeface != null) {
        typeface = Typeface.create(typeface, textStyle);
      }
    }
  }

  @NonNull
  @VisibleForTesting
  public Typeface loadTypeface(@NonNull Context context) {
    if (fontLoaded) {
      return typeface;
    }

    // A restricted context skips the resource load and goes straight to the fallback.
    if (!context.isRestricted()) {
      try {
        typeface = ResourcesCompat.getFont(context, fontResId);
        if (typeface != null) {
          typeface = Typeface.create(typeface, textStyle);
        }
      } catch (UnsupportedOperationException | Resources.NotFoundException e) {
        // Expected if it is not a font resource.
      } catch (Exception e) {
        new StringBuilder().append("Error loading font ").append(fontFamily);
      }
    }

    // Does nothing if the resource load succeeded; otherwise it supplies the fallback, so the
    // cache is filled before fontLoaded is set.
    resolveTypeface();
    fontLoaded = true;
    return typeface;
  }

  public void loadTypefaceAsync(
      @NonNull Context context,
      @NonNull final TextPaint paint,
      @NonNull final ResourcesCompat.FontCallback callback) {
    if (fontLoaded) {
      applyTypefaceToPaint(paint, typeface);
    } else {
      // Resolves the fallback up front so typeface is usable while the resource load is pending.
      resolveTypeface();
      // If the context is not allowed to load a font, then we can apply the changes now and bail.
      if (context.isRestricted()) {
        fontLoaded = true;
        applyTypefaceToPaint(paint, typeface);
        return;
      }

      try {
        ResourcesCompat.getFont(
            context,
            fontResId,
            new ResourcesCompat.FontCallback() {
              @Override
              public void onFontRetrieved(@NonNull Typeface newTypeface) {
                // The cache keeps the styled typeface, but the paint receives newTypeface itself,
                // with any missing bold or italic faked by applyTypefaceToPaint.
                typeface = Typeface.create(newTypeface, textStyle);
                applyTypefaceToPaint(paint, newTypeface);
                fontLoaded = true;
                callback.onFontRetrieved(newTypeface);
              }

              @Override
              public void onFontRetrievalFailed(int reason) {
                // Keeps the fallback already resolved before the request and marks loading done,
                // so the request is not repeated.
                resolveTypeface();
                fontLoaded = true;
                callback.onFontRetrievalFailed(reason);
              }
            },
            null);
      } catch (UnsupportedOperationException | Resources.NotFoundException e) {
        // Expected if it is not a font resource.
      } catch (Exception e) {
        new StringBuilder().append("Error loading font ").append(fontFamily);
      }
    }
  }

  public void applyTextStyle(
      @NonNull Context context,
      @NonNull TextPaint paint,
      @NonNull ResourcesCompat.FontCallback callback) {
    applyFont(context, paint, callback);

    // Color follows the paint's drawableState, falling back to the list's default, or to black
    // when no color was set.
    paint.setColor(
        textColor != null
            ? textColor.getColorForState(paint.drawableState, textColor.getDefaultColor())
            : Color.BLACK);
    // Without a shadow color the layer is transparent, so the radius and offsets draw nothing
    // visible.
    paint.setShadowLayer(
        shadowRadius,
        shadowDx,
        shadowDy,
        shadowColor != null
            ? shadowColor.getColorForState(paint.drawableState, shadowColor.getDefaultColor())
            : Color.TRANSPARENT);
  }

  public void applyFont(
      @NonNull Context context,
      @NonNull TextPaint paint,
      @Nullable ResourcesCompat.FontCallback callback) {
    if(ConfigFlag.getEnabled())
    {
      applyTypefaceToPaint(paint, loadTypeface(context));
    }
    else {
      loadTypefaceAsync(context, paint, callback);
      // fontLoaded is still false while the asynchronous request is pending, so the fallback
      // typeface is applied now and the retrieval callback replaces it on the paint later.
      if (!fontLoaded) {
        applyTypefaceToPaint(paint, typeface);
      }
    }
  }

  public void applyTypefaceToPaint(@NonNull TextPaint tp, @NonNull Typeface typeface) {
    tp.setTypeface(typeface);

    // Style bits that are requested but missing from the typeface. Example: textStyle BOLD_ITALIC
    // (3) on a bold-only typeface (1) gives 2, so fake bold stays off and the text is skewed by
    // -0.25.
    int fake = textStyle & ~typeface.getStyle();

    tp.setFakeBoldText((fake & Typeface.BOLD) != 0);
    tp.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);

    tp.setTextSize(textSize);
  }

}
