/*
 * Handles the "clipPath" canvas command: drawOverlay turns the JSON argument array into RendParam
 * entries through CanvasHandlerRegistry. It builds a Path from them with the shared
 * PathCommandRegistry instance and clips the canvas to that Path, so later drawing on the same
 * canvas is limited to the path's area.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

import com.google.gson.JsonArray;
import com.meituan.msi.api.component.canvas.bean.RendParam;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 裁剪操作处理器
 */
public class ClipPathOperation implements CanvasDrawHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4071644080393925188L);
    }

    @Override
    public final String getMethod() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ClipPathOperation.changeQuickRedirect;
        // When PatchProxy reports a redirect for this method id, the redirected result is returned
        // and the body below is skipped; both methods here follow this pattern.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1055884)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1055884);
        }
        return "clipPath";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState state, Canvas canvas, JsonArray methodArgs) {
        Object[] args = {state, canvas, methodArgs};
        ChangeQuickRedirect changeQuickRedirect = ClipPathOperation.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12851718)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12851718);
        }
        List<RendParam> params = CanvasHandlerRegistry.toRendParams(methodArgs);
        Path path = PathCommandRegistry.instance.buildPath(params);
        canvas.clipPath(path);
        // Always reports success; a failure in parsing or path building would surface as an
        // exception rather than a false result.
        return true;
    }
}
