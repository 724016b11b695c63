/*
 * Holds chat-kit settings shared across the process in one static instance, created when the class
 * loads and returned by get(). It owns the log switch and tag, an AvatarConfig and a
 * ChatKitSendPanelConfig. The two sub-configs are built lazily on first read unless a caller has
 * set one. It also owns a Debug object for device overrides. Setters that return Config allow
 * chained calls on get(). The constructor is public, so a separately built instance does not share
 * the static instance's state.
 */
package com.sankuai.xm.chatkit;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Config {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance returned by get(); assigned once in the static block below.
     */
    private static Config sConfig;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a680a6ad4713ecffef6da041c5f5f4af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a680a6ad4713ecffef6da041c5f5f4af", new Class[0], Void.TYPE);
        } else {
            // Built at class load rather than inside get(), so get() itself does no creation work.
            sConfig = new Config();
        }
    }

    /**
     * Both stay null until read or set; their getters create a default on demand.
     */
    private AvatarConfig mAvatarConfig;
    private ChatKitSendPanelConfig mChatKitSendPanelConfig;
    private boolean logEnable;
    private String logTag;
    private Debug debug;

    public Config() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f165dbde107e2b35e05b956868f1a43e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f165dbde107e2b35e05b956868f1a43e", new Class[0], Void.TYPE);
        } else {
            logEnable = true;
            // Default tag; setLogTag only replaces it with a non-empty value, so that setter
            // cannot make it empty or null.
            logTag = "example.chatkit";

            debug = new Debug();
        }

    }

    public static Config get() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "77ba963c581b511ef10b2300b93c1ee9", 4611686018427387904L, new Class[0], Config.class) ? (Config) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "77ba963c581b511ef10b2300b93c1ee9", new Class[0], Config.class) : sConfig;
    }

    /**
     * Log开关, 默认：开
     */
    public boolean isLogEnable() {
        return logEnable;
    }

    /**
     * Returns this, so it can be chained, for example
     * Config.get().setLogEnable(false).setLogTag(tag).
     */
    public Config setLogEnable(boolean enable) {
        this.logEnable = enable;
        return this;
    }


    public String getLogTag() {
        return logTag;
    }

    /**
     * 默认 "example.chatkit"
     */
    public Config setLogTag(String logTag) {
        if (PatchProxy.isSupport(new Object[]{logTag}, this, changeQuickRedirect, false, "21b2bfb95583668e89f3c7c62f33e033", 4611686018427387904L, new Class[]{String.class}, Config.class)) {
            return (Config) PatchProxy.accessDispatch(new Object[]{logTag}, this, changeQuickRedirect, false, "21b2bfb95583668e89f3c7c62f33e033", new Class[]{String.class}, Config.class);
        }
        // Null or empty tags are ignored and the current tag stays, but the call still returns
        // this.
        if (!TextUtils.isEmpty(logTag)) {
            this.logTag = logTag;
        }
        return this;
    }

    public AvatarConfig getAvatarConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9cac15635e21288bd22cb544992e7dd9", 4611686018427387904L, new Class[0], AvatarConfig.class)) {
            return (AvatarConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9cac15635e21288bd22cb544992e7dd9", new Class[0], AvatarConfig.class);
        }
        // Created on first use, so a caller that only reads gets defaults; after
        // setAvatarConfig(null) the next call builds a new default.
        if (mAvatarConfig == null) {
            mAvatarConfig = new AvatarConfig();
        }
        return mAvatarConfig;
    }

    /**
     * 设置头像相关数据
     */
    public void setAvatarConfig(AvatarConfig avatarConfig) {
        // Replaces any lazily created instance; references obtained earlier still point to the old
        // object.
        mAvatarConfig = avatarConfig;
    }

    /**
     * 区分是否普通发消息区域
     */
    @Deprecated
    public boolean isNormal() {
        // Delegates to the send panel config and creates a default one if none exists, so with no
        // setup this returns true.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2250bbafd0cdb4c25cd810eabc1cc586", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2250bbafd0cdb4c25cd810eabc1cc586", new Class[0], Boolean.TYPE)).booleanValue() : getChatKitSendPanelConfig().isNormal();
    }


    /**
     * Passing null makes the next getChatKitSendPanelConfig call build a new default config.
     */
    public void setSendPanelConfig(ChatKitSendPanelConfig chatKitSendPanelConfig) {
        mChatKitSendPanelConfig = chatKitSendPanelConfig;
    }

    public ChatKitSendPanelConfig getChatKitSendPanelConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae269bcdfdb9f1cfbdebb3ced77b45e9", 4611686018427387904L, new Class[0], ChatKitSendPanelConfig.class)) {
            return (ChatKitSendPanelConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae269bcdfdb9f1cfbdebb3ced77b45e9", new Class[0], ChatKitSendPanelConfig.class);
        }
        if (mChatKitSendPanelConfig == null) {
            mChatKitSendPanelConfig = new ChatKitSendPanelConfig();
        }
        return mChatKitSendPanelConfig;
    }

    /**
     * Returns the same Debug object on every call, so changes made through it persist on this
     * Config.
     */
    public Debug getDebug() {
        return debug;
    }

    public static class Debug {
        /**
         * Tri-state values for the navigation bar override: NOT_SET means no value was given.
         */
        public static final int NOT_SET = 0;
        public static final int SET_YES = 1;
        public static final int SET_NO = 2;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * @see Config.Debug#NOT_SET
         * @see Config.Debug#SET_YES
         * @see Config.Debug#SET_NO
         */
        private int hasDeviceHasNavigationBar;

        public Debug() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e63e6570bef1e2a401f491033a2377dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e63e6570bef1e2a401f491033a2377dc", new Class[0], Void.TYPE);
                return;
            }
            // The literal 0 equals NOT_SET, so a new Debug reports that no override was given.
            hasDeviceHasNavigationBar = 0;
        }

        /**
         * 设置设备是否带有虚拟导航栏
         */
        public Debug setHasDeviceHasNavigationBar(boolean hasDeviceHasNavigationBar) {
            // Maps true to SET_YES (1) and false to SET_NO (2); no method here returns the field
            // to NOT_SET once this has been called.
            this.hasDeviceHasNavigationBar = hasDeviceHasNavigationBar ? 1 : 2;
            return this;
        }

        /**
         * Returns the raw int, not a boolean, so compare it with the constants: 0 means the value
         * was never set.
         */
        public int hasDeviceHasNavigationBar() {
            return hasDeviceHasNavigationBar;
        }
    }
}
