/*
 * Abstract image button that flips between a negative status (0) and a positive status (1) on
 * click, showing the icon srcResIds[status]. It also shows or hides itself from per-status
 * visibility tables kept in PanelItemAttributes. The parent panel is stored through
 * setControlPanelParent. Panel status and fullscreen changes then arrive through
 * onPanelStatusChanged and onFullscreenStatusChanged, and both end in manageVisibility. A click
 * cancels the panel's light-off countdown, updates the status and icon, and then calls
 * onStatusChanged, which informs the listener. Subclasses supply their own default type and extend
 * onStatusChanged.
 */
package com.dianping.videoview.widget.video.ui.panelitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dianping.videoview.widget.video.ui.SimpleControlPanel;
import com.sankuai.meituan.merchant.R;

/**
 * 状态包括，正状态和负状态。点击可转换状态，并且有相应的回调，当实现了
 * {@link OnStatusChangedListener}接口时。正状态和负状态对应的图标资源
 * 可通过xml定义。
 * 如果采取xml的方式，其资源的值对应与{@link #srcResIds}，具体如下：
 * <ul>
 * <li>negative -> srcResIds[0]</li>
 * <li>positive -> srcResIds[1]</li>
 * </ul>
 */
public abstract class ToggleImageItem extends ImageView
        implements BasicControlPanelItem, View.OnClickListener {

    public final static int STATUS_NEGATIVE = 0;
    public final static int STATUS_POSITIVE = 1;

    /**
     * Always used as an index into srcResIds, so it must stay 0 or 1.
     */
    public int currentStatus;
    public PanelItemAttributes attributes;
    public OnStatusChangedListener onStatusChangedListener;
    public int[] srcResIds = new int[2];

    /**
     * This constructor reads no XML, so both icons stay 0, the status stays 0 and no click
     * listener is registered; clicks do not toggle unless one is added.
     */
    public ToggleImageItem(Context context) {
        super(context, null, 0);

        attributes = new PanelItemAttributes();
    }

    public ToggleImageItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleImageItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        attributes = new PanelItemAttributes();

        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.defaultStatus,
                R.attr.panelItemType,
                R.attr.panelItemVisibility,
                R.attr.panelItemVisibilityFullscreen,
                R.attr.srcNegative,
                R.attr.srcPositive
        });
        // The indices follow the order of the attribute array above, so reordering that array
        // changes which value each read gets.
        srcResIds[0] = ta.getResourceId(4, 0);
        srcResIds[1] = ta.getResourceId(5, 0);
        // Defaults to positive. Any value other than 0 or 1 throws ArrayIndexOutOfBoundsException
        // at setImageResource below.
        currentStatus = ta.getInteger(0, 1);
        // -1 marks "not set in XML" and makes getType fall back to the class default.
        attributes.itemType = ta.getInteger(1, -1);
        ta.recycle();

        attributes.loadVisibilitiesFromAttributeSet(context, attrs);

        setImageResource(srcResIds[currentStatus]);
        setOnClickListener(this);
    }

    @Override
    public int getType() {
        return (attributes.itemType == -1) ? 200 : attributes.itemType;
    }

    @Override
    public void setPanelItemVisibility(String combinedVisibilities) {
        // The single string is used for both the normal and the fullscreen tables.
        attributes.loadVisibilitiesFromString(combinedVisibilities, combinedVisibilities);
        // Without a parent the new tables only take effect at the next panel status change.
        if (attributes.controlPanelParent != null) {
            manageVisibility(attributes.controlPanelParent.getPanelStatus(),
                    attributes.controlPanelParent.isFullscreen());
        }
    }

    @Override
    public void setPanelItemVisibility(String visibilities, String fullscreenVisibilities) {
        attributes.loadVisibilitiesFromString(visibilities, fullscreenVisibilities);
        if (attributes.controlPanelParent != null) {
            manageVisibility(attributes.controlPanelParent.getPanelStatus(),
                    attributes.controlPanelParent.isFullscreen());
        }
    }

    @Override
    public void manageVisibility(SimpleControlPanel.PanelStatus status, final boolean isFullscreen) {
        // Indexed by the PanelStatus ordinal, so each table needs one entry per status value.
        boolean[] visibilities = isFullscreen ? attributes.fullscreenVisibilities : attributes.visibilities;
        setVisibility(visibilities[status.ordinal()] ? VISIBLE : GONE);
    }

    @Override
    public void onFullscreenStatusChanged(boolean isFullscreen) {
        // Reads the parent's current status, so it requires a parent to be set first.
        manageVisibility(attributes.controlPanelParent.getPanelStatus(), isFullscreen);
    }

    @Override
    public void onClick(View v) {
        if (attributes.controlPanelParent != null) {
            // The user is interacting, so the panel stays lit; subclasses can restart the
            // countdown in onStatusChanged.
            attributes.controlPanelParent.cancelLightOffCountDown();
        }
        // From 0 or 1 the flipped value always differs, so the branch below runs on each click.
        int newStatus = currentStatus == STATUS_POSITIVE ? STATUS_NEGATIVE : STATUS_POSITIVE;
        if (newStatus != currentStatus) {
            // The status and icon are updated before the listener runs, so the listener sees the
            // new currentStatus.
            setCurrentStatus(newStatus);
            onStatusChanged(currentStatus);
        }
    }

    @Override
    public void onPanelStatusChanged(SimpleControlPanel.PanelStatus status, SimpleControlPanel.PanelStatus preStatus) {
        // The fullscreen flag comes from the player and falls back to false when there is no
        // parent or player.
        manageVisibility(status,
                attributes.controlPanelParent != null
                        && attributes.controlPanelParent.getMediaPlayerControl() != null
                        && attributes.controlPanelParent.getMediaPlayerControl().isFullscreen());
    }

    @Override
    public void setControlPanelParent(SimpleControlPanel panel) {
        attributes.controlPanelParent = panel;
    }

    public OnStatusChangedListener getOnStatusChangedListener() {
        return onStatusChangedListener;
    }

    public void setOnStatusChangedListener(OnStatusChangedListener onStatusChangedListener) {
        this.onStatusChangedListener = onStatusChangedListener;
    }

    public void onStatusChanged(int newStatus) {
        if (onStatusChangedListener != null) {
            onStatusChangedListener.onStatusChanged(this, newStatus);
        }
    }

    /**
     * Status values:
     * <ul>
     * <li>0 -> Negative.</li>
     * <li>1 -> Positive.</li>
     * </ul>
     */
    public void setCurrentStatus(int newStatus) {
        currentStatus = newStatus;
        setImageResource(srcResIds[currentStatus]);
    }

    public interface OnStatusChangedListener {
        void onStatusChanged(ToggleImageItem button, int newStatus);
    }
}
