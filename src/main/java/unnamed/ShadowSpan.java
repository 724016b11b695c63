/*
 * Character span that draws a shadow under the text it covers: the constructor stores the offsets,
 * blur radius and color, and updateDrawState copies them into the TextPaint used for that text.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShadowSpan extends CharacterStyle implements InlineSpanMarker {

    static {
        com.meituan.android.paladin.a.c(2264139946208371995L);
    }

    public float offsetX;
    public float offsetY;
    public float radius;
    public int color;

    public ShadowSpan(float offsetX, float offsetY, float radius, int color){
        // If PatchProxy.isSupport accepts the redirect held in changeQuickRedirect, the boxed
        // arguments go to accessDispatch and the fields below stay unset.
        if(PatchProxy.isSupport(new Object[]{new Float(offsetX), new Float(offsetY), new Float(radius),new Integer(color)}, this, changeQuickRedirect, 12954726)) {
            PatchProxy.accessDispatch(new Object[]{new Float(offsetX), new Float(offsetY), new Float(radius),new Integer(color)}, this, changeQuickRedirect,12954726);
            return;
        }

        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.radius = radius;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        if(PatchProxy.isSupport(new Object[]{textPaint}, this, changeQuickRedirect, 8925607)) {
            PatchProxy.accessDispatch(new Object[]{textPaint}, this, changeQuickRedirect,8925607);
            return;
        }
        // setShadowLayer takes radius first, then the x and y offsets, then the color, so the
        // order differs from the constructor's.
        textPaint.setShadowLayer(radius, offsetX, offsetY, color );
    }

    /**
     * Static, so one redirect is consulted by every instance and both methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
