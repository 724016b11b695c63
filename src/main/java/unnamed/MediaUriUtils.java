/*
 * String helpers: turn absolute paths into file URIs and check that a ModuleArguments key holds a
 * given type.
 */
package unnamed;

import com.sankuai.meituan.ditto.base.platform.player.audio.basic.DttModuleArgumentType;

public class MediaUriUtils {

    public static String toFileUri(String path) {
        return (path != null && path.startsWith("/"))
                ? "file://" + path : path;
    }

    public static boolean hasTypedKey(
            ModuleArguments args,
            String key,
            DttModuleArgumentType type) {
        // Short-circuits, so getType is reached only for a non-null args holding the key.
        return args != null
                && args.hasKey(key)
                && args.getType(key) == type;
    }
}
