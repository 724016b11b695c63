/*
 * Collects the starting settings for a chat send panel: a deprecated normal flag, the InputPanel
 * start state, an integer style, a voice switch and a map of tab details keyed by tab type. The
 * constructor sets defaults, and some setters return this for chaining while others return void.
 * Config.getChatKitSendPanelConfig builds one of these lazily when none has been set.
 */
package com.sankuai.xm.chatkit;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.panel.InputPanel;
import com.sankuai.xm.chatkit.panel.TabHostDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用的发送区域初始配置
 */
public class ChatKitSendPanelConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean normal;
    private InputPanel.State initialState;
    private int mInputPanelStyle;
    /**
     * Holds one TabHostDetail per TabType; as a HashMap it keeps no insertion order.
     */
    private Map<TabHostDetail.TabType, TabHostDetail> tabHostDetail;
    private boolean mVoiceEnable;

    public ChatKitSendPanelConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd08c3c0b62ec9900ebaa184f423cd9e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd08c3c0b62ec9900ebaa184f423cd9e", new Class[0], Void.TYPE);
        } else {
            normal = true;
            initialState = InputPanel.State.IDEL;
            // Style 0 is only a default number; this class gives no meaning to any style value and
            // does not range-check setInputPanelStyle.
            mInputPanelStyle = 0;
            tabHostDetail = new HashMap<>();
            mVoiceEnable = true;
        }
    }


    public int getInputPanelStyle() {
        return mInputPanelStyle;
    }

    public void setInputPanelStyle(int mInputPanelStyle) {
        this.mInputPanelStyle = mInputPanelStyle;
    }

    /**
     * Deprecated, but still read by Config.isNormal, which forwards to this method.
     */
    @Deprecated
    public boolean isNormal() {
        return normal;
    }

    @Deprecated
    public ChatKitSendPanelConfig setNormal(boolean normal) {
        this.normal = normal;
        return this;
    }

    public InputPanel.State getInitialState() {
        return initialState;
    }

    public ChatKitSendPanelConfig setInitialState(InputPanel.State initialState) {
        this.initialState = initialState;
        return this;
    }

    /**
     * Returns null for any tab type never registered, so callers must handle a missing entry.
     */
    public TabHostDetail getTabHostDetail(TabHostDetail.TabType tabType) {
        return PatchProxy.isSupport(new Object[]{tabType}, this, changeQuickRedirect, false, "dbfb71d01c68a06409e868768723072f", 4611686018427387904L, new Class[]{TabHostDetail.TabType.class}, TabHostDetail.class) ? (TabHostDetail) PatchProxy.accessDispatch(new Object[]{tabType}, this, changeQuickRedirect, false, "dbfb71d01c68a06409e868768723072f", new Class[]{TabHostDetail.TabType.class}, TabHostDetail.class) : tabHostDetail.get(tabType);
    }

    /**
     * Registering the same tab type twice keeps only the later detail, because HashMap.put
     * overwrites; a null detail is stored and reads back as null, the same as an unregistered
     * type.
     */
    public ChatKitSendPanelConfig registerTabHostDetail(TabHostDetail.TabType tabType, TabHostDetail tabHostDetail) {
        if (PatchProxy.isSupport(new Object[]{tabType, tabHostDetail}, this, changeQuickRedirect, false, "30b991458bc65ace3fef12aca5f41fde", 4611686018427387904L, new Class[]{TabHostDetail.TabType.class, TabHostDetail.class}, ChatKitSendPanelConfig.class)) {
            return (ChatKitSendPanelConfig) PatchProxy.accessDispatch(new Object[]{tabType, tabHostDetail}, this, changeQuickRedirect, false, "30b991458bc65ace3fef12aca5f41fde", new Class[]{TabHostDetail.TabType.class, TabHostDetail.class}, ChatKitSendPanelConfig.class);
        }
        this.tabHostDetail.put(tabType, tabHostDetail);
        return this;
    }

    /**
     * Not chainable, unlike setInitialState and registerTabHostDetail; voice starts enabled in the
     * constructor.
     */
    public void setVoiceEnable(boolean mVoiceEnable) {
        this.mVoiceEnable = mVoiceEnable;
    }

    public boolean getVoiceEnable() {
        return mVoiceEnable;
    }
}
