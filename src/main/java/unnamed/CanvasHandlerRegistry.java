/*
 * Builds a lookup table from canvas method name to its draw handler, and turns a JSON array of
 * draw commands into render parameters. The constructor fills the table once, and each handler
 * supplies its own key through getMethod, so callers can pick a handler by the method named in a
 * command.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.meituan.msi.api.component.canvas.bean.RendParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CanvasHandlerRegistry {

    static {
        com.meituan.android.paladin.a.c(-3456891374898387137L);
    }

    public Map<String, CanvasDrawHandler> handlers;

    /**
     * Registration order only matters when two handlers report the same method name: the later put
     * replaces the earlier one in the map.
     */
    public CanvasHandlerRegistry() {
        handlers = new HashMap<>();
        register(new ShadowStyleHandler());
        register(new FillStyleHandler());
        register(new StrokeStyleCommand());
        register(new SetGlobalAlphaHandler());
        register(new FillRectDrawer());
        register(new ClearRectDrawer());
        register(new StrokeRectDrawer());
        register(new SaveStateHandler());
        register(new FillTextOperation());
        register(new StrokeTextDrawer());
        register(new DrawImageCommand());
        register(new ScaleHandler());
        register(new FillPathRenderer());
        register(new StrokePathDrawer());
        register(new ClipPathOperation());
        register(new ClipCommand());
        register(new TextAlignCommand());
        register(new TextBaselineHandler());
        register(new LineCapHandler());
        register(new LineJoinStyleHandler());
        register(new SetLineWidthHandler());
        register(new MiterLimitOp());
        register(new FontSizeHandler());
        register(new FontStyleHandler());
        register(new LineDashHandler());
        register(new FontWeightStyle());
        register(new FontFamilyHandler());
        register(new SetLineHeightHandler());
        register(new CanvasTransformOperation());
        register(new FontHandler());
        register(new GlobalCompositeOperationHandler());
        register(new RotateOperation());
        register(new TranslateCanvasHandler());
        register(new LineDashOffsetHandler());
        register(new CanvasRestoreOperation());
        register(new TransformHandler());
    }

    // Handlers are keyed by the canvas method they serve
    private void register(CanvasDrawHandler handler) {
        handlers.put(handler.getMethod(), handler);
    }

    /**
     * Each array element must be a JSON object, because Gson's getAsJsonObject throws
     * IllegalStateException for any other element. An empty array gives an empty list. The result
     * is a CopyOnWriteArrayList, so it can be iterated while it is being modified.
     */
    public static List<RendParam> toRendParams(JsonArray data) {
        List<RendParam> rendParams = new CopyOnWriteArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            rendParams.add(new RendParam(data.get(i).getAsJsonObject()));
        }
        return rendParams;
    }
}
