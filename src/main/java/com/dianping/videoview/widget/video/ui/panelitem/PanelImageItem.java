/*
 * An image view that acts as one item of a video control panel and shows or hides itself according
 * to the panel status and whether playback is fullscreen. Its constructor reads an item type and
 * two visibility strings from XML into a PanelItemAttributes object, which later also holds the
 * owning panel once setControlPanelParent is called. The status and fullscreen callbacks and both
 * setPanelItemVisibility setters end in manageVisibility, which looks up one flag per panel status
 * and sets the view VISIBLE or GONE. Most methods first ask PatchProxy whether a replacement is
 * registered under their numeric id and, if so, pass their arguments to it instead of running
 * their own body.
 */
package com.dianping.videoview.widget.video.ui.panelitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.dianping.videoview.widget.video.ui.SimpleControlPanel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PanelImageItem extends AppCompatImageView implements BasicControlPanelItem {
    /**
     * Shared by every instance; each PatchProxy check in this class passes it together with the
     * method's id to decide whether to redirect the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the type, the parent panel and the two per-status visibility arrays; it is created
     * only in the three-argument constructor, which the other two reach through this(...).
     */
    public PanelItemAttributes attributes;

    static {
        a.c(3917942845469762447L);
    }

    public PanelImageItem(Context context) {
        // Delegation comes first, so the full setup in the three-argument constructor has already
        // run by the time this patch check is reached.
        this(context, null, 0);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10070869)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10070869);
        }
    }
    public PanelImageItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16029978)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16029978);
        }
    }
    public PanelImageItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, new Integer(defStyleAttr)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6464627)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6464627);
            return;
        }
        attributes = new PanelItemAttributes();
        // Only index 0, the item type, is read from this array; the two visibility strings are
        // read again by loadVisibilitiesFromAttributeSet below.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.panelItemType,
                R.attr.panelItemVisibility,
                R.attr.panelItemVisibilityFullscreen
        });
        // -1 marks a type missing from XML, which getType later replaces.
        attributes.itemType = array.getInt(0, -1);
        // The TypedArray is released before the second lookup in loadVisibilitiesFromAttributeSet
        // opens its own.
        array.recycle();
        attributes.loadVisibilitiesFromAttributeSet(context, attrs);
    }
    @Override
    public int getType() {
        // An unset item type falls back to 100
        return attributes.itemType == -1 ? 100 : attributes.itemType;
    }
    @Override
    public void selfUpdate() {
    }
    @Override
    public void setControlPanelParent(SimpleControlPanel controlPanel) {
        attributes.controlPanelParent = controlPanel;
    }
    @Override
    public void onPanelStatusChanged(SimpleControlPanel.PanelStatus newStatus, SimpleControlPanel.PanelStatus lastStatus) {
        Object[] args = {newStatus, lastStatus};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4809962)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4809962);
            return;
        }
        // Fullscreen is taken from the parent's media player control; with no parent or no control
        // the item is treated as not fullscreen and the normal visibility array is used.
        manageVisibility(newStatus, attributes.controlPanelParent != null
                && attributes.controlPanelParent.getMediaPlayerControl() != null
                ? attributes.controlPanelParent.getMediaPlayerControl().isFullscreen() : false);
    }
    @Override
    public void onFullscreenStatusChanged(boolean fullscreen) {
        Object[] args = {new Byte(fullscreen ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15383412)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15383412);
            return;
        }
        // The parent is dereferenced without a null check, so setControlPanelParent must have run
        // before this callback arrives.
        manageVisibility(attributes.controlPanelParent.getPanelStatus(), fullscreen);
    }
    @Override
    public void setPanelItemVisibility(String visibilities) {
        Object[] args = {visibilities};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4893022)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4893022);
            return;
        }
        // Passing the one string twice gives normal and fullscreen mode identical flags.
        attributes.loadVisibilitiesFromString(visibilities, visibilities);
        // Without a parent the new flags are only stored and take effect on the next status or
        // fullscreen callback.
        if (attributes.controlPanelParent != null) {
            manageVisibility(attributes.controlPanelParent.getPanelStatus(), attributes.controlPanelParent.isFullscreen());
        }
    }
    @Override
    public void setPanelItemVisibility(String visibilities, String fullscreenVisibilities) {
        Object[] args = {visibilities, fullscreenVisibilities};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14738888)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14738888);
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
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3968699)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3968699);
            return;
        }
        // Example: in fullscreen with a status of ordinal 2, the third entry of
        // fullscreenVisibilities decides; GONE rather than INVISIBLE also removes the item from
        // layout so it takes no space.
        setVisibility((fullscreen ? attributes.fullscreenVisibilities : attributes.visibilities)[panelStatus.ordinal()]
                ? VISIBLE : GONE);
    }
}
