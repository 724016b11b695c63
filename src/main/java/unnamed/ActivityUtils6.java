package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.elsa.bean.effect.ElsaEffectInfo;

/**
 * Whether a page's activity or context may still be used (shown to, drawn on, started from): the
 * negation of ActivityUtils5's checks, so a null, finishing or destroyed activity is not alive.
 */
public class ActivityUtils6 {

    public static boolean isActivityValid(Activity activity) {
        return !ActivityUtils5.isInvalid(activity);
    }

    public static boolean isActivityValid(Context context) {
        return !ActivityUtils5.isInvalid(context);
    }

    public static boolean isActivityAlive(Activity activity) {
        return isActivityValid(activity);
    }

    public static boolean isAlive(Activity activity) {
        return isActivityValid(activity);
    }

    public static boolean isContextAlive(Context context) {
        return isActivityValid(context);
    }

    public static boolean isValid(Context context) {
        return isActivityValid(context);
    }

    /**
     * Whether a filter is applied: an effect with a shader, "none" meaning no filter.
     */
    public static boolean isValidEffect(ElsaEffectInfo effect) {
        return effect != null && !TextUtils.isEmpty(effect.shaderId) && !"none".equals(effect.shaderId);
    }

    /**
     * Whether an audio mime type is a Dolby codec (AC-3, E-AC-3, AC-4), which the editor can't
     * decode.
     */
    public static boolean isDolby(String audioMime) {
        if (TextUtils.isEmpty(audioMime)) {
            return false;
        }
        String mime = audioMime.toLowerCase(java.util.Locale.US);
        return mime.contains("ac3") || mime.contains("ac4") || mime.contains("dolby");
    }

    /**
     * The mime type of the first audio track of a media file, or null when it has none or can't
     * be read.
     */
    public static String readAudioMime(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        android.media.MediaExtractor extractor = new android.media.MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(android.media.MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    return mime;
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            extractor.release();
        }
        return null;
    }
}
