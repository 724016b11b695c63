/*
 * Models one row of a settings list. The row's name, value, value colour, red icon and arrow come
 * from an optional ISettings provider, and a click is forwarded to an optional ISettingsClick
 * handler. Every getter falls back to a fixed default when the provider is null, so a row can be
 * built with either callback missing.
 */
package com.dianping.horai.common.settings;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dianping.horai.common.R;
import com.dianping.horai.common.recycler.BaseRecyclerItem;
import com.dianping.horai.common.recycler.BaseViewHolder;
import com.dianping.horai.utils.CommonUtilsKt;

public class SettingsItem extends BaseRecyclerItem {
    /**
     * Shared colour constants that are public and writable, so a change here applies to every row.
     */
    public static int blueColor = 0xff00bbbc;
    public static int  whiteColor = 0xffffffff;//白色   带背景文字——》反显模式
    public static int nameColorNormal = 0xff464646;//深灰色，  标题某些时刻的字体色
    public static int valueColorNormal = 0xff999999;//淡灰色    值某些时刻的字体色
    private Class<? extends Fragment> targetFragment;
    private ISettings iSettings;
    private ISettingsClick iSettingsClick;
    private boolean canFreeUse;

    public boolean isCanFreeUse() {
        return canFreeUse;
    }

    public SettingsItem(int itemId, Class<? extends Fragment> targetFragment, boolean canFreeUse, ISettings iSettings, ISettingsClick iSettingsClick) {
        super(itemId);
        this.iSettings = iSettings;
        this.targetFragment = targetFragment;
        this.iSettingsClick = iSettingsClick;
        this.canFreeUse = canFreeUse;
    }

    public String getName() {
        return iSettings != null ? iSettings.getName() : "";
    }

    public String getValue() {
        return iSettings != null ? iSettings.getValue() : "";
    }

    /**
     * True only when a provider exists and reports a colour other than the default grey
     * 0xff999999. For example, 0xff00bbbc gives true, and a null provider gives false.
     */
    public boolean isValueColorFource() {
        return iSettings != null && iSettings.getValueColor() != 0xff999999;
    }

    public int getValueColor() {
        return iSettings != null ? iSettings.getValueColor() : 0xff999999;
    }

    /**
     * Checks run left to right: the screen check comes first, and the handler is asked about the
     * target fragment class only on a big screen with a handler present.
     */
    public boolean showClickState() {
        return CommonUtilsKt.isBigScreen() && iSettingsClick != null && iSettingsClick.showClickState(targetFragment);
    }

    public boolean showRedIcon() {
        return iSettings != null && iSettings.showIcon();
    }

    /**
     * The red icon defaults to hidden, but the arrow defaults to shown when there is no provider.
     */
    public boolean showArrow() {
        return iSettings == null || iSettings.showArrow();
    }


    /**
     * Subclasses must supply only the name. The other hooks default to an empty value, no icon, a
     * shown arrow and grey.
     */
    public abstract static class ISettings {
        public ISettings() {
        }

        public abstract String getName();

        public String getValue() {
            return "";
        }

        public boolean showIcon() {
            return false;
        }

        public boolean showArrow() {
            return true;
        }

        public int getValueColor() {
            return 0xff999999;
        }

        public boolean onClick(int itemId) {
            return false;
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.settings_item;
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new SettingsHolder(view);
    }

    @Override
    public void onClick(int position) {
        if (iSettingsClick != null) {
            iSettingsClick.onClickedItem(targetFragment, canFreeUse, iSettings);
        }
    }
}
