/*
 * Handles the fillPath canvas command by turning its JSON items into render parameters, building a
 * path from them and filling that path with the fill paint from the shared paint state.
 */
package unnamed;

import android.graphics.Canvas;

import com.google.gson.JsonArray;
import com.meituan.msi.api.component.canvas.bean.RendParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * fillPath 方法实现
 */
public class FillPathRenderer implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2681825985252812628L);
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState paintState, Canvas canvas, JsonArray items) {
        Object[] objArr = {paintState, canvas, items};
        ChangeQuickRedirect changeQuickRedirect = FillPathRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 460133)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 460133);
        }

        // Items are converted through CanvasHandlerRegistry, and the path is built by the shared
        // PathCommandRegistry instance.
        List<RendParam> param = CanvasHandlerRegistry.toRendParams(items);
        // Uses paintState.fillPaint, so whatever fill settings the state currently holds apply to
        // this draw.
        canvas.drawPath(PathCommandRegistry.instance.buildPath(param), paintState.fillPaint);
        // Returns true after drawing, without checking the items or the built path.
        return true;
    }

    @Override
    public final String getMethod() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FillPathRenderer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8679617)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8679617);
        }

        // The method name tied to this handler.
        return "fillPath";
    }
}
