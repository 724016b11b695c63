package com.dianping.videoview.widget.video.ui.panelitem;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.android.paladin.a;

/**
 * Mute toggle built on ToggleImageItem, where the negative status means mute and the positive
 * status means speak. A click reaches onStatusChanged here, which notifies the listener and then
 * mutes or unmutes the player. selfUpdate instead copies the player's mute state into the icon
 * without notifying anyone, so syncing never feeds back into the player.
 */
public class VolumnItem extends ToggleImageItem {

    public final static int STATUS_MUTE = 0;
    public final static int STATUS_SPEAK = 1;

    static {
        a.c(6328226778856586490L);
    }

    public VolumnItem(Context context) {
        super(context);
    }

    public VolumnItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VolumnItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getType() {
        // Falls back to type 230 when XML gave no panel item type.
        return (attributes.itemType == -1) ? 230 : attributes.itemType;
    }

    @Override
    public void onStatusChanged(int newStatus) {
        super.onStatusChanged(newStatus);
        if (attributes.controlPanelParent != null && attributes.controlPanelParent.getMediaPlayerControl() != null) {
            attributes.controlPanelParent.getMediaPlayerControl().setMute(newStatus == STATUS_MUTE, true);
            // This restarts the light-off countdown that ToggleImageItem.onClick cancelled.
            attributes.controlPanelParent.countDownTolightOff();
        }
    }

    @Override
    public void selfUpdate() {
        if (attributes.controlPanelParent != null && attributes.controlPanelParent.getMediaPlayerControl() != null) {
            // The field is written directly, which skips the listener and setMute, so this sync
            // causes no change to the player.
            currentStatus = attributes.controlPanelParent.getMediaPlayerControl().isMute() ? STATUS_MUTE : STATUS_SPEAK;
            setImageResource(srcResIds[currentStatus]);
        }
    }
}
