/*
 * Canvas draw handler for the "clip" method: it converts the JSON parameters to render parameters,
 * builds a Path from them and clips the canvas to it, always returning true.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

import com.google.gson.JsonArray;
import com.meituan.msi.api.component.canvas.bean.RendParam;

import java.util.List;

public class ClipCommand implements CanvasDrawHandler {
    @Override
    public final String getMethod() {
        return "clip";
    }

    @Override
    public final boolean drawOverlay(CanvasPaintState paintState, Canvas canvas, JsonArray paramArray) {
        List<RendParam> params = CanvasHandlerRegistry.toRendParams(paramArray);
        Path path = PathCommandRegistry.instance.buildPath(params);
        // The clip applies to all later drawing on this canvas until its state is restored.
        canvas.clipPath(path);
        return true;
    }
}
