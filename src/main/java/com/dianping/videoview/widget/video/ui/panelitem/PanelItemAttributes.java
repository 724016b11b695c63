/*
 * Holds the settings of one control panel item and turns compact visibility strings into one
 * boolean per panel status, kept separately for normal and fullscreen mode. Strings arrive either
 * from XML through loadVisibilitiesFromAttributeSet or directly through
 * loadVisibilitiesFromString, and both paths end in wrapVisibility, which overwrites the two
 * arrays in place. The panel item views each keep one instance, store their parent panel in it,
 * and index its arrays by status ordinal when deciding whether to show themselves.
 */
package com.dianping.videoview.widget.video.ui.panelitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.dianping.videoview.widget.video.ui.SimpleControlPanel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PanelItemAttributes {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int itemType; // The type of this view, used to distinguish between different views.
    public SimpleControlPanel controlPanelParent; // ControlPanel that holds this item
    public boolean[] visibilities; // The visibilities of this view in normal mode.
    public boolean[] fullscreenVisibilities; // The visibilities of this view in fullscreen mode.

    static {
        a.c(-4155988741144127668L);
    }

    public PanelItemAttributes(int type) {
        Object[] args = {new Integer(type)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11415496)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11415496);
            return;
        }
        itemType = type;
        // Both arrays get one slot per PanelStatus value so any status ordinal is a valid index;
        // freshly allocated they are all false, which hides the item in every state until strings
        // are loaded.
        visibilities = new boolean[SimpleControlPanel.PanelStatus.values().length];
        fullscreenVisibilities = new boolean[SimpleControlPanel.PanelStatus.values().length];
    }
    /**
     * Leaves itemType at 0; PanelImageItem uses this constructor and then sets the type itself
     * from XML.
     */
    public PanelItemAttributes() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15958708)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15958708);
            return;
        }
        visibilities = new boolean[SimpleControlPanel.PanelStatus.values().length];
        fullscreenVisibilities = new boolean[SimpleControlPanel.PanelStatus.values().length];
    }
    public void loadVisibilitiesFromAttributeSet(Context context, AttributeSet attrs) {
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2245946)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2245946);
            return;
        }
        // With no context the arrays keep whatever contents they already had.
        if (context == null) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, new int[] {
                R.attr.panelItemVisibility,
                R.attr.panelItemVisibilityFullscreen
        });

        try {
            String visibilities = array.getString(0);
            // When no fullscreen string is given in XML, fullscreen mode copies the normal string;
            // a missing normal string yields null, which wrapVisibility turns into all visible.
            String fullscreenVisibilities = array.hasValue(1) ? array.getString(1) : visibilities;
            loadVisibilitiesFromString(visibilities, fullscreenVisibilities);
        } finally {
            // Recycling sits in finally so the TypedArray is released even if parsing throws.
            array.recycle();
        }
    }
    public void loadVisibilitiesFromString(String visibilities, String fullscreenVisibilities) {
        Object[] args = {visibilities, fullscreenVisibilities};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16412343)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16412343);
            return;
        }
        wrapVisibility(visibilities, this.visibilities);
        wrapVisibility(fullscreenVisibilities, this.fullscreenVisibilities);
    }
    // Each '1' in the string marks the status at that index as visible; statuses past its end default to visible.
    private static void wrapVisibility(String visibilities, boolean[] visibilityArray) {
        Object[] args = {visibilities, visibilityArray};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11645823)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11645823);
            return;
        }
        int i = 0;
        // Stops at whichever is shorter, the string or the array, so extra characters are ignored
        // and a null string skips straight to the fill loop. Example with four statuses: "0100"
        // gives false, true, false, false, while "01" gives false, true, true, true.
        while (visibilities != null && i < visibilities.length() && i < visibilityArray.length) {
            visibilityArray[i] = visibilities.charAt(i) == '1';
            i++;
        }
        // Bounded by the status count rather than the array length; the arrays allocated by this
        // class have exactly that length.
        while (i < SimpleControlPanel.PanelStatus.values().length) {
            visibilityArray[i++] = true;
        }
    }
}
