/*
 * A text view that takes part in a video control panel only through its visibility. It reads its
 * item type and its normal and fullscreen visibility tables from XML attributes. It then shows or
 * removes itself as the panel's status or fullscreen state changes. It follows the same
 * attach-then-refresh flow as the other panel items: setControlPanelParent stores the owning
 * SimpleControlPanel, and manageVisibility applies the table for the current state. Nothing here
 * sets its text, and selfUpdate is empty, so the content has to be set from outside.
 */
package com.dianping.videoview.widget.video.ui.panelitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dianping.videoview.widget.video.ui.SimpleControlPanel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PanelTextItem extends TextView implements BasicControlPanelItem {
    static {
        a.c(3854710482417148585L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public PanelItemAttributes attributes;

    public PanelTextItem(Context context) {
        // Goes straight to the three-argument constructor with style 0, where all setup runs.
        this(context, null, 0);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = PanelTextItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3478916)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3478916);
        }
    }

    public PanelTextItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = PanelTextItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2863152)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2863152);
        }
    }

    public PanelTextItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = PanelTextItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5319205)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5319205);
            return;
        }
        attributes = new PanelItemAttributes();
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.panelItemType, R.attr.panelItemVisibility, R.attr.panelItemVisibilityFullscreen});
        // Index 0 is panelItemType; when it is missing the type stays -1, which getType reports as
        // 400.
        attributes.itemType = typedArray.getInt(0, -1);
        typedArray.recycle();
        // PanelItemAttributes gets the raw attrs rather than this TypedArray, which has already
        // been recycled.
        attributes.loadVisibilitiesFromAttributeSet(context, attrs);
    }

    @Override
    public void setControlPanelParent(SimpleControlPanel parent) {
        attributes.controlPanelParent = parent;
    }

    @Override
    public void setPanelItemVisibility(String statuses) {
        Object[] objArr = {statuses};
        ChangeQuickRedirect changeQuickRedirect = PanelTextItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14611452)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14611452);
            return;
        }
        // The same string fills the normal and fullscreen tables.
        attributes.loadVisibilitiesFromString(statuses, statuses);
        // The change is applied at once only when a parent is attached; otherwise the tables wait
        // for the next status or fullscreen event.
        if (attributes.controlPanelParent != null) {
            manageVisibility(attributes.controlPanelParent.getPanelStatus(), attributes.controlPanelParent.isFullscreen());
        }
    }

    @Override
    public void setPanelItemVisibility(String statuses, String statusesInFullScreen) {
        Object[] objArr = {statuses, statusesInFullScreen};
        ChangeQuickRedirect changeQuickRedirect = PanelTextItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10912324)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10912324);
            return;
        }
        attributes.loadVisibilitiesFromString(statuses, statusesInFullScreen);
        if (attributes.controlPanelParent != null) {
            manageVisibility(attributes.controlPanelParent.getPanelStatus(), attributes.controlPanelParent.isFullscreen());
        }
    }

    @Override
    public void manageVisibility(SimpleControlPanel.PanelStatus status, boolean isFullScreen) {
        Object[] objArr = {status, new Byte(isFullScreen ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PanelTextItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13268095)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13268095);
            return;
        }
        // Each PanelStatus ordinal must be in range for both tables; GONE takes the item out of
        // layout, unlike INVISIBLE.
        if ((isFullScreen ? attributes.fullscreenVisibilities : attributes.visibilities)[status.ordinal()]) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }

    @Override
    public void onPanelStatusChanged(SimpleControlPanel.PanelStatus newStatus, SimpleControlPanel.PanelStatus oldStatus) {
        Object[] objArr = {newStatus, oldStatus};
        ChangeQuickRedirect changeQuickRedirect = PanelTextItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14458070)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14458070);
            return;
        }
        boolean fullscreen = false;
        // Fullscreen comes from the media player control; with no parent or no control, the normal
        // table is used.
        if (attributes.controlPanelParent != null
                && attributes.controlPanelParent.getMediaPlayerControl() != null) {
            fullscreen = attributes.controlPanelParent.getMediaPlayerControl().isFullscreen();
        }
        manageVisibility(newStatus, fullscreen);
    }

    @Override
    public void onFullscreenStatusChanged(boolean fullscreen) {
        Object[] objArr = {new Byte(fullscreen ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PanelTextItem.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1538072)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1538072);
            return;
        }
        // The parent must be set first, since the current panel status is read from it.
        manageVisibility(attributes.controlPanelParent.getPanelStatus(), fullscreen);
    }

    @Override
    public int getType() {
        // -1 means no panelItemType was given, and 400 is reported instead; any other value passes
        // through unchanged.
        return attributes.itemType == -1 ? 400 : attributes.itemType;
    }

    @Override
    public void selfUpdate() {

    }
}
