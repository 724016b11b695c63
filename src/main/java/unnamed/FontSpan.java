/*
 * Applies a font family, weight, style and feature settings to text paints. The same applyFont
 * path runs when text is measured and when it is drawn, so the laid-out width matches what is
 * painted. The typeface is resolved again by FontLoader on each call, from the paint's current
 * typeface plus this span's values.
 */
package unnamed;

import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A span for setting the font family, weight, and style.
 */
public class FontSpan extends MetricAffectingSpan implements InlineSpanMarker {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The asset manager and context are kept only to be handed to FontLoader on every apply.
   */
  public AssetManager assets;
  public ReactContext context;
  public int fontWeight;
  public int fontStyle;
  /**
   * Passed to the paint unchanged and may be null.
   */
  public @Nullable String featureSettings;
  /**
   * May be null; FontLoader receives it as is.
   */
  public @Nullable String fontFamily;

    static {
        com.meituan.android.paladin.a.c(-7020944834637599377L);
    }

    /**
     * Only stores the values; no typeface is loaded until the span is applied to a paint.
     */
    public FontSpan(
      int fontWeight,
      int fontStyle,
      @Nullable String featureSettings,
      @Nullable String fontFamily,
      @NonNull AssetManager assets,
      ReactContext context) {
      Object[] objArr = {new Integer(fontWeight), new Integer(fontStyle), featureSettings, fontFamily, assets, context};
      ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13896359)) {
          PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13896359);
          return;
      }
      this.fontWeight = fontWeight;
      this.fontStyle = fontStyle;
      this.featureSettings = featureSettings;
      this.fontFamily = fontFamily;
      this.assets = assets;
      this.context = context;
    }

    /**
     * Passes the paint's current typeface to FontLoader together with the span's values, then sets
     * the feature settings and the resulting typeface on the paint.
     */
    private static void applyFont(
      Paint paint,
      int fontWeight,
      int fontStyle,
      @Nullable String featureSettings,
      @Nullable String fontFamily,
      AssetManager assets,
      ReactContext context) {
        Object[] objArr = {paint, new Integer(fontWeight), new Integer(fontStyle), featureSettings, fontFamily, assets, context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7621557)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7621557);
            return;
        }
        Typeface font =
        FontLoader.loadTypeface(paint.getTypeface(), fontWeight, fontStyle, fontFamily, assets, context);
      paint.setFontFeatureSettings(featureSettings);
      paint.setTypeface(font);
      // Subpixel positioning is set on both the measure paint and the draw paint, so glyph
      // positions agree between the two passes.
      paint.setSubpixelText(true);
    }

    /**
     * Uses the same values as updateMeasureState so the drawn glyphs match the measured layout.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
        Object[] objArr = {paint};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10202118)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10202118);
        } else {
            applyFont(paint, fontWeight, fontStyle, featureSettings, fontFamily, assets, context);
        }
    }

    /**
     * Must set the same typeface as updateDrawState; otherwise text would be laid out for one font
     * and drawn in another.
     */
    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        Object[] objArr = {paint};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16418020)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16418020);
        } else {
            applyFont(paint, fontWeight, fontStyle, featureSettings, fontFamily, assets, context);
        }
    }
}
