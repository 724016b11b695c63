/*
 * Keeps a local copy of group members, announcements, permissions, the joined-group list and group
 * cards in step with the server, and passes group events on to listeners registered per channel.
 * Reads use the database copy while its last fetch is under a day old. Otherwise they post an
 * authenticated HTTP request, and the reply, checked by version or announcement id, either falls
 * back to the cache or replaces it. Write actions post a request and patch the cache only after
 * the server accepts. Group notices from IMClient are dispatched by type, applied to the cache
 * incrementally when the stored member version matches, and announced through the notify helpers.
 * Fetch times and versions live in IMSharedPreference, mostly under per-group keys, and
 * clearInValidGroup wipes them together with the cached rows when a group can no longer be used.
 */
package com.sankuai.xm.imui.controller.group;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sankuai.xm.base.ElephantAuthRequest;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.net.JSONObjectWrapper;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.notice.bean.IMNotice;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.im.utils.IMSharedPreference;
import com.sankuai.xm.imui.common.util.IMUILog;
import com.sankuai.xm.imui.controller.URLConst;
import com.sankuai.xm.imui.controller.db.CommonDBProxy;
import com.sankuai.xm.imui.controller.db.PersonalDBProxy;
import com.sankuai.xm.imui.controller.group.bean.AddGroupMembersReq;
import com.sankuai.xm.imui.controller.group.bean.AddGroupMembersRes;
import com.sankuai.xm.imui.controller.group.bean.AtMeInfo;
import com.sankuai.xm.imui.controller.group.bean.CreateGroupReq;
import com.sankuai.xm.imui.controller.group.bean.CreateGroupRes;
import com.sankuai.xm.imui.controller.group.bean.GroupAnnouncement;
import com.sankuai.xm.imui.controller.group.bean.GroupListItem;
import com.sankuai.xm.imui.controller.group.bean.GroupMember;
import com.sankuai.xm.imui.controller.group.bean.GroupPermit;
import com.sankuai.xm.imui.controller.group.bean.KickGroupMembersReq;
import com.sankuai.xm.imui.controller.group.bean.KickGroupMembersRes;
import com.sankuai.xm.imui.controller.group.bean.MemberChangeReq;
import com.sankuai.xm.imui.controller.group.bean.ModifyGroupPermitsReq;
import com.sankuai.xm.imui.controller.vcard.db.VCard;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;
import com.sankuai.xm.network.httpurlconnection.HttpJsonCallback;
import com.sankuai.xm.network.httpurlconnection.HttpScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupController implements IMClient.ReceiveNoticeListener {

    /**
     * 86,400,000 ms is 24 hours. A cached read is served only while lastTime +
     * GROUP_REQUEST_INTERVAL >= now.
     */
    private static final long GROUP_REQUEST_INTERVAL = 86400000L;
    /**
     * These are key prefixes: a group id is appended to each, e.g. prefix + 123. The two
     * group-list keys are used as they stand, so a single list fetch time and version cover every
     * channel.
     */
    private static final String GROUP_MEMBER_REQUEST_TIME = "gmember_request_last_time_";
    private static final String GROUP_MEMBER_REQUEST_VERSION = "gmember_request_version_";
    private static final String GROUP_ANNOUNCEMENT_REQUEST_TIME = "gannouncement_request_last_time_";
    private static final String GROUP_PERMIT_REQUEST_TIME = "gpermit_request_last_time_";
    private static final String GROUP_PERMIT_VERSION = "gpermit_request_version_";
    private static final String GROUP_LIST_VERSION = "glist_request_version_";
    private static final String GROUP_LIST_REQUEST_TIME = "glist_request_last_time_";
    /**
     * Guards all six listener maps. Every read and write of them goes through registerListener,
     * unregisterListener or getCopyListener, and each of these holds this lock.
     */
    private Object mLock = new Object();
    /**
     * Each map goes from a channel to the listeners registered on it. Listeners stored under
     * channel -1 are also called by the notify helpers for every supported channel. The maps are
     * plain HashMaps, so they must only be touched while mLock is held.
     */
    private Map<Short, Set<OnGroupAnnouncementChangeListener>> mGAChangeListenerSet;
    private Map<Short, Set<OnGroupMemberChangeListener>> mGMChangeListenerSet;
    private Map<Short, Set<OnGroupStatusChangeListener>> mGSChangeListenerSet;
    private Map<Short, Set<OnGroupVCardChangeListener>> mGVChangeListenerSet;
    private Map<Short, Set<OnGroupPermitsChangeListener>> mGPermitsListenerSet;
    private Map<Short, Set<OnReceiveAtMeMsgListener>> mAtMeListeners;

    /**
     * The instance is built lazily by HOLDER on the first call. The constructor's database opening
     * and its registration with IMClient therefore happen at that point.
     */
    public static GroupController getInstance() {
        return HOLDER.GROUP_CONTROLLER;
    }

    private GroupController() {
        mGAChangeListenerSet = new HashMap<>();
        mGMChangeListenerSet = new HashMap<>();
        mGSChangeListenerSet = new HashMap<>();
        mGVChangeListenerSet = new HashMap<>();
        mGPermitsListenerSet = new HashMap<>();
        mAtMeListeners = new HashMap<>();
        // Group notices come from the IM client, and the group caches live in the kit's databases
        // of the signed-in account: opened now, and moved to the account's own file when it connects.
        openDatabases(IMClient.getInstance().getUid());
        // Hooks the controller into the IM client's notice delivery. Group notices then arrive
        // through onReceived.
        IMClient.getInstance().registerReceiveNoticeListener(this);
        IMClient.getInstance().registerIConnectListener(new IMClient.IConnectListener() {
            @Override
            public void onConnected(long uid, String xsid, String account, String device) {
                // The uid comes from the connect event rather than from IMClient.getUid(), so the
                // switch targets the account that has just connected.
                openDatabases(uid);
            }

            // The other connection events run no code. Logoff or kick-out leaves the current
            // databases as they are.
            @Override
            public void onAuthError(int code) {
            }

            @Override
            public void onLogoff(boolean isReconnect) {
            }

            @Override
            public void onKickedOut(long uid, int reason) {
            }

            @Override
            public void onStatusChanged(com.sankuai.xm.im.connection.ConnectStatus status) {
            }
        });
    }

    /** Opens the card database and the personal database of uid (switching to it when another is open). */
    private void openDatabases(long uid) {
        android.content.Context context = IMClient.getInstance().getContext();
        // With no context yet, neither database is touched. A later onConnected call tries again.
        if (context == null) {
            return;
        }
        // The card database is set up without a uid, so it is initialised once, detected by its
        // card proxy still being null.
        if (CommonDBProxy.getInstance().getVCardDBProxy() == null) {
            CommonDBProxy.getInstance().init(context);
        }
        PersonalDBProxy db = PersonalDBProxy.getInstance();
        // A null member proxy means the personal database was never initialised. After the first
        // time, switchDB moves it to the given uid instead.
        if (db.getGMemberDBProxy() == null) {
            db.init(context, uid);
        } else {
            db.switchDB(uid, false, null);
        }
    }

    @Override
    public void onReceived(List<IMNotice> notices) {
        // A null batch is ignored. A batch with no group notices does nothing.
        if (notices == null) {
            return;
        }
        for (IMNotice notice : notices) {
            // 只处理群通知
            if (notice.getCategory() != 2) {
                continue;
            }
            // Each notice is handled on its own. parseGroupNotice catches JSONException itself, so
            // one malformed group notice does not end the loop.
            parseGroupNotice(notice);
        }
    }

    /**
     * The register/unregister pairs below all delegate to registerListener and unregisterListener.
     * Passing channel -1 subscribes to the events of every supported channel.
     */
    public void registerGVChangeListener(short channel, OnGroupVCardChangeListener listener) {
        registerListener(mGVChangeListenerSet, channel, listener);
    }

    /**
     * The channel's set is created on first use. Because it is a HashSet, registering the same
     * listener twice keeps one entry, and a single unregister removes it.
     */
    private <T> void registerListener(Map<Short, Set<T>> listenerMap, short channel, T listener) {
        synchronized (mLock) {
            if (listenerMap.get(channel) == null) {
                listenerMap.put(channel, new HashSet<T>());
            }
            listenerMap.get(channel).add(listener);
        }
    }

    /**
     * An unknown channel or listener is ignored. A set that becomes empty is dropped, so
     * getCopyListener then finds nothing for that channel.
     */
    private <T> void unregisterListener(Map<Short, Set<T>> listenerMap, short channel, T listener) {
        synchronized (mLock) {
            Set<T> set = listenerMap.get(channel);
            if (set != null) {
                set.remove(listener);
                if (set.isEmpty()) {
                    listenerMap.remove(channel);
                }
            }
        }
    }

    public void unregisterGVChangeListener(short channel, OnGroupVCardChangeListener listener) {
        unregisterListener(mGVChangeListenerSet, channel, listener);
    }

    public void registerGAChangeListener(short channel, OnGroupAnnouncementChangeListener listener) {
        registerListener(mGAChangeListenerSet, channel, listener);
    }

    public void unregisterGAChangeListener(short channel, OnGroupAnnouncementChangeListener listener) {
        unregisterListener(mGAChangeListenerSet, channel, listener);
    }

    public void registerGMChangeListener(short channel, OnGroupMemberChangeListener listener) {
        registerListener(mGMChangeListenerSet, channel, listener);
    }

    public void unregisterGMChangeListener(short channel, OnGroupMemberChangeListener listener) {
        unregisterListener(mGMChangeListenerSet, channel, listener);
    }

    public void registerGSChangeListener(short channel, OnGroupStatusChangeListener listener) {
        registerListener(mGSChangeListenerSet, channel, listener);
    }

    public void unregisterGSChangeListener(short channel, OnGroupStatusChangeListener listener) {
        unregisterListener(mGSChangeListenerSet, channel, listener);
    }

    public void registerGPermitsChangeListener(short channel, OnGroupPermitsChangeListener listener) {
        registerListener(mGPermitsListenerSet, channel, listener);
    }

    public void unregisterGPermitsChangeListener(short channel, OnGroupPermitsChangeListener listener) {
        unregisterListener(mGPermitsListenerSet, channel, listener);
    }

    public void registerReceiveAtMeMsgListener(short channel, OnReceiveAtMeMsgListener listener) {
        registerListener(mAtMeListeners, channel, listener);
    }

    public void unregisterReceiveAtMeMsgListener(short channel, OnReceiveAtMeMsgListener listener) {
        unregisterListener(mAtMeListeners, channel, listener);
    }

    /**
     * Unlike the private notify helpers, this calls only the listeners of the exact channel given:
     * there is no supportChannel check and no extra pass over channel -1. Because the set is a
     * snapshot, a listener may unregister inside onAtMe.
     */
    public void notifyReceiveAtMeMsg(short channel, List<IMMessage> messageList) {
        Set<OnReceiveAtMeMsgListener> listeners = getCopyListener(mAtMeListeners, channel);
        if (!CollectionUtils.isEmpty(listeners)) {
            for (OnReceiveAtMeMsgListener listener : listeners) {
                listener.onAtMe(messageList);
            }
        }
    }

    public void getGroupMemberList(final SessionId sessionId, boolean needQueryFromNet, final Callback<List<GroupMember>> callback) {
        // Only a session with a positive chat id and category 2 (the group category that
        // onReceived filters on) is accepted. Anything else fails with 10011 before any cache or
        // network work.
        if (sessionId == null || sessionId.getChatId() <= 0 || sessionId.getCategory() != 2) {
            if (callback != null) {
                callback.onFailure(10011, "群信息异常");
            }
            return;
        }
        // 是否需要从网络拉取
        if (!needQueryFromNet) {    // 尝试拉取的条件是缓存时间超过1天
            // Example: a stored time of 0 means never fetched, or wiped by clearInValidGroup, and
            // goes to the network. For a fetch at time T, a read at T+23h uses the cache and a
            // read at T+25h fetches. Because the test is >=, exactly T+24h still reads the cache.
            long requestTime = IMSharedPreference.getInstance().getLong(GROUP_MEMBER_REQUEST_TIME + sessionId.getChatId(), 0L);
            if (requestTime > 0 && requestTime + GROUP_REQUEST_INTERVAL >=  System.currentTimeMillis()) {
                getGroupMembersFromCache(sessionId, callback);
                return;
            }
        }
        // Passing true skips the time check. queryGroupMembers may still answer from the cache
        // when the server reports the same version.
        queryGroupMembers(sessionId, callback);
    }

    public void getGroupMemberListByRole(SessionId sessionId, boolean needQueryFromNet, final List<String> roles, final Callback<List<GroupMember>> callback) {
        // The result goes only to the callback, so with no callback nothing is fetched.
        if (callback == null) {
            return;
        }
        getGroupMemberList(sessionId, needQueryFromNet, new Callback<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> groupMembers) {
                List<GroupMember> result = new ArrayList<>();
                // An empty member list or an empty roles list yields an empty success rather than
                // a failure. Matching uses List.contains on the exact role string, and null
                // entries are skipped.
                if (!CollectionUtils.isAnyEmpty(groupMembers, roles)) {
                    for (GroupMember member : groupMembers) {
                        if (member != null && roles.contains(member.getRole())) {
                            result.add(member);
                        }
                    }
                }
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int code, String reason) {
                // Validation and network failures from getGroupMemberList are passed on unchanged.
                callback.onFailure(code, reason);
            }
        });
    }

    public void getGroupAnnouncement(SessionId sessionId, boolean needQueryFromNet, Callback<GroupAnnouncement> callback) {
        // Uses the same validation and one-day window as the member list, keyed by
        // GROUP_ANNOUNCEMENT_REQUEST_TIME. Announcements keep no version; the fetch compares
        // announcement ids instead.
        if (sessionId == null || sessionId.getChatId() <= 0 || sessionId.getCategory() != 2) {
            if (callback != null) {
                callback.onFailure(10011, "群信息异常");
            }
            return;
        }
        // 是否需要从网络拉取
        if (!needQueryFromNet) {    // 尝试拉取的条件是缓存时间超过1天
            long requestTime = IMSharedPreference.getInstance().getLong(GROUP_ANNOUNCEMENT_REQUEST_TIME + sessionId.getChatId(), 0L);
            if (requestTime > 0 && requestTime + GROUP_REQUEST_INTERVAL >= System.currentTimeMillis()) {
                getGroupAnnouncementFromCache(sessionId, callback);
                return;
            }
        }
        queryGroupAnnouncement(sessionId, callback);
    }

    public void updateGroupAnnouncementRead(SessionId sessionId) {
        // Unlike the readers, this accepts chat id 0 and does not check the category; only
        // negative ids are rejected.
        if (sessionId == null || sessionId.getChatId() < 0) {
            return;
        }
        GroupAnnouncement groupAnnouncement = new GroupAnnouncement();
        groupAnnouncement.setGid(sessionId.getChatId());
        groupAnnouncement.setRead((short) 1);
        // The column list limits the write to "read", so the cached content, editor and id of the
        // announcement keep their values.
        PersonalDBProxy.getInstance().getGAnnouncementDBProxy().add(groupAnnouncement, new String[]{"read"});
    }

    public void createGroup(@NonNull final CreateGroupReq req, final Callback<CreateGroupRes> callback) {
        // A null or empty member list fails with -1 and sends no request.
        if (req.getMembers() == null || req.getMembers().isEmpty()) {
            if (callback != null) {
                callback.onFailure(-1, "群成员不足");
            }
            return;
        }
        // createGroupPrepare returns null only after reporting and logging a JSONException, so
        // this branch just tells the caller.
        JSONObject postData = createGroupPrepare(req);
        if (postData == null) {
            if (callback != null) {
                callback.onFailure(-1, "请求构建错误");
            }
            return;
        }
        ElephantAuthRequest authRequest = new ElephantAuthRequest(URLConst.getUrl("/ginfo/api/v1/reg"), postData,
                new HttpJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject response) throws JSONException {
                        JSONObjectWrapper dataWrapper = (new JSONObjectWrapper(response)).getJsonObjectWrapper("data");
                        // The new group's id is read from the "guid" field of the reply's data
                        // object.
                        long gid = dataWrapper.getLong("guid");
                        // 判断是否有用户被过滤
                        List<Long> filterUids = new ArrayList<>();
                        JSONArray failedlist = dataWrapper.getJsonArray("failedlist");
                        if (failedlist != null && failedlist.length() > 0) {
                            for (int i = 0; i < failedlist.length(); i++) {
                                long filterUid = failedlist.getLong(i);
                                filterUids.add(filterUid);
                                // Uids the server lists in failedlist are removed from the
                                // caller's own request. For example, members [1,2,3] with
                                // failedlist [2] yield CreateGroupRes members [1,3] and filtered
                                // [2]. The req object is changed by this call.
                                req.getMembers().remove(filterUid);
                            }
                        }
                        if (callback != null) {
                            CreateGroupRes result = new CreateGroupRes(gid, req.getMembers(), filterUids);
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(int code, String reason) {
                        if (callback != null) {
                            callback.onFailure(code, reason);
                        }
                    }
                });
        // Every request in this class carries the channel in the cnl header rather than in the
        // body.
        authRequest.addHeader("cnl", "" + req.getChannel());
        HttpScheduler.getInstance().post(authRequest, 0);
    }

    public void destroyGroup(final long gid, short channel, final Callback<Void> callback) {
        final HashMap<String, Object> postData = new HashMap<>();
        // The body names the group and the current account.
        postData.put("g", gid);
        postData.put("u", AccountManager.getInstance().getUid());
        ElephantAuthRequest authRequest = new ElephantAuthRequest(URLConst.getUrl("/ginfo/api/v1/del"), postData, new HttpJsonCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                // Passing true also sets the cached group card's status to 3, which exitGroup does
                // not do.
                clearInValidGroup(gid, true);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                if (callback != null) {
                    callback.onFailure(code, reason);
                }
            }
        });
        authRequest.addHeader("cnl", "" + channel);
        HttpScheduler.getInstance().post(authRequest, 0);
    }

    public void exitGroup(final long gid, short channel, final Callback<Void> callback) {
        final HashMap<String, Object> postData = new HashMap<>();
        postData.put("g", gid);
        postData.put("u",  AccountManager.getInstance().getUid());
        ElephantAuthRequest authRequest = new ElephantAuthRequest(URLConst.getUrl("/ginfo/api/v1/occupant/exit"), postData, new HttpJsonCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                // Passing false drops the cached members, announcement, permits, list row and
                // fetch keys, but leaves the group card untouched.
                clearInValidGroup(gid, false);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                if (callback != null) {
                    callback.onFailure(code, reason);
                }
            }
        });
        authRequest.addHeader("cnl", "" + channel);
        HttpScheduler.getInstance().post(authRequest, 0);
    }

    public void addGroupMembers(@NonNull final AddGroupMembersReq req, final Callback<AddGroupMembersRes> callback) {
        // Only negative ids are rejected here, so gid 0 reaches the network.
        if (req.getGid() < 0) {
            if (callback != null) {
                callback.onFailure(-1, "该群不合法");
            }
            return;
        }
        // Removes the uid 0 entry if present. If nothing is left, success is reported with the
        // empty member list and a null filtered list, and no request is sent.
        req.getMembers().remove(0L);  // 过滤不合法数据
        if (req.getMembers().isEmpty()) {
            if (callback != null) {
                callback.onSuccess(new AddGroupMembersRes(req.getGid(), req.getMembers(), null));
            }
            return;
        }
        JSONObject postData = memberChangeReqPrepare(req);
        if (postData == null) {
            if (callback != null) {
                callback.onFailure(-1, "请求构建错误");
            }
            return;
        }
        ElephantAuthRequest authRequest = new ElephantAuthRequest(URLConst.getUrl("/ginfo/api/v1/occupant/add"), postData, new HttpJsonCallback() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                // parseMemberChangeResponse strips the rejected uids from req, so only accepted
                // members are cached. They are stored with role "participant", and the null column
                // list passes every field to addOrUpdate.
                List<Long> filterUids = parseMemberChangeResponse(response, req);
                List<GroupMember> members = new ArrayList<>();
                for (Long uid : req.getMembers()) {
                    members.add(new GroupMember(req.getGid(), uid, "participant"));
                }
                PersonalDBProxy.getInstance().getGMemberDBProxy().addOrUpdate(members, null);

                if (callback != null) {
                    AddGroupMembersRes result = new AddGroupMembersRes(req.getGid(), req.getMembers(), filterUids);
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                // Codes 4 and 15 clear the group's cache and mark its card before the caller hears
                // of the failure.
                handleGroupActionCommonError(code, req.getGid());
                if (callback != null) {
                    callback.onFailure(code, reason);
                }
            }
        });
        authRequest.addHeader("cnl", "" + req.getChannel());
        HttpScheduler.getInstance().post(authRequest, 0);
    }

    public void kickGroupMembers(@NonNull final KickGroupMembersReq req, final Callback<KickGroupMembersRes> callback) {
        if (req.getGid() < 0) {
            if (callback != null) {
                callback.onFailure(-1, "该群不合法");
            }
            return;
        }
        // Applies the same uid 0 filter and empty-list shortcut as addGroupMembers.
        req.getMembers().remove(0L);  // 过滤不合法数据
        if (req.getMembers().isEmpty()) {
            if (callback != null) {
                callback.onSuccess(new KickGroupMembersRes(req.getGid(), req.getMembers(), null));
            }
            return;
        }
        JSONObject postData = memberChangeReqPrepare(req);
        if (postData == null) {
            if (callback != null) {
                callback.onFailure(-1, "请求构建错误");
            }
            return;
        }
        ElephantAuthRequest authRequest = new ElephantAuthRequest(URLConst.getUrl("/ginfo/api/v1/occupant/remove"), postData, new HttpJsonCallback() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                // After this call req holds only the uids the server accepted, so only those rows
                // are removed from the cached member list.
                List<Long> filterUids = parseMemberChangeResponse(response, req);
                List<GroupMember> members = new ArrayList<>();
                for (Long uid : req.getMembers()) {
                    members.add(new GroupMember(req.getGid(), uid, "moderator"));
                }
                PersonalDBProxy.getInstance().getGMemberDBProxy().remove(members);
                if (callback != null) {
                    KickGroupMembersRes result1 = new KickGroupMembersRes(req.getGid(), req.getMembers(), filterUids);
                    callback.onSuccess(result1);
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                handleGroupActionCommonError(code, req.getGid());
                if (callback != null) {
                    callback.onFailure(code, reason);
                }
            }
        });
        authRequest.addHeader("cnl", "" + req.getChannel());
        HttpScheduler.getInstance().post(authRequest, 0);
    }

    public void changeGroupMemberRole(short channel, final GroupMember changedMember, final Callback<Void> callback) {
        // Validity is decided by GroupMember.isValid. A null or invalid member fails with -1 and
        // sends no request.
        if (changedMember == null || !changedMember.isValid()) {
            if (callback != null) {
                callback.onFailure(-1, "群成员信息错误");
            }
            return;
        }
        final HashMap<String, Object> postData = new HashMap<>();
        postData.put("g", changedMember.getGid());
        postData.put("u", changedMember.getUid());
        postData.put("role", changedMember.getRole());
        ElephantAuthRequest authRequest = new ElephantAuthRequest(URLConst.getUrl("/ginfo/api/v1/occupant/setrole"), postData, new HttpJsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Only the role column of this member's row is written.
                PersonalDBProxy.getInstance().getGMemberDBProxy().addOrUpdate(changedMember, new String[]{"role"});
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                if (callback != null) {
                    callback.onFailure(code, reason);
                }
            }
        });
        authRequest.addHeader("cnl", "" + channel);
        HttpScheduler.getInstance().post(authRequest, 0);
    }

    public void checkRole(SessionId sessionId, final long uid, final List<String> roles,
                          boolean needQueryFromNet, final Callback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        // Returns true when uid is among the members whose role is in roles. Example: roles
        // ["moderator"] and uid 7 listed as "participant" gives false. The member list comes from
        // the cache or the network as in getGroupMemberList.
        getGroupMemberListByRole(sessionId, needQueryFromNet, roles, new Callback<List<GroupMember>>() {
            @Override
            public void onSuccess(List<GroupMember> item) {
                if (!CollectionUtils.isEmpty(item)) {
                    for (GroupMember member : item) {
                        if (member != null && member.getUid() == uid) {
                            callback.onSuccess(true);
                            return;
                        }
                    }
                }
                // Also reached with an empty list, for example when parseGroupMembers emptied it
                // because the current account was missing from the group.
                callback.onSuccess(false);
            }

            @Override
            public void onFailure(int code, String reason) {
                callback.onFailure(code, reason);
            }
        });
    }

    public void transferGroupManager(short channel, final long gid, final long desUid, final Callback<Void> callback) {
        // Neither gid nor desUid is validated before the request.
        final HashMap<String, Object> postData = new HashMap<>();
        postData.put("g", gid);
        postData.put("u", desUid);
        ElephantAuthRequest authRequest = new ElephantAuthRequest(URLConst.getUrl("/ginfo/api/v1/occupant/setowner"), postData, new HttpJsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Swaps the cached roles locally: the current account becomes "participant" and
                // desUid becomes "moderator". Only the role column is written for both rows.
                GroupMember selfMember = new GroupMember(gid, AccountManager.getInstance().getUid(), "participant");
                GroupMember manager = new GroupMember(gid, desUid, "moderator");
                List<GroupMember> list = new ArrayList<>();
                list.add(selfMember);
                list.add(manager);
                PersonalDBProxy.getInstance().getGMemberDBProxy().addOrUpdate(list, new String[]{"role"});
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                handleGroupActionCommonError(code, gid);
                if (callback != null) {
                    callback.onFailure(code, reason);
                }
            }
        });
        authRequest.addHeader("cnl", "" + channel);
        HttpScheduler.getInstance().post(authRequest, 0);
    }

    public void modifyGroupPermits(@NonNull final ModifyGroupPermitsReq req, final Callback<Void> callback) {
        // The body has the shape {"g": gid, "perm": {name: {"val": value}}}. For example, one
        // permit named a with value 1 gives {"perm":{"a":{"val":"1"}}}. A later permit with the
        // same name replaces the earlier one in permitObject.
        JSONObject postData = new JSONObject();
        try {
            JSONObject permitObject = new JSONObject();
            for (GroupPermit groupPermit : req.getList()) {
                JSONObject permitInfo = new JSONObject();
                permitInfo.put("val", groupPermit.getStringValue());
                permitObject.put(groupPermit.getName(), permitInfo);
            }
            postData.put("g", req.getGid());
            postData.put("perm", permitObject);
        } catch (JSONException e) {
            if (callback != null) {
                callback.onFailure(-1, "请求构建错误");
            }
            ExceptionStatisticsContext.reportDaily("imui", "GroupController::modifyGroupPermits", e);
            IMUILog.e(e);
            return;
        }
        ElephantAuthRequest authRequest = new ElephantAuthRequest(URLConst.getUrl("/ginfo/api/v1/occupant/setperm"), postData, new HttpJsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The sent permits are merged with addOrUpdate rather than replaced, so cached
                // permits left out of the request keep their values. The stored permit version and
                // fetch time are not changed.
                PersonalDBProxy.getInstance().getGPermitDBProxy().addOrUpdate(req.getList(), null);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                handleGroupActionCommonError(code, req.getGid());
                if (callback != null) {
                    callback.onFailure(code, reason);
                }
            }
        });
        authRequest.addHeader("cnl", "" + req.getChannelId());
        HttpScheduler.getInstance().post(authRequest, 0);
    }

    public void getGroupPermits(SessionId sessionId, boolean needQueryFromNet, final Callback<List<GroupPermit>> callback) {
        // Uses the same validation and one-day window as the member list, keyed by
        // GROUP_PERMIT_REQUEST_TIME plus the chat id. The fetch uses the session's channel.
        if (sessionId == null || sessionId.getChatId() <= 0 || sessionId.getCategory() != 2) {
            if (callback != null) {
                callback.onFailure(10011, "群信息异常");
            }
            return;
        }
        if (!needQueryFromNet) {
            long requestTime = IMSharedPreference.getInstance().getLong(GROUP_PERMIT_REQUEST_TIME + sessionId.getChatId(), 0L);
            if (requestTime > 0 && requestTime + GROUP_REQUEST_INTERVAL >= System.currentTimeMillis()) {
                getGroupPermitFromCache(sessionId.getChatId(), callback);
                return;
            }
        }
        queryGroupPermits(sessionId.getChannel(), sessionId.getChatId(), callback);
    }

    public void getGroupList(boolean queryFromNet, short channel, final Callback<List<GroupListItem>> callback) {
        // There is no session check. The fetch time key is global, so a fresh fetch on one channel
        // makes cached reads on every channel skip the network.
        if (!queryFromNet) {
            long lastTime = IMSharedPreference.getInstance().getLong(GROUP_LIST_REQUEST_TIME, 0);
            if (lastTime > 0 && lastTime + GROUP_REQUEST_INTERVAL >= System.currentTimeMillis()) {
                getGroupListFromCache(callback);
                return;
            }
        }
        queryGroupList(channel, callback);
    }

    public void addGroupToList(short channel, final GroupListItem item, final Callback<Void> callback) {
        // A null item fails with -1. Its gid is not checked, unlike in removeGroupFromList.
        if (item == null) {
            if (callback != null) {
                callback.onFailure(-1, "群参数错误");
            }
            return;
        }
        final HashMap<String, Object> postData = new HashMap<>();
        postData.put("g", item.getGid());
        postData.put("u", AccountManager.getInstance().getUid());
        // The body also carries the account's app id under "ai".
        postData.put("ai", AccountManager.getInstance().getAppId());
        ElephantAuthRequest authRequest = new ElephantAuthRequest(URLConst.getUrl("/ginfo/api/v1/occupant/addroom"), postData, new HttpJsonCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                // The item is stored exactly as the caller passed it, once the server has
                // accepted.
                PersonalDBProxy.getInstance().getGListDBProxy().addOrUpdate(item);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                // Code 10 drops the group's cached data without marking its card, the same as
                // exitGroup's cleanup.
                if (code == 10) {
                    clearInValidGroup(item.getGid(), false);
                }
                if (callback != null) {
                    callback.onFailure(code, reason);
                }
            }
        });
        authRequest.addHeader("cnl", "" + channel);
        HttpScheduler.getInstance().post(authRequest, 0);
    }

    public void removeGroupFromList(short channel, final long gid, final Callback<Void> callback) {
        // A non-positive gid fails with -1 and sends no request.
        if (gid <= 0) {
            if (callback != null) {
                callback.onFailure(-1, "群参数错误");
            }
            return;
        }
        final HashMap<String, Object> postData = new HashMap<>();
        postData.put("g", gid);
        postData.put("u", AccountManager.getInstance().getUid());
        postData.put("ai", AccountManager.getInstance().getAppId());
        ElephantAuthRequest authRequest = new ElephantAuthRequest(URLConst.getUrl("/ginfo/api/v1/occupant/removeroom"), postData, new HttpJsonCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                // The local list row is deleted only after the server confirms.
                PersonalDBProxy.getInstance().getGListDBProxy().delete(gid);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                if (callback != null) {
                    callback.onFailure(code, reason);
                }
            }
        });
        authRequest.addHeader("cnl", "" + channel);
        HttpScheduler.getInstance().post(authRequest, 0);
    }

    public void modifyGroupInformation(short channel, final VCard vCard, final Callback<Void> callback) {
        // Requires a card with a positive id and type 2. Anything else fails with -1.
        if (vCard == null || vCard.getInfoId() <= 0 || vCard.getType() != 2) {
            if (callback != null) {
                callback.onFailure(-1, "请求参数错误");
            }
            return;
        }
        final List<String> updateColums = new ArrayList<>();
        HashMap<String, Object> postData = new HashMap<>();
        postData.put("g", vCard.getInfoId());
        // Each non-empty field adds a body key and the matching card column: name to n/name,
        // description to in/description, avatar URL to a/avatar_url. Empty fields are not sent, so
        // this method cannot clear a field.
        if (!TextUtils.isEmpty(vCard.getName())) {
            postData.put("n", vCard.getName());
            updateColums.add("name");
        }
        if (!TextUtils.isEmpty(vCard.getDescription())) {
            postData.put("in", vCard.getDescription());
            updateColums.add("description");
        }
        if (!TextUtils.isEmpty(vCard.getAvatarUrl())) {
            postData.put("a", vCard.getAvatarUrl());
            updateColums.add("avatar_url");
        }
        if (updateColums.isEmpty()) {   // 全部字段为空时，updateColums为空，无需请求
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        ElephantAuthRequest authRequest = new ElephantAuthRequest(URLConst.getUrl("/ginfo/api/v1/set"), postData, new HttpJsonCallback() {

            @Override
            public void onSuccess(JSONObject response) {
                // Only the columns that were sent are written, so other cached card fields keep
                // their values.
                String[] cols = new String[updateColums.size()];
                updateColums.toArray(cols);
                CommonDBProxy.getInstance().getVCardDBProxy().add(vCard, cols, null);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                if (callback != null) {
                    callback.onFailure(code, reason);
                }
            }
        });
        authRequest.addHeader("cnl", "" + channel);
        HttpScheduler.getInstance().post(authRequest, 0);
    }

    public void insertAtMeInfo(AtMeInfo atMeInfo) {
        // The entry goes straight to the at-me table with no checks here.
        PersonalDBProxy.getInstance().getAtMeInfoDBProxy().insert(atMeInfo);
    }

    public void deleteAtMeInfo(String msgId) {
        // TextUtils.isEmpty treats null and "" alike, so both are ignored.
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        PersonalDBProxy.getInstance().getAtMeInfoDBProxy().remove(msgId);
    }

    public void deleteAtMeInfo(SessionId sessionId) {
        // Removes by the session's chat id, not by message id.
        PersonalDBProxy.getInstance().getAtMeInfoDBProxy().remove(sessionId.getChatId());
    }

    /**
     * 获取@我的消息列表
     * @param sessionId null:全部，非null:指定会话
     * @param callback 回调
     */
    public void queryAtMeInfoList(SessionId sessionId, final Callback<List<AtMeInfo>> callback) {
        if (sessionId == null) {
            PersonalDBProxy.getInstance().getAtMeInfoDBProxy().queryAll(callback);
        } else {
            PersonalDBProxy.getInstance().getAtMeInfoDBProxy().query(sessionId.getChatId(), callback);
        }
    }

    private void queryGroupList(short channel, final Callback<List<GroupListItem>> callback) {
        // The version is null when none has been saved. It is sent as "ver" so the server can
        // report whether the list changed.
        String version = IMSharedPreference.getInstance().getString(GROUP_LIST_VERSION, null);
        HashMap<String, Object> postData = new HashMap<>();
        postData.put("u", AccountManager.getInstance().getUid());
        postData.put("ver", version);
        ElephantAuthRequest authRequest = new ElephantAuthRequest(URLConst.getUrl("/ginfo/api/v1/occupant/rooms"), postData, new HttpJsonCallback() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                JSONObjectWrapper dataWrapper = (new JSONObjectWrapper(response)).getJsonObjectWrapper("data");
                JSONObject roomJson = dataWrapper.getJsonObject("rooms");
                String newVersion = dataWrapper.getString("ver");
                // The cache is used only when the server echoes a non-empty version equal to the
                // one sent. An empty or missing version always rebuilds from the reply.
                if (TextUtils.equals(newVersion, version) && !TextUtils.isEmpty(newVersion)) {
                    getGroupListFromCache(callback);
                } else {
                    Callback<Void> dbCallback = new Callback<Void>() {
                        @Override
                        public void onSuccess(Void item) {
                            // The version is saved only after the database write succeeds. On
                            // failure the old version stays, so the next fetch sends it again and
                            // gets the full data.
                            IMSharedPreference.apply(IMSharedPreference.getInstance().putString(GROUP_LIST_VERSION, newVersion));
                        }

                        @Override
                        public void onFailure(int code, String reason) {
                            IMUILog.e("queryGroupList, db error");
                        }
                    };
                    List<GroupListItem> groupListItems = null;
                    if (roomJson == null) {                     // 没有群数据，删除本地数据
                        PersonalDBProxy.getInstance().getGListDBProxy().remove(dbCallback);
                    } else {
                        groupListItems = new ArrayList<>();
                        Iterator<String> keyIterator = roomJson.keys();
                        while (keyIterator.hasNext()) {
                            String gid = keyIterator.next();
                            JSONObject gidObject = roomJson.optJSONObject(gid);
                            if (gidObject == null) {
                                continue;
                            }
                            GroupListItem groupListItem = new GroupListItem();
                            // Rooms are keyed by the group id as a string. Each item is stamped
                            // with the current time and the channel of this request, and its type
                            // defaults to 1 when absent.
                            groupListItem.setGid(Long.valueOf(gid));
                            groupListItem.setName(gidObject.optString("name"));
                            groupListItem.setType(gidObject.optInt("type", 1));
                            groupListItem.setUts(System.currentTimeMillis());
                            groupListItem.setChannel(channel);
                            groupListItems.add(groupListItem);
                        }
                        PersonalDBProxy.getInstance().getGListDBProxy().replace(groupListItems, dbCallback);
                    }
                    // The caller receives the parsed list without waiting for the database write,
                    // or null when the reply had no rooms.
                    if (callback != null) {
                        callback.onSuccess(groupListItems);
                    }
                }
                // 更新请求时间
                IMSharedPreference.apply(IMSharedPreference.getInstance().putLong(GROUP_LIST_REQUEST_TIME, System.currentTimeMillis()));
            }

            @Override
            public void onFailure(int code, String reason) {
                if (callback != null) {
                    callback.onFailure(code, reason);
                }
            }
        });
        authRequest.addHeader("cnl", "" + channel);
        HttpScheduler.getInstance().post(authRequest, 0);
    }

    private void queryGroupPermits(short channel, final long gid, final Callback<List<GroupPermit>> callback) {
        // The version is read per group and is null when none has been saved.
        String version = IMSharedPreference.getInstance().getString(GROUP_PERMIT_VERSION + gid, null);
        HashMap<String, Object> postData = new HashMap<>();
        postData.put("u", AccountManager.getInstance().getUid());
        postData.put("ver", version);
        postData.put("g", gid);
        ElephantAuthRequest authRequest = new ElephantAuthRequest(URLConst.getUrl("/ginfo/api/v1/occupant/getperm"), postData, new HttpJsonCallback() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                JSONObjectWrapper dataWrapper = (new JSONObjectWrapper(response)).getJsonObjectWrapper("data");
                JSONObject permitObject = dataWrapper.getJsonObject("perm");
                String newVersion = dataWrapper.getString("ver");
                // Applies the same version rule as queryGroupList: the cache is used only for a
                // non-empty, unchanged version.
                if (TextUtils.equals(newVersion, version) && !TextUtils.isEmpty(newVersion)) {
                    getGroupPermitFromCache(gid, callback);
                } else {
                    Callback<Void> dbCallback = new Callback<Void>() {
                        @Override
                        public void onSuccess(Void item) {
                            IMSharedPreference.apply(IMSharedPreference.getInstance().putString(GROUP_PERMIT_VERSION + gid, newVersion));
                        }

                        @Override
                        public void onFailure(int code, String reason) {
                            IMUILog.e("queryGroupPermits, db error");
                        }
                    };
                    List<GroupPermit> groupPermitList = null;
                    // In this branch the caller is then given null rather than an empty list.
                    if (permitObject == null) {             // 没有权限数据，删除本地数据
                        PersonalDBProxy.getInstance().getGPermitDBProxy().remove(gid, dbCallback);
                    } else {
                        groupPermitList = parsePermissions(permitObject, gid);
                        PersonalDBProxy.getInstance().getGPermitDBProxy().replace(gid, groupPermitList, dbCallback);
                    }
                    if (callback != null) {
                        callback.onSuccess(groupPermitList);
                    }
                }
                // Every successful reply, including a cache hit, restarts the one-day window for
                // this group's permits.
                IMSharedPreference.apply(IMSharedPreference.getInstance().putLong(GROUP_PERMIT_REQUEST_TIME + gid, System.currentTimeMillis()));
            }

            @Override
            public void onFailure(int code, String reason) {
                // Only codes 4 and 15 trigger cleanup here. Code 10 is handled by the member and
                // announcement fetches but not by this one.
                handleGroupActionCommonError(code, gid);
                if (callback != null) {
                    callback.onFailure(code, reason);
                }
            }
        });
        authRequest.addHeader("cnl", "" + channel);
        HttpScheduler.getInstance().post(authRequest, 0);
    }

    /**
     * Shared by add and kick to build {"g": gid, "ul": [uids]}. Returns null after reporting and
     * logging a JSONException.
     */
    private JSONObject memberChangeReqPrepare(@NonNull MemberChangeReq changeReq) {
        try {
            JSONObject jsonPost = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (Long uid : changeReq.getMembers()) {
                jsonArray.put(uid);
            }
            jsonPost.put("g", changeReq.getGid());
            jsonPost.put("ul", jsonArray);
            return jsonPost;
        } catch (JSONException e) {
            ExceptionStatisticsContext.reportDaily("imui", "GroupController::memberChangeReqPrepare", e);
            IMUILog.e(e);
        }
        return null;
    }

    /**
     * Builds the create body from the creator, the member uids and optional fields. Returns null
     * after reporting and logging a JSONException.
     */
    private JSONObject createGroupPrepare(CreateGroupReq req) {
        try {
            JSONObject jsonPost = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (Long uid : req.getMembers()) {
                jsonArray.put(uid);
            }
            jsonPost.put("u", req.getCreator());
            jsonPost.put("ul", jsonArray);
            // Example: type 3 with an empty name sends u, ul, category 3 and orgid, but no name.
            // Type 0 sends neither category nor orgid.
            if (req.getGroupType() != 0) {
                jsonPost.put("category", req.getGroupType());
            }
            if (!TextUtils.isEmpty(req.getGroupName())) {
                jsonPost.put("name", req.getGroupName());
            }
            if (req.getGroupType() == 4 || req.getGroupType() == 3) {
                jsonPost.put("orgid", req.getOrgId());
            }
            return jsonPost;
        } catch (JSONException e) {
            ExceptionStatisticsContext.reportDaily("imui", "GroupController::createGroupPrepare", e);
            IMUILog.e(e);
        }
        return null;
    }

    /**
     * Returns the uids the server rejected and removes each of them from changeReq's members, so
     * callers that read req afterwards see only accepted uids.
     */
    private List<Long> parseMemberChangeResponse(JSONObject jsonObject, MemberChangeReq changeReq) throws JSONException {
        JSONObjectWrapper responseWrapper = new JSONObjectWrapper(jsonObject);
        JSONObject dataWrapper = responseWrapper.getJsonObject("data");
        List<Long> filterUids = new ArrayList<>();
        // optJSONArray yields null for a missing failedlist, which produces an empty result.
        JSONArray failedlist = dataWrapper.optJSONArray("failedlist");
        if (failedlist != null && failedlist.length() > 0) {
            for (int i = 0; i < failedlist.length(); i++) {
                long filterUid = failedlist.getLong(i);
                filterUids.add(filterUid);
                changeReq.getMembers().remove(filterUid);
            }
        }
        return filterUids;
    }

    /**
     * 从网络拉取群成员信息
     */
    private void queryGroupMembers(final SessionId sessionId, final Callback<List<GroupMember>> callback) {
        // Defaults to "" here, while shouldQueryGMemberList reads the same key with a null
        // default.
        String version = IMSharedPreference.getInstance().getString(GROUP_MEMBER_REQUEST_VERSION + sessionId.getChatId(), "");
        HashMap<String, Object> postData = new HashMap<>();
        postData.put("g", sessionId.getChatId());
        postData.put("ver", version);
        ElephantAuthRequest authRequest = new ElephantAuthRequest(URLConst.getUrl(21), postData, new HttpJsonCallback() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                JSONObjectWrapper dataWrapper = (new JSONObjectWrapper(response)).getJsonObjectWrapper("data");
                if (dataWrapper != null) {
                    // The fetch time is stored before the version check, so both a cache hit and a
                    // refresh start a new one-day window.
                    IMSharedPreference.apply(IMSharedPreference.getInstance().putLong(GROUP_MEMBER_REQUEST_TIME + sessionId.getChatId(), System.currentTimeMillis()));
                    String newVersion = dataWrapper.getString("ver");
                    // The cache is used only for a non-empty version equal to the stored one.
                    if (TextUtils.equals(version, newVersion) && !TextUtils.isEmpty(newVersion)) {
                        getGroupMembersFromCache(sessionId, callback);
                    } else {
                        // The list may be empty when the current account is not a member.
                        // replaceList then empties the cached members of this group.
                        final List<GroupMember> list = parseGroupMembers(dataWrapper, sessionId);
                        PersonalDBProxy.getInstance().getGMemberDBProxy().replaceList(sessionId.getChatId(), list, new Callback<Void>() {
                            @Override
                            public void onSuccess(Void item) {
                                // The version is saved only after the replace succeeds, so a
                                // failed write forces a full reply next time.
                                IMSharedPreference.apply(IMSharedPreference.getInstance().putString(GROUP_MEMBER_REQUEST_VERSION + sessionId.getChatId(), newVersion));
                            }

                            @Override
                            public void onFailure(int code, String reason) {
                                IMUILog.e("queryGroupMembers, db error");
                            }
                        });
                        if (callback != null) {
                            // The caller gets the parsed list straight away, without waiting for
                            // the database write.
                            callback.onSuccess(list);
                        }
                    }
                } else {
                    if (callback != null) {
                        // A reply without a data object fails with 10100 and leaves the cache
                        // alone.
                        callback.onFailure(10100, "结果解析异常");
                    }
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                // Codes 4 and 15 clear the cache and mark the card; code 10 clears it without
                // marking. The callback hears of the failure in every case.
                handleGroupActionCommonError(code, sessionId.getChatId());
                if (code == 10) {
                    clearInValidGroup(sessionId.getChatId(), false);
                }
                if (callback != null) {
                    callback.onFailure(code, reason);
                }
            }
        });
        authRequest.addHeader("cnl", "" + sessionId.getChannel());
        HttpScheduler.getInstance().post(authRequest, 0);
    }

    /**
     * Codes 4 and 15 drop the group's cache and set its card status to 3. Any other code leaves
     * local data alone.
     */
    private void handleGroupActionCommonError(int code, long gid) {
        if (code == 4 || code == 15) {
            clearInValidGroup(gid, true);
        }
    }

    /**
     * 拉取群公告信息
     */
    private void queryGroupAnnouncement(final SessionId sessionId, final Callback<GroupAnnouncement> callback) {
        HashMap<String, Object> postData = new HashMap<>();
        // This request names the group under "gid", while the others in this class use "g".
        postData.put("gid", sessionId.getChatId());
        ElephantAuthRequest authRequest = new ElephantAuthRequest(URLConst.getUrl(22), postData, new HttpJsonCallback() {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                JSONObjectWrapper responseObject = new JSONObjectWrapper(response);
                JSONObject jsonObject = responseObject.getJsonObject("data");
                if (jsonObject != null) {
                    // The fetch time is stored for any reply that has a data object, even an empty
                    // one.
                    IMSharedPreference.apply(IMSharedPreference.getInstance().putLong(GROUP_ANNOUNCEMENT_REQUEST_TIME + sessionId.getChatId(), System.currentTimeMillis()));
                    // An empty data object means no announcement. The cached row is removed and
                    // the caller receives null.
                    if (jsonObject.length() > 0) {
                        GroupAnnouncement cache = PersonalDBProxy.getInstance().getGAnnouncementDBProxy().get(sessionId.getChatId());
                        // Compares announcement ids only, with no cache counting as 0. Example:
                        // cached id 5 and reply 5 returns the cache; reply 6 is parsed, stored and
                        // returned. Edited content under the same id is not picked up.
                        if (jsonObject.optInt("gaid") == (cache != null ? cache.getAnnouncementId() : 0)) {
                            if (callback != null) {
                                callback.onSuccess(cache);
                            }
                        } else {
                            GroupAnnouncement item = parseGroupAnnouncement(jsonObject, sessionId);
                            PersonalDBProxy.getInstance().getGAnnouncementDBProxy().add(item, null);
                            if (callback != null) {
                                callback.onSuccess(item);
                            }
                        }
                    } else {
                        PersonalDBProxy.getInstance().getGAnnouncementDBProxy().remove(sessionId.getChatId());
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(10100, "结果解析异常");
                    }
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                // Code 10 clears without marking and 401 clears and marks. Codes 4 and 15 get no
                // cleanup on this path.
                if (code == 10) {
                    clearInValidGroup(sessionId.getChatId(), false);
                } else if (code == 401) {
                    clearInValidGroup(sessionId.getChatId(), true);
                }
                if (callback != null) {
                    callback.onFailure(code, reason);
                }
            }
        });
        authRequest.addHeader("cnl", "" + sessionId.getChannel());
        HttpScheduler.getInstance().post(authRequest, 0);
    }

    /**
     * Reads data.members, keyed by uid string, taking "role" and "jts" from each entry. Entries
     * that are not objects are skipped.
     */
    @NonNull
    private List<GroupMember> parseGroupMembers(JSONObjectWrapper dataWrapper, SessionId sessionId) throws JSONException {
        JSONObject membersObject = dataWrapper.getJsonObject("members");
        List<GroupMember> list = new ArrayList<>();
        boolean hasSelf = false;
        if (membersObject != null) {
            Iterator<String> keyIterator = membersObject.keys();
            while (keyIterator.hasNext()) {
                String uid = keyIterator.next();
                JSONObject uidObject = membersObject.optJSONObject(uid);
                if (uidObject == null) {
                    continue;
                }
                GroupMember groupMember = new GroupMember();
                groupMember.setGid(sessionId.getChatId());
                groupMember.setUid(Long.valueOf(uid));
                groupMember.setRole(uidObject.optString("role"));
                groupMember.setJoinTime(uidObject.optLong("jts"));
                list.add(groupMember);
                if (groupMember.getUid() == IMClient.getInstance().getUid()) {
                    hasSelf = true;
                }
            }
        }
        // Example: a reply with uids 1 and 2 while the current uid is 3 returns an empty list,
        // which callers write over the cached members.
        if (!hasSelf) {
            list.clear();   // 群员列表不含自己，可以认为已经被踢出群，或者群已经被删除
        }
        return list;
    }

    /**
     * Returns null for null input. Missing fields take the opt defaults, 0 or "".
     */
    private GroupAnnouncement parseGroupAnnouncement(JSONObject dataWrapper, SessionId sessionId) {
        GroupAnnouncement item = null;
        if (dataWrapper != null) {
            item = new GroupAnnouncement();
            item.setGid(sessionId.getChatId());
            item.setAnnouncementId(dataWrapper.optInt("gaid"));
            item.setContent(dataWrapper.optString("content"));
            item.setEditor(dataWrapper.optString("editor"));
            item.setEditorTime(dataWrapper.optLong("editorTime"));
            item.setEditorUid(dataWrapper.optLong("editorUid"));
        }
        return item;
    }

    private void getGroupMembersFromCache(final SessionId sessionId, final Callback<List<GroupMember>> callback) {
        // Repeats the session check because this is also a fallback after a network reply. The
        // result is delivered by the proxy through the same callback.
        if (sessionId == null || sessionId.getChatId() <= 0 || sessionId.getCategory() != 2) {
            if (callback != null) {
                callback.onFailure(10011, "群信息异常");
            }
            return;
        }
        PersonalDBProxy.getInstance().getGMemberDBProxy().getList(sessionId.getChatId(), callback);
    }

    private void getGroupAnnouncementFromCache(SessionId sessionId, Callback<GroupAnnouncement> callback) {
        if (sessionId == null || sessionId.getChatId() <= 0 || sessionId.getCategory() != 2) {
            if (callback != null) {
                callback.onFailure(10011, "群信息异常");
            }
            return;
        }
        // Read synchronously. Nothing cached is reported as a success with null.
        GroupAnnouncement groupAnnouncement = PersonalDBProxy.getInstance().getGAnnouncementDBProxy().get(sessionId.getChatId());
        if (callback != null) {
            callback.onSuccess(groupAnnouncement);
        }
    }

    private void getGroupListFromCache(final Callback<List<GroupListItem>> callback) {
        // Returns whatever the list table holds, with no channel filter, as a success.
        List<GroupListItem> list = PersonalDBProxy.getInstance().getGListDBProxy().get();
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    private void getGroupPermitFromCache(final long gid, final Callback<List<GroupPermit>> callback) {
        // A non-positive gid fails with 10011.
        if (gid <= 0) {
            if (callback != null) {
                callback.onFailure(10011, "群信息异常");
            }
            return;
        }
        List<GroupPermit> list = PersonalDBProxy.getInstance().getGPermitDBProxy().get(gid);
        if (callback != null) {
            callback.onSuccess(list);
        }
    }

    /**
     * 解析群通知
     *
     * @param notice 通知
     */
    private void parseGroupNotice(@NonNull IMNotice notice) {
        // The session is built from the notice fields plus the current account's app id, and is
        // handed to handlers that refetch members.
        SessionId sessionId = SessionId.obtain(notice.getChatId(), 0, notice.getCategory(), AccountManager.getInstance().getAppId(), notice.getChannel());
        try {
            // Types not listed here are ignored. The handlers for 4, 5, 6, 13, 1 and 14 parse
            // notice.getData() and may throw JSONException.
            switch (notice.getType()) {
                case 2:
                    handleGroupCreateNotice(sessionId);
                    break;
                case 3:
                    handleGroupDestroyNotice(notice.getChannel(), notice.getChatId());
                    break;
                case 4:
                    handleMemberAddNotice(notice, sessionId);
                    break;
                case 5:
                    handleMemberDeleteNotice(notice, sessionId);
                    break;
                case 6:
                    handleMemberRoleChangeNotice(notice);
                    break;
                case 13:
                    handleGAUpdateNotice(notice, sessionId);
                    break;
                case 1:
                    handleGVCardChangeNotice(notice);
                    break;
                case 19:
                    handleGroupAnnouncementRemoveNotice(notice);
                    break;
                case 18:   // 群公告已读
                    // Marks the cached announcement read and tells announcement listeners, with no
                    // network request.
                    updateGroupAnnouncementRead(sessionId);
                    notifyGAChange(notice.getChannel(), sessionId.getChatId());
                    break;
                case 14:
                    handlePermissionChangeNotice(notice);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Only JSONException is caught. It is reported and logged, and the notice is dropped.
            ExceptionStatisticsContext.reportDaily("imui", "GroupController::parseGroupNotice", e);
            IMUILog.e(e);
        }
    }

    private void handlePermissionChangeNotice(@NonNull IMNotice notice) throws JSONException {
        // The notice data is itself the permit object, keyed by permit name.
        JSONObject permitObject = new JSONObject(notice.getData());
        List<GroupPermit> list = parsePermissions(permitObject, notice.getChatId());
        // Merged, not replaced: permits absent from the notice keep their cached values. The
        // permit version and fetch time are unchanged.
        PersonalDBProxy.getInstance().getGPermitDBProxy().addOrUpdate(list, null);
        notifyGroupPermitsChange(notice.getChannel(), notice.getChatId(), list);
    }

    /**
     * Builds one GroupPermit per object-valued key. Other values are skipped, and a missing "val"
     * becomes "".
     */
    private List<GroupPermit> parsePermissions(JSONObject permitObject, long gid) {
        List<GroupPermit> list = new ArrayList<>();
        Iterator<String> keyIterator = permitObject.keys();
        while (keyIterator.hasNext()) {
            String name = keyIterator.next();
            JSONObject permitJson = permitObject.optJSONObject(name);
            if (permitJson == null) {
                continue;
            }
            GroupPermit groupPermit = new GroupPermit();
            groupPermit.setGid(gid);
            groupPermit.setName(name);
            groupPermit.setStringValue(permitJson.optString("val"));
            list.add(groupPermit);
        }
        return list;
    }

    private void handleGroupAnnouncementRemoveNotice(@NonNull IMNotice notice) {
        IMLog.d("data:" + notice.toString());
        // Removes the cached announcement and notifies listeners, with no fetch.
        PersonalDBProxy.getInstance().getGAnnouncementDBProxy().remove(notice.getChatId());
        notifyGAChange(notice.getChannel(), notice.getChatId());
    }

    private void handleGroupDestroyNotice(short channel, long gid) {
        // Marks the card and starts the cache clear, whose row deletions are queued on the
        // database executor, before destroy listeners are called.
        clearInValidGroup(gid, true);
        notifyGroupDestroy(channel, gid);
    }

    private void handleGroupCreateNotice(SessionId sessionId) {
        // With a null callback the fetch only refreshes the cache. Creation listeners are told at
        // once, without waiting for it.
        queryGroupMembers(sessionId, null);
        notifyGroupCreate(sessionId.getChannel(), sessionId.getChatId());
    }

    private void handleGAUpdateNotice(@NonNull IMNotice notice, SessionId sessionId) throws JSONException {
        IMLog.d("data:" + notice.toString());
        JSONObject jsonObject = new JSONObject(notice.getData());
        GroupAnnouncement cache = PersonalDBProxy.getInstance().getGAnnouncementDBProxy().get(sessionId.getChatId());
        // No cached announcement counts as id 0.
        int currentId = cache != null ? cache.getAnnouncementId() : 0;
        GroupAnnouncement item = parseGroupAnnouncement(jsonObject, sessionId);
        // Nothing is stored or announced when the id is unchanged, even if the content differs.
        if (item != null && currentId != item.getAnnouncementId()) {
            PersonalDBProxy.getInstance().getGAnnouncementDBProxy().add(item, null);
            notifyGAChange(notice.getChannel(), notice.getChatId());
        }
    }

    private void handleMemberRoleChangeNotice(@NonNull IMNotice notice) throws JSONException {
        // The data maps role names to uid arrays. Four names are checked in this order, and each
        // non-empty array updates only the role column. Other keys are ignored, and no listener is
        // notified.
        List<GroupMember> list = parseUpdateGMemberRole(notice.getChatId(), notice.getData(), "moderator");
        if (list != null && !list.isEmpty()) {
            PersonalDBProxy.getInstance().getGMemberDBProxy().addOrUpdate(list, new String[]{"role"});
        }
        list = parseUpdateGMemberRole(notice.getChatId(), notice.getData(), "administrator");
        if (list != null && !list.isEmpty()) {
            PersonalDBProxy.getInstance().getGMemberDBProxy().addOrUpdate(list, new String[]{"role"});
        }
        list = parseUpdateGMemberRole(notice.getChatId(), notice.getData(), "participant");
        if (list != null && !list.isEmpty()) {
            PersonalDBProxy.getInstance().getGMemberDBProxy().addOrUpdate(list, new String[]{"role"});
        }
        list = parseUpdateGMemberRole(notice.getChatId(), notice.getData(), "employee");
        if (list != null && !list.isEmpty()) {
            PersonalDBProxy.getInstance().getGMemberDBProxy().addOrUpdate(list, new String[]{"role"});
        }
    }

    private void handleMemberDeleteNotice(@NonNull IMNotice notice, SessionId sessionId) throws JSONException {
        // A versionBefore that differs from the stored version causes a full refetch. Otherwise
        // the uid list in the notice is applied directly.
        if (shouldQueryGMemberList(notice.getData(), notice.getChatId())) {
            queryGroupMembers(sessionId, new Callback<List<GroupMember>>() {
                @Override
                public void onSuccess(List<GroupMember> item) {
                    notifyGMChange(notice.getChannel(), notice.getChatId());
                }

                @Override
                public void onFailure(int code, String reason) {
                    if (code == 4) {  // 群信息非法，代表群解散了
                        notifyGroupDestroy(notice.getChannel(), notice.getChatId());
                    } else if (code == 10) {
                        // The fetch's own failure path has already cleared the group cache for
                        // code 10 before this runs.
                        notifyKickFromGroup(notice.getChannel(), notice.getChatId());
                    }
                }
            });
        } else {
            // Also saves the notice's versionAfter as the local member version, before any rows
            // are removed.
            List<GroupMember> list = parseGMemberList(notice.getData(), notice.getChatId());
            boolean hasSelf = false;
            for (GroupMember groupMember : list) {
                if (groupMember.getUid() == IMClient.getInstance().getUid()) {
                    hasSelf = true;
                    break;
                }
            }
            // If the current account was removed, the whole group cache is cleared without
            // touching the card, and kick and announcement listeners are told. Otherwise only the
            // removed members' rows are deleted.
            if (hasSelf) {
                clearInValidGroup(notice.getChatId(), false);
                notifyKickFromGroup(notice.getChannel(), notice.getChatId());
                notifyGAChange(notice.getChannel(), notice.getChatId());
            } else {
                PersonalDBProxy.getInstance().getGMemberDBProxy().remove(list);
                notifyGMChange(notice.getChannel(), notice.getChatId());
            }
        }
    }

    private void handleGVCardChangeNotice(@NonNull IMNotice notice) throws JSONException {
        // Built with only the group id and type 2 so that the column list limits the write to
        // fields present in the notice.
        VCard vCard = new VCard();
        vCard.setInfoId(notice.getChatId());
        vCard.setType(2);
        String[] cols = parseUpdateGVCardNotice(notice.getData(), vCard);
        // Listeners are notified even when the notice carried no known field.
        if (cols != null && cols.length > 0) {
            CommonDBProxy.getInstance().getVCardDBProxy().add(vCard, cols, null);
        }
        notifyGroupVCardChange(notice.getChannel(), notice.getChatId());
    }

    private void handleMemberAddNotice(@NonNull IMNotice notice, SessionId sessionId) throws JSONException {
        // Uses the same version test as for deletions.
        if (shouldQueryGMemberList(notice.getData(), notice.getChatId())) {
            queryGroupMembers(sessionId, new Callback<List<GroupMember>>() {
                @Override
                public void onSuccess(List<GroupMember> item) {
                    notifyGMChange(notice.getChannel(), notice.getChatId());
                }

                // Failures are ignored here. queryGroupMembers has already done any cache cleanup.
                @Override
                public void onFailure(int code, String reason) {
                }
            });
        } else {
            // The added rows carry only gid and uid, with no role, and are written with a null
            // column list.
            List<GroupMember> list = parseGMemberList(notice.getData(), notice.getChatId());
            PersonalDBProxy.getInstance().getGMemberDBProxy().addOrUpdate(list, null);
            notifyGMChange(notice.getChannel(), notice.getChatId());
        }
    }

    // 增量的数据，本地版本与通知中的变更前版本不一致时，不增量解析，重新拉取群成员信息
    private boolean shouldQueryGMemberList(String noticeData, long chatId) throws JSONException {
        // Example: stored "8" and versionBefore "8" gives false, so the notice is applied
        // incrementally. Stored "7", or none stored (null), gives true and a refetch.
        JSONObjectWrapper jsonObjectWrapper = new JSONObjectWrapper(noticeData);
        String versionBefore = jsonObjectWrapper.getString("versionBefore");
        String localVersion = IMSharedPreference.getInstance().getString(GROUP_MEMBER_REQUEST_VERSION + chatId, null);
        return !versionBefore.equals(localVersion);
    }

    /**
     * Maps notice keys name, info, uts and avatar_url to card columns name, description, uts and
     * avatar_url, and fills vCard to match.
     */
    private String[] parseUpdateGVCardNotice(String noticeData, VCard vCard) throws JSONException {
        JSONObject jsonObject = new JSONObject(noticeData);
        List<String> updateCols = new ArrayList<>();
        if (jsonObject.has("name")) {
            vCard.setName(jsonObject.getString("name"));
            updateCols.add("name");
        }
        if (jsonObject.has("info")) {
            vCard.setDescription(jsonObject.getString("info"));
            updateCols.add("description");
        }
        if (jsonObject.has("uts")) {
            vCard.setUpdateStamp(jsonObject.getLong("uts"));
            updateCols.add("uts");
        }
        if (jsonObject.has("avatar_url")) {
            vCard.setAvatarUrl(jsonObject.getString("avatar_url"));
            updateCols.add("avatar_url");
        }
        // Returns null when no known key is present, and the caller then skips the database write.
        if (updateCols.isEmpty()) {
            return null;
        } else {
            return updateCols.toArray(new String[updateCols.size()]);
        }
    }

    private List<GroupMember> parseGMemberList(String noticeData, long chatId) throws JSONException {
        List<GroupMember> list = new ArrayList<>();
        JSONObjectWrapper jsonObjectWrapper = new JSONObjectWrapper(noticeData);
        // versionAfter is read before the uid list.
        String versionAfter = jsonObjectWrapper.getString("versionAfter");
        JSONArray jsonArray = jsonObjectWrapper.getJsonArray("ul");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                long uid = jsonArray.getLong(i);
                // Uid 0 entries are skipped.
                if (uid != 0) {
                    GroupMember groupMember = new GroupMember();
                    groupMember.setGid(chatId);
                    groupMember.setUid(uid);
                    list.add(groupMember);
                }
            }
        }
        // Saved before the caller writes any rows, so the local version advances even when the
        // list is empty.
        IMSharedPreference.apply(IMSharedPreference.getInstance().putString(GROUP_MEMBER_REQUEST_VERSION + chatId, versionAfter));
        return list;
    }

    /**
     * Returns null when the role key is missing or its array is empty. Each uid gets the key
     * itself as its role.
     */
    private List<GroupMember> parseUpdateGMemberRole(long chatId, String noticeData, String role) throws JSONException {
        JSONObject jsonObject = new JSONObject(noticeData);
        if (jsonObject.has(role)) {
            JSONArray jsonArray = jsonObject.getJSONArray(role);
            if (jsonArray.length() > 0) {
                List<GroupMember> changeList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    GroupMember groupMember = new GroupMember();
                    groupMember.setGid(chatId);
                    groupMember.setUid(jsonArray.getLong(i));
                    groupMember.setRole(role);
                    changeList.add(groupMember);
                }
                return changeList;
            }
        }
        return null;
    }

    private void clearInValidGroup(final long gid, boolean isInvalid) {
        // isInvalid also sets the cached card's status to 3, writing only the status column.
        if (isInvalid) {
            VCard vCard = new VCard();
            vCard.setInfoId(gid);
            vCard.setStatus((short) 3);
            CommonDBProxy.getInstance().getVCardDBProxy().add(vCard, new String[]{"status"}, null);
        }
        // Handed to PersonalDBProxy.execute, so the deletions and key removals may finish after
        // this method returns. The global group-list fetch time and version are not removed.
        PersonalDBProxy.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PersonalDBProxy.getInstance().getGMemberDBProxy().deleteList(gid);
                PersonalDBProxy.getInstance().getGAnnouncementDBProxy().remove(gid);
                PersonalDBProxy.getInstance().getGPermitDBProxy().remove(gid, null);
                PersonalDBProxy.getInstance().getGListDBProxy().delete(gid);
                // Removing the member time and version sends the next getGroupMemberList to the
                // network and makes the next member notice refetch.
                IMSharedPreference.apply(IMSharedPreference.getInstance().remove(GROUP_MEMBER_REQUEST_TIME + gid));
                IMSharedPreference.apply(IMSharedPreference.getInstance().remove(GROUP_MEMBER_REQUEST_VERSION + gid));
                IMSharedPreference.apply(IMSharedPreference.getInstance().remove(GROUP_ANNOUNCEMENT_REQUEST_TIME + gid));
                IMSharedPreference.apply(IMSharedPreference.getInstance().remove(GROUP_PERMIT_REQUEST_TIME + gid));
                IMSharedPreference.apply(IMSharedPreference.getInstance().remove(GROUP_PERMIT_VERSION + gid));
            }
        }, null);
    }

    /**
     * Does nothing for a channel IMClient does not support. Otherwise the channel's listeners are
     * called, then those under -1. If channel is itself -1, its listeners are called twice.
     */
    private void notifyGAChange(short channel, long gid) {
        if (IMClient.getInstance().supportChannel(channel)) {
            notifyGAC(channel, gid);
            notifyGAC((short) -1, gid);
        }
    }

    private void notifyGAC(short channel, long gid) {
        Set<OnGroupAnnouncementChangeListener> copyListener = getCopyListener(mGAChangeListenerSet, channel);
        if (copyListener != null) {
            for (OnGroupAnnouncementChangeListener listener : copyListener) {
                listener.onChanged(gid);
            }
        }
    }

    /**
     * Returns a copy so that callbacks run outside mLock and may register or unregister listeners.
     * Returns null when the channel has none.
     */
    private <T> Set<T> getCopyListener(Map<Short, Set<T>> map, short channel) {
        synchronized (mLock) {
            if (!map.isEmpty()) {
                Set<T> set = map.get(channel);
                if (set != null && !set.isEmpty()) {
                    return new HashSet<>(set);
                }
            }
        }
        return null;
    }

    private void notifyGMChange(short channel, long gid) {
        if (IMClient.getInstance().supportChannel(channel)) {
            notifyGMC(channel, gid);
            notifyGMC((short) -1, gid);
        }
    }

    private void notifyGMC(short channel, long gid) {
        Set<OnGroupMemberChangeListener> copyListener = getCopyListener(mGMChangeListenerSet, channel);
        if (copyListener != null) {
            for (OnGroupMemberChangeListener listener : copyListener) {
                listener.onChanged(gid);
            }
        }
    }

    /**
     * A kick reaches member-change listeners through onChanged, the same call notifyGMChange
     * makes, so listeners cannot tell the two apart from the call.
     */
    private void notifyKickFromGroup(short channel, long gid) {
        if (IMClient.getInstance().supportChannel(channel)) {
            notifyKFG(channel, gid);
            notifyKFG((short) -1, gid);
        }
    }

    private void notifyKFG(short channel, long gid) {
        Set<OnGroupMemberChangeListener> copyListener = getCopyListener(mGMChangeListenerSet, channel);
        if (copyListener != null) {
            for (OnGroupMemberChangeListener listener : copyListener) {
                listener.onChanged(gid);
            }
        }
    }

    /**
     * Creation and destruction share the status listeners, calling onCreate and onDestroy
     * respectively.
     */
    private void notifyGroupCreate(short channel, long gid) {
        if (IMClient.getInstance().supportChannel(channel)) {
            notifyGC(channel, gid);
            notifyGC((short) -1, gid);
        }
    }

    private void notifyGC(short channel, long gid) {
        Set<OnGroupStatusChangeListener> copyListener = getCopyListener(mGSChangeListenerSet, channel);
        if (copyListener != null) {
            for (OnGroupStatusChangeListener listener : copyListener) {
                listener.onCreate(gid);
            }
        }
    }

    private void notifyGroupDestroy(short channel, long gid) {
        if (IMClient.getInstance().supportChannel(channel)) {
            notifyGD(channel, gid);
            notifyGD((short) -1, gid);
        }
    }

    private void notifyGD(short channel, long gid) {
        Set<OnGroupStatusChangeListener> copyListener = getCopyListener(mGSChangeListenerSet, channel);
        if (copyListener != null) {
            for (OnGroupStatusChangeListener listener : copyListener) {
                listener.onDestroy(gid);
            }
        }
    }

    private void notifyGroupVCardChange(short channel, long gid) {
        if (IMClient.getInstance().supportChannel(channel)) {
            notifyGVCC(channel, gid);
            notifyGVCC((short) -1, gid);
        }
    }

    private void notifyGVCC(short channel, long gid) {
        Set<OnGroupVCardChangeListener> copyListener = getCopyListener(mGVChangeListenerSet, channel);
        if (copyListener != null) {
            for (OnGroupVCardChangeListener listener : copyListener) {
                listener.onGVCardChange(gid);
            }
        }
    }

    /**
     * The permits passed on are the list parsed from the notice, not the full cached set.
     */
    private void notifyGroupPermitsChange(short channel, long gid, List<GroupPermit> permits) {
        if (IMClient.getInstance().supportChannel(channel)) {
            notifyGPC(channel, gid, permits);
            notifyGPC((short) -1, gid, permits);
        }
    }

    private void notifyGPC(short channel, long gid, List<GroupPermit> permits) {
        Set<OnGroupPermitsChangeListener> copyListener = getCopyListener(mGPermitsListenerSet, channel);
        if (copyListener != null) {
            for (OnGroupPermitsChangeListener listener : copyListener) {
                listener.onChanged(gid, permits);
            }
        }
    }

    /**
     * Holder idiom: the JVM initialises HOLDER once, on the first access from getInstance, so only
     * one controller is built, even across threads.
     */
    private static class HOLDER {
        public static final GroupController GROUP_CONTROLLER = new GroupController();
    }
}
