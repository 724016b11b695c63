package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Constructor;

/**
 * Which VOD player implementation VodPlayerFactory builds. The type follows the live provider
 * experiment (LiveProviderConfig): the KS provider plays through the StreamLake player (type 4,
 * several at once), every other provider through the one-player adapter (type 1). Players are
 * created by class name, so a type whose class is absent yields no player.
 */
public class PlayerSettings {
    public static final int TYPE_ONE_PLAYER = 1;
    public static final int TYPE_STREAM_LAKE = 4;

    private static final String ONE_PLAYER = "com.sankuai.meituan.mtplayer.oneplayer.OnePlayerVodPlayer";
    private static final String STREAM_LAKE_PLAYER = "com.sankuai.meituan.mtplayer.streamlake.StreamLakeVodPlayer";

    private static final PlayerSettings INSTANCE = new PlayerSettings();

    public static PlayerSettings getInstance() {
        return INSTANCE;
    }

    public int getPlayerType() {
        return "mtlive_provider_ks".equals(LiveProviderConfig.getProviderName()) ? TYPE_STREAM_LAKE : TYPE_ONE_PLAYER;
    }

    /** Players are reused across pages when the shared-player switch is on. */
    public boolean isReuseEnabled() {
        return AppConfig14.getInstance().isSharePlayerEnabled();
    }

    /** MODE_MULTI for a player type that plays several sources at once, MODE_SINGLE otherwise. */
    public int getPlayMode(String url, int playerType) {
        return playerType == TYPE_STREAM_LAKE && !TextUtils.isEmpty(url) ? PrintModes.MODE_MULTI : PrintModes.MODE_SINGLE;
    }

    /**
     * Whether the stream info is parsed once per source (the TS find-stream-info experiment)
     * rather than on every prepare.
     */
    public boolean isStreamParsedMode() {
        return LiveProviderConfig.isTsFindStreamInfoEnabled();
    }

    /** Class name of the player of the type. */
    public String getPlayerName(int playerType) {
        return playerType == TYPE_STREAM_LAKE ? STREAM_LAKE_PLAYER : ONE_PLAYER;
    }

    /** A source already on this device is played by the one-player adapter, which reads local files. */
    public String getFallbackPlayerName(String url) {
        return ONE_PLAYER;
    }

    /** Whether the source is a file on this device (a path or a file: URI) that exists. */
    public boolean isCachedSource(String source, int playerType) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        String path = source.startsWith("file://") ? source.substring("file://".length()) : source;
        return path.startsWith("/") && new File(path).exists();
    }

    /** No preloader implementation is part of the app, so no type has one. */
    public String getDefaultPreloadName(int playerType) {
        return null;
    }

    /** No preloader implementation is part of the app, so no source has one. */
    public String getPreloadName(String source) {
        return null;
    }

    /**
     * Creates the named class through its (Context, String) constructor, given the source url; null
     * when the class is absent or its construction fails.
     */
    public Object createPlayerObject(Context context, String url, String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            Constructor<?> constructor = Class.forName(className).getConstructor(Context.class, String.class);
            return constructor.newInstance(context, url);
        } catch (Throwable t) {
            LiveLog2.logMessage("createPlayerObject " + className + " failed: " + t);
            return null;
        }
    }
}
