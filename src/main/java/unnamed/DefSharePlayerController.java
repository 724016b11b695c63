/*
 * Keeps one process-wide, reference-counted cache of video players keyed by CacheKey2, so that
 * callers using the same key share one VodPlayer. getInstance lazily creates the single
 * controller. getPlayer looks up the cached GenericPair of player and count and raises the count,
 * and releasePlayer lowers it and drops the entry when the count falls to one or below or the key
 * is disabled. Both are synchronized on the controller, so count updates from different threads do
 * not interleave. Every method first asks PatchProxy whether a replacement is registered for it
 * and, if so, returns that result instead of running its own body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.player.vodlibrary.manager.share.MTVodLruCacheMap;

public class DefSharePlayerController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps each CacheKey2 to a GenericPair whose first is the VodPlayer and whose second is an
     * Integer reference count.
     */
    public MTVodLruCacheMap playerCache;

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed controller.
     */
    public static volatile DefSharePlayerController instance;

    static {
        com.meituan.android.paladin.a.c(2544669439349812033L);
    }

    public DefSharePlayerController() {
        ChangeQuickRedirect changeQuickRedirect = DefSharePlayerController.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3264899)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3264899);
            return;
        }
        playerCache = new MTVodLruCacheMap(999);
    }


    public static DefSharePlayerController getInstance() {
        ChangeQuickRedirect changeQuickRedirect = DefSharePlayerController.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14516403)) {
            return (DefSharePlayerController) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14516403);
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating a controller.
        if (instance == null) {
            synchronized (DefSharePlayerController.class) {
                if (instance == null) {
                    instance = new DefSharePlayerController();
                }
            }
        }
        return instance;
    }

    public synchronized VodPlayer getPlayer(CacheKey2 key) {
        ChangeQuickRedirect changeQuickRedirect = DefSharePlayerController.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 16223781)) {
            return (VodPlayer) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 16223781);
        }
        // A null key returns null without touching the cache or the log.
        if (key == null) {
            return null;
        }
        VodPlayer videoPlayer = null;
        GenericPair playerPair = (GenericPair) playerCache.get(key);
        if (playerPair != null) {
            videoPlayer = (VodPlayer) playerPair.first;
            // Each hit counts as one more holder, so a count of 1 becomes 2.
            playerPair.second = (Integer) playerPair.second + 1;
        }
        // A miss is logged as -1, so it can be told apart from a real count.
        int refCount = playerPair == null ? -1 : (Integer) playerPair.second;
        log("DefSharePlayerControlle", "getPlayer mBusinessPlayerPools = videoId = " + key.toString() + "  ----- videoPlayer=" + (videoPlayer == null ? null : videoPlayer.hashCode()) + " ref_count" + refCount);
        return videoPlayer;
    }

    /**
     * 删除一个播放videoPlayer
     *
     * @param player  传入的播放器是否为一一对应
     * @param cacheId videoId标记
     */
    public synchronized boolean releasePlayer(VodPlayer player, CacheKey2 cacheId) {
        ChangeQuickRedirect changeQuickRedirect = DefSharePlayerController.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{player, cacheId}, this, changeQuickRedirect, 7504434)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{player, cacheId}, this, changeQuickRedirect, 7504434);
        }
        GenericPair playerPair = (GenericPair) playerCache.get(cacheId);
        if (playerPair == null) {
            return true;
        }
        // The player is compared by identity, so a different player under the same key leaves the
        // count unchanged and still reports true.
        if (playerPair.first != player) {
            return true;
        }
        //引用计数减1
        playerPair.second = (Integer) playerPair.second - 1;

        // From 2 the count drops to 1 and the entry is removed here, but 1 is not below 1, so the
        // method still returns false unless the key is disabled.
        if ((Integer) playerPair.second == 1) {
            log("DefSharePlayerControlle", "removePlayer" + " playerPair.second == 1 " + playerCache.size() + " -- key = " + cacheId.toString() + " -- refCount = " + playerPair.second + "-- vodplayer" + ((VodPlayer) playerPair.first).hashCode());
            playerCache.remove(cacheId);
        }
        log("DefSharePlayerControlle", "removePlayer" + " = " + playerCache.size() + " -- key = " + cacheId.toString() + " -- refCount = " + playerPair.second + "-- vodplayer" + ((VodPlayer) playerPair.first).hashCode());
        // A count that drops below 1, or a disabled key, removes the entry whatever the count and
        // returns true.
        if ((Integer) playerPair.second < 1 || !cacheId.isEnabled()) {
            playerCache.remove(cacheId);
            return true;
        }
        return false;
    }

    public static void log(String tag, String message) {
        ChangeQuickRedirect changeQuickRedirect = DefSharePlayerController.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{tag, message}, null, changeQuickRedirect, 12565850)) {
            PatchProxy.accessDispatch(new Object[]{tag, message}, null, changeQuickRedirect, 12565850);
            return;
        }
        // the line is built but not printed anywhere
        new StringBuilder().append("DefSharePlayerController ").append(tag).append(" -- message -- ").append(message);
    }
}
