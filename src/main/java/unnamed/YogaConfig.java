/*
 * Holds the address of a native Yoga layout config and forwards each setter to a YogaNative JNI
 * call with that address. The no-argument constructor allocates a new native config through
 * YogaNative and passes it to the checked constructor, which rejects a zero address. nativeConfig
 * must still refer to a live native config whenever a setter runs.
 */
package unnamed;

import com.meituan.android.msc.yoga.YogaNative;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class YogaConfig extends YogaConfigBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Native config address, non-zero after the checked constructor completes; being public and
     * non-final, outside code can overwrite it.
     */
    public long nativeConfig;

    public YogaConfig(long nativeConfig) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(nativeConfig)}, this, changeQuickRedirect, 4898514)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(nativeConfig)}, this, changeQuickRedirect, 4898514);
            return;
        }
        // Zero means native allocation failed, so construction stops instead of keeping a config
        // every setter would pass to native code.
        if (nativeConfig == 0) {
            throw new IllegalStateException("Failed to allocate native memory");
        }
        this.nativeConfig = nativeConfig;
    }

    public YogaConfig() {
        // The allocation has to come first because this(...) must open the constructor, so this
        // constructor's PatchProxy check runs only after the checked constructor has finished.
        this(YogaNative.jni_YGConfigNewJNI());
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9089198)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9089198);
        }
    }

    @Override
    public void setPointScaleFactor(float pixelsInPoint) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(pixelsInPoint)}, this, changeQuickRedirect, 6068608)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(pixelsInPoint)}, this, changeQuickRedirect, 6068608);
            return;
        }
        // The scale factor is passed to the native config as given, with no range check here.
        YogaNative.jni_YGConfigSetPointScaleFactorJNI(nativeConfig, pixelsInPoint);
    }

    @Override
    public void setUseWebDefaults(boolean useWebDefaults) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(useWebDefaults ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1989998)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(useWebDefaults ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1989998);
            return;
        }
        // The boolean goes straight to the native config through JNI.
        YogaNative.jni_YGConfigSetUseWebDefaultsJNI(nativeConfig, useWebDefaults);
    }
}
