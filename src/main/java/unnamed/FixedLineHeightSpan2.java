/*
 * Sets a fixed height for the lines a span covers by rewriting their font metrics when the line
 * count is positive. All of the height goes above the baseline, and the height comes from the
 * ScaleCalculator for that count.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FixedLineHeightSpan2 implements LineHeightSpan {
   public FixedLineHeightSpan2(int i, ScaleCalculator scaleCalculator) {
      Object[] objArr = {Integer.valueOf(i), scaleCalculator};

      // When PatchProxy supports this id, the dispatched call runs instead, so lineCount stays 0
      // and sizer stays null, and chooseHeight then changes nothing.
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10047978)) {
         PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10047978);
         return;
      }

      this.lineCount = i;
      this.sizer = scaleCalculator;
   }


   @Override
   public void chooseHeight(CharSequence charSequence, int spanStart, int spanEnd, int spanTop, int lineHeight, Paint.FontMetricsInt fontMetricsInt) {
      Object[] objArr = {charSequence, Integer.valueOf(spanStart), Integer.valueOf(spanEnd), Integer.valueOf(spanTop), Integer.valueOf(lineHeight), fontMetricsInt};
      if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15692247)) {
         PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15692247);
         return;
      }


      // A zero or negative count skips the override, so the layout keeps the font's own metrics
      // for these lines.
      if (this.lineCount > 0) {
         // All of the height goes above the baseline. If scale returns 48, top and ascent
         // become -48 and descent and bottom 0, which gives a 48-pixel line.
         fontMetricsInt.top = -this.sizer.scale(this.lineCount);
         fontMetricsInt.ascent = fontMetricsInt.top;
         fontMetricsInt.descent = 0;
         fontMetricsInt.bottom = 0;
      }
   }

   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * This field is public and is read on every chooseHeight call, so a new value applies the next
    * time lines are measured.
    */
   public int lineCount;
   public ScaleCalculator sizer;

   static {
      com.meituan.android.paladin.a.c(-2892092832649675855L);
   }
}
