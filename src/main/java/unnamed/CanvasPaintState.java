/*
 * Bundles the paints a canvas draws with: a stroke paint and a fill paint, both anti-aliased and
 * given one shared width, a clear paint that erases, and a stack of MsiPaint for each style. All
 * fields are public and are changed by callers directly.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.meituan.msi.api.component.canvas.view.MsiPaint;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Stack;

/**
 * The constructor leaves paint and savedKey null. bitmapLoader is explicitly set to null, and both
 * stacks start empty.
 */
public class CanvasPaintState {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String savedKey;

    public Paint paint;
    public Paint clearPaint;
    public MsiPaint strokePaint;
    public MsiPaint fillPaint;
    public BitmapLoader2 bitmapLoader;

    public Stack<MsiPaint> strokeStack;
    public Stack<MsiPaint> fillStack;

    static {
        com.meituan.android.paladin.a.c(-2690061464771484339L);
    }

    public CanvasPaintState() {
        Object[] args = new Object[0];
        // When a patch redirect handles the constructor it returns early, so none of the fields
        // below are set.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13594047)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13594047);
            return;
        }
        clearPaint = new Paint();
        bitmapLoader = null;

        strokePaint = new MsiPaint();
        fillPaint = new MsiPaint();

        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint.setAntiAlias(true);
        fillPaint.setAntiAlias(true);

        // Both paints take the same width, the value returned by A(1.0F).
        strokePaint.setStrokeWidth(com.meituan.msi.util.a.A(1.0F));
        fillPaint.setStrokeWidth(com.meituan.msi.util.a.A(1.0F));

        strokeStack = new Stack<>();
        fillStack = new Stack<>();

        // PorterDuff CLEAR sets destination pixels to transparent wherever clearPaint draws.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

}
