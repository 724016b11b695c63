/*
 * Canvas command "restore": it undoes the canvas's last save and brings back the stroke and fill
 * paints that were saved with it on the paint state's stacks.
 */
package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CanvasRestoreOperation implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4553372061039161716L);
    }

    @Override

    public final String getMethod() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5769085) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5769085) : "restore";
    }

    @Override

    public final boolean drawOverlay(CanvasPaintState canvasPaintState, Canvas canvas, JsonArray jsonArray) {
        Object[] objArr = {canvasPaintState, canvas, jsonArray};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13637684)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13637684)).booleanValue();
        }
        canvas.restore();
        // Only the stroke stack is checked, so the fill stack must always have the same depth;
        // popping both keeps the two paints paired. When nothing was saved, the current paints
        // stay as they are.
        if (!canvasPaintState.strokeStack.isEmpty()) {
            canvasPaintState.strokePaint = canvasPaintState.strokeStack.pop();
            canvasPaintState.fillPaint = canvasPaintState.fillStack.pop();
        }
        // Always reports the command as handled.
        return true;
    }
}
