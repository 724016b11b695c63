package com.sankuai.xm.chatkit.panel;

import android.content.Context;

/**
 * An app-provided panel for one tab of the send panel (registered with
 * ChatKitSendPanelConfig.registerTabHostDetail), used instead of the built-in one. The send panel
 * first asks the OnTabClickListener: true means the app handled the click itself and no panel is
 * shown; otherwise getNewTabHost builds the panel shown in the extra area. With bindEditView the
 * panel is bound to the input's EditText. The default listener never handles the click.
 */
public abstract class TabHostDetail {

    public enum TabType {
        SMILEY
    }

    public interface OnTabClickListener {
        /**
         * @return true when the click was handled and no tab host should be shown.
         */
        boolean onClick();
    }

    private int mTabIconResourceId;
    private boolean mBindEditView = true;
    private OnTabClickListener mOnTabClickListener = new OnTabClickListener() {
        @Override
        public boolean onClick() {
            return false;
        }
    };

    /**
     * Builds a new panel each time; the send panel keeps it until the extra area is closed.
     */
    public abstract BaseTabHost getNewTabHost(Context context);

    /**
     * 0 keeps the default tab icon.
     */
    public int getTabIconResourceId() {
        return mTabIconResourceId;
    }

    public TabHostDetail setTabIconResourceId(int tabIconResourceId) {
        mTabIconResourceId = tabIconResourceId;
        return this;
    }

    public boolean isBindEditView() {
        return mBindEditView;
    }

    public TabHostDetail setBindEditView(boolean bindEditView) {
        mBindEditView = bindEditView;
        return this;
    }

    public OnTabClickListener getOnTabClickListener() {
        return mOnTabClickListener;
    }

    /**
     * A null listener is ignored, so getOnTabClickListener never returns null.
     */
    public TabHostDetail setOnTabClickListener(OnTabClickListener listener) {
        if (listener != null) {
            mOnTabClickListener = listener;
        }
        return this;
    }
}
