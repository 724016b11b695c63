/*
 * Handles the canvas strokePath command: the JSON path commands become RendParam entries, are
 * assembled into one android Path and are stroked with the current state's stroke paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

import com.google.gson.JsonArray;
import com.meituan.msi.api.component.canvas.bean.RendParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * strokePath 命令处理器
 */
public class StrokePathDrawer implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1146965051578315800L);
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState state, Canvas canvas, JsonArray paths) {
        Object[] objArr = {state, canvas, paths};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9376270)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9376270);
        }
        // The whole array becomes a single Path, so all of its segments are stroked in one
        // drawPath call with state.strokePaint; no fill paint is used.
        List<RendParam> cmds = CanvasHandlerRegistry.toRendParams(paths);
        Path skPath = PathCommandRegistry.instance.buildPath(cmds);
        canvas.drawPath(skPath, state.strokePaint);
        // Its own body reports success whenever drawPath returns without throwing.
        return true;
    }

    @Override
    public final String getMethod() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15783081)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15783081);
        }
        // The command name this handler reports, matching the strokePath command it draws.
        return "strokePath";
    }
}
