/*
 * Holds per-session-type chat screen settings in one shared instance: title bar, avatar and send
 * panel configs sit in sparse arrays keyed by session type, and two tables drive message
 * long-press menus. Setters store a config, and some also forward a listener to ListenerManager or
 * push the config into the global chatkit Config. Getters look up the type and fall back to a
 * fixed default. Menus resolve in two steps: mMsgMenus lists the menu types per session and
 * message type, and mMenuTypes maps each menu type to a label and listener, per session or through
 * a fallback under -1. initMsgMenuDefault clears mMenuTypes, so call it before setMsgMenuType.
 */
package com.sankuai.xm.ui.session;

import android.content.res.ColorStateList;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.chatkit.AvatarConfig;
import com.sankuai.xm.chatkit.Config;
import com.sankuai.xm.ui.action.actionInterface.BackBtnClickListener;
import com.sankuai.xm.ui.action.actionInterface.RightImgClickListener;
import com.sankuai.xm.ui.chatbridge.ListenerManager;
import com.sankuai.xm.ui.chatbridge.callback.OnMsgMenuListener;
import com.sankuai.xm.ui.entity.ChatMsgMenuContext;
import com.sankuai.xm.ui.entity.ChatMsgMenuType;
import com.sankuai.xm.ui.session.config.SendPanelConfig;
import com.sankuai.xm.ui.session.config.SessionAvatarConfig;
import com.sankuai.xm.ui.session.config.SessionTitleBarConfig;

import java.util.HashMap;

/**
 * 聊天界面相关设置
 */
public class SessionSetting {
    //<editor-fold desc="Variables and Constructor">

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance built lazily by getInstance; volatile, so a thread that sees it non-null
     * also sees the fields its constructor set.
     */
    private static volatile SessionSetting mChatSetting;
    /**
     * Title bar config per session type; the short type is widened to the int key, and a missing
     * entry makes each title bar getter return its own default.
     */
    private SparseArray<SessionTitleBarConfig> mTitleBarConfigs;
    /**
     * Avatar config per session type; stored as SessionAvatarConfig but read back as AvatarConfig,
     * which is how resetChatKitConfig can hand it straight to Config.
     */
    private SparseArray<SessionAvatarConfig> mAvatarConfigs;
    /**
     * Send panel config per session type; getSendPanelConfig may add a fresh entry here on a miss.
     */
    private SparseArray<SendPanelConfig> mSendPanelConfigs;
    /**
     * Session type to message type to the menu types shown on long press; written only by
     * registerMsgMenus and read or written only while holding this map's own lock.
     */
    private HashMap<Short, HashMap<Integer, ChatMsgMenuType[]>> mMsgMenus;
    /**
     * Menu type to session type to label and listener; key -1 holds the fallback for any session
     * without its own entry. Guarded by its own lock, like mMsgMenus.
     */
    private HashMap<ChatMsgMenuType, HashMap<Short, ChatMsgMenuContext>> mMenuTypes;
    /**
     * Stays 0 until setAudioMsgStampLimit is called; the constructor does not set it, and nothing
     * here reads it except the getter.
     */
    private int mAudioMsgStampLimit;

    /**
     * Creates empty tables. getInstance is the shared path, but the constructor is public, so a
     * separately built instance gets its own independent tables.
     */
    public SessionSetting() {
        // Same redirect check as the other methods: when PatchProxy reports support, the
        // dispatched call runs instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74ee9f8ea4b1fdfdd58e10dba2db4da0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74ee9f8ea4b1fdfdd58e10dba2db4da0", new Class[0], Void.TYPE);
            return;
        }
        mTitleBarConfigs = new SparseArray<>();
        mAvatarConfigs = new SparseArray<>();
        mSendPanelConfigs = new SparseArray<>();
        // The menu maps also serve as their own locks, so they are created once here and never
        // reassigned.
        mMsgMenus = new HashMap<>();
        mMenuTypes = new HashMap<>();
    }

    public static SessionSetting getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8da83ef80ec130a7c9a5c0cfdbd0c7f9", 4611686018427387904L, new Class[0], SessionSetting.class)) {
            return (SessionSetting) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8da83ef80ec130a7c9a5c0cfdbd0c7f9", new Class[0], SessionSetting.class);
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating an instance.
        if (mChatSetting == null) {
            synchronized (SessionSetting.class) {
                if (mChatSetting == null) {
                    mChatSetting = new SessionSetting();
                }
            }
        }
        return mChatSetting;
    }
    //</editor-fold>

    //<editor-fold desc="Public Methods">

    /**
     * 将该会话类型的头像和输入面板配置应用到chatKit
     */
    public void resetChatKitConfig(short sessionType) {
        // Looks up both configs for the type and installs them globally. SparseArray.get yields
        // null for a type with nothing stored, and that null is what gets passed to Config for
        // that part.
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "c9df091de808dcf1c75af28b8d5c07e2", 4611686018427387904L, new Class[]{Short.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "c9df091de808dcf1c75af28b8d5c07e2", new Class[]{Short.TYPE}, Void.TYPE);
            return;
        }
        AvatarConfig avatarConfig = mAvatarConfigs.get(sessionType);
        SendPanelConfig sendPanelConfig = mSendPanelConfigs.get(sessionType);
        // Config is global, so after this call the chatkit side follows this session type until
        // another reset or setSendPanelConfig call.
        Config.get().setAvatarConfig(avatarConfig);
        Config.get().setSendPanelConfig(sendPanelConfig);
    }

    /**
     * Stores the avatar config for the type, replacing any earlier one; passing null stores null,
     * which makes the avatar getters fall back to their defaults.
     */
    public void setAvatarConfig(short sessionType, SessionAvatarConfig avatarConfig) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType), avatarConfig}, this, changeQuickRedirect, false, "f87f862337a034bb3c36654171d50e55", 4611686018427387904L, new Class[]{Short.TYPE, SessionAvatarConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Short(sessionType), avatarConfig}, this, changeQuickRedirect, false, "f87f862337a034bb3c36654171d50e55", new Class[]{Short.TYPE, SessionAvatarConfig.class}, Void.TYPE);
            return;
        }
        mAvatarConfigs.put(sessionType, avatarConfig);
        // The click listener is forwarded only when both config and listener are non-null;
        // otherwise ListenerManager is not called, so whatever it already holds for this type
        // stays as it was.
        if (avatarConfig != null && avatarConfig.getClickListener() != null) {
            ListenerManager.getInstance().setAvatarClickListener(sessionType, avatarConfig.getClickListener());
        }
    }

    /**
     * Unlike setAvatarConfig, this also pushes the config into the global Config at once, so the
     * latest call wins there whatever its session type; resetChatKitConfig later switches it per
     * type.
     */
    public void setSendPanelConfig(short sessionType, SendPanelConfig sendPanelConfig) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType), sendPanelConfig}, this, changeQuickRedirect, false, "b6b9b4388e9682566e7c43874796fac4", 4611686018427387904L, new Class[]{Short.TYPE, SendPanelConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Short(sessionType), sendPanelConfig}, this, changeQuickRedirect, false, "b6b9b4388e9682566e7c43874796fac4", new Class[]{Short.TYPE, SendPanelConfig.class}, Void.TYPE);
            return;
        }
        mSendPanelConfigs.put(sessionType, sendPanelConfig);
        Config.get().setSendPanelConfig(sendPanelConfig);
    }

    /**
     * True only when registerMsgMenus stored items for this exact session and message type. The
     * keys are boxed to Short and Integer here, matching the stored key types.
     */
    public boolean hasMsgLongClickItems(int msgType, short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(msgType), new Short(sessionType)}, this, changeQuickRedirect, false, "aa166d972ba63af8e57e13aafd161d03", 4611686018427387904L, new Class[]{Integer.TYPE, Short.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(msgType), new Short(sessionType)}, this, changeQuickRedirect, false, "aa166d972ba63af8e57e13aafd161d03", new Class[]{Integer.TYPE, Short.TYPE}, Boolean.TYPE)).booleanValue();
        }
        boolean containsKey;
        synchronized (mMsgMenus) {
            // Both lookups run under the lock, so a concurrent registerMsgMenus cannot change the
            // session map between the containsKey checks.
            containsKey = mMsgMenus.containsKey(sessionType) && mMsgMenus.get(sessionType).containsKey(msgType);
        }
        return containsKey;
    }

    /**
     * Returns the very array passed to registerMsgMenus, so a caller changing its elements changes
     * later lookups too; a miss gives a new empty array rather than null.
     */
    public ChatMsgMenuType[] getMsgLongClickItems(int msgType, short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(msgType), new Short(sessionType)}, this, changeQuickRedirect, false, "47577d4e40011d1f2881ba7cf8baddc0", 4611686018427387904L, new Class[]{Integer.TYPE, Short.TYPE}, ChatMsgMenuType[].class)) {
            return (ChatMsgMenuType[]) PatchProxy.accessDispatch(new Object[]{new Integer(msgType), new Short(sessionType)}, this, changeQuickRedirect, false, "47577d4e40011d1f2881ba7cf8baddc0", new Class[]{Integer.TYPE, Short.TYPE}, ChatMsgMenuType[].class);
        }
        synchronized (mMsgMenus) {
            HashMap<Integer, ChatMsgMenuType[]> hashMap = mMsgMenus.get(sessionType);
            if (hashMap != null && hashMap.containsKey(msgType)) {
                return hashMap.get(msgType);
            }
            return new ChatMsgMenuType[0];
        }
    }

    /**
     * Defaults to true when no title bar config exists for the type, so only a stored config can
     * turn the default title off.
     */
    public boolean isUseDefaultTitle(short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "684fc5606f391de887bdff3a4223612d", 4611686018427387904L, new Class[]{Short.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "684fc5606f391de887bdff3a4223612d", new Class[]{Short.TYPE}, Boolean.TYPE)).booleanValue();
        }
        SessionTitleBarConfig sessionTitleBarConfig = mTitleBarConfigs.get(sessionType);
        return sessionTitleBarConfig == null || sessionTitleBarConfig.isUserDefaultTitle();
    }

    public int getAudioMsgStampLimit() {
        return this.mAudioMsgStampLimit;
    }

    public void setAudioMsgStampLimit(int limit) {
        this.mAudioMsgStampLimit = limit;
    }

    /**
     * Defaults to false: the unread count shows only if a stored title bar config asks for it.
     */
    public boolean showUnreadOnTitleBar(short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "97db5d37ff44afca2848ff3f78cd3776", 4611686018427387904L, new Class[]{Short.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "97db5d37ff44afca2848ff3f78cd3776", new Class[]{Short.TYPE}, Boolean.TYPE)).booleanValue();
        }
        SessionTitleBarConfig sessionTitleBarConfig = mTitleBarConfigs.get(sessionType);
        return sessionTitleBarConfig != null && sessionTitleBarConfig.showChatUnread();
    }

    /**
     * False unless a stored avatar config asks for round portraits.
     */
    public boolean isUseRoundPortrait(short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "8ea3d8adfb551686e3680c2424ce3e22", 4611686018427387904L, new Class[]{Short.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "8ea3d8adfb551686e3680c2424ce3e22", new Class[]{Short.TYPE}, Boolean.TYPE)).booleanValue();
        }
        AvatarConfig avatarConfig = mAvatarConfigs.get(sessionType);
        return avatarConfig != null && avatarConfig.isRoundPortrait();
    }

    /**
     * Defaults to true with no send panel config. If getSendPanelConfig has already stored a fresh
     * instance for this type, that instance's own setting decides instead.
     */
    public boolean isUseDefaultSmiley(short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "7ed26906caa267c6fccc253813c5bc2c", 4611686018427387904L, new Class[]{Short.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "7ed26906caa267c6fccc253813c5bc2c", new Class[]{Short.TYPE}, Boolean.TYPE)).booleanValue();
        }
        SendPanelConfig sendPanelConfig = mSendPanelConfigs.get(sessionType);
        return sendPanelConfig == null || sendPanelConfig.isUseDefaultSmiley();
    }

    /**
     * Never returns null: on a miss it creates a SendPanelConfig and stores it, so later calls and
     * resetChatKitConfig see the same instance. Changes made to the returned object therefore
     * apply to this session type.
     */
    public SendPanelConfig getSendPanelConfig(short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "07bcab60e6d189dbfbbd60686aad8bc0", 4611686018427387904L, new Class[]{Short.TYPE}, SendPanelConfig.class)) {
            return (SendPanelConfig) PatchProxy.accessDispatch(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "07bcab60e6d189dbfbbd60686aad8bc0", new Class[]{Short.TYPE}, SendPanelConfig.class);
        }
        SendPanelConfig sendPanelConfig = mSendPanelConfigs.get(sessionType);
        if (sendPanelConfig == null) {
            sendPanelConfig = new SendPanelConfig();
            mSendPanelConfigs.put(sessionType, sendPanelConfig);
        }
        return sendPanelConfig;
    }

    /**
     * Falls back to SessionAvatarConfig.DEFAULT_AVATAR_RESOURCE_LEFT only when no config is
     * stored; a stored config answers with its own value.
     */
    public int getDefaultAvatarResourceLeft(short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "82ac1ba705be5ab00ad09c9073521463", 4611686018427387904L, new Class[]{Short.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "82ac1ba705be5ab00ad09c9073521463", new Class[]{Short.TYPE}, Integer.TYPE)).intValue();
        }
        AvatarConfig avatarConfig = mAvatarConfigs.get(sessionType);
        return avatarConfig == null ? SessionAvatarConfig.DEFAULT_AVATAR_RESOURCE_LEFT : avatarConfig.getDefaultAvatarResourceLeft();
    }

    /**
     * Same lookup as the left side, using DEFAULT_AVATAR_RESOURCE_RIGHT when no config is stored.
     */
    public int getDefaultAvatarResourceRight(short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "65eb332d4c2f10c0ac0eff350222aeb4", 4611686018427387904L, new Class[]{Short.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "65eb332d4c2f10c0ac0eff350222aeb4", new Class[]{Short.TYPE}, Integer.TYPE)).intValue();
        }
        AvatarConfig avatarConfig = mAvatarConfigs.get(sessionType);
        return avatarConfig == null ? SessionAvatarConfig.DEFAULT_AVATAR_RESOURCE_RIGHT : avatarConfig.getDefaultAvatarResourceRight();
    }

    /**
     * Returns -1 when no title bar config is stored, so -1 marks the no-config case for callers.
     */
    public int getChatTitleBarBackground(short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "f654bf0139ef5e09005c7f11ca4c7e48", 4611686018427387904L, new Class[]{Short.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "f654bf0139ef5e09005c7f11ca4c7e48", new Class[]{Short.TYPE}, Integer.TYPE)).intValue();
        }
        SessionTitleBarConfig sessionTitleBarConfig = mTitleBarConfigs.get(sessionType);
        return sessionTitleBarConfig == null ? -1 : sessionTitleBarConfig.getTitleBarBackground();
    }

    /**
     * Stores the config, replacing any earlier one. Only the right image listener is forwarded to
     * ListenerManager, and only when non-null; the other listeners in the config are read on
     * demand by the getters below.
     */
    public void setTitleBarConfig(short sessionType, SessionTitleBarConfig config) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType), config}, this, changeQuickRedirect, false, "9d53dcabc7900c4e94ff163261ee92ce", 4611686018427387904L, new Class[]{Short.TYPE, SessionTitleBarConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Short(sessionType), config}, this, changeQuickRedirect, false, "9d53dcabc7900c4e94ff163261ee92ce", new Class[]{Short.TYPE, SessionTitleBarConfig.class}, Void.TYPE);
            return;
        }
        mTitleBarConfigs.put(sessionType, config);
        if (config != null && config.getRightImgClickListener() != null) {
            ListenerManager.getInstance().setRightImgClickListener(sessionType, config.getRightImgClickListener());
        }
    }

    /**
     * Null when the type has no title bar config, and also when the stored config itself returns
     * null.
     */
    public BackBtnClickListener getTitleBarBackListener(short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "5f38d63fcd5ee78c18f90d6b0192824c", 4611686018427387904L, new Class[]{Short.TYPE}, BackBtnClickListener.class)) {
            return (BackBtnClickListener) PatchProxy.accessDispatch(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "5f38d63fcd5ee78c18f90d6b0192824c", new Class[]{Short.TYPE}, BackBtnClickListener.class);
        }
        SessionTitleBarConfig sessionTitleBarConfig = mTitleBarConfigs.get(sessionType);
        if (sessionTitleBarConfig == null) {
            return null;
        }
        return sessionTitleBarConfig.getBackClickListener();
    }

    /**
     * Returns 0 when no title bar config is stored.
     */
    public int getRightImgRes(short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "9173bc6192c72381e009d85a3b8782b7", 4611686018427387904L, new Class[]{Short.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "9173bc6192c72381e009d85a3b8782b7", new Class[]{Short.TYPE}, Integer.TYPE)).intValue();
        }
        SessionTitleBarConfig sessionTitleBarConfig = mTitleBarConfigs.get(sessionType);
        if (sessionTitleBarConfig != null) {
            return sessionTitleBarConfig.getRightIconResource();
        }
        return 0;
    }

    /**
     * Same as getRightImgRes but for the first right icon, with 0 again when no config is stored.
     */
    public int getRightFirstImgRes(short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "040e60d9a17c2faf988ecd032782989c", 4611686018427387904L, new Class[]{Short.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "040e60d9a17c2faf988ecd032782989c", new Class[]{Short.TYPE}, Integer.TYPE)).intValue();
        }
        SessionTitleBarConfig sessionTitleBarConfig = mTitleBarConfigs.get(sessionType);
        if (sessionTitleBarConfig != null) {
            return sessionTitleBarConfig.getRightFirstIconResource();
        }
        return 0;
    }

    /**
     * Returns 0 when no title bar config is stored.
     */
    public int getRightTextBgRes(short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "e72132abd6f8a0b10372db09128c3b15", 4611686018427387904L, new Class[]{Short.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "e72132abd6f8a0b10372db09128c3b15", new Class[]{Short.TYPE}, Integer.TYPE)).intValue();
        }
        SessionTitleBarConfig sessionTitleBarConfig = mTitleBarConfigs.get(sessionType);
        if (sessionTitleBarConfig != null) {
            return sessionTitleBarConfig.getRightTextBgResource();
        }
        return 0;
    }

    /**
     * Null when no title bar config is stored.
     */
    public ColorStateList getRightTextColor(short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "dd3a945b4ff30cb0c7a116493cbc3430", 4611686018427387904L, new Class[]{Short.TYPE}, ColorStateList.class)) {
            return (ColorStateList) PatchProxy.accessDispatch(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "dd3a945b4ff30cb0c7a116493cbc3430", new Class[]{Short.TYPE}, ColorStateList.class);
        }
        SessionTitleBarConfig sessionTitleBarConfig = mTitleBarConfigs.get(sessionType);
        if (sessionTitleBarConfig == null) {
            return null;
        }
        return sessionTitleBarConfig.getRightTextColor();
    }

    /**
     * An empty string, not null, is returned when no title bar config is stored.
     */
    public String getRightTextResource(short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "3d2e26e76f3e26044c56acc2f407c883", 4611686018427387904L, new Class[]{Short.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "3d2e26e76f3e26044c56acc2f407c883", new Class[]{Short.TYPE}, String.class);
        }
        SessionTitleBarConfig sessionTitleBarConfig = mTitleBarConfigs.get(sessionType);
        return sessionTitleBarConfig == null ? "" : sessionTitleBarConfig.getRightTextResource();
    }

    /**
     * Read from the stored config on each call, so it follows the config's current listener; null
     * without a config.
     */
    public RightImgClickListener getRightFirstClickListener(short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "559b89ffe72f36177dbf90b6a4d91710", 4611686018427387904L, new Class[]{Short.TYPE}, RightImgClickListener.class)) {
            return (RightImgClickListener) PatchProxy.accessDispatch(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "559b89ffe72f36177dbf90b6a4d91710", new Class[]{Short.TYPE}, RightImgClickListener.class);
        }
        SessionTitleBarConfig sessionTitleBarConfig = mTitleBarConfigs.get(sessionType);
        if (sessionTitleBarConfig == null) {
            return null;
        }
        return sessionTitleBarConfig.getRightFirstImgClickListener();
    }

    /**
     * ListenerManager received this listener only at the time setTitleBarConfig ran, while this
     * getter reads the config's current value each time.
     */
    public RightImgClickListener getRightClickListener(short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "17ddd48816f3659f3143f271e56ad268", 4611686018427387904L, new Class[]{Short.TYPE}, RightImgClickListener.class)) {
            return (RightImgClickListener) PatchProxy.accessDispatch(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "17ddd48816f3659f3143f271e56ad268", new Class[]{Short.TYPE}, RightImgClickListener.class);
        }
        SessionTitleBarConfig sessionTitleBarConfig = mTitleBarConfigs.get(sessionType);
        if (sessionTitleBarConfig == null) {
            return null;
        }
        return sessionTitleBarConfig.getRightImgClickListener();
    }

    /**
     * Read from the stored config on each call; null when the type has no title bar config.
     */
    public RightImgClickListener getRightTextClickListener(short sessionType) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "099bee7b9ec8f6146af331636b530dc9", 4611686018427387904L, new Class[]{Short.TYPE}, RightImgClickListener.class)) {
            return (RightImgClickListener) PatchProxy.accessDispatch(new Object[]{new Short(sessionType)}, this, changeQuickRedirect, false, "099bee7b9ec8f6146af331636b530dc9", new Class[]{Short.TYPE}, RightImgClickListener.class);
        }
        SessionTitleBarConfig sessionTitleBarConfig = mTitleBarConfigs.get(sessionType);
        if (sessionTitleBarConfig == null) {
            return null;
        }
        return sessionTitleBarConfig.getRightTextClickListener();
    }

    /**
     * Rebuilds the default menu contexts. It clears every entry in mMenuTypes, including
     * per-session ones from setMsgMenuType, then installs fallback labels for DELETE, COPY and
     * CANCEL that all share the given listener.
     */
    public void initMsgMenuDefault(OnMsgMenuListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "f1841ebbb4fc22bd7b9751a9f2f8907a", 4611686018427387904L, new Class[]{OnMsgMenuListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "f1841ebbb4fc22bd7b9751a9f2f8907a", new Class[]{OnMsgMenuListener.class}, Void.TYPE);
            return;
        }
        // Clearing first also drops any other menu types, so afterwards only DELETE, COPY and
        // CANCEL resolve to a context until setMsgMenuType adds more.
        synchronized (mMenuTypes) {
            mMenuTypes.clear();
        }
        setDefaultMessageMenuContext(ChatMsgMenuType.DELETE, new ChatMsgMenuContext("删除", listener));
        setDefaultMessageMenuContext(ChatMsgMenuType.COPY, new ChatMsgMenuContext("复制", listener));
        setDefaultMessageMenuContext(ChatMsgMenuType.CANCEL, new ChatMsgMenuContext("撤回", listener));
    }

    /**
     * Replaces the whole session map for the type with one that holds only the -1 fallback, so any
     * per-session entries already stored for that type are discarded.
     */
    private void setDefaultMessageMenuContext(ChatMsgMenuType type, ChatMsgMenuContext context) {
        if (PatchProxy.isSupport(new Object[]{type, context}, this, changeQuickRedirect, false, "386c9725e877444c0e0768c229bfd0eb", 4611686018427387904L, new Class[]{ChatMsgMenuType.class, ChatMsgMenuContext.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, context}, this, changeQuickRedirect, false, "386c9725e877444c0e0768c229bfd0eb", new Class[]{ChatMsgMenuType.class, ChatMsgMenuContext.class}, Void.TYPE);
            return;
        }
        HashMap<Short, ChatMsgMenuContext> hashMap = new HashMap<>();
        // -1 is the key getMenuContext falls back to when a session type has no entry of its own.
        hashMap.put((short) -1, context);
        synchronized (mMenuTypes) {
            mMenuTypes.put(type, hashMap);
        }
    }

    /**
     * Adds or replaces the label and listener of one menu type for one session type, creating the
     * type's map if it is missing; other sessions and the fallback are untouched, unless -1 itself
     * is passed as sessionType. A later initMsgMenuDefault wipes this entry.
     */
    public void setMsgMenuType(short sessionType, ChatMsgMenuType type, String text, OnMsgMenuListener listener) {
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType), type, text, listener}, this, changeQuickRedirect, false, "68476060036e2c31d2e6a1f0a3eea15c", 4611686018427387904L, new Class[]{Short.TYPE, ChatMsgMenuType.class, String.class, OnMsgMenuListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Short(sessionType), type, text, listener}, this, changeQuickRedirect, false, "68476060036e2c31d2e6a1f0a3eea15c", new Class[]{Short.TYPE, ChatMsgMenuType.class, String.class, OnMsgMenuListener.class}, Void.TYPE);
            return;
        }
        synchronized (mMenuTypes) {
            HashMap<Short, ChatMsgMenuContext> hashMap = mMenuTypes.get(type);
            if (hashMap == null) {
                hashMap = new HashMap<>();
                mMenuTypes.put(type, hashMap);
            }
            hashMap.put(sessionType, new ChatMsgMenuContext(text, listener));
        }
    }

    /**
     * Sets which menu types appear when a message of msgType is long-pressed in sessionType; a
     * later call for the same pair replaces the array. The array is stored as given, not copied.
     */
    public void registerMsgMenus(short sessionType, int msgType, ChatMsgMenuType[] items) {
        // When the redirect applies, the else branch is skipped. Otherwise, items that
        // CollectionUtils reports as empty are ignored, so an earlier registration for the pair is
        // kept rather than cleared.
        if (PatchProxy.isSupport(new Object[]{new Short(sessionType), new Integer(msgType), items}, this, changeQuickRedirect, false, "02281242e75549eddbeddfc6a283a3a9", 4611686018427387904L, new Class[]{Short.TYPE, Integer.TYPE, ChatMsgMenuType[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Short(sessionType), new Integer(msgType), items}, this, changeQuickRedirect, false, "02281242e75549eddbeddfc6a283a3a9", new Class[]{Short.TYPE, Integer.TYPE, ChatMsgMenuType[].class}, Void.TYPE);
        } else if (!CollectionUtils.isEmpty(items)) {
            // Get-or-create and put run under one lock, so two registrations for the same session
            // cannot each create a map and lose one of them.
            synchronized (mMsgMenus) {
                HashMap<Integer, ChatMsgMenuType[]> hashMap = mMsgMenus.get(sessionType);
                if (hashMap == null) {
                    hashMap = new HashMap<>();
                    mMsgMenus.put(sessionType, hashMap);
                }
                hashMap.put(msgType, items);
            }
        }
    }

    /**
     * Checks the per-session entry first, then the -1 fallback, then returns null if the menu type
     * was never set. Example: after initMsgMenuDefault(l) and setMsgMenuType(2, COPY, "x", m),
     * COPY for session 2 gives the "x" context, COPY for session 5 gives the default copy context,
     * and a type never set gives null.
     */
    public ChatMsgMenuContext getMenuContext(ChatMsgMenuType type, short sessionType) {
        if (PatchProxy.isSupport(new Object[]{type, new Short(sessionType)}, this, changeQuickRedirect, false, "e2d96ba494d563d1ea621b38e89f7bda", 4611686018427387904L, new Class[]{ChatMsgMenuType.class, Short.TYPE}, ChatMsgMenuContext.class)) {
            return (ChatMsgMenuContext) PatchProxy.accessDispatch(new Object[]{type, new Short(sessionType)}, this, changeQuickRedirect, false, "e2d96ba494d563d1ea621b38e89f7bda", new Class[]{ChatMsgMenuType.class, Short.TYPE}, ChatMsgMenuContext.class);
        }
        synchronized (mMenuTypes) {
            HashMap<Short, ChatMsgMenuContext> hashMap = mMenuTypes.get(type);
            if (hashMap != null && hashMap.containsKey(sessionType)) {
                return hashMap.get(sessionType);
            }
            // If the type's map exists but has no -1 key, because only setMsgMenuType wrote to it
            // since the last clear, this also yields null.
            return hashMap != null ? hashMap.get((short) -1) : null;
        }
    }
    //</editor-fold>
}
