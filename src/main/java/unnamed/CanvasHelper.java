package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.bridge.ReadableType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The clip-path of a node: CSS basic shapes (inset(), circle(), ellipse(), polygon()) that cut what the node
 * draws. Lengths are px (dips) or percentages of the box the canvas is clipped to when the shape is applied.
 */
public class CanvasHelper {

    /** One basic shape: its kind and its numbers, each a length (device pixels) or a percentage. */
    public static class ClipPath {
        public static final String INSET = "inset";
        public static final String CIRCLE = "circle";
        public static final String ELLIPSE = "ellipse";
        public static final String POLYGON = "polygon";

        public final String type;
        public final float[] values;
        public final boolean[] percent;

        public ClipPath(String type, float[] values, boolean[] percent) {
            this.type = type;
            this.values = values;
            this.percent = percent;
        }

        private float value(int index, float base, float fallback) {
            if (index >= values.length) {
                return fallback;
            }
            return percent[index] ? base * values[index] / 100f : values[index];
        }

        /** The shape as a path in a box of width x height. */
        public Path toPath(float width, float height) {
            Path path = new Path();
            switch (type) {
                case INSET: {
                    float top = value(0, height, 0);
                    float right = value(1, width, top);
                    float bottom = value(2, height, top);
                    float left = value(3, width, right);
                    path.addRect(left, top, width - right, height - bottom, Path.Direction.CW);
                    break;
                }
                case CIRCLE: {
                    float reference = (float) Math.sqrt(width * width + height * height) / (float) Math.sqrt(2);
                    float radius = value(0, reference, Math.min(width, height) / 2f);
                    float cx = value(1, width, width / 2f);
                    float cy = value(2, height, height / 2f);
                    path.addCircle(cx, cy, radius, Path.Direction.CW);
                    break;
                }
                case ELLIPSE: {
                    float rx = value(0, width, width / 2f);
                    float ry = value(1, height, height / 2f);
                    float cx = value(2, width, width / 2f);
                    float cy = value(3, height, height / 2f);
                    path.addOval(cx - rx, cy - ry, cx + rx, cy + ry, Path.Direction.CW);
                    break;
                }
                case POLYGON: {
                    for (int i = 0; i + 1 < values.length; i += 2) {
                        float x = value(i, width, 0);
                        float y = value(i + 1, height, 0);
                        if (i == 0) {
                            path.moveTo(x, y);
                        } else {
                            path.lineTo(x, y);
                        }
                    }
                    path.close();
                    break;
                }
                default:
                    path.addRect(0, 0, width, height, Path.Direction.CW);
                    break;
            }
            return path;
        }

        /** One shape from its CSS text ("circle(50% at 50% 50%)"); null when it does not parse. */
        public static ClipPath parse(String text) {
            if (text == null) {
                return null;
            }
            String css = text.trim();
            int open = css.indexOf('(');
            if (open <= 0 || !css.endsWith(")")) {
                return null;
            }
            String type = css.substring(0, open).trim();
            if (!INSET.equals(type) && !CIRCLE.equals(type) && !ELLIPSE.equals(type) && !POLYGON.equals(type)) {
                return null;
            }
            String args = css.substring(open + 1, css.length() - 1).replace(",", " ").replace(" at ", " ");
            // inset(... round ...): the rounding is not part of the box
            int round = args.indexOf(" round ");
            if (round >= 0) {
                args = args.substring(0, round);
            }
            List<Float> values = new ArrayList<>();
            List<Boolean> percents = new ArrayList<>();
            for (String token : args.trim().split("\\s+")) {
                if (token.isEmpty() || "at".equals(token)) {
                    continue;
                }
                try {
                    if (token.endsWith("%")) {
                        values.add(Float.parseFloat(token.substring(0, token.length() - 1)));
                        percents.add(true);
                    } else {
                        String number = token.endsWith("px") ? token.substring(0, token.length() - 2) : token;
                        values.add(PixelUtil2.toPixelFromDIP(Float.parseFloat(number)));
                        percents.add(false);
                    }
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            float[] v = new float[values.size()];
            boolean[] p = new boolean[values.size()];
            for (int i = 0; i < v.length; i++) {
                v[i] = values.get(i);
                p[i] = percents.get(i);
            }
            return new ClipPath(type, v, p);
        }
    }

    /** Cuts the canvas to every shape of clipPaths, in the box the canvas is clipped to now. */
    public static void applyClip(Context context, Canvas canvas, List<ClipPath> clipPaths) {
        if (canvas == null || clipPaths == null || clipPaths.isEmpty()) {
            return;
        }
        Rect box = canvas.getClipBounds();
        for (ClipPath clipPath : clipPaths) {
            if (clipPath == null) {
                continue;
            }
            Path path = clipPath.toPath(box.width(), box.height());
            path.offset(box.left, box.top);
            canvas.clipPath(path);
        }
    }

    /** The shapes of a style map: each string value (or each string of an array value) a CSS basic shape. */
    public static List<ClipPath> parseClipPaths(ReadableMap map) {
        List<ClipPath> clipPaths = new ArrayList<>();
        if (map == null) {
            return clipPaths;
        }
        Iterator<Map.Entry<String, Object>> it = map.getEntryIterator();
        while (it.hasNext()) {
            String key = it.next().getKey();
            ReadableType type = map.getType(key);
            if (type == ReadableType.String) {
                ClipPath clipPath = ClipPath.parse(map.getString(key));
                if (clipPath != null) {
                    clipPaths.add(clipPath);
                }
            } else if (type == ReadableType.Array) {
                ReadableArray array = map.getArray(key);
                for (int i = 0; array != null && i < array.size(); i++) {
                    if (array.getType(i) == ReadableType.String) {
                        ClipPath clipPath = ClipPath.parse(array.getString(i));
                        if (clipPath != null) {
                            clipPaths.add(clipPath);
                        }
                    }
                }
            }
        }
        return clipPaths;
    }
}
