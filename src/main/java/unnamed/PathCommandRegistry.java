/*
 * Turns a list of canvas render parameters into one Android Path. Each entry's method name is
 * looked up in a registry of PathCommand handlers, and the matching handler gets the entry's
 * arguments as a double array. Handlers are registered once in the constructor, keyed by their own
 * getMethod value, and a later handler with the same key replaces the earlier one. Null entries
 * and unknown methods are skipped, so the Path holds only the recognised commands, applied in list
 * order.
 */
package unnamed;

import android.graphics.Path;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.meituan.msi.api.component.canvas.bean.RendParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PathCommandRegistry {
    public Map<String, PathCommand> pathCommands;
    /**
     * Shared default instance, built when the class loads, with the eight commands registered
     * below.
     */
    public static PathCommandRegistry instance = new PathCommandRegistry();

    public PathCommandRegistry() {
        pathCommands = new HashMap<>();
        registerCommand(new MoveToPathCommand());
        registerCommand(new ClosePathOperation());
        registerCommand(new LineToPathOperation());
        registerCommand(new PathQuadCommand());
        registerCommand(new BezierCurveCommand());
        registerCommand(new ArcPathCommand());
        registerCommand(new PathCubicCommand());
        registerCommand(new PathOvalCommand());
    }

    private void registerCommand(PathCommand pathCommand) {
        pathCommands.put(pathCommand.getMethod(), pathCommand);
    }

    public final Path buildPath(List<RendParam> rendParamsList) {
        final Path path = new Path();
        // A null or empty list gives an empty Path rather than null.
        if (rendParamsList == null || rendParamsList.size() == 0) {
            return path;
        }
        RendParam pathRendParams;
        PathCommand pathCommand;
        JsonArray dataArray;
        double[] data;
        for (RendParam rendParam: rendParamsList) {
            if (rendParam == null) {
                continue;
            }
            pathRendParams = rendParam;
            pathCommand = pathCommands.get(pathRendParams.method);
            if (pathCommand == null) {
                continue;
            }
            data = null;
            dataArray = pathRendParams.data.getAsJsonArray();
            if (dataArray != null) {
                // Sized to the full array, so skipped elements leave zeros at the end: [10, "x",
                // 20] becomes [10, 20, 0].
                data = new double[dataArray.size()];
                int i = 0;
                for (JsonElement jsonElement: pathRendParams.data) {
                    if (jsonElement instanceof JsonPrimitive) {
                        JsonPrimitive jsonPrimitive = (JsonPrimitive) jsonElement;
                        if (jsonPrimitive.isNumber()) {
                            data[i] = jsonElement.getAsDouble();
                            ++i;
                        } else if (jsonPrimitive.isBoolean()) {
                            if (jsonPrimitive.getAsBoolean()) {
                                data[i] = 2;
                            } else {
                                data[i] = 0;
                            }
                            ++i;
                        }
                    }
                }
            }
            pathCommand.applyPath(path, data);
        }
        return path;
    }
}
