/*
 * Builds style maps for the JS bridge from two TransformValues snapshots. Callers set progress
 * with setProgress, and getInterpolatedMap then blends the from snapshot toward the to snapshot.
 * The output is an "opacity" key and a "transform" array of single-key items in the order scale,
 * translate, rotate. buildStyleMap instead copies one snapshot into the same shape, filtered by
 * boolean option flags. Progress is never clamped, so values outside 0 to 1 extrapolate.
 */
package unnamed;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.ReadableArray;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.bridge.WritableArray;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TransformInterpolator {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6362720662894872096L);
    }

    public float progress;
    public TransformValues fromValues, toValues;

    public TransformInterpolator(TransformValues from, TransformValues to) {
        ChangeQuickRedirect changeQuickRedirect = TransformInterpolator.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{from, to}, this, changeQuickRedirect, 15994725)) {
            PatchProxy.accessDispatch(new Object[]{from, to}, this, changeQuickRedirect, 15994725);
            return;
        }
        fromValues = from;
        toValues = to;
    }

    private WritableMap interpolate(TransformValues from, TransformValues to, float progress) {
        ChangeQuickRedirect changeQuickRedirect = TransformInterpolator.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{from, to, new Float(progress)}, this, changeQuickRedirect, 7319658)) {
            return (WritableMap) PatchProxy.accessDispatch(new Object[]{from, to, new Float(progress)}, this, changeQuickRedirect, 7319658);
        }
        // Only from is checked here; getInterpolatedMap guards both snapshots before calling.
        if (from == null) {
            return null;
        }

        WritableMap result = Arguments.createMap();
        // Opacity is written only when both sides are set and within 0 to 1; otherwise the key is
        // left out. For example, 0.2 to 1.0 at progress 0.5 gives 0.6.
        if (to.opacity != null && from.opacity != null) {
            if (to.opacity >= 0 && from.opacity >= 0 && to.opacity <= 1 && from.opacity <= 1) {
                result.putDouble("opacity", lerp(from.opacity, to.opacity, progress));
            }
        }
        WritableArray transformHolder = Arguments.createArray();
        // The transform array is always present, even when no item qualifies.
        result.putArray("transform", transformHolder);
        if (to.scale != null && from.scale != null) {
            // Both sides must have exactly two entries; any other size on either side skips scale
            // entirely instead of failing on an index.
            if (to.scale.size() == 2 && from.scale.size() == 2) {
                WritableArray scale = Arguments.createArray();
                for (int i = 0; i < to.scale.size(); ++i) {
                    scale.pushDouble(lerp(from.scale.getDouble(i), to.scale.getDouble(i), progress));
                }
                WritableMap scaleItem = Arguments.createMap();

                scaleItem.putArray("scale", scale);
                transformHolder.pushMap(scaleItem);
            }
        }

        if (to.translate != null && from.translate != null) {
            if (to.translate.size() == 2 && from.translate.size() == 2) {
                WritableArray translate = Arguments.createArray();
                for (int i = 0; i < to.translate.size(); ++i) {
                    translate.pushDouble(lerp(from.translate.getDouble(i), to.translate.getDouble(i), progress));
                }
                WritableMap translateItem = Arguments.createMap();

                translateItem.putArray("translate", translate);
                transformHolder.pushMap(translateItem);
            }
        }

        if (to.rotate != null && from.rotate != null) {
            WritableMap rotateItem = Arguments.createMap();
            // Rotate is emitted as a degree string; for example, 0 to 90 at progress 0.5 gives
            // "45.0deg".
            rotateItem.putString("rotate",lerp(from.rotate, to.rotate, progress) + "deg");
            transformHolder.pushMap(rotateItem);
        }
        return result;
    }

    public static WritableMap buildStyleMap(ReadableMap options, TransformValues values) {
        ChangeQuickRedirect changeQuickRedirect = TransformInterpolator.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{options, values}, null, changeQuickRedirect, 12181535)) {
            return (WritableMap) PatchProxy.accessDispatch(new Object[]{options, values}, null, changeQuickRedirect, 12181535);
        }
        if (values == null) {
            return null;
        }

        WritableMap result = Arguments.createMap();

        // Null options means include everything; otherwise the key must be present and true, since
        // && binds tighter than ||.
        if (options == null || options.hasKey("opacity") && options.getBoolean("opacity")) {
            // values.opacity is unboxed here, so it must be set whenever opacity is included.
            result.putDouble("opacity", values.opacity);
        }

        // The transform array is created if any of the three keys is present, even when false; for
        // example, {"scale": false} yields an empty transform array.
        if (options == null || options.hasKey("scale") ||
                options.hasKey("translate") ||
                options.hasKey("rotate")) {

            WritableArray transformHolder = Arguments.createArray();
            result.putArray("transform", transformHolder);

            if (options == null || options.hasKey("scale") && options.getBoolean("scale")) {
                WritableMap scaleItem = Arguments.createMap();
                // The snapshot's array is used as is, with no two-entry check as in interpolate.
                scaleItem.putArray("scale", values.scale);
                transformHolder.pushMap(scaleItem);
            }

            if (options == null || options.hasKey("translate") && options.getBoolean("translate")) {
                WritableMap translateItem = Arguments.createMap();
                translateItem.putArray("translate", values.translate);
                transformHolder.pushMap(translateItem);
            }

            if (options == null || options.hasKey("rotate") && options.getBoolean("rotate")) {
                WritableMap rotateItem = Arguments.createMap();
                rotateItem.putString("rotate",values.rotate + "deg");
                transformHolder.pushMap(rotateItem);
            }
        }

        return result;
    }

    public WritableMap getInterpolatedMap() {
        ChangeQuickRedirect changeQuickRedirect = TransformInterpolator.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15864170)) {
            return (WritableMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15864170);
        }
        // Returns null until both snapshots are set; progress starts at 0, so the first call gives
        // the from values.
        if (fromValues == null || toValues == null) {
            return null;
        }

        return interpolate(fromValues, toValues, progress);
    }

    private double lerp(double a, double b, double progress) {
        ChangeQuickRedirect changeQuickRedirect = TransformInterpolator.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Double(a), new Double(b), new Double(progress)}, this, changeQuickRedirect, 15217818)) {
            return ((Double)PatchProxy.accessDispatch(new Object[]{new Double(a), new Double(b), new Double(progress)}, this, changeQuickRedirect, 15217818)).doubleValue();
        }
        // Both branches compute a + (b - a) * progress; for example, a=10, b=2, progress=0.25
        // gives 10 - 8*0.25 = 8 either way.
        if (a > b) {
            return a - (a-b) * progress;
        }
        return a + (b-a) * progress;
    }

    public void setProgress(float p) {
        // Stored unchecked; values above 1 or below 0 overshoot past the endpoints.
        progress = p;
    }
}
