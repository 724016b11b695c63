/*
 * Connects a BaseAudioController to an MTVideoPlayerView. Attach, size and player events are first
 * handled by the superclass and then forwarded to the view, while restart, stop and view updates
 * go to the view alone. Display and buffer-size calls act on the inherited player and do nothing
 * while it is null. isHidden combines the superclass's hidden state with the view's visibility.
 * Looping is always reported as off. Each method except isLooping starts with a PatchProxy check,
 * and a registered patch replaces the body.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.android.mtplayer.video.MTVideoPlayerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VideoPlayerAdapter extends BaseAudioController {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MTVideoPlayerView playerView;

    static {
        com.meituan.android.paladin.a.c(-1243831959778675454L);
    }

    /**
     * super(context) has to come before the patch check, because Java requires the superclass
     * constructor to run first.
     */
    public VideoPlayerAdapter(@NonNull Context context, @NonNull MTVideoPlayerView playerView) {
        super(context);
        Object[] objArr = {context, playerView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5554785)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5554785);
        } else {
            this.playerView = playerView;
        }
    }

    @Override
    public void onAttached() throws Throwable {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13006315)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13006315);
            return;
        }
        // The superclass attach runs first, and the view is then given the current inherited
        // player.
        super.onAttached();
        this.playerView.y(this.player);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        Object[] objArr = {Integer.valueOf(width), Integer.valueOf(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10559322)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10559322);
            return;
        }
        // The view receives the new size together with the inherited displayMode.
        super.onSizeChanged(width, height);
        this.playerView.A(width, height, this.displayMode);
    }

    @Override
    public void onPlayerEvent(int event, Bundle extra) {
        Object[] objArr = {Integer.valueOf(event), extra};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6757309)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6757309);
            return;
        }
        // The view gets only the event code. extra goes to the superclass alone.
        super.onPlayerEvent(event, extra);
        this.playerView.B(event);
    }

    /**
     * Does nothing when there is no player. A null listener detaches the player's display.
     * Otherwise the listener's onLoaded receives the player, and attaching a display is left to
     * it.
     */
    public void setDisplay(PageLoadListener2 listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8637753)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8637753);
            return;
        }
        if (this.player == null) {
            return;
        }
        if (listener == null) {
            this.player.setDisplay(null);
        } else {
            listener.onLoaded(this.player);
        }
    }

    /**
     * Has the same effect as setDisplay(null): it detaches the display if a player exists.
     */
    public void clearDisplay() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1988669)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1988669);
            return;
        }
        LoadResult2 loadResult2 = this.player;
        if (loadResult2 != null) {
            loadResult2.setDisplay(null);
        }
    }

    /**
     * The value is passed to the player as the "max-buffer-size" option. Without a player the call
     * is dropped and the value is not kept for later.
     */
    public void setMaxBufferSize(long maxBufferSize) {
        Object[] objArr = {Long.valueOf(maxBufferSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13843036)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13843036);
            return;
        }
        LoadResult2 loadResult2 = this.player;
        if (loadResult2 != null) {
            loadResult2.setOption(4, "max-buffer-size", maxBufferSize);
        }
    }

    /**
     * Unlike the size and event overrides, this does not call the superclass; only the view learns
     * the new video size.
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {
        Object[] objArr = {Integer.valueOf(width), Integer.valueOf(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12562704)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12562704);
        } else {
            this.playerView.v(width, height);
        }
    }

    /**
     * Restart is handled by the view alone, and the superclass is not called.
     */
    @Override
    public void restartPlayback() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12533846)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12533846);
            return;
        }
        this.playerView.w();
    }

    /**
     * Always false, with no patch check.
     */
    @Override
    public boolean isLooping() {
        return false;
    }

    /**
     * Visible only when the superclass reports not hidden and the view's visibility is 0, which is
     * View.VISIBLE. INVISIBLE or GONE count as hidden.
     */
    @Override
    public boolean isHidden() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15259482)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15259482)).booleanValue();
        }
        if (!super.isHidden() && this.playerView.getVisibility() == 0) {
            return false;
        }
        return true;
    }

    /**
     * The update is handled by the view alone, and the superclass is not called.
     */
    @Override
    public void updatePlayerView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13829572)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13829572);
            return;
        }
        this.playerView.E();
    }

    /**
     * Stopping is handled by the view alone, and the superclass is not called.
     */
    @Override
    public void stopPlayback() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6735437)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6735437);
            return;
        }
        this.playerView.a();
    }
}
