/*
 * A LinearLayout that serves as a grouping item in a video control panel, showing or hiding
 * itself, and so all its children, as one unit according to the panel status and fullscreen mode.
 * Its type is fixed at 1000, both in the PanelItemAttributes it builds and in getType, and only
 * the visibility strings come from XML. Panel callbacks and the visibility setters feed the
 * current status and fullscreen flag into manageVisibility, which reads one flag from the matching
 * array of attributes. Most methods check PatchProxy first and hand their arguments to a
 * registered replacement instead of running their own code.
 */
package com.dianping.videoview.widget.video.ui.panelitem;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dianping.videoview.widget.video.ui.SimpleControlPanel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PanelLinearLayout extends LinearLayout implements BasicControlPanelItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built in the three-argument constructor, which the shorter constructors reach through
     * this(...); it carries the parent panel and both visibility arrays.
     */
    public PanelItemAttributes attributes;

    static {
        a.c(-5327827011277195787L);
    }

    public PanelLinearLayout(Context context) {
        // Delegation runs the full setup before the patch check below is reached.
        this(context, null, 0);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3821516)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3821516);
        }
    }
    public PanelLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7285135)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7285135);
        }
    }
    public PanelLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, new Integer(defStyleAttr)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14095869)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14095869);
            return;
        }
        // The type is passed in directly, so no item-type attribute is read from XML for this
        // layout.
        attributes = new PanelItemAttributes(1000);
        attributes.loadVisibilitiesFromAttributeSet(context, attrs);
    }
    @Override
    public int getType() {
        // Matches the type stored in attributes; the two are kept as separate literals, so
        // changing one means changing both.
        return 1000;
    }
    @Override
    public void selfUpdate() {
    }
    @Override
    public void setControlPanelParent(SimpleControlPanel controlPanel) {
        // Stored in attributes, where the status and fullscreen callbacks and the setters look it
        // up.
        attributes.controlPanelParent = controlPanel;
    }
    @Override
    public void onPanelStatusChanged(SimpleControlPanel.PanelStatus newStatus, SimpleControlPanel.PanelStatus lastStatus) {
        Object[] args = {newStatus, lastStatus};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16347716)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16347716);
            return;
        }
        // Falls back to normal mode when there is no parent or the parent has no media player
        // control.
        manageVisibility(newStatus, attributes.controlPanelParent != null
                && attributes.controlPanelParent.getMediaPlayerControl() != null
                ? attributes.controlPanelParent.getMediaPlayerControl().isFullscreen() : false);
    }
    @Override
    public void onFullscreenStatusChanged(boolean fullscreen) {
        Object[] args = {new Byte(fullscreen ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11892432)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11892432);
            return;
        }
        // Reads the parent without a null check, so it relies on setControlPanelParent having been
        // called earlier.
        manageVisibility(attributes.controlPanelParent.getPanelStatus(), fullscreen);
    }
    @Override
    public void setPanelItemVisibility(String visibilities) {
        Object[] args = {visibilities};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8657693)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8657693);
            return;
        }
        // The same string fills both modes, so the group behaves the same in and out of
        // fullscreen.
        attributes.loadVisibilitiesFromString(visibilities, visibilities);
        // Reapplies at once when a parent is known, using the parent's own fullscreen flag;
        // otherwise the new flags wait for the next callback.
        if (attributes.controlPanelParent != null) {
            manageVisibility(attributes.controlPanelParent.getPanelStatus(), attributes.controlPanelParent.isFullscreen());
        }
    }
    @Override
    public void setPanelItemVisibility(String visibilities, String fullscreenVisibilities) {
        Object[] args = {visibilities, fullscreenVisibilities};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15158314)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15158314);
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
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4472809)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4472809);
            return;
        }
        // panelStatus.ordinal() indexes an array sized to the status count; for example, a status
        // whose character is '0' in the chosen string makes the whole group GONE, taking its
        // children out of layout.
        setVisibility((fullscreen ? attributes.fullscreenVisibilities : attributes.visibilities)[panelStatus.ordinal()]
                ? VISIBLE : GONE);
    }

}
