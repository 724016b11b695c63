package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.meituan.elsa.bean.config.CodecConfig;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.metrics.util.DeviceUtil;

/**
 * Small helpers of the effect SDK's views. resolve chooses where a named effect resource of a channel ("edfu") is loaded from. A resource asked for
 * with a compatVersion must match the SDK that asks for it, so a newer copy is looked for on the
 * network first (the copy on the device is the fallback); without one the copy on the device is
 * used when there is one.
 */
public final class ResourcePathResolver {

    private ResourcePathResolver() {
    }

    public static DDLoadStrategy resolve(Context context, String channel, String name, String compatVersion) {
        return TextUtils.isEmpty(compatVersion) ? DDLoadStrategy.LOCAL_FIRST : DDLoadStrategy.NET_FIRST;
    }

    /** The clipper's codec config as the remote settings give it (a default one until they arrive). */
    public static CodecConfig getCodecConfig(Context context) {
        return ElsaClipperConfigManager.getInstance().getCodecConfig();
    }

    /** The device's class by name: "LOW", "MIDDLE", "HIGH", or "UN_KNOW" when it can't be told. */
    public static String getDeviceLevel(Context context) {
        return DeviceUtil.getDeviceLevel(context).name();
    }

    /** Converts dp to pixels with the given resources' density. */
    public static float dpToPx(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Whether the screen is wide enough (1080 px or more across its short edge) to show video at
     * up to 1080p rather than 720p.
     */
    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) >= 1080;
    }
}
