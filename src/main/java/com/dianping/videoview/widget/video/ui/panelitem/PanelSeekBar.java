/*
 * A seek bar for a video control panel that shows playback progress and can be dragged unless it
 * is set up as a plain progress bar. The constructor reads its type and its normal and fullscreen
 * visibility tables from XML attributes into a PanelItemAttributes instance. The owning
 * SimpleControlPanel is attached later through setControlPanelParent, and from then on the panel
 * drives the bar. Status and fullscreen changes go through manageVisibility, which shows or
 * removes the view, and selfUpdate pulls duration and position from the media player control to
 * set the progress. Touches reach the base seek bar only while seekable is true.
 */
package com.dianping.videoview.widget.video.ui.panelitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dianping.videoview.widget.video.ui.SimpleControlPanel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PanelSeekBar extends AppCompatSeekBar implements BasicControlPanelItem {
    static {
        a.c(1789435734978918710L);
    }

    /**
     * When a patch exists for a method, PatchProxy.isSupport returns true and accessDispatch runs
     * the patch in place of the method body; each method below begins with this check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Panel-item state shared with the panel: the item type, the normal and fullscreen visibility
     * tables, and the owning control panel once it is attached.
     */
    public PanelItemAttributes attributes;
    /**
     * Gates onTouchEvent; it starts true, is cleared for type 310, and setSeekable can change it
     * at any time afterwards.
     */
    public boolean seekable;

    public PanelSeekBar(@NonNull Context context) {
        // Chains through the two-argument constructor to the three-argument one, where all setup
        // runs before this patch check.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = PanelSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15764599)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15764599);
        }
    }

    public PanelSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = PanelSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6854986)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6854986);
        }
    }

    public PanelSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = PanelSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7165754)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7165754);
            return;
        }
        this.seekable = true;
        attributes = new PanelItemAttributes(2000);
        // Values are read back by their position in this array, so index 2 below is seekBarType.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.panelItemVisibility, R.attr.panelItemVisibilityFullscreen, R.attr.seekBarType});
        // Without a seekBarType attribute the type is 300, which leaves the bar draggable.
        attributes.itemType = typedArray.getInt(2, 300);
        typedArray.recycle();
        // a progress-bar type item can not be dragged
        if (attributes.itemType == 310) {
            this.seekable = false;
        }
        attributes.loadVisibilitiesFromAttributeSet(context, attrs);
    }

    @Override
    public void drawableStateChanged() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PanelSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14999037)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14999037);
            return;
        }
        super.drawableStateChanged();
        Drawable thumb = getThumb();
        // Only stateful thumbs are rebounded, because only they can change drawable with a state
        // change such as pressed.
        if (thumb != null && thumb.isStateful()) {
            // keep the thumb centered at its old position with its intrinsic size
            Rect oldBounds = thumb.getBounds();
            // Example: old bounds (10, 20, 50, 60) and a 30 by 30 thumb give a center of (30, 40),
            // so left = 30 - 15 = 15 and top = 40 - 15 = 25, giving new bounds (15, 25, 45, 55);
            // the shifts halve with rounding toward negative infinity.
            int left = ((oldBounds.left + oldBounds.right) >> 1) - (thumb.getIntrinsicWidth() >> 1);
            int top = ((oldBounds.top + oldBounds.bottom) >> 1) - (thumb.getIntrinsicHeight() >> 1);
            Rect newBounds = new Rect(left, top, left + thumb.getIntrinsicWidth(), top + thumb.getIntrinsicHeight());
            thumb.setBounds(newBounds);
        }
    }

    @Override
    public void setControlPanelParent(SimpleControlPanel parent) {
        // Until this runs, visibility strings are only stored and selfUpdate does nothing.
        attributes.controlPanelParent = parent;
    }

    @Override
    public void setPanelItemVisibility(String statuses) {
        Object[] objArr = {statuses};
        ChangeQuickRedirect changeQuickRedirect = PanelSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1734071)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1734071);
            return;
        }
        // One string fills both tables, so the bar behaves the same in and out of fullscreen.
        attributes.loadVisibilitiesFromString(statuses, statuses);
        // Without a parent the new tables only take effect at the next manageVisibility call.
        if (attributes.controlPanelParent != null) {
            manageVisibility(attributes.controlPanelParent.getPanelStatus(), attributes.controlPanelParent.isFullscreen());
        }
    }

    @Override
    public void setPanelItemVisibility(String statuses, String statusesInFullScreen) {
        Object[] objArr = {statuses, statusesInFullScreen};
        ChangeQuickRedirect changeQuickRedirect = PanelSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1270491)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1270491);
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
        ChangeQuickRedirect changeQuickRedirect = PanelSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11531647)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11531647);
            return;
        }
        // The status ordinal indexes the chosen table, so each table needs an entry for every
        // PanelStatus value; hidden bars get GONE rather than INVISIBLE and so give up their
        // layout space.
        if ((isFullScreen ? attributes.fullscreenVisibilities : attributes.visibilities)[status.ordinal()]) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }

    @Override
    public void onPanelStatusChanged(SimpleControlPanel.PanelStatus newStatus, SimpleControlPanel.PanelStatus oldStatus) {
        Object[] objArr = {newStatus, oldStatus};
        ChangeQuickRedirect changeQuickRedirect = PanelSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3887310)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3887310);
            return;
        }
        boolean fullscreen = false;
        // Fullscreen is read from the media player control here, not from the panel's
        // isFullscreen, and is false when the parent or the control is missing.
        if (attributes.controlPanelParent != null
                && attributes.controlPanelParent.getMediaPlayerControl() != null) {
            fullscreen = attributes.controlPanelParent.getMediaPlayerControl().isFullscreen();
        }
        manageVisibility(newStatus, fullscreen);

        // Only entering IDLE resets progress to zero; other statuses leave the position as it is.
        if (newStatus == SimpleControlPanel.PanelStatus.IDLE) {
            setProgress(0);
        }
    }

    @Override
    public void onFullscreenStatusChanged(boolean fullscreen) {
        Object[] objArr = {new Byte(fullscreen ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = PanelSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5975406)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5975406);
            return;
        }
        // The current status is read from the parent, so setControlPanelParent must have been
        // called before this.
        manageVisibility(attributes.controlPanelParent.getPanelStatus(), fullscreen);
    }

    @Override
    public int getType() {
        // Either the seekBarType value or 300 from the constructor.
        return attributes.itemType;
    }

    @Override
    public void selfUpdate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PanelSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12657456)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12657456);
            return;
        }
        if (attributes.controlPanelParent != null
                && attributes.controlPanelParent.getMediaPlayerControl() != null) {
            long duration = attributes.controlPanelParent.getMediaPlayerControl().getDuration();
            long position = attributes.controlPanelParent.getMediaPlayerControl().getCurrentPosition();
            // progress is expressed in thousandths of the duration
            setProgress(duration > 0 ? (int) (1000 * position / duration) : 0);
        }
    }

    public boolean isSeekable() {
        return seekable;
    }

    public void setSeekable(boolean seekable) {
        this.seekable = seekable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect = PanelSeekBar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16155442)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16155442);
        }
        // When seekable is false the base class never sees the event and false is returned, so the
        // thumb stays put and the touch is left to the views below; otherwise the base result is
        // returned.
        if (seekable && super.onTouchEvent(event)) {
            return true;
        } else {
            return false;
        }
    }
}
