/*
 * Keeps the state of the one chat session the UI currently has open, in a process-wide singleton.
 * The state is the current Chat, the session parameters, the public-account menus, and whether the
 * send panel is enabled along with its hint. setSessionInfo starts a session: it drops the old
 * menus and chat, creates a Chat tagged with a fresh random id, resets chat-kit config, and
 * mirrors the session into the imui SessionCenter. Getters fall back to fixed defaults while no
 * chat or params are set. clear(sessionId, id) wipes the state only for the caller whose ids match
 * the current chat, so it needs the id returned by getChatActivityID after setSessionInfo. Every
 * method first asks PatchProxy.isSupport whether its call is redirected; if so, it returns
 * PatchProxy.accessDispatch's result instead of running its own body.
 */
package com.sankuai.xm.ui.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.ui.entity.PubMenu;
import com.sankuai.xm.ui.session.config.SessionHistoryFillType;

import java.util.List;
import java.util.UUID;

public class SessionCenter {

    /**
     * Static redirect handle passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SessionCenter mInstance;

    static {
        // The singleton is built eagerly at class load, but only on the non-redirected path; on
        // the redirected path this block leaves mInstance unassigned.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "44b0b2415490fee4678d09e6567baa9f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "44b0b2415490fee4678d09e6567baa9f", new Class[0], Void.TYPE);
        } else {
            mInstance = new SessionCenter();
        }
    }

    public SessionCenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3a24d7483538ade58c73747a3a272af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3a24d7483538ade58c73747a3a272af", new Class[0], Void.TYPE);
            return;
        }
        // Starting values: no menus or params, the send panel enabled, and a default hint text.
        this.mPubMenus = null;
        this.mParams = null;
        this.mSendPanelAvailable = true;
        this.mSendPanelHint = "禁止输入";
    }

    public static SessionCenter getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4a238430b2ea66255f7fd5b7976c8fb3", 4611686018427387904L, new Class[0], SessionCenter.class) ? (SessionCenter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4a238430b2ea66255f7fd5b7976c8fb3", new Class[0], SessionCenter.class) : mInstance;
    }

    /**
     * sessionId must be non-null here, because its channel is read directly; only the Chat
     * constructor tolerates null.
     */
    public void setSessionInfo(SessionId sessionId) {
        if (PatchProxy.isSupport(new Object[]{sessionId}, this, changeQuickRedirect, false, "b302290023022cf4d2633e6deaeff598", 4611686018427387904L, new Class[]{SessionId.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId}, this, changeQuickRedirect, false, "b302290023022cf4d2633e6deaeff598", new Class[]{SessionId.class}, Void.TYPE);
            return;
        }
        // Drops the previous chat's menus and Chat first so they cannot carry into the new
        // session; mParams is left untouched, so params set before this call stay in effect.
        clearInnerInfo();
        // Each call gets a new random id, even for the same SessionId, so an earlier screen's id
        // no longer matches in clear().
        this.mCurrentChat = new Chat(sessionId);
        SessionSetting.getInstance().resetChatKitConfig(sessionId.getChannel());
        // Fully qualified because a different class in the imui package shares this simple name.
        com.sankuai.xm.imui.SessionCenter.getInstance().setSessionInfo(sessionId);
        UILog.i("ChatCenter.setSessionInfo:" + this.mCurrentChat.toString());
    }

    public void setChatParam(SessionParam sessionParam) {
        // Stored by reference, with no copy or locking; it survives setSessionInfo and is released
        // only by clear().
        this.mParams = sessionParam;
    }

    public SessionParam getSessionParam() {
        return this.mParams;
    }

    public SessionParam.SenderNameState getSenderNameState() {
        // Returns DEFAULT until params are set.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc33873f5d839df1ef3b60ef369d36e1", 4611686018427387904L, new Class[0], SessionParam.SenderNameState.class) ? (SessionParam.SenderNameState) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc33873f5d839df1ef3b60ef369d36e1", new Class[0], SessionParam.SenderNameState.class) : this.mParams == null ? SessionParam.SenderNameState.DEFAULT : this.mParams.getShowSenderNameState();
    }

    public long getCustomerUid() {
        // Reads the session's sub-chat id, or 0 when no chat is open.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d291045ac93ce46ea615e9e1ac08f8a5", 4611686018427387904L, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d291045ac93ce46ea615e9e1ac08f8a5", new Class[0], Long.TYPE)).longValue() : this.mCurrentChat == null ? 0L : this.mCurrentChat.mSessionId.getSubChatId();
    }

    public long getChatId() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "12039f37e86819b7893e744808ec579b", 4611686018427387904L, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "12039f37e86819b7893e744808ec579b", new Class[0], Long.TYPE)).longValue() : this.mCurrentChat == null ? 0L : this.mCurrentChat.mSessionId.getChatId();
    }

    public int getCategory() {
        // Falls back to 1 when no chat is open, which also makes isPub() false in that state.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed849a59db0189a07002cfa351fd9b3f", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed849a59db0189a07002cfa351fd9b3f", new Class[0], Integer.TYPE)).intValue() : this.mCurrentChat == null ? 1 : this.mCurrentChat.mSessionId.getCategory();
    }

    public SessionId getSessionId() {
        // Never returns null: with no chat open it returns a new empty SessionId, so changing that
        // object does not affect stored state.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b86f283df194a4f86ca71ca3594f0dad", 4611686018427387904L, new Class[0], SessionId.class) ? (SessionId) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b86f283df194a4f86ca71ca3594f0dad", new Class[0], SessionId.class) : this.mCurrentChat == null ? new SessionId() : this.mCurrentChat.mSessionId;
    }

    public boolean isPub() {
        // True only when getCategory() equals 3; with no chat, the fallback category 1 gives
        // false.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "333d76b86ec7c099990f2d5e57bb50fe", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "333d76b86ec7c099990f2d5e57bb50fe", new Class[0], Boolean.TYPE)).booleanValue() : getCategory() == 3;
    }

    public short getToAppID() {
        // Returns 0 either when no chat is open or when the session is pub; for example, a
        // category-3 session yields 0 whatever its peer app id is.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "04f243516c438e345b01ab06f2025480", 4611686018427387904L, new Class[0], Short.TYPE) ? ((Short) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "04f243516c438e345b01ab06f2025480", new Class[0], Short.TYPE)).shortValue() : (this.mCurrentChat == null || isPub()) ? (short) 0 : this.mCurrentChat.mSessionId.getPeerAppId();
    }

    public String getChatActivityID() {
        // Returns the random id created by setSessionInfo, or "xm" when no chat is open; callers
        // pass this value back to clear().
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42d87a3d83ef66d84155a08cb28aa34a", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42d87a3d83ef66d84155a08cb28aa34a", new Class[0], String.class) : this.mCurrentChat == null ? "xm" : this.mCurrentChat.mId;
    }

    public long getHistoryStartStamp() {
        // 0 when no params are set, as is getHistoryEndStamp.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c21533aafff7c872598f0e771f41b278", 4611686018427387904L, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c21533aafff7c872598f0e771f41b278", new Class[0], Long.TYPE)).longValue() : this.mParams == null ? 0L : this.mParams.getHistoryStartStamp();
    }

    public long getHistoryEndStamp() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a2b1aa87dede3ec9e319a665781947c", 4611686018427387904L, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a2b1aa87dede3ec9e319a665781947c", new Class[0], Long.TYPE)).longValue() : this.mParams == null ? 0L : this.mParams.getHistoryEndStamp();
    }

    public SessionHistoryFillType getHistoryType() {
        // DEFAULT when no params are set.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a0bf617bcdb867424cd7bfe7e33dcd7", 4611686018427387904L, new Class[0], SessionHistoryFillType.class) ? (SessionHistoryFillType) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a0bf617bcdb867424cd7bfe7e33dcd7", new Class[0], SessionHistoryFillType.class) : this.mParams == null ? SessionHistoryFillType.DEFAULT : this.mParams.getHistoryType();
    }

    public boolean enableReadStatus() {
        // False unless params exist and enable read status.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aef6537cc7ac8f2e0b6db00ac3d1a6c6", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aef6537cc7ac8f2e0b6db00ac3d1a6c6", new Class[0], Boolean.TYPE)).booleanValue() : this.mParams != null && this.mParams.isEnableReadStatus();
    }

    // Resets the state only when the given session and activity id match the current chat.
    public void clear(SessionId sessionId, String chatActivityId) {
        if (PatchProxy.isSupport(new Object[]{sessionId, chatActivityId}, this, changeQuickRedirect, false, "921788c7fa000eaf2eae12a291e6c913", 4611686018427387904L, new Class[]{SessionId.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, chatActivityId}, this, changeQuickRedirect, false, "921788c7fa000eaf2eae12a291e6c913", new Class[]{SessionId.class, String.class}, Void.TYPE);
            return;
        }
        // Builds a probe Chat so the match uses Chat.equals, which requires both the id and the
        // SessionId to be equal; a null sessionId becomes an empty SessionId.
        Chat chat = new Chat(sessionId, chatActivityId);
        // A screen that closes after a newer setSessionInfo still holds the old random id, so the
        // ids don't match and it returns here without wiping the newer session.
        if (this.mCurrentChat == null || !chat.equals(this.mCurrentChat)) {
            return;
        }
        if (this.mParams != null) {
            // Empties the SessionParam object itself, not just this reference, so any other holder
            // of the same object sees it cleared.
            this.mParams.clear();
            this.mParams = null;
        }
        if (this.mPubMenus != null) {
            // List.clear() empties the list passed to setPubMenu, which is the caller's own list
            // object.
            this.mPubMenus.clear();
            this.mPubMenus = null;
        }
        this.mCurrentChat = null;
        // The send panel is re-enabled, but the hint keeps its last value.
        this.mSendPanelAvailable = true;
    }

    /**
     * Partial reset used by setSessionInfo: unlike clear(), it has no id check and keeps mParams.
     */
    private void clearInnerInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb30d4b0087f58914ffe5692e59cc9d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb30d4b0087f58914ffe5692e59cc9d8", new Class[0], Void.TYPE);
            return;
        }
        if (this.mPubMenus != null) {
            this.mPubMenus.clear();
            this.mPubMenus = null;
        }
        this.mCurrentChat = null;
        this.mSendPanelAvailable = true;
    }

    /**
     * Synchronized on this instance, though the getter and both clear paths are not.
     */
    public synchronized void setPubMenu(List<PubMenu> pubMenus) {
        this.mPubMenus = pubMenus;
    }

    public List<PubMenu> getPubMenus() {
        return this.mPubMenus;
    }

    public boolean isSendPanelAvailable() {
        return this.mSendPanelAvailable;
    }

    /**
     * Both values are replaced together; clear() later restores only the availability flag.
     */
    public void setSendPanelAvailableAndHint(boolean available, String hint) {
        this.mSendPanelAvailable = available;
        this.mSendPanelHint = hint;
    }

    public String getSendPanelHint() {
        return this.mSendPanelHint;
    }

    /**
     * Inner (non-static) class pairing a SessionId with the id of one opening of the chat;
     * equality on both lets clear() tell openings of the same session apart.
     */
    private class Chat {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String mId;
        private SessionId mSessionId;

        public Chat(SessionId sessionId) {
            if (PatchProxy.isSupport(new Object[]{SessionCenter.this, sessionId}, this, changeQuickRedirect, false, "31881929a6298fc57005e34b092e51ed", 4611686018427387904L, new Class[]{SessionCenter.class, SessionId.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SessionCenter.this, sessionId}, this, changeQuickRedirect, false, "31881929a6298fc57005e34b092e51ed", new Class[]{SessionCenter.class, SessionId.class}, Void.TYPE);
                return;
            }
            // A new UUID per opening keeps ids distinct across repeated opens of one session.
            this.mId = UUID.randomUUID().toString();
            // A null sessionId is replaced by an empty SessionId, so on this path mSessionId is
            // never null.
            this.mSessionId = sessionId == null ? new SessionId() : sessionId;
        }

        public Chat(SessionId sessionId, String id) {
            if (PatchProxy.isSupport(new Object[]{SessionCenter.this, sessionId, id}, this, changeQuickRedirect, false, "3239f8e706d33e33993afd265d1a2843", 4611686018427387904L, new Class[]{SessionCenter.class, SessionId.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SessionCenter.this, sessionId, id}, this, changeQuickRedirect, false, "3239f8e706d33e33993afd265d1a2843", new Class[]{SessionCenter.class, SessionId.class, String.class}, Void.TYPE);
                return;
            }
            // The id is kept exactly as passed and may be null; it then equals only another Chat
            // with a null id.
            this.mId = id;
            this.mSessionId = sessionId == null ? new SessionId() : sessionId;
        }

        @Override
        public boolean equals(Object obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "9ee2f49fd4d329d6e794401f79342330", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "9ee2f49fd4d329d6e794401f79342330", new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
            }
            if (this == obj) {
                return true;
            }
            // Uses exact class comparison, so only Chat instances can be equal.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            Chat chat = (Chat) obj;
            // The ids are compared first; only when they match does the SessionId comparison
            // decide the result.
            if (this.mId != null ? this.mId.equals(chat.mId) : chat.mId == null) {
                return this.mSessionId != null ? this.mSessionId.equals(chat.mSessionId) : chat.mSessionId == null;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Combines the same two fields as equals, as idHash * 31 + sessionHash, with 0
            // standing in for a null field, so equal Chats hash alike.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b29b87f97f479c8fedcb02a6226be0a", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b29b87f97f479c8fedcb02a6226be0a", new Class[0], Integer.TYPE)).intValue() : ((this.mId != null ? this.mId.hashCode() : 0) * 31) + (this.mSessionId != null ? this.mSessionId.hashCode() : 0);
        }

        public String toString() {
            // Prints the session through getIDKey(), which is read directly from mSessionId.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16770cc6247adac5089f448c37e7697e", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16770cc6247adac5089f448c37e7697e", new Class[0], String.class) : "Chat{mId='" + this.mId + "', mSessionId=" + this.mSessionId.getIDKey() + '}';
        }
    }

    public static final String HISTORY_RANGE = "h_range";
    /**
     * Null means no session is open; getters then return their fallback values.
     */
    private Chat mCurrentChat;
    private List<PubMenu> mPubMenus;
    private SessionParam mParams;
    private boolean mSendPanelAvailable;
    private String mSendPanelHint;
}
