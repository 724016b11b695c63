/*
 * Buffers settings for a LottieAnimationView and writes them to the view in one apply() call. Each
 * setter only stores a value. apply() pushes every value that is set, then resets it to null or
 * false, so a later apply() writes only what changed since. The exception is colorFilters, which
 * stay and are reapplied each time. The view is held weakly, so the config does not keep it alive,
 * and apply() does nothing once the view is gone. Within apply() the JSON source goes first, then
 * the animation name, then the playback and display settings.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class LottieAnimationConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-5728547589011484111L);
    }

    /**
     * Boxed fields use null to mean that nothing was set since the last apply().
     */
    public Float progress;
    public ImageView.ScaleType scaleType;
    public Float speed;
    /**
     * Kept apart from animationName so that a name set to null is still applied once.
     */
    public boolean animationPending;
    public Boolean repeat;
    public String imageAssetsFolder;
    public String json;
    public Boolean mergePaths;
    public ReadableArray colorFilters;
    public String animationName;


    public WeakReference<LottieAnimationView> viewRef;

    public LottieAnimationConfig(LottieAnimationView view) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 12461405)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 12461405);
            return;
        }
        this.viewRef = new WeakReference<>(view);
    }

    public void apply() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10903222)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10903222);
            return;
        }
        LottieAnimationView view = viewRef.get();
        if (null == view) {
            return;
        }

        // The cache key is a hash of the JSON bytes, so identical JSON gets the same key.
        if (null != json) {
            byte[] binaryJson = toBytes(json);
            String md5 = ((binaryJson != null) ? HashUtils.hash(binaryJson) : null);

            // If hashing yields nothing, the key falls back to the default Object string of a
            // fresh object (class name plus identity hash), so this JSON gets a key of its own.
            if (TextUtils.isEmpty(md5)) {
                md5 = new Object().toString();
            }

            view.setAnimationFromJson(json, md5);
            json = null;
        }

        //repeat after animationName
        if (animationPending) {
            view.setAnimation(animationName);
            animationPending = false;
        }

        if (null != progress) {
            view.setProgress(this.progress);
            progress = null;
        }

        if (null != repeat) {
            // -1 makes the animation repeat without end, and 0 plays it once.
            view.setRepeatCount(repeat ? -1 : 0);
            repeat = null;
        }

        if (null != speed) {
            view.setSpeed(speed);
            speed = null;
        }

        if (null != scaleType) {
            view.setScaleType(scaleType);
            scaleType = null;
        }


        //imageAssetsFolder after repeat
        if (null != imageAssetsFolder) {
            view.setImageAssetsFolder(imageAssetsFolder);
            imageAssetsFolder = null;
        }

        if (null != mergePaths) {
            view.m(mergePaths);
            mergePaths = null;
        }

        // Each entry needs a "color" string that Color.parseColor accepts, such as "#FF0000", and
        // a "keypath"; the key path is built from keypath followed by "**".
        if (colorFilters != null && colorFilters.size() > 0) {
            for (int i = 0; i < colorFilters.size(); i++) {
                ReadableMap colorFilter = colorFilters.getMap(i);
                String colore = colorFilter.getString("color");
                String keypath = colorFilter.getString("keypath");
                // An unparseable color makes parseColor throw IllegalArgumentException, which
                // skips only that entry and leaves the other filters applied.
                try {
                    ColorOverlayFilter porterDuffColorFilterSimpleColorFilter = new ColorOverlayFilter(Color.parseColor(colore));
                    AnimationKeyPath keyPath = new AnimationKeyPath(keypath, "**");
                    AnimationValueCallback colorFilterGg = new AnimationValueCallback<>(porterDuffColorFilterSimpleColorFilter);
                    view.i(keyPath, DefaultValues.COLOR_FILTER, colorFilterGg);
                } catch (IllegalArgumentException e) {

                }
            }
        }
    }

    /**
     * Marks the name as pending, so the next apply() sets it even when it equals the previous
     * name.
     */
    public void setAnimationName(String animationName) {
        this.animationName = animationName;
        this.animationPending = true;
    }

    /**
     * Uses the platform default charset; null gives null, which sends apply() to the fallback key.
     */
    public static byte[] toBytes(String string) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{string}, null, changeQuickRedirect, 15642451)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{string}, null, changeQuickRedirect, 15642451);
        }
        return (string == null ? null : string.getBytes());
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setColorFilters(ReadableArray colorFilters) {
        this.colorFilters = colorFilters;
    }


    /**
     * The primitive setters box their value, so after any call the field is non-null and the next
     * apply() writes it.
     */
    public void setMergePaths(boolean b) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8096054)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 8096054);
            return;
        }
        this.mergePaths = b;
    }

    public void setImageAssetsFolder(String imageAssetsFolder) {
        this.imageAssetsFolder = imageAssetsFolder;
    }

    public void setRepeat(boolean b) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2527715)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2527715);
            return;
        }
        this.repeat = b;
    }

    public void setProgress(Float progress) {
        this.progress = progress;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setSpeed(float speed) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{new Float(speed)}, this, changeQuickRedirect, 7847246)) {
            PatchProxy.accessDispatch(new Object[]{new Float(speed)}, this, changeQuickRedirect, 7847246);
            return;
        }
        this.speed = speed;
    }
}
