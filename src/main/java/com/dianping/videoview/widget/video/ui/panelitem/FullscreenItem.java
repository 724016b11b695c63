/*
 * Toggle button for fullscreen on a SimpleControlPanel. Its status, 0 for minified and 1 for
 * fullscreen, indexes srcResIds to pick the icon. Status changes are pushed to the panel's media
 * player control. Fullscreen changes coming from the panel are read back into the button without
 * being pushed again.
 */
package com.dianping.videoview.widget.video.ui.panelitem;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dianping.videoview.widget.video.ui.SimpleControlPanel;
import com.meituan.android.paladin.Paladin;

public class FullscreenItem extends ToggleImageItem {

    public static final int STATUS_MINIFY   = 0;
    public static final int STATUS_FULLSCREEN = 1;

    static {
        Paladin.record(-1110269949335282171L);
    }

    public FullscreenItem(Context context) {
        super(context);
    }

    public FullscreenItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullscreenItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFullscreenStatusChanged(boolean isFullscreen) {
        super.onFullscreenStatusChanged(isFullscreen);
        // Reads the panel's own state rather than the isFullscreen argument. Calling the parent's
        // onStatusChanged directly skips this class's override, so setFullscreenEnabled is not
        // called a second time.
        SimpleControlPanel panel = attributes.controlPanelParent;
        if (panel != null) {
            setCurrentStatus(panel.isFullscreen() ? STATUS_FULLSCREEN : STATUS_MINIFY);
            super.onStatusChanged(currentStatus);
        }
    }

    @Override
    public void onStatusChanged(int status) {
        super.onStatusChanged(status);
        if (attributes.controlPanelParent != null && attributes.controlPanelParent.getMediaPlayerControl() != null) {
            attributes.controlPanelParent.getMediaPlayerControl().setFullscreenEnabled(status == STATUS_FULLSCREEN);
            // After a toggle, restarts the panel's light-off countdown when auto-off is enabled.
            if (attributes.controlPanelParent.isAutoOffLightEnabled()) {
                attributes.controlPanelParent.countDownTolightOff();
            }
        }
    }

    /**
     * Resyncs the icon from the panel without going through onStatusChanged.
     */
    @Override
    public void selfUpdate() {
        SimpleControlPanel panel = attributes.controlPanelParent;
        if (panel != null) {
            currentStatus = panel.isFullscreen() ? STATUS_FULLSCREEN : STATUS_MINIFY;
            setImageResource(srcResIds[currentStatus]);
        }
    }

    @Override
    public int getType() {
        // A value of -1 means no type was configured, so the default is 220.
        if (attributes.itemType == -1){
            return 220;
        }else{
            return attributes.itemType;
        }
    }
}
