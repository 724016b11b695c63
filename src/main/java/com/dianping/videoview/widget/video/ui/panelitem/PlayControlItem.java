/*
 * A two-state play and pause toggle on a video control panel that also drives the player. The
 * toggle handling and the shared fields attributes, currentStatus and srcResIds come from
 * ToggleImageItem. A change to STATUS_PLAY starts the media player control with a light flag read
 * from XML, and any other status pauses it. selfUpdate works in the other direction: it reads
 * whether the player is playing and redraws the icon without sending a start or pause.
 */
package com.dianping.videoview.widget.video.ui.panelitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dianping.videoview.widget.video.ui.SimpleControlPanel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PlayControlItem extends ToggleImageItem {
    static {
        a.c(5966255211580734152L);
    }

    public static final int STATUS_PAUSE = 0;

    public static final int STATUS_PLAY = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to start when playback is toggled on; it is 2 unless lightFlagWhenPlay or
     * setDefaultLightFlag supplies another value.
     */
    public int defaultLightFlag;

    public PlayControlItem(Context context) {
        // Chains to the three-argument constructor with a null attribute set, so defaultLightFlag
        // ends up as 2.
        this(context, null, 0);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = PlayControlItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7479377)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7479377);
        }
    }

    public PlayControlItem(Context context, @Nullable AttributeSet attrs) {
        // This calls super directly, not the three-argument constructor, so lightFlagWhenPlay is
        // read from attrs here. defaultLightFlag is 2 when the attribute is missing.
        super(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = PlayControlItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11327181)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11327181);
            return;
        }
        defaultLightFlag = 2;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.lightFlagWhenPlay});
        defaultLightFlag = typedArray.getInt(0, 2);
        typedArray.recycle();
    }

    public PlayControlItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = PlayControlItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1066592)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1066592);
            return;
        }
        defaultLightFlag = 2;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.lightFlagWhenPlay});
        defaultLightFlag = typedArray.getInt(0, 2);
        typedArray.recycle();
    }

    public boolean isPlaying() {
        return currentStatus == STATUS_PLAY;
    }

    @Override
    public int getType() {
        // Reports 210 while attributes.itemType is -1.
        return attributes.itemType == -1 ? 210 : attributes.itemType;
    }

    public void setDefaultLightFlag(int defaultLightFlag) {
        this.defaultLightFlag = defaultLightFlag;
    }

    @Override
    public void onStatusChanged(int status) {
        Object[] objArr = {new Integer(status)};
        ChangeQuickRedirect changeQuickRedirect = PlayControlItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11670285)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11670285);
            return;
        }
        // The base class handles its part of the change first, and only then is the player told.
        super.onStatusChanged(status);
        if (attributes.controlPanelParent != null
                && attributes.controlPanelParent.getMediaPlayerControl() != null) {
            // Only STATUS_PLAY starts the player; STATUS_PAUSE and any other value pause it.
            if (status == STATUS_PLAY) {
                attributes.controlPanelParent.getMediaPlayerControl().start(true, defaultLightFlag);
            } else {
                attributes.controlPanelParent.getMediaPlayerControl().pause(true);

            }
        }
    }

    @Override
    public void selfUpdate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PlayControlItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7126793)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7126793);
            return;
        }
        if (attributes.controlPanelParent != null
                && attributes.controlPanelParent.getMediaPlayerControl() != null) {
            // currentStatus is set directly instead of through onStatusChanged, so syncing with
            // the player never sends a start or pause back to it.
            currentStatus = attributes.controlPanelParent.getMediaPlayerControl().isPlaying() ? STATUS_PLAY : STATUS_PAUSE;
            // currentStatus (0 or 1) is used as an index, so srcResIds needs at least two entries,
            // with the paused icon at index 0.
            this.setImageResource(srcResIds[currentStatus]);
        }
    }
}
