/*
 * A clickable text span that colours, and optionally underlines, the text it covers, using the
 * colour and underline flag fixed at construction; tapping it does nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LinkSpan2 extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int color;
    public boolean underlined;
    public Context context;

    static {
        com.meituan.android.paladin.a.c(3182495201368766621L);
    }

    public LinkSpan2(Context paramContext, int paramInt, boolean paramBoolean) {
        // When a patch is registered for this constructor, the patch runs instead and the fields
        // keep Java defaults: colour 0, no underline, null context.
        if (PatchProxy.isSupport(new Object[]{paramContext, new Integer(paramInt), new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11274749)) {
            PatchProxy.accessDispatch(new Object[]{paramContext, new Integer(paramInt), new Byte(paramBoolean ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11274749);
        } else {
            this.context = paramContext;
            this.color = paramInt;
            this.underlined = paramBoolean;
        }

    }

    /**
     * Left empty, so a click on the span has no effect beyond what the view does itself.
     */
    @Override
    public void onClick(View paramView) {

    }

    @Override
    public void updateDrawState(TextPaint paramTextPaint) {
        if (PatchProxy.isSupport(new Object[]{paramTextPaint}, this, changeQuickRedirect, 4106072)) {
            PatchProxy.accessDispatch(new Object[]{paramTextPaint}, this, changeQuickRedirect, 4106072);
        } else {
            // Runs each time the text is drawn and overwrites the paint's colour and underline
            // state with this span's values.
            paramTextPaint.setColor(this.color);
            paramTextPaint.setUnderlineText(this.underlined);
        }

    }
}
