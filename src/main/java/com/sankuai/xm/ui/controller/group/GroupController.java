/*
 * Keeps each group chat's member list and announcement in a local cache and tells registered
 * listeners when group state changes. Public getters check a per-group timestamp in
 * IMSharedPreference and then either read the local tables or post an HTTP request whose answer is
 * compared with the cached version before the tables are overwritten. Group notices arriving
 * through onReceived are routed by type to handlers that edit the same tables, the same preference
 * keys and the shared vCard store, and then fire listener callbacks. The three listener sets are
 * guarded by one lock. Each notifier copies a set under that lock and calls the listeners after
 * releasing it.
 */
package com.sankuai.xm.ui.controller.group;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantAuthRequest;
import com.sankuai.xm.base.util.net.JSONObjectWrapper;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.notice.bean.IMNotice;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.im.utils.IMSharedPreference;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.network.httpurlconnection.HttpJsonCallback;
import com.sankuai.xm.network.httpurlconnection.HttpScheduler;
import com.sankuai.xm.ui.HttpConst;
import com.sankuai.xm.ui.controller.db.CommonDBProxy;
import com.sankuai.xm.ui.controller.db.PersonalDBProxy;
import com.sankuai.xm.ui.controller.group.bean.GroupAnnouncement;
import com.sankuai.xm.ui.controller.group.bean.GroupMember;
import com.sankuai.xm.ui.controller.vcard.db.VCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance is reached through getInstance. Every method first asks PatchProxy
 * whether a replacement is registered for it; if one is, the call is dispatched there and the rest
 * of the body is skipped.
 */
public class GroupController implements IMClient.ReceiveNoticeListener {
    /**
     * Cache lifetime for both members and announcements: 24 * 60 * 60 * 1000 = 86,400,000 ms, so a
     * fetch stamped at 1,000,000 is reused until the clock passes 87,400,000.
     */
    private static final long GROUP_REQUEST_INTERVAL = 24 * 60 * 60 * 1000;

    /**
     * Each of the three prefixes gets the group's chat id appended to form a preference key, for
     * example "gmember_request_last_time_" + 42. Some methods write the same text as literals
     * instead of using these constants, so a rename must change both places.
     */
    private static final String GROUP_MEMBER_REQUEST_TIME = "gmember_request_last_time_";
    /**
     * The stored value is the member-list version string last received from the server, or the
     * "versionAfter" of the last add or delete notice applied locally.
     */
    private static final String GROUP_MEMBER_REQUEST_VERSION = "gmember_request_version_";
    private static final String GROUP_ANNOUNCEMENT_REQUEST_TIME = "gannouncement_request_last_time_";

    /**
     * Static hook that PatchProxy inspects at the top of each method; while it stays null the
     * normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Guards only the three listener sets below; no database or preference access is done under
     * it.
     */
    private Object mLock;
    private Set<OnGroupAnnouncementChangeListener> mGAChangeListenerSet;
    private Set<OnGroupMemberChangeListener> mGMChangeListenerSet;
    private Set<OnGroupStatusChangeListener> mGSChangeListenerSet;

    /**
     * Holder class whose static field is built the first time getInstance touches it, so the JVM's
     * class-initialisation locking creates it once without explicit synchronisation.
     */
    private static class HOLDER {
        public static final GroupController GROUP_CONTROLLER =
                new GroupController();
    }

    /**
     * Returns the holder's instance; the constructor is still public, so a separately constructed
     * object has its own listener sets and lock.
     */
    public static GroupController getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "40bcd173babafa0f4a9da44a58fa5f03", 4611686018427387904L, new Class[0], GroupController.class)) {
            return (GroupController) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "40bcd173babafa0f4a9da44a58fa5f03", new Class[0], GroupController.class);
        }
        return HOLDER.GROUP_CONTROLLER;
    }

    /**
     * Allocates the lock and the three empty listener sets that every register, unregister and
     * notify method relies on being non-null.
     */
    public GroupController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c1dfe403396837f952f981f4463ff34", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c1dfe403396837f952f981f4463ff34", new Class[0], Void.TYPE);
            return;
        }
        this.mLock = new Object();
        this.mGAChangeListenerSet = new HashSet();
        this.mGMChangeListenerSet = new HashSet();
        this.mGSChangeListenerSet = new HashSet();
    }

    /**
     * A null list is ignored. Within the list, only notices whose category equals 2 are passed on,
     * and each goes through parseGroupNotice in list order.
     */
    @Override // com.sankuai.xm.im.IMClient.ReceiveNoticeListener
    public void onReceived(List<IMNotice> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "60966584a0ef47ce316df05dd70505aa", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "60966584a0ef47ce316df05dd70505aa", new Class[]{List.class}, Void.TYPE);
        } else if (list != null) {
            for (IMNotice iMNotice : list) {
                // Category 2 is the same value the getters demand of a SessionId before treating
                // it as a group.
                if (iMNotice.getCategory() == 2) {
                    parseGroupNotice(iMNotice);
                }
            }
        }
    }

    /**
     * Registration is idempotent because the set is a HashSet: adding the same listener twice
     * still yields one callback per event.
     */
    public void registerGAChangeListener(OnGroupAnnouncementChangeListener onGroupAnnouncementChangeListener) {
        if (PatchProxy.isSupport(new Object[]{onGroupAnnouncementChangeListener}, this, changeQuickRedirect, false, "361b11071c8dc3b3a0780834bf6650a8", 4611686018427387904L, new Class[]{OnGroupAnnouncementChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onGroupAnnouncementChangeListener}, this, changeQuickRedirect, false, "361b11071c8dc3b3a0780834bf6650a8", new Class[]{OnGroupAnnouncementChangeListener.class}, Void.TYPE);
            return;
        }
        synchronized (this.mLock) {
            this.mGAChangeListenerSet.add(onGroupAnnouncementChangeListener);
        }
    }

    /**
     * Removing a listener that was never added is a no-op. A notification already in progress may
     * still reach it, because notifiers iterate over a copy taken earlier.
     */
    public void unregisterGAChangeListener(OnGroupAnnouncementChangeListener onGroupAnnouncementChangeListener) {
        if (PatchProxy.isSupport(new Object[]{onGroupAnnouncementChangeListener}, this, changeQuickRedirect, false, "d5e6b95fcbdef21469970d534dc15c1f", 4611686018427387904L, new Class[]{OnGroupAnnouncementChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onGroupAnnouncementChangeListener}, this, changeQuickRedirect, false, "d5e6b95fcbdef21469970d534dc15c1f", new Class[]{OnGroupAnnouncementChangeListener.class}, Void.TYPE);
            return;
        }
        synchronized (this.mLock) {
            this.mGAChangeListenerSet.remove(onGroupAnnouncementChangeListener);
        }
    }

    /**
     * Member listeners receive both onChanged (member edits) and onKick (the current user
     * removed).
     */
    public void registerGMChangeListener(OnGroupMemberChangeListener onGroupMemberChangeListener) {
        if (PatchProxy.isSupport(new Object[]{onGroupMemberChangeListener}, this, changeQuickRedirect, false, "6ba51bfd7eb397932cde94e62bb09d45", 4611686018427387904L, new Class[]{OnGroupMemberChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onGroupMemberChangeListener}, this, changeQuickRedirect, false, "6ba51bfd7eb397932cde94e62bb09d45", new Class[]{OnGroupMemberChangeListener.class}, Void.TYPE);
            return;
        }
        synchronized (this.mLock) {
            this.mGMChangeListenerSet.add(onGroupMemberChangeListener);
        }
    }

    public void unregisterGMChangeListener(OnGroupMemberChangeListener onGroupMemberChangeListener) {
        if (PatchProxy.isSupport(new Object[]{onGroupMemberChangeListener}, this, changeQuickRedirect, false, "f4320c016baf649932910eb1a4025943", 4611686018427387904L, new Class[]{OnGroupMemberChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onGroupMemberChangeListener}, this, changeQuickRedirect, false, "f4320c016baf649932910eb1a4025943", new Class[]{OnGroupMemberChangeListener.class}, Void.TYPE);
            return;
        }
        synchronized (this.mLock) {
            this.mGMChangeListenerSet.remove(onGroupMemberChangeListener);
        }
    }

    /**
     * Status listeners receive onCreate and onDestroy for whole groups.
     */
    public void registerGSChangeListener(OnGroupStatusChangeListener onGroupStatusChangeListener) {
        if (PatchProxy.isSupport(new Object[]{onGroupStatusChangeListener}, this, changeQuickRedirect, false, "3e39367fcc59b10ebb4e345a2ef17f55", 4611686018427387904L, new Class[]{OnGroupStatusChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onGroupStatusChangeListener}, this, changeQuickRedirect, false, "3e39367fcc59b10ebb4e345a2ef17f55", new Class[]{OnGroupStatusChangeListener.class}, Void.TYPE);
            return;
        }
        synchronized (this.mLock) {
            this.mGSChangeListenerSet.add(onGroupStatusChangeListener);
        }
    }

    public void unregisterGSChangeListener(OnGroupStatusChangeListener onGroupStatusChangeListener) {
        if (PatchProxy.isSupport(new Object[]{onGroupStatusChangeListener}, this, changeQuickRedirect, false, "fe473ad064cbb2d84f9201e1b7ee11aa", 4611686018427387904L, new Class[]{OnGroupStatusChangeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onGroupStatusChangeListener}, this, changeQuickRedirect, false, "fe473ad064cbb2d84f9201e1b7ee11aa", new Class[]{OnGroupStatusChangeListener.class}, Void.TYPE);
            return;
        }
        synchronized (this.mLock) {
            this.mGSChangeListenerSet.remove(onGroupStatusChangeListener);
        }
    }

    /**
     * Fails with code 10011 when the session is null, has chat id 0 or below, or is not category
     * 2. Passing z as true always goes to the server; otherwise the 24-hour stamp decides between
     * the network and the local table.
     */
    public void getGroupMemberList(SessionId sessionId, boolean z, Callback<List<GroupMember>> callback) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Byte(z ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "de606591f45c4cbf032c2b1e12250651", 4611686018427387904L, new Class[]{SessionId.class, Boolean.TYPE, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, new Byte(z ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "de606591f45c4cbf032c2b1e12250651", new Class[]{SessionId.class, Boolean.TYPE, Callback.class}, Void.TYPE);
        } else if (sessionId == null || sessionId.getChatId() <= 0 || sessionId.getCategory() != 2) {
            if (callback != null) {
                callback.onFailure(10011, "群信息异常");
            }
        } else if (z) {
            queryGroupMembers(sessionId, callback);
        } else {
            // A missing stamp reads as 0, which the next test treats as never fetched;
            // clearInValidGroup removes this key so a cleared group is fetched fresh.
            long j = IMSharedPreference.getInstance().getLong("gmember_request_last_time_" + sessionId.getChatId(), 0L);
            // Example: stamp 1,000,000 and now 87,500,000 gives 1,000,000 + 86,400,000 =
            // 87,400,000 < now, so the server is queried; at now 50,000,000 the cache is used.
            if (j <= 0 || j + GROUP_REQUEST_INTERVAL < System.currentTimeMillis()) {
                queryGroupMembers(sessionId, callback);
            } else {
                getGroupMembersFromCache(sessionId, callback);
            }
        }
    }

    /**
     * Same validation and cache rule as getGroupMemberList, but keyed on the announcement stamp
     * and returning a single GroupAnnouncement.
     */
    public void getGroupAnnouncement(SessionId sessionId, boolean z, Callback<GroupAnnouncement> callback) {
        if (PatchProxy.isSupport(new Object[]{sessionId, new Byte(z ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "bbcd58316cbdaa73ff5a300bec2b1fd5", 4611686018427387904L, new Class[]{SessionId.class, Boolean.TYPE, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, new Byte(z ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "bbcd58316cbdaa73ff5a300bec2b1fd5", new Class[]{SessionId.class, Boolean.TYPE, Callback.class}, Void.TYPE);
        } else if (sessionId == null || sessionId.getChatId() <= 0 || sessionId.getCategory() != 2) {
            if (callback != null) {
                callback.onFailure(10011, "群信息异常");
            }
        } else if (z) {
            queryGroupAnnouncement(sessionId, callback);
        } else {
            // This stamp is written only when an announcement response carries a "data" object,
            // and it is removed by clearInValidGroup.
            long j = IMSharedPreference.getInstance().getLong("gannouncement_request_last_time_" + sessionId.getChatId(), 0L);
            if (j <= 0 || j + GROUP_REQUEST_INTERVAL < System.currentTimeMillis()) {
                queryGroupAnnouncement(sessionId, callback);
            } else {
                getGroupAnnouncementFromCache(sessionId, callback);
            }
        }
    }

    /**
     * Marks the group's cached announcement as read. The guard here rejects only null or negative
     * chat ids, unlike the getters' stricter check.
     */
    public void updateGroupAnnouncementRead(SessionId sessionId) {
        if (PatchProxy.isSupport(new Object[]{sessionId}, this, changeQuickRedirect, false, "82a1502a9d64f5c27cc08c0106cf15dc", 4611686018427387904L, new Class[]{SessionId.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId}, this, changeQuickRedirect, false, "82a1502a9d64f5c27cc08c0106cf15dc", new Class[]{SessionId.class}, Void.TYPE);
        } else if (sessionId == null || sessionId.getChatId() < 0) {
        } else {
            // A fresh object carrying just the gid and read flag is enough because add is told to
            // write only the "read" column.
            GroupAnnouncement groupAnnouncement = new GroupAnnouncement();
            groupAnnouncement.setGid(sessionId.getChatId());
            groupAnnouncement.setRead((short) 1);
            PersonalDBProxy.getInstance().getGAnnouncementDBProxy().add(groupAnnouncement, new String[]{"read"});
        }
    }

    /**
     * Sends the cached version with the request so the server reply can be compared with it. On
     * success it stamps the time and then either answers from the table (same version) or replaces
     * the table and stores the new version. On some failure codes it wipes the group locally. The
     * callback may be null, as when called for a create notice.
     */
    private void queryGroupMembers(final SessionId sessionId, final Callback<List<GroupMember>> callback) {
        if (PatchProxy.isSupport(new Object[]{sessionId, callback}, this, changeQuickRedirect, false, "d2fcd8bfd90051c900822c78ce4732f2", 4611686018427387904L, new Class[]{SessionId.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, callback}, this, changeQuickRedirect, false, "d2fcd8bfd90051c900822c78ce4732f2", new Class[]{SessionId.class, Callback.class}, Void.TYPE);
            return;
        }
        // An empty string is sent when no version has been stored yet, which differs from any real
        // version the server returns and so forces a full list.
        final String string = IMSharedPreference.getInstance().getString("gmember_request_version_" + sessionId.getChatId(), "");
        HashMap hashMap = new HashMap();
        // Request body keys are "g" for the chat id and "ver" for the cached version.
        hashMap.put("g", Long.valueOf(sessionId.getChatId()));
        hashMap.put("ver", string);
        ElephantAuthRequest elephantAuthRequest = new ElephantAuthRequest(HttpConst.getUrl(21), hashMap, new HttpJsonCallback() { // from class: com.sankuai.xm.ui.controller.group.GroupController.1
            public static ChangeQuickRedirect changeQuickRedirect;

            // The stamp is written before the version comparison, so both the unchanged and the
            // changed branch count as a fresh fetch for the next 24 hours.
            @Override // com.sankuai.xm.network.httpurlconnection.HttpJsonCallback
            public void onSuccess(JSONObject jSONObject) throws Exception {
                if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "3baa27574a1946ed0333eafa78ffcd60", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "3baa27574a1946ed0333eafa78ffcd60", new Class[]{JSONObject.class}, Void.TYPE);
                    return;
                }
                // The wrapper returns null when "data" is absent, which leads to failure code
                // 10100 and leaves the stamp, version and table untouched.
                JSONObjectWrapper jsonObjectWrapper = new JSONObjectWrapper(jSONObject).getJsonObjectWrapper("data");
                if (jsonObjectWrapper != null) {
                    IMSharedPreference.apply(IMSharedPreference.getInstance().putLong("gmember_request_last_time_" + sessionId.getChatId(), System.currentTimeMillis()));
                    String string2 = jsonObjectWrapper.getString("ver");
                    // TextUtils.equals treats two nulls as equal, so a reply without "ver" matches
                    // a request that also had no stored version only when both are null; an empty
                    // stored string does not match null.
                    if (TextUtils.equals(string, string2)) {
                        GroupController.this.getGroupMembersFromCache(sessionId, callback);
                        return;
                    }
                    // parseGroupMembers returns an empty list when the current user is not among
                    // the parsed members. In that case replaceList below writes an empty list, and
                    // the new version is still stored.
                    List parseGroupMembers = GroupController.this.parseGroupMembers(jsonObjectWrapper, sessionId);
                    PersonalDBProxy.getInstance().getGroupMemberDBProxy().replaceList(sessionId.getChatId(), parseGroupMembers);
                    // The version is saved only after the table is replaced, so a crash between
                    // the two leaves the old version and the next request refetches.
                    IMSharedPreference.apply(IMSharedPreference.getInstance().putString("gmember_request_version_" + sessionId.getChatId(), string2));
                    if (callback != null) {
                        callback.onSuccess(parseGroupMembers);
                    }
                } else if (callback != null) {
                    callback.onFailure(10100, "结果解析异常");
                }
            }

            // Code 4 also marks the group's vCard with status 3, while code 10 only clears
            // members, announcement and preference keys. Every code, these included, is then
            // passed through to the caller's callback.
            @Override // com.sankuai.xm.network.httpurlconnection.HttpJsonCallback
            public void onFailure(int i, String str) throws Exception {
                if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, "c86b4de926eb4f7c26b84f7b3f8e9e57", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, "c86b4de926eb4f7c26b84f7b3f8e9e57", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                switch (i) {
                    case 4:
                        GroupController.this.clearInValidGroup(sessionId.getChatId(), true);
                        break;
                    case 10:
                        GroupController.this.clearInValidGroup(sessionId.getChatId(), false);
                        break;
                }
                if (callback != null) {
                    callback.onFailure(i, str);
                }
            }
        });
        HttpScheduler.getInstance().post(elephantAuthRequest, 0L);
    }

    /**
     * Unlike the member query, no version is sent. Freshness is judged after the reply by
     * comparing the server's "gaid" with the cached announcement id.
     */
    private void queryGroupAnnouncement(final SessionId sessionId, final Callback<GroupAnnouncement> callback) {
        if (PatchProxy.isSupport(new Object[]{sessionId, callback}, this, changeQuickRedirect, false, "b5897315e5ea5cc5a78e69186607f46a", 4611686018427387904L, new Class[]{SessionId.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, callback}, this, changeQuickRedirect, false, "b5897315e5ea5cc5a78e69186607f46a", new Class[]{SessionId.class, Callback.class}, Void.TYPE);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("gid", Long.valueOf(sessionId.getChatId()));
        ElephantAuthRequest elephantAuthRequest = new ElephantAuthRequest(HttpConst.getUrl(22), hashMap, new HttpJsonCallback() { // from class: com.sankuai.xm.ui.controller.group.GroupController.2
            public static ChangeQuickRedirect changeQuickRedirect;

            // The time stamp is written as soon as a "data" object is present, even when the
            // cached announcement is returned unchanged.
            @Override // com.sankuai.xm.network.httpurlconnection.HttpJsonCallback
            public void onSuccess(JSONObject jSONObject) throws Exception {
                if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "28ec6455ef556a42d4df07e6327e488f", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "28ec6455ef556a42d4df07e6327e488f", new Class[]{JSONObject.class}, Void.TYPE);
                    return;
                }
                JSONObject jsonObject = new JSONObjectWrapper(jSONObject).getJsonObject("data");
                if (jsonObject != null) {
                    IMSharedPreference.apply(IMSharedPreference.getInstance().putLong("gannouncement_request_last_time_" + sessionId.getChatId(), System.currentTimeMillis()));
                    GroupAnnouncement groupAnnouncement = PersonalDBProxy.getInstance().getGAnnouncementDBProxy().get(sessionId.getChatId());
                    // With nothing cached the comparison value is 0. Example: no cache and server
                    // gaid 0 means the callback receives null as the announcement, and nothing is
                    // stored.
                    int announcementId = groupAnnouncement != null ? groupAnnouncement.getAnnouncementId() : 0;
                    // getInt throws JSONException when "gaid" is missing, so this comparison needs
                    // the key even though parseGroupAnnouncement reads it with a default.
                    if (jsonObject.getInt("gaid") == announcementId) {
                        if (callback != null) {
                            callback.onSuccess(groupAnnouncement);
                            return;
                        }
                        return;
                    }
                    // parseGroupAnnouncement returns null only for a null object, which cannot
                    // happen here because jsonObject was checked above, so the add below always
                    // runs on this path.
                    GroupAnnouncement parseGroupAnnouncement = GroupController.this.parseGroupAnnouncement(jsonObject, sessionId);
                    if (parseGroupAnnouncement != null) {
                        PersonalDBProxy.getInstance().getGAnnouncementDBProxy().add(parseGroupAnnouncement, null);
                    }
                    if (callback != null) {
                        callback.onSuccess(parseGroupAnnouncement);
                    }
                } else if (callback != null) {
                    callback.onFailure(10100, "结果解析异常");
                }
            }

            // 401 wipes the group's local data without touching its vCard; 404 removes only the
            // cached announcement. The code is always forwarded to the caller.
            @Override // com.sankuai.xm.network.httpurlconnection.HttpJsonCallback
            public void onFailure(int i, String str) throws Exception {
                if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, "5c95a1394703cbe0c6becb9bc6d7c707", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, "5c95a1394703cbe0c6becb9bc6d7c707", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    return;
                }
                switch (i) {
                    case 401:
                        GroupController.this.clearInValidGroup(sessionId.getChatId(), false);
                        break;
                    case 404:
                        PersonalDBProxy.getInstance().getGAnnouncementDBProxy().remove(sessionId.getChatId());
                        break;
                }
                if (callback != null) {
                    callback.onFailure(i, str);
                }
            }
        });
        HttpScheduler.getInstance().post(elephantAuthRequest, 0L);
    }

    /**
     * Reads the "members" object, whose keys are user ids and whose values hold "role" and "jts".
     * It builds one GroupMember per entry with an object value, tracking whether the current
     * user's uid appears.
     */
    private List<GroupMember> parseGroupMembers(JSONObjectWrapper jSONObjectWrapper, SessionId sessionId) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{jSONObjectWrapper, sessionId}, this, changeQuickRedirect, false, "11437bd5e4943e41020b4a272843a71f", 4611686018427387904L, new Class[]{JSONObjectWrapper.class, SessionId.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{jSONObjectWrapper, sessionId}, this, changeQuickRedirect, false, "11437bd5e4943e41020b4a272843a71f", new Class[]{JSONObjectWrapper.class, SessionId.class}, List.class);
        }
        JSONObject jsonObject = jSONObjectWrapper.getJsonObject("members");
        ArrayList arrayList = new ArrayList();
        // z starts false, so a response without "members" also yields an empty list.
        boolean z = false;
        if (jsonObject != null) {
            z = false;
            // Key order follows JSONObject's iteration, so the returned list is in no guaranteed
            // order.
            Iterator<String> keys = jsonObject.keys();
            while (true) {
                boolean z2 = z;
                if (!keys.hasNext()) {
                    z = z2;
                    break;
                }
                String next = keys.next();
                JSONObject optJSONObject = jsonObject.optJSONObject(next);
                if (optJSONObject != null) {
                    GroupMember groupMember = new GroupMember();
                    groupMember.setGid(sessionId.getChatId());
                    // Long.valueOf parses the map key as the member's uid, so each key must be a
                    // decimal number.
                    groupMember.setUid(Long.valueOf(next));
                    groupMember.setRole(optJSONObject.optString("role"));
                    groupMember.setJoinTime(optJSONObject.optLong("jts"));
                    arrayList.add(groupMember);
                    // The bitwise OR keeps z true once any entry matches the logged-in uid;
                    // entries with a non-object value are skipped and leave z unchanged.
                    z2 = (groupMember.getUid() == IMClient.getInstance().getUid()) | z2;
                }
                z = z2;
            }
        }
        // An empty list is returned when the current user is not among the members
        if (!z) {
            // Clearing here rather than skipping the loop means all entries are parsed before the
            // decision, and the result is either every parsed member or none.
            arrayList.clear();
        }
        return arrayList;
    }

    /**
     * Missing fields fall back to optInt, optString and optLong defaults (0 or an empty string),
     * so a partial object still yields an announcement, with id 0 when "gaid" is absent.
     */
    private GroupAnnouncement parseGroupAnnouncement(JSONObject jSONObject, SessionId sessionId) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{jSONObject, sessionId}, this, changeQuickRedirect, false, "1fe86217f526145e441fc08aa7af4a7f", 4611686018427387904L, new Class[]{JSONObject.class, SessionId.class}, GroupAnnouncement.class)) {
            return (GroupAnnouncement) PatchProxy.accessDispatch(new Object[]{jSONObject, sessionId}, this, changeQuickRedirect, false, "1fe86217f526145e441fc08aa7af4a7f", new Class[]{JSONObject.class, SessionId.class}, GroupAnnouncement.class);
        }
        GroupAnnouncement groupAnnouncement = null;
        if (jSONObject != null) {
            groupAnnouncement = new GroupAnnouncement();
            groupAnnouncement.setGid(sessionId.getChatId());
            groupAnnouncement.setAnnouncementId(jSONObject.optInt("gaid"));
            groupAnnouncement.setContent(jSONObject.optString("content"));
            groupAnnouncement.setEditor(jSONObject.optString("editor"));
            groupAnnouncement.setEditorTime(jSONObject.optLong("editorTime"));
            groupAnnouncement.setEditorUid(jSONObject.optLong("editorUid"));
        }
        return groupAnnouncement;
    }

    /**
     * Repeats the getters' validation because the version-match branch of queryGroupMembers also
     * calls this. The DB proxy delivers the result straight to the callback.
     */
    private void getGroupMembersFromCache(SessionId sessionId, Callback<List<GroupMember>> callback) {
        if (PatchProxy.isSupport(new Object[]{sessionId, callback}, this, changeQuickRedirect, false, "d2e221ac801fafffcccff29eaeb851d5", 4611686018427387904L, new Class[]{SessionId.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, callback}, this, changeQuickRedirect, false, "d2e221ac801fafffcccff29eaeb851d5", new Class[]{SessionId.class, Callback.class}, Void.TYPE);
        } else if (sessionId == null || sessionId.getChatId() <= 0 || sessionId.getCategory() != 2) {
            if (callback != null) {
                callback.onFailure(10011, "群信息异常");
            }
        } else {
            PersonalDBProxy.getInstance().getGroupMemberDBProxy().getList(sessionId.getChatId(), callback);
        }
    }

    /**
     * Returns whatever the table holds, which may be null when no announcement is cached; the
     * callback gets onSuccess in both cases.
     */
    private void getGroupAnnouncementFromCache(SessionId sessionId, Callback<GroupAnnouncement> callback) {
        if (PatchProxy.isSupport(new Object[]{sessionId, callback}, this, changeQuickRedirect, false, "e5d62cc6f71bceaeed47252f4dd25280", 4611686018427387904L, new Class[]{SessionId.class, Callback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId, callback}, this, changeQuickRedirect, false, "e5d62cc6f71bceaeed47252f4dd25280", new Class[]{SessionId.class, Callback.class}, Void.TYPE);
        } else if (sessionId == null || sessionId.getChatId() <= 0 || sessionId.getCategory() != 2) {
            if (callback != null) {
                callback.onFailure(10011, "群信息异常");
            }
        } else {
            // The lookup runs on the calling thread, and the callback is invoked synchronously
            // here.
            GroupAnnouncement groupAnnouncement = PersonalDBProxy.getInstance().getGAnnouncementDBProxy().get(sessionId.getChatId());
            if (callback != null) {
                callback.onSuccess(groupAnnouncement);
            }
        }
    }

    /**
     * Builds one SessionId per notice from its chat id, with peer 0, the notice's own category and
     * the current account's app id and main channel. The notice type then picks a handler; types
     * other than the eight listed are ignored.
     */
    private void parseGroupNotice(IMNotice iMNotice) {
        if (PatchProxy.isSupport(new Object[]{iMNotice}, this, changeQuickRedirect, false, "63f1616a7438a65dd07b30ddb07b40c7", 4611686018427387904L, new Class[]{IMNotice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMNotice}, this, changeQuickRedirect, false, "63f1616a7438a65dd07b30ddb07b40c7", new Class[]{IMNotice.class}, Void.TYPE);
            return;
        }
        SessionId obtain = SessionId.obtain(iMNotice.getChatId(), 0L, iMNotice.getCategory(), AccountManager.getInstance().getAppId(), AccountManager.getInstance().getMainChannel());
        // A JSONException from any handler is caught and dropped here, so onReceived continues
        // with the next notice and the failing notice leaves whatever partial writes it made.
        try {
            // Types 1 to 6, 13 and 19 are handled; the meaning of each is given only by the
            // handler it reaches.
            switch (iMNotice.getType()) {
                case 1:
                    handleGVCardChangeNotice(iMNotice);
                    break;
                case 2:
                    handleGroupCreateNotice(obtain);
                    break;
                case 3:
                    handleGroupDestroyNotice(iMNotice.getChatId());
                    break;
                case 4:
                    handleMemberAddNotice(iMNotice, obtain);
                    break;
                case 5:
                    handleMemberDeleteNotice(iMNotice, obtain);
                    break;
                case 6:
                    handleMemberRoleChangeNotice(iMNotice);
                    break;
                case 13:
                    handleGAUpdateNotice(iMNotice, obtain);
                    break;
                case 19:
                    handleGroupAnnouncementRemoveNotice(iMNotice);
                    break;
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Deletes the cached announcement for the notice's chat and then tells announcement listeners,
     * so they read an empty cache.
     */
    private void handleGroupAnnouncementRemoveNotice(IMNotice iMNotice) {
        if (PatchProxy.isSupport(new Object[]{iMNotice}, this, changeQuickRedirect, false, "00cf32da42fc32b37ad57843bef4c465", 4611686018427387904L, new Class[]{IMNotice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMNotice}, this, changeQuickRedirect, false, "00cf32da42fc32b37ad57843bef4c465", new Class[]{IMNotice.class}, Void.TYPE);
            return;
        }
        IMLog.d("data:" + iMNotice.toString());
        PersonalDBProxy.getInstance().getGAnnouncementDBProxy().remove(iMNotice.getChatId());
        notifyGAChange(iMNotice.getChatId());
    }

    /**
     * Passes true so the group's vCard is also marked with status 3 before destroy listeners are
     * told.
     */
    private void handleGroupDestroyNotice(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "f1f37ae82fa986593a9393111e4df692", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "f1f37ae82fa986593a9393111e4df692", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        clearInValidGroup(j, true);
        notifyGroupDestroy(j);
    }

    /**
     * The member query runs asynchronously with no callback, so onCreate fires right away,
     * possibly before the member table is filled.
     */
    private void handleGroupCreateNotice(SessionId sessionId) {
        if (PatchProxy.isSupport(new Object[]{sessionId}, this, changeQuickRedirect, false, "c841b9d920d07e2fb12996b025bca76b", 4611686018427387904L, new Class[]{SessionId.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sessionId}, this, changeQuickRedirect, false, "c841b9d920d07e2fb12996b025bca76b", new Class[]{SessionId.class}, Void.TYPE);
            return;
        }
        queryGroupMembers(sessionId, null);
        notifyGroupCreate(sessionId.getChatId());
    }

    /**
     * Stores the announcement carried in the notice data only when its id differs from the cached
     * one. Example: cached id 5 and notice gaid 5 changes nothing, while gaid 6 overwrites the row
     * and notifies listeners.
     */
    private void handleGAUpdateNotice(IMNotice iMNotice, SessionId sessionId) throws JSONException {
        int announcementId;
        if (PatchProxy.isSupport(new Object[]{iMNotice, sessionId}, this, changeQuickRedirect, false, "7e3a509f8c5d5fd7321ebfdc5864bad6", 4611686018427387904L, new Class[]{IMNotice.class, SessionId.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMNotice, sessionId}, this, changeQuickRedirect, false, "7e3a509f8c5d5fd7321ebfdc5864bad6", new Class[]{IMNotice.class, SessionId.class}, Void.TYPE);
            return;
        }
        IMLog.d("data:" + iMNotice.toString());
        // The constructor throws JSONException on null or malformed data, which parseGroupNotice
        // swallows.
        JSONObject jSONObject = new JSONObject(iMNotice.getData());
        GroupAnnouncement groupAnnouncement = PersonalDBProxy.getInstance().getGAnnouncementDBProxy().get(sessionId.getChatId());
        if (groupAnnouncement != null) {
            announcementId = groupAnnouncement.getAnnouncementId();
        } else {
            announcementId = 0;
        }
        GroupAnnouncement parseGroupAnnouncement = parseGroupAnnouncement(jSONObject, sessionId);
        // With no cached row the comparison value is 0, so a notice whose gaid is missing or 0 is
        // ignored.
        if (parseGroupAnnouncement != null && announcementId != parseGroupAnnouncement.getAnnouncementId()) {
            PersonalDBProxy.getInstance().getGAnnouncementDBProxy().add(parseGroupAnnouncement, null);
            notifyGAChange(iMNotice.getChatId());
        }
    }

    /**
     * Notice data may hold up to four arrays of uids keyed by role name. Each present, non-empty
     * array updates only the "role" column for those uids, so other stored member fields stay as
     * they were.
     */
    private void handleMemberRoleChangeNotice(IMNotice iMNotice) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{iMNotice}, this, changeQuickRedirect, false, "df4291d31e92a6ed08146c5cbd2dc440", 4611686018427387904L, new Class[]{IMNotice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMNotice}, this, changeQuickRedirect, false, "df4291d31e92a6ed08146c5cbd2dc440", new Class[]{IMNotice.class}, Void.TYPE);
            return;
        }
        // Each call re-parses the whole data string. The four writes happen in this order, so a
        // uid listed under two keys ends with the role from the later key.
        List<GroupMember> parseUpdateGMemberRole = parseUpdateGMemberRole(iMNotice.getChatId(), iMNotice.getData(), "moderator");
        if (parseUpdateGMemberRole != null && !parseUpdateGMemberRole.isEmpty()) {
            PersonalDBProxy.getInstance().getGroupMemberDBProxy().addOrUpdate(parseUpdateGMemberRole, new String[]{"role"});
        }
        List<GroupMember> parseUpdateGMemberRole2 = parseUpdateGMemberRole(iMNotice.getChatId(), iMNotice.getData(), "administrator");
        if (parseUpdateGMemberRole2 != null && !parseUpdateGMemberRole2.isEmpty()) {
            PersonalDBProxy.getInstance().getGroupMemberDBProxy().addOrUpdate(parseUpdateGMemberRole2, new String[]{"role"});
        }
        List<GroupMember> parseUpdateGMemberRole3 = parseUpdateGMemberRole(iMNotice.getChatId(), iMNotice.getData(), "participant");
        if (parseUpdateGMemberRole3 != null && !parseUpdateGMemberRole3.isEmpty()) {
            PersonalDBProxy.getInstance().getGroupMemberDBProxy().addOrUpdate(parseUpdateGMemberRole3, new String[]{"role"});
        }
        List<GroupMember> parseUpdateGMemberRole4 = parseUpdateGMemberRole(iMNotice.getChatId(), iMNotice.getData(), "employee");
        if (parseUpdateGMemberRole4 != null && !parseUpdateGMemberRole4.isEmpty()) {
            PersonalDBProxy.getInstance().getGroupMemberDBProxy().addOrUpdate(parseUpdateGMemberRole4, new String[]{"role"});
        }
    }

    /**
     * When the notice's "versionBefore" differs from the stored version, local state cannot be
     * patched safely, so the whole list is refetched. Otherwise the listed uids are removed
     * locally, or the group is wiped if the current user is among them.
     */
    private void handleMemberDeleteNotice(final IMNotice iMNotice, SessionId sessionId) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{iMNotice, sessionId}, this, changeQuickRedirect, false, "ceccfde3e982f8ae72997df31fe0589f", 4611686018427387904L, new Class[]{IMNotice.class, SessionId.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMNotice, sessionId}, this, changeQuickRedirect, false, "ceccfde3e982f8ae72997df31fe0589f", new Class[]{IMNotice.class, SessionId.class}, Void.TYPE);
        } else if (shouldQueryGMemberList(iMNotice.getData(), iMNotice.getChatId())) {
            // queryGroupMembers has already wiped local data for codes 4 and 10 before this
            // callback runs; this callback only adds the listener notifications.
            queryGroupMembers(sessionId, new Callback<List<GroupMember>>() { // from class: com.sankuai.xm.ui.controller.group.GroupController.3
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.xm.im.Callback
                public void onFailure(int i, String str) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, "c17a4ed7a007ac4fbb19c29138eb480b", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, "c17a4ed7a007ac4fbb19c29138eb480b", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    // Code 4 is reported as a group destroy and code 10 as a kick; any other
                    // failure is silent.
                    switch (i) {
                        case 4:
                            GroupController.this.notifyGroupDestroy(iMNotice.getChatId());
                            return;
                        case 10:
                            GroupController.this.notifyKickFromGroup(iMNotice.getChatId());
                            return;
                        default:
                            return;
                    }
                }

                @Override // com.sankuai.xm.im.Callback
                public void onSuccess(List<GroupMember> list) {
                    if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "a755dcf17e10322d5d58b3dab75fe50e", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "a755dcf17e10322d5d58b3dab75fe50e", new Class[]{List.class}, Void.TYPE);
                    } else {
                        GroupController.this.notifyGMChange(iMNotice.getChatId());
                    }
                }
            });
        } else {
            // parseGMemberList also stores the notice's "versionAfter" as the new local version
            // before the table is edited.
            List<GroupMember> parseGMemberList = parseGMemberList(iMNotice.getData(), iMNotice.getChatId());
            Iterator<GroupMember> it = parseGMemberList.iterator();
            // z becomes true if any removed uid equals the logged-in uid.
            boolean z = false;
            while (it.hasNext()) {
                z |= it.next().getUid() == IMClient.getInstance().getUid();
            }
            // The current user being removed wipes the group's members, announcement and stamps,
            // then fires both kick and announcement-change events; the member table is not edited
            // uid by uid.
            if (z) {
                clearInValidGroup(iMNotice.getChatId(), false);
                notifyKickFromGroup(iMNotice.getChatId());
                notifyGAChange(iMNotice.getChatId());
                return;
            }
            // Only the removal of other users reaches this path, and it fires a plain member
            // change.
            PersonalDBProxy.getInstance().getGroupMemberDBProxy().remove(iMNotice.getChatId(), parseGMemberList);
            notifyGMChange(iMNotice.getChatId());
        }
    }

    /**
     * Builds a partial vCard for the group keyed by its chat id and writes only the columns whose
     * keys appear in the notice; a notice with none of them writes nothing.
     */
    private void handleGVCardChangeNotice(IMNotice iMNotice) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{iMNotice}, this, changeQuickRedirect, false, "d65e9529af16307fd7598f936ea8266d", 4611686018427387904L, new Class[]{IMNotice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMNotice}, this, changeQuickRedirect, false, "d65e9529af16307fd7598f936ea8266d", new Class[]{IMNotice.class}, Void.TYPE);
            return;
        }
        VCard vCard = new VCard();
        vCard.setInfoId(iMNotice.getChatId());
        // The returned array holds the column names filled into vCard, or null when none matched.
        String[] parseUpdateGVCardNotice = parseUpdateGVCardNotice(iMNotice.getData(), vCard);
        if (parseUpdateGVCardNotice != null && parseUpdateGVCardNotice.length > 0) {
            CommonDBProxy.getInstance().getVCardDBProxy().add(vCard, parseUpdateGVCardNotice, null);
        }
    }

    /**
     * Mirrors the delete handler. A version gap triggers a full refetch whose failures are ignored
     * here, though queryGroupMembers still wipes the group on codes 4 and 10. Otherwise the listed
     * uids are upserted and member listeners are told.
     */
    private void handleMemberAddNotice(final IMNotice iMNotice, SessionId sessionId) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{iMNotice, sessionId}, this, changeQuickRedirect, false, "e16800b6f5f12b241f5400a52b303962", 4611686018427387904L, new Class[]{IMNotice.class, SessionId.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMNotice, sessionId}, this, changeQuickRedirect, false, "e16800b6f5f12b241f5400a52b303962", new Class[]{IMNotice.class, SessionId.class}, Void.TYPE);
        } else if (shouldQueryGMemberList(iMNotice.getData(), iMNotice.getChatId())) {
            queryGroupMembers(sessionId, new Callback<List<GroupMember>>() { // from class: com.sankuai.xm.ui.controller.group.GroupController.4
                public static ChangeQuickRedirect changeQuickRedirect;

                // Left empty, so a failed refetch after an add notice fires no listener event.
                @Override // com.sankuai.xm.im.Callback
                public void onFailure(int i, String str) {
                }

                @Override // com.sankuai.xm.im.Callback
                public void onSuccess(List<GroupMember> list) {
                    if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "1b018e12f2a13c32934680e5ab284084", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "1b018e12f2a13c32934680e5ab284084", new Class[]{List.class}, Void.TYPE);
                    } else {
                        GroupController.this.notifyGMChange(iMNotice.getChatId());
                    }
                }
            });
        } else {
            List<GroupMember> parseGMemberList = parseGMemberList(iMNotice.getData(), iMNotice.getChatId());
            // Passing null as the column list lets addOrUpdate write the whole object, which holds
            // only gid and uid.
            PersonalDBProxy.getInstance().getGroupMemberDBProxy().addOrUpdate(parseGMemberList, null);
            notifyGMChange(iMNotice.getChatId());
        }
    }

    /**
     * Returns true when "versionBefore" does not equal the stored version. With nothing stored the
     * lookup yields null, equals(null) is false, and the result is true, so the first notice for
     * an unknown group always forces a fetch.
     */
    private boolean shouldQueryGMemberList(String str, long j) throws JSONException {
        return PatchProxy.isSupport(new Object[]{str, new Long(j)}, this, changeQuickRedirect, false, "b823130148310585190ca12ea40f798e", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{str, new Long(j)}, this, changeQuickRedirect, false, "b823130148310585190ca12ea40f798e", new Class[]{String.class, Long.TYPE}, Boolean.TYPE)).booleanValue() : !new JSONObjectWrapper(str).getString("versionBefore").equals(IMSharedPreference.getInstance().getString(new StringBuilder().append("gmember_request_version_").append(j).toString(), null));
    }

    /**
     * Copies "name", "info", "uts" and "avatar_url" into the vCard when present. It records the
     * matching column names, with "info" stored under the "description" column.
     */
    private String[] parseUpdateGVCardNotice(String str, VCard vCard) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{str, vCard}, this, changeQuickRedirect, false, "21700c7888af16842f7f4bd73b400dc9", 4611686018427387904L, new Class[]{String.class, VCard.class}, String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{str, vCard}, this, changeQuickRedirect, false, "21700c7888af16842f7f4bd73b400dc9", new Class[]{String.class, VCard.class}, String[].class);
        }
        // getString and getLong here throw JSONException when a present key has the wrong type, so
        // has() alone does not guarantee success.
        JSONObject jSONObject = new JSONObject(str);
        ArrayList arrayList = new ArrayList();
        if (jSONObject.has("name")) {
            vCard.setName(jSONObject.getString("name"));
            arrayList.add("name");
        }
        if (jSONObject.has("info")) {
            vCard.setDescription(jSONObject.getString("info"));
            arrayList.add("description");
        }
        if (jSONObject.has("uts")) {
            vCard.setUpdateStamp(jSONObject.getLong("uts"));
            arrayList.add("uts");
        }
        if (jSONObject.has("avatar_url")) {
            vCard.setAvatarUrl(jSONObject.getString("avatar_url"));
            arrayList.add("avatar_url");
        }
        // An empty result is reported as null rather than an empty array; the caller checks for
        // both.
        if (!arrayList.isEmpty()) {
            return (String[]) arrayList.toArray(new String[arrayList.size()]);
        }
        return null;
    }

    /**
     * Turns the notice's "ul" array into GroupMember rows for group j, skipping uid 0. It also
     * saves "versionAfter" as the group's member version, so calling it marks the notice as
     * applied.
     */
    private List<GroupMember> parseGMemberList(String str, long j) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{str, new Long(j)}, this, changeQuickRedirect, false, "faa22cbafc55f3cd6249f5b16eacf151", 4611686018427387904L, new Class[]{String.class, Long.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{str, new Long(j)}, this, changeQuickRedirect, false, "faa22cbafc55f3cd6249f5b16eacf151", new Class[]{String.class, Long.TYPE}, List.class);
        }
        ArrayList arrayList = new ArrayList();
        JSONObjectWrapper jSONObjectWrapper = new JSONObjectWrapper(str);
        // Read before the array so the version is known even when "ul" is missing or empty.
        String string = jSONObjectWrapper.getString("versionAfter");
        JSONArray jsonArray = jSONObjectWrapper.getJsonArray("ul");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                long j2 = jsonArray.getLong(i);
                // A zero entry is skipped, so a list of [0, 7] yields one member with uid 7.
                if (j2 != 0) {
                    GroupMember groupMember = new GroupMember();
                    groupMember.setGid(j);
                    groupMember.setUid(j2);
                    arrayList.add(groupMember);
                }
            }
        }
        // Written on every call, including when the list is empty, so the next
        // shouldQueryGMemberList compares against this version.
        IMSharedPreference.apply(IMSharedPreference.getInstance().putString(GROUP_MEMBER_REQUEST_VERSION + j, string));
        return arrayList;
    }

    /**
     * Returns null both when the role key is absent and when its array is empty, and never an
     * empty list, which is why callers check for null first.
     */
    private List<GroupMember> parseUpdateGMemberRole(long j, String str, String str2) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{new Long(j), str, str2}, this, changeQuickRedirect, false, "ed164adeefbee4a9b5ee79df2b38f0b2", 4611686018427387904L, new Class[]{Long.TYPE, String.class, String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Long(j), str, str2}, this, changeQuickRedirect, false, "ed164adeefbee4a9b5ee79df2b38f0b2", new Class[]{Long.TYPE, String.class, String.class}, List.class);
        }
        JSONObject jSONObject = new JSONObject(str);
        if (jSONObject.has(str2)) {
            JSONArray jSONArray = jSONObject.getJSONArray(str2);
            // getLong throws JSONException on a non-numeric entry, aborting the whole role-change
            // notice.
            if (jSONArray.length() > 0) {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < jSONArray.length(); i++) {
                    GroupMember groupMember = new GroupMember();
                    groupMember.setGid(j);
                    groupMember.setUid(jSONArray.getLong(i));
                    groupMember.setRole(str2);
                    arrayList.add(groupMember);
                }
                return arrayList;
            }
            return null;
        }
        return null;
    }

    /**
     * Removes everything cached for group j: member rows, announcement, and all three preference
     * keys, so the next getter call goes to the server. With z true it first writes status 3 into
     * the group's vCard, touching only the "status" column.
     */
    private void clearInValidGroup(long j, boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Long(j), new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9b1502fb884d0fe49b26fb1ac30a977a", 4611686018427387904L, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j), new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9b1502fb884d0fe49b26fb1ac30a977a", new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Only group destroy and member-query code 4 pass true; the other callers leave the vCard
        // untouched.
        if (z) {
            VCard vCard = new VCard();
            vCard.setInfoId(j);
            vCard.setStatus((short) 3);
            CommonDBProxy.getInstance().getVCardDBProxy().add(vCard, new String[]{"status"}, null);
        }
        PersonalDBProxy.getInstance().getGroupMemberDBProxy().deleteList(j);
        PersonalDBProxy.getInstance().getGAnnouncementDBProxy().remove(j);
        // Removing the time keys makes the getters read 0, which they treat as never fetched.
        IMSharedPreference.apply(IMSharedPreference.getInstance().remove(GROUP_MEMBER_REQUEST_TIME + j));
        IMSharedPreference.apply(IMSharedPreference.getInstance().remove(GROUP_MEMBER_REQUEST_VERSION + j));
        IMSharedPreference.apply(IMSharedPreference.getInstance().remove(GROUP_ANNOUNCEMENT_REQUEST_TIME + j));
    }

    /**
     * The set is copied under the lock and the listeners are called after it is released. A
     * listener may then register or unregister during its callback without a
     * ConcurrentModificationException, and no listener runs while the lock is held.
     */
    private void notifyGAChange(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "23270c0fb5c0265fb9d5c3c1a2828874", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "23270c0fb5c0265fb9d5c3c1a2828874", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Staying null when the set is empty skips both the copy and the loop.
        Set<OnGroupAnnouncementChangeListener> set = null;
        synchronized (this.mLock) {
            if (!this.mGAChangeListenerSet.isEmpty()) {
                set = new HashSet<>(this.mGAChangeListenerSet);
            }
        }
        if (set != null) {
            for (OnGroupAnnouncementChangeListener onGroupAnnouncementChangeListener : set) {
                onGroupAnnouncementChangeListener.onChanged(j);
            }
        }
    }

    /**
     * Same snapshot-then-call pattern as notifyGAChange, invoking onChanged on member listeners.
     */
    private void notifyGMChange(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "ab7edb43584ab56218b252ea6f3b3c5d", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "ab7edb43584ab56218b252ea6f3b3c5d", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        Set<OnGroupMemberChangeListener> set = null;
        synchronized (this.mLock) {
            if (!this.mGMChangeListenerSet.isEmpty()) {
                set = new HashSet<>(this.mGMChangeListenerSet);
            }
        }
        if (set != null) {
            for (OnGroupMemberChangeListener onGroupMemberChangeListener : set) {
                onGroupMemberChangeListener.onChanged(j);
            }
        }
    }

    /**
     * Uses the member listener set and calls onKick instead of onChanged, so kick events reach the
     * same listeners as member edits.
     */
    private void notifyKickFromGroup(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "d4023cf853dcb7465f5a12fed532feb3", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "d4023cf853dcb7465f5a12fed532feb3", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        Set<OnGroupMemberChangeListener> set = null;
        synchronized (this.mLock) {
            if (!this.mGMChangeListenerSet.isEmpty()) {
                set = new HashSet<>(this.mGMChangeListenerSet);
            }
        }
        if (set != null) {
            for (OnGroupMemberChangeListener onGroupMemberChangeListener : set) {
                onGroupMemberChangeListener.onKick(j);
            }
        }
    }

    /**
     * Snapshot of the status listeners, each receiving onCreate with the group's chat id.
     */
    private void notifyGroupCreate(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "1f311e33e2e9ee8b7d7a1ac7ecd3e335", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "1f311e33e2e9ee8b7d7a1ac7ecd3e335", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        Set<OnGroupStatusChangeListener> set = null;
        synchronized (this.mLock) {
            if (!this.mGSChangeListenerSet.isEmpty()) {
                set = new HashSet<>(this.mGSChangeListenerSet);
            }
        }
        if (set != null) {
            for (OnGroupStatusChangeListener onGroupStatusChangeListener : set) {
                onGroupStatusChangeListener.onCreate(j);
            }
        }
    }

    /**
     * Reached from a destroy notice and from a member refetch that fails with code 4 after a
     * delete notice. Each status listener receives onDestroy.
     */
    private void notifyGroupDestroy(long j) {
        if (PatchProxy.isSupport(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "3365dd2a8094dcc4595816be00021a41", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "3365dd2a8094dcc4595816be00021a41", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        Set<OnGroupStatusChangeListener> set = null;
        synchronized (this.mLock) {
            if (!this.mGSChangeListenerSet.isEmpty()) {
                set = new HashSet<>(this.mGSChangeListenerSet);
            }
        }
        if (set != null) {
            for (OnGroupStatusChangeListener onGroupStatusChangeListener : set) {
                onGroupStatusChangeListener.onDestroy(j);
            }
        }
    }
}
