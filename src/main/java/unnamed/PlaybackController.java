/*
 * Controls one player for one source URL on behalf of PlayerManager, whose switch, read at
 * construction, decides whether most methods do anything. The suspended flag links the calls:
 * suspend saves the position and turns the track off, resume then re-prepares the given source and
 * starts a first-frame timer, and stopPlayback passes the saved position back to the player before
 * releasing it to the manager. resume without a prior suspend releases the player straight away.
 * reportFirstFrameDuration submits the time since that resume to the reporter, and
 * unregisterPlayer hands the player to the manager's unregisterPlayer.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.player.vodlibrary.MTVodPlayerConstants;

import java.util.HashMap;

public class PlaybackController {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PlayerInstance player;

    public String sourceUrl;

    // 本功能关闭开关
    public boolean enabled;

    /**
     * Set by suspend from getCurrentPosition and given back by stopPlayback.
     */
    public int savedPosition;
    /**
     * True from suspend until stopPlayback or clearSuspended; resume leaves it set.
     */
    public boolean suspended;

    static {
        com.meituan.android.paladin.a.c(6504581362376712830L);
    }

    public PlaybackController(String sourceUrl, PlayerInstance player) {
        Object[] args = {sourceUrl, player};
        ChangeQuickRedirect redirect = PlaybackController.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13980970)) {
            PatchProxy.accessDispatch(args, this, redirect, 13980970);
            return;
        }
        enabled = true;
        this.sourceUrl = sourceUrl;
        this.player = player;
        // Read only here, so a later change to the manager's switch does not affect this
        // controller.
        this.enabled = PlayerManager.getInstance().isPlayManagerEnabled();
    }

    // Restores a suspended player's position, then hands the player to the manager
    public void stopPlayback(boolean sendBackPlayPause) {
        Object[] args = {new Byte(sendBackPlayPause ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = PlaybackController.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14206135)) {
            PatchProxy.accessDispatch(args, this, redirect, 14206135);
            return;
        }
        if (!enabled) {
            return;
        }
        // Clearing suspended here makes the restore happen once per suspend.
        if (suspended) {
            player.setCacheSize(savedPosition);
            suspended = false;
        }
        PlayerManager.getInstance().releasePlayer(sourceUrl, player, sendBackPlayPause);
    }

    // Remembers the current position and stops the player until resume is called
    public void suspend() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PlaybackController.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5286528)) {
            PatchProxy.accessDispatch(args, this, redirect, 5286528);
            return;
        }
        if (!enabled) {
            return;
        }
        // The position is read before the track is turned off.
        savedPosition = player.getCurrentPosition();
        suspended = true;
        player.setTrackEnabled(false, true);
    }

    public void unregisterPlayer() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PlaybackController.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6542988)) {
            PatchProxy.accessDispatch(args, this, redirect, 6542988);
            return;
        }
        if (!enabled) {
            return;
        }
        PlayerManager.getInstance().unregisterPlayer(sourceUrl, player);
    }

    /**
     * Wall-clock start in milliseconds, set by resume on the suspended path; 0 means there is
     * nothing to report.
     */
    public long firstFrameStartTime;

    public void reportFirstFrameDuration() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PlaybackController.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3316757)) {
            PatchProxy.accessDispatch(args, this, redirect, 3316757);
            return;
        }
        // Example: started at 1,000 ms and called at 1,350 ms, 350 is submitted under the
        // render-duration key in the second map, while the first map stays empty.
        if (firstFrameStartTime > 0) {
            long duration = System.currentTimeMillis() - firstFrameStartTime;
            EventTracker eventTracker = ReportLoader.getReporter();
            if (eventTracker != null) {
                eventTracker.onSubmit(player, new HashMap<String, Object>() {}, new HashMap<String, Object>() {
                                {
                                    put("MTVOD_FIRST_FRAME_PLAYER_MANAGER_RENDER_DURATION", duration);
                                }
                            });
            }
            // Reset even when no reporter exists, so each resume yields at most one report.
            firstFrameStartTime = 0;
        }
    }

    // Replays the given source on a suspended player, otherwise releases the player
    public void resume(String path, MTVodPlayerConstants.SourceFileType sourceFileType) {
        Object[] args = {path, sourceFileType};
        ChangeQuickRedirect redirect = PlaybackController.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7930386)) {
            PatchProxy.accessDispatch(args, this, redirect, 7930386);
            return;
        }
        if (!enabled) {
            return;
        }
        // Since suspended stays true after this branch, a second resume replays again and a later
        // stopPlayback still restores savedPosition.
        if (suspended) {
            MtvodReporter.reportLog(player, "MTVOD_P_A_PLAY_MANAGER_RESUME");
            firstFrameStartTime = System.currentTimeMillis();
            player.preparePlay(path, sourceFileType);
        } else {
            // With nothing suspended, resume releases the player to the manager with
            // sendBackPlayPause set to true.
            stopPlayback(true);
        }
    }

    public void clearSuspended() {
        // Drops the flag without restoring savedPosition, and unlike the other methods it runs
        // even when enabled is false.
        suspended = false;
    }

}
