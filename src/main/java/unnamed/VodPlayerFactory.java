/*
 * Creates video players and preload objects from the names and modes held by PlayerSettings,
 * instantiated through createPlayerObject. createPlayer tries, in turn, a shared player from
 * DefSharePlayerController, a multi-mode player for autoplay options, and the configured player
 * name, which is replaced by a fallback name when isCached reports the source as cached; each
 * success is wrapped in a PlayerInstance. createVodPreload picks a preload name the same way and
 * wraps the result in a PlayerStatisticsWrapper. Every entry point initialises PlayerConfig with
 * the context before reading settings and treats a null url as an empty string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VodPlayerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2854743293243677722L);
    }

    public static PlayerInstance createPlayer(Context context, String url, VodPlayerOptions options) {
        Object[] args = new Object[]{context, url, options};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, 1610000)) {
            return (PlayerInstance)PatchProxy.accessDispatch(args, (Object)null, redirect, 1610000);
        } else {
            PlayerConfig.getInstance().init(context);
            if (url == null) {
                url = "";
            }

            // The player type read here selects the play mode and the names used below.
            int playerType = PlayerSettings.getInstance().getPlayerType();
            // Reuse needs the setting on and options with a source; a shared PlayerInstance is
            // returned after markPendingUrl, and the url passed here is not handed to it.
            if (PlayerSettings.getInstance().isReuseEnabled() && options != null && options.getSource() != null) {
                VodPlayer sharedPlayer = DefSharePlayerController.getInstance().getPlayer(options.getSource());
                if (sharedPlayer instanceof PlayerInstance) {
                    PlayerInstance wrapper = (PlayerInstance)sharedPlayer;
                    wrapper.markPendingUrl();
                    return wrapper;
                }
            }

            try {
                // The multi-mode path needs autoplay options; any exception here, or an object
                // that is not a VodPlayer, falls through to the standard path below.
                if (PlayerSettings.getInstance().getPlayMode(url, playerType) == PrintModes.MODE_MULTI && options != null && options.isAutoPlay()) {
                    String playerName = PlayerSettings.getInstance().getPlayerName(playerType);
                    Object player = PlayerSettings.getInstance().createPlayerObject(context, url, playerName);
                    if (player instanceof VodPlayer) {
                        return new PlayerInstance(context, (VodPlayer)player, url, options);
                    }
                }
            } catch (Exception e) {
            }

            String playerName = PlayerSettings.getInstance().getPlayerName(playerType);

            try {
                // A failure to initialise LiveLog2 is ignored so it cannot stop player creation.
                LiveLog2.init(context);
            } catch (Exception e) {
            }

            // For a cached source, the configured name is replaced by the fallback name for that
            // url.
            if (isCached(url, playerType)) {
                playerName = PlayerSettings.getInstance().getFallbackPlayerName(url);
            }

            // No name, or a created object that is not a VodPlayer, gives null rather than an
            // exception.
            if (TextUtils.isEmpty(playerName)) {
                return null;
            } else {
                Object player = PlayerSettings.getInstance().createPlayerObject(context, url, playerName);
                if (player instanceof VodPlayer) {
                    return new PlayerInstance(context, (VodPlayer)player, url, options);
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Returns the preloader wrapped in a PlayerStatisticsWrapper, or null when no name resolves or
     * the object is not a KeyToIdMapper.
     */
    public static KeyToIdMapper createVodPreload(Context context, String url) {
        Object[] args = new Object[]{context, url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, 8105838)) {
            return (KeyToIdMapper)PatchProxy.accessDispatch(args, (Object)null, redirect, 8105838);
        } else {
            PlayerConfig.getInstance().init(context);
            String source;
            if (url == null) {
                source = "";
            } else {
                source = url;
            }

            int playerType = PlayerSettings.getInstance().getPlayerType();
            // Default preload name for the player type, replaced below for a cached source.
            String preloadName = PlayerSettings.getInstance().getDefaultPreloadName(playerType);

            try {
                LiveLog2.init(context);
            } catch (Exception e) {
            }

            if (isCached(source, playerType)) {
                preloadName = PlayerSettings.getInstance().getPreloadName(source);
            }

            StringBuilder message = new StringBuilder();
            message.append("createVodPreload : ");
            message.append(preloadName);
            if (TextUtils.isEmpty(preloadName)) {
                return null;
            } else {
                Object preloader = PlayerSettings.getInstance().createPlayerObject(context, source, preloadName);
                if (preloader instanceof KeyToIdMapper) {
                    // The wrapper gets the normalised source, so a null url reaches it as an empty
                    // string.
                    PlayerStatisticsWrapper wrapper = new PlayerStatisticsWrapper(context, (KeyToIdMapper) preloader, source);
                    return wrapper;
                } else {
                    return null;
                }
            }
        }
    }

    public static PlayerInstance createDefaultPlayer(Context context, String url) {
        Object[] args = new Object[]{context, url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // With null options, createPlayer skips both reuse and the multi-mode autoplay path and
        // goes straight to the configured or fallback name.
        return PatchProxy.isSupport(args, (Object)null, redirect, 14316405) ? (PlayerInstance)PatchProxy.accessDispatch(args, (Object)null, redirect, 14316405) : createPlayer(context, url, (VodPlayerOptions)null);
    }

    public static boolean isCached(String url, int playerType) {
        Object[] args = new Object[]{url, playerType};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, 6035940)) {
            return ((Boolean)PatchProxy.accessDispatch(args, (Object)null, redirect, 6035940)).booleanValue();
        } else {
            // A null url is checked as an empty string rather than passed on.
            String source = url;
            if (url == null) {
                source = "";
            }

            return PlayerSettings.getInstance().isCachedSource(source, playerType);
        }
    }
}
