package unnamed;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.bridge.ReadableType;
import com.meituan.msc.jse.bridge.WritableArray;

/**
 * The animatable style of one keyframe (or of a view's current state): opacity, scale and
 * translate as [x, y] pairs, rotate in degrees, and the keyframe's offset within the animation.
 * A property that is absent stays null.
 */
public class TransformValues {
    public Double opacity;
    public WritableArray scale;
    public WritableArray translate;
    public Double rotate;
    public Double offset;
    private boolean valid = true;

    public TransformValues() {
    }

    public TransformValues(TransformValues other) {
        this.opacity = other.opacity;
        this.scale = copy(other.scale);
        this.translate = copy(other.translate);
        this.rotate = other.rotate;
        this.offset = other.offset;
        this.valid = other.valid;
    }

    /**
     * Reads a keyframe. With fillDefaults, an absent property takes its identity value (opacity 1,
     * scale [1, 1], translate [0, 0], rotate 0). With strict, a property of the wrong form (an
     * opacity or offset outside [0, 1], a pair without exactly two numbers, a rotate that is no
     * number of degrees) makes the keyframe invalid.
     */
    public TransformValues(ReadableMap keyframe, boolean fillDefaults, boolean strict) {
        if (keyframe == null) {
            valid = false;
            return;
        }
        if (hasValue(keyframe, "offset") && keyframe.getType("offset") == ReadableType.Number) {
            offset = keyframe.getDouble("offset");
            if (strict && (offset < 0 || offset > 1)) {
                valid = false;
            }
        }
        if (hasValue(keyframe, "opacity")) {
            if (keyframe.getType("opacity") == ReadableType.Number) {
                opacity = keyframe.getDouble("opacity");
                if (strict && (opacity < 0 || opacity > 1)) {
                    valid = false;
                }
            } else if (strict) {
                valid = false;
            }
        }
        scale = readPair(keyframe, "scale", strict);
        translate = readPair(keyframe, "translate", strict);
        if (hasValue(keyframe, "rotate")) {
            rotate = readDegrees(keyframe, "rotate");
            if (rotate == null && strict) {
                valid = false;
            }
        }
        if (fillDefaults) {
            if (opacity == null) {
                opacity = 1.0d;
            }
            if (scale == null) {
                scale = pair(1, 1);
            }
            if (translate == null) {
                translate = pair(0, 0);
            }
            if (rotate == null) {
                rotate = 0.0d;
            }
        }
    }

    public boolean isValid() {
        return valid;
    }

    private WritableArray readPair(ReadableMap keyframe, String key, boolean strict) {
        if (!hasValue(keyframe, key)) {
            return null;
        }
        if (keyframe.getType(key) != ReadableType.Array) {
            if (strict) {
                valid = false;
            }
            return null;
        }
        ReadableArray array = keyframe.getArray(key);
        if (array.size() != 2 || array.getType(0) != ReadableType.Number || array.getType(1) != ReadableType.Number) {
            if (strict) {
                valid = false;
            }
            return null;
        }
        return pair(array.getDouble(0), array.getDouble(1));
    }

    private static Double readDegrees(ReadableMap keyframe, String key) {
        ReadableType type = keyframe.getType(key);
        if (type == ReadableType.Number) {
            return keyframe.getDouble(key);
        }
        if (type == ReadableType.String) {
            String value = keyframe.getString(key).trim();
            if (value.endsWith("deg")) {
                value = value.substring(0, value.length() - 3).trim();
            }
            try {
                return Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static boolean hasValue(ReadableMap map, String key) {
        return map.hasKey(key) && !map.isNull(key);
    }

    private static WritableArray pair(double x, double y) {
        WritableArray array = Arguments.createArray();
        array.pushDouble(x);
        array.pushDouble(y);
        return array;
    }

    private static WritableArray copy(WritableArray array) {
        if (array == null) {
            return null;
        }
        WritableArray result = Arguments.createArray();
        for (int i = 0; i < array.size(); i++) {
            result.pushDouble(array.getDouble(i));
        }
        return result;
    }
}
