package unnamed;

import com.meituan.android.common.horn.Horn;

/**
 * Second source of Logan's config ("logan-android-v2"): the app's Horn cache read directly, for
 * when NVLinker's Horn gives nothing.
 */
public class FallbackUuidGenerator {

    /**
     * The cached config text, or null when there is none or reading fails.
     */
    public String generate() {
        try {
            return Horn.accessCache("logan-android-v2");
        } catch (Throwable t) {
            return null;
        }
    }
}
