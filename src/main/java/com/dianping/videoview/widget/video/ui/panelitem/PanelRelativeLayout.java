/*
 * A RelativeLayout that acts as a container item in a video control panel, appearing or
 * disappearing together with its children depending on the panel status and whether playback is
 * fullscreen. It always reports type 2000, and the same value is handed to the PanelItemAttributes
 * it creates, while the per-status visibility strings come from XML or from the setters. Callbacks
 * from the panel and the setters route the status and fullscreen flag into manageVisibility, which
 * picks one flag from the normal or fullscreen array. Before doing their work, most methods let
 * PatchProxy redirect the call to a registered replacement.
 */
package com.dianping.videoview.widget.video.ui.panelitem;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dianping.videoview.widget.video.ui.SimpleControlPanel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PanelRelativeLayout extends RelativeLayout implements BasicControlPanelItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created only in the three-argument constructor, which the other two reach through this(...);
     * it stores the parent panel and the two visibility arrays.
     */
    public PanelItemAttributes attributes;

    static {
        a.c(-8394440516533132974L);
    }

    public PanelRelativeLayout(Context context) {
        // The delegated constructor finishes all initialisation before this patch check runs.
        this(context, null, 0);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6791389)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6791389);
        }
    }
    public PanelRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12509000)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12509000);
        }
    }
    public PanelRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, new Integer(defStyleAttr)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15873905)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15873905);
            return;
        }
        // The type is supplied as a literal, so this layout reads no item-type attribute from XML.
        attributes = new PanelItemAttributes(2000);
        attributes.loadVisibilitiesFromAttributeSet(context, attrs);
    }
    @Override
    public int getType() {
        // Same literal as the one given to attributes; keep the two in step when changing either.
        return 2000;
    }
    @Override
    public void selfUpdate() {
    }
    @Override
    public void setControlPanelParent(SimpleControlPanel controlPanel) {
        // Kept in attributes so the callbacks and setters can read the panel's current status and
        // fullscreen state.
        attributes.controlPanelParent = controlPanel;
    }
    @Override
    public void onPanelStatusChanged(SimpleControlPanel.PanelStatus newStatus, SimpleControlPanel.PanelStatus lastStatus) {
        Object[] args = {newStatus, lastStatus};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9468231)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9468231);
            return;
        }
        // Treated as not fullscreen unless both the parent and its media player control exist.
        manageVisibility(newStatus, attributes.controlPanelParent != null
                && attributes.controlPanelParent.getMediaPlayerControl() != null
                ? attributes.controlPanelParent.getMediaPlayerControl().isFullscreen() : false);
    }
    @Override
    public void onFullscreenStatusChanged(boolean fullscreen) {
        Object[] args = {new Byte(fullscreen ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11092336)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11092336);
            return;
        }
        // The parent is used without a null check, so setControlPanelParent must come before this
        // call.
        manageVisibility(attributes.controlPanelParent.getPanelStatus(), fullscreen);
    }
    @Override
    public void setPanelItemVisibility(String visibilities) {
        Object[] args = {visibilities};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7022072)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7022072);
            return;
        }
        // One string serves both modes, giving identical flags in normal and fullscreen playback.
        attributes.loadVisibilitiesFromString(visibilities, visibilities);
        // With a parent present the change shows immediately, using the parent's fullscreen flag;
        // with none it applies on the next callback.
        if (attributes.controlPanelParent != null) {
            manageVisibility(attributes.controlPanelParent.getPanelStatus(), attributes.controlPanelParent.isFullscreen());
        }
    }
    @Override
    public void setPanelItemVisibility(String visibilities, String fullscreenVisibilities) {
        Object[] args = {visibilities, fullscreenVisibilities};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9100785)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9100785);
            return;
        }
        attributes.loadVisibilitiesFromString(visibilities, fullscreenVisibilities);
        if (attributes.controlPanelParent != null) {
            manageVisibility(attributes.controlPanelParent.getPanelStatus(), attributes.controlPanelParent.isFullscreen());
        }
    }
    @Override
    public void manageVisibility(SimpleControlPanel.PanelStatus panelStatus, boolean fullscreen) {
        Object[] args = {panelStatus, new Byte(fullscreen ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6050350)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6050350);
            return;
        }
        // Example: when not fullscreen and the status has ordinal 0, the first entry of
        // visibilities decides; a false entry sets GONE, which also removes the layout's children
        // from view and layout.
        setVisibility((fullscreen ? attributes.fullscreenVisibilities : attributes.visibilities)[panelStatus.ordinal()]
                ? VISIBLE : GONE);
    }

}
