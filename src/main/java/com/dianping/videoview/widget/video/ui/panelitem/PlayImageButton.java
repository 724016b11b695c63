/*
 * An image button on a video control panel that starts playback when clicked. It extends
 * PanelImageButton and reuses its attributes, parent link and click handling. It adds a light flag
 * read from the lightFlagWhenPlay attribute, which defaults to 1. A click first asks the panel's
 * media player control to start with that flag and then runs the base click handling.
 */
package com.dianping.videoview.widget.video.ui.panelitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dianping.videoview.widget.video.ui.SimpleControlPanel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PlayImageButton extends PanelImageButton {
    static {
        a.c(-4315626183747382239L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to start on each click; it defaults to 1, while PlayControlItem defaults to 2.
     */
    public int defaultLightFlag;

    public PlayImageButton(Context context) {
        this(context, null, 0);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = PlayImageButton.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9193173)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9193173);
        }
    }

    public PlayImageButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = PlayImageButton.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1964520)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1964520);
        }
    }

    public PlayImageButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = PlayImageButton.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11544754)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11544754);
            return;
        }
        defaultLightFlag = 1;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.lightFlagWhenPlay});
        defaultLightFlag = typedArray.getInt(0, 1);
        typedArray.recycle();
    }

    public void setDefaultLightFlag(int defaultLightFlag) {
        this.defaultLightFlag = defaultLightFlag;
    }

    @Override
    public int getType() {
        // Reports 111 while attributes.itemType is still -1.
        return attributes.itemType == -1 ? 111 : attributes.itemType;
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = PlayImageButton.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2164043)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2164043);
            return;
        }
        // With no parent or no media player control, the start call is skipped but the click still
        // reaches the base handler.
        if (attributes.controlPanelParent != null
                && attributes.controlPanelParent.getMediaPlayerControl() != null) {
            // This button only starts the player and never pauses it, whatever state the player is
            // in.
            attributes.controlPanelParent.getMediaPlayerControl().start(true, defaultLightFlag);
        }
        // Runs after the start request, so the base handler runs with the player already asked to
        // play.
        super.onClick(v);
    }
}
