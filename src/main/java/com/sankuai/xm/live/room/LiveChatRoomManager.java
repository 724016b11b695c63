/*
 * Keeps the client's record of which chat room it is in, and sends requests to the chat-room HTTP
 * endpoints. Join and leave post authenticated requests built from the room id and the account
 * passport. A successful join records the room id and, for a new room, its entry time. Leave
 * clears that record at once and, when the reply comes, reports the stay time and message count to
 * statistics. onRecvMsg counts messages for the current room, and onConnectStatusChange either
 * forgets the room or re-joins it after a reconnect, while the other methods query room counts and
 * user lists.
 */
package com.sankuai.xm.live.room;

import android.text.TextUtils;

import com.sankuai.xm.base.util.net.JSONObjectWrapper;
import com.sankuai.xm.live.LiveSDK;
import com.sankuai.xm.live.base.LiveAuthRequest;
import com.sankuai.xm.live.connect.ConnectStatus;
import com.sankuai.xm.live.proto.PCRSendRoomMsg;
import com.sankuai.xm.live.room.entry.ChatRoomUser;
import com.sankuai.xm.live.util.LiveLog;
import com.sankuai.xm.live.util.LiveStatistics;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.network.httpurlconnection.HttpJsonCallback;
import com.sankuai.xm.network.httpurlconnection.HttpScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The join, leave, message and connection methods share the instance fields below, so they must
 * all be called on the same instance for the room id, enter time and message count to line up.
 */
public class LiveChatRoomManager {

    /**
     * Stays null until createInstance runs; getInstance refuses to return it while it is null.
     */
    public static LiveChatRoomManager mInstance;

    /**
     * Replaces any earlier instance, which drops its current room id, enter time and message
     * count; it must run before any call to getInstance.
     */
    public static synchronized void createInstance(LiveSDK liveSDK) {
        mInstance = new LiveChatRoomManager(liveSDK);
    }

    /**
     * Throws a RuntimeException instead of returning null, so code that runs before createInstance
     * fails at once rather than later.
     */
    public static synchronized LiveChatRoomManager getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("LiveChatRoomManager don't create instance!");
        }
        return mInstance;
    }

    public LiveSDK mSDK;

    /**
     * Id of the room last joined successfully, or -1 when there is none; volatile so that a write
     * on one thread is seen by reads on other threads.
     */
    public volatile long mCurCrId;
    /**
     * Wall-clock milliseconds of the first successful join to mCurCrId. It is -1 before any join
     * and 0 after a leave, and leaveChatRoom treats both values as unknown.
     */
    public volatile long mCurCrEnterTime;
    /**
     * Messages received for mCurCrId since it was entered. It is reset when a different room is
     * joined and on leave, and kept when the same room is joined again.
     */
    public int mCurCrMsgCount;

    /**
     * Starts with no room: id -1, enter time -1, message count 0.
     */
    public LiveChatRoomManager(LiveSDK liveSDK) {
        mCurCrId = -1;
        mCurCrEnterTime = -1;
        mCurCrMsgCount = 0;
        this.mSDK = liveSDK;
    }

    /**
     * 加入直播间
     */
    public void joinChatRoom(final long chatRoomId, final LiveSDK.LiveCallback<String> callback) {
        // No local state changes until the server accepts the join, so a failed join leaves the
        // previous room id, enter time and count as they were.
        LiveLog.log("LiveChatRoomManager::joinChatRoom:: crId: " + chatRoomId
                + "curCrId: " + mCurCrId);
        Map<String, Object> params = new HashMap<>();
        params.put("crId", chatRoomId);
        params.put("thirdId", AccountManager.getInstance().getPassport());
        String url = LiveChatRoomHttpConst.getUrl(LiveChatRoomHttpConst.TYPE_URL_JOIN_ROOM);
        LiveAuthRequest httpRequest = new LiveAuthRequest(url, params,
                new HttpJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        LiveLog.log("LiveChatRoomManager::joinChatRoom::onSuccess " + result);
                        // Only a different room restarts the stay clock and the message count.
                        // Joining the same id again, as onConnectStatusChange does after a
                        // reconnect, keeps them; for example, joining room 42 at time T and
                        // joining 42 again later leaves the enter time at T.
                        if (mCurCrId != chatRoomId) {
                            mCurCrEnterTime = System.currentTimeMillis();
                            mCurCrMsgCount = 0;
                        }
                        // Assigned after the comparison above, which needs the previous id.
                        mCurCrId = chatRoomId;
                        if (callback != null) {
                            callback.onSuccess("join chat success");
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LiveLog.warn("LiveChatRoomManager::joinChatRoom::onFailure " +
                                "code = " + code + ", msg = " + message);
                        if (callback != null) {
                            callback.onFailure(code, message);
                        }
                    }
                });

        HttpScheduler.getInstance().post(httpRequest, 0);
    }

    public void leaveChatRoom(final long chatRoomId, final LiveSDK.LiveCallback<String> callback) {
        LiveLog.log("LiveChatRoomManager::leaveChatRoom:: crId: " + chatRoomId
                + "curCrId: " + mCurCrId);
        // Snapshots are taken before the reset below because the callbacks run later, when the
        // fields have already been cleared or reused by a new join.
        final long enterTime = mCurCrEnterTime;
        final int msgCount = mCurCrMsgCount;
        // Cleared at once, before the server answers, so messages that arrive meanwhile are not
        // counted and a reconnect will not re-join this room. This happens whatever chatRoomId is
        // passed, even one that is not the current room.
        mCurCrId = -1;
        mCurCrEnterTime = 0;
        mCurCrMsgCount = 0;
        Map<String, Object> params = new HashMap<>();
        params.put("crId", chatRoomId);
        params.put("thirdId", AccountManager.getInstance().getPassport());

        LiveStatistics.leaveChatRoomStart(chatRoomId);

        String url = LiveChatRoomHttpConst.getUrl(LiveChatRoomHttpConst.TYPE_URL_LEAVE_ROOM);
        LiveAuthRequest httpRequest = new LiveAuthRequest(url, params,
                new HttpJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        LiveLog.log("LiveChatRoomManager::leaveChatRoom::onSuccess " + result);
                        // Result code 0 marks success. The duration is the time now minus the
                        // snapshot, or -1 when no enter time was known; for example, entering at
                        // 1,000,000 ms and the reply at 1,060,000 ms gives 60,000.
                        LiveStatistics.leaveChatRoomEnd(chatRoomId, 0,
                                (enterTime > 0) ? (System.currentTimeMillis() - enterTime) : -1, msgCount);
                        if (callback != null) {
                            callback.onSuccess("leave chat success");
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LiveLog.warn("LiveChatRoomManager::leaveChatRoom::onFailure " +
                                "code = " + code + ", msg = " + message);
                        // A failure is reported with the server's code but with the same duration
                        // and count, because the local state was already cleared before the
                        // request.
                        LiveStatistics.leaveChatRoomEnd(chatRoomId, code,
                                (enterTime > 0) ? (System.currentTimeMillis() - enterTime) : -1, msgCount);
                        if (callback != null) {
                            callback.onFailure(code, message);
                        }
                    }
                });

        HttpScheduler.getInstance().post(httpRequest, 0);
    }

    /**
     * Maps connection events onto the current room. Auth failure, logoff and kickoff forget the
     * room without calling the leave endpoint, and a new connection re-joins the room that was
     * current; any other status is ignored.
     */
    public void onConnectStatusChange(ConnectStatus status) {
        switch (status) {
            case AUTH_FAILURE:
            case LOGOFF:
            case KICKOFF:
                mCurCrId = -1;
                break;
            case CONNECTED:
                // Skipped when no room is current, for example after leaveChatRoom or after one of
                // the states above.
                if (mCurCrId != -1) {
                    LiveStatistics.joinChatRoomStart(mCurCrId);
                    // Goes through joinChatRoom with the same id, so the enter time and message
                    // count carry over across the reconnect.
                    joinChatRoom(mCurCrId, new LiveSDK.LiveCallback<String>() {
                        @Override
                        public void onFailure(int code, String reason) {
                            // mCurCrId is read when the reply arrives, not when the re-join
                            // started, so it names whatever room is current at that moment.
                            LiveStatistics.joinChatRoomEnd(mCurCrId, code, reason, true);
                            LiveLog.warn("LiveChatRoomManager::onConnectStatusChange::onFailure auto join chat room failed, code = " + code + ", msg = " + reason);
                        }

                        @Override
                        public void onSuccess(String result) {
                            LiveStatistics.joinChatRoomEnd(mCurCrId, 0, null, true);
                            LiveLog.warn("LiveChatRoomManager::onConnectStatusChange::onSuccess auto join chat room.");
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    public void onRecvMsg(PCRSendRoomMsg msg) {
        // Counts only messages whose room matches the current one. The > 0 test also stops
        // counting while no room is set (id -1), and null messages are ignored.
        if (mCurCrId > 0 && msg != null && msg.getCrId() == mCurCrId) {
            mCurCrMsgCount++;
        }
    }

    /**
     * 获取直播间当前人数
     */
    public void getCurrentRoomUserCount(final long crId, final LiveSDK.LiveCallback<Integer> callback) {
        // Only the room id is sent, and the reply's data object must carry curUserCount.
        Map<String, Object> params = new HashMap<>();
        params.put("crId", crId);
        String url = LiveChatRoomHttpConst.getUrl(LiveChatRoomHttpConst.TYPE_URL_GET_CURRENT_ROOM_USER_COUNT);
        LiveAuthRequest request = new LiveAuthRequest(url, params, new HttpJsonCallback() {
            @Override
            public void onFailure(int code, String message) {
                LiveLog.warn("LiveChatRoomManager::getCurrentRoomUserCount::onFailure code = " + code +
                        ", msg = " + message);
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(JSONObject json) throws Exception {
                // If the reply has no data object, only a warning is logged and the callback is
                // not called at all.
                JSONObjectWrapper wrapper = new JSONObjectWrapper(json).getJsonObjectWrapper("data");
                if (wrapper != null) {
                    int curUserCount = wrapper.getInt("curUserCount");
                    LiveLog.log("LiveChatRoomManager::getCurrentRoomUserCount::onSuccess curUserCount " + curUserCount);
                    if (callback != null) {
                        callback.onSuccess(curUserCount);
                    }
                } else {
                    LiveLog.warn("LiveChatRoomManager::getCurrentRoomUserCount::onSuccess data is null ");
                }
            }
        });
        HttpScheduler.getInstance().post(request, 0);
    }

    /**
     * The callback gets a two-element array with the user count first and the praise count second,
     * read from data.userCount and data.praiseCount.
     */
    public void getCurrentRoomPraisesAndUsers(final long crId, final LiveSDK.LiveCallback<Integer[]> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("crId", crId);
        String url = LiveChatRoomHttpConst.getUrl(LiveChatRoomHttpConst.TYPE_URL_GET_CURRENT_ROOM_PRAISES_AND_USERS);
        LiveAuthRequest request = new LiveAuthRequest(url, params, new HttpJsonCallback() {
            @Override
            public void onFailure(int code, String message) {
                LiveLog.warn("LiveChatRoomManager::getCurrentRoomPraisesAndUsers::onFailure code = " + code +
                        ", msg = " + message);
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(JSONObject json) throws Exception {
                JSONObjectWrapper wrapper = new JSONObjectWrapper(json).getJsonObjectWrapper("data");
                if (wrapper != null) {
                    // The order of this array is the one callers must index by: ret[0] is users,
                    // ret[1] is praises.
                    Integer[] ret = {wrapper.getInt("userCount"), wrapper.getInt("praiseCount")};
                    LiveLog.log("LiveChatRoomManager::getCurrentRoomPraisesAndUsers::onSuccess res " + Arrays.toString(ret));
                    if (callback != null) {
                        callback.onSuccess(ret);
                    }
                } else {
                    LiveLog.warn("LiveChatRoomManager::getCurrentRoomPraisesAndUsers::onSuccess data is null ");
                }
            }
        });
        HttpScheduler.getInstance().post(request, 0);
    }

    /**
     * 获取直播间前n个人
     */
    public void getChatRoomSomeUsers(final long crId, int count,
                                     final LiveSDK.LiveCallback<List<ChatRoomUser>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("crId", crId);
        // A negative count is replaced by 5, while 0 is sent as it is; for example, -3 sends 5 and
        // 0 sends 0.
        params.put("count", count < 0 ? 5 : count);
        String url = LiveChatRoomHttpConst.getUrl(LiveChatRoomHttpConst.TYPE_URL_GET_ROOM_SOME_USERS);
        LiveAuthRequest request = new LiveAuthRequest(url, params, new HttpJsonCallback() {
            @Override
            public void onFailure(int code, String message) {
                LiveLog.warn("LiveChatRoomManager::getChatRoomSomeUsers::onFailure code = " + code +
                        ", msg = " + message);
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(JSONObject json) throws Exception {
                JSONObjectWrapper wrapper = new JSONObjectWrapper(json).getJsonObjectWrapper("data");
                // If data is missing, this branch ends with nothing logged and no callback made.
                if (wrapper != null) {
                    List<ChatRoomUser> list = new ArrayList<>();
                    JSONArray userArr = wrapper.getJsonArray("users");
                    // A users array that is absent or empty still gives a success callback, with
                    // an empty list.
                    if (userArr != null && userArr.length() != 0) {
                        for (int i = 0; i < userArr.length(); i++) {
                            String u = userArr.getString(i);
                            // Empty strings are skipped, so the list can be shorter than the
                            // array.
                            if (!TextUtils.isEmpty(u)) {
                                ChatRoomUser user = new ChatRoomUser();
                                user.chatRoomId = crId;
                                // entry format: uid|appId|thirdId
                                String[] strs = u.split("\\|");
                                // An entry that does not split into exactly three parts is still
                                // added, with only chatRoomId set. String.split drops trailing
                                // empty strings, so "12|3|" gives two parts and no uid. A part
                                // that is not a number, or an appId outside -32768 to 32767, makes
                                // valueOf throw, which leaves onSuccess before the callback runs.
                                if (strs.length == 3) {
                                    user.uid = Long.valueOf(strs[0]);
                                    user.appId = Short.valueOf(strs[1]);
                                    user.thirdId = strs[2];
                                }
                                list.add(user);
                            }
                        }
                        LiveLog.log("LiveChatRoomManager::getChatRoomSomeUsers::onSuccess users size = " + list.size());
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    } else {
                        LiveLog.log("LiveChatRoomManager::getChatRoomSomeUsers::onSuccess users is empty");
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    }
                }
            }
        });
        HttpScheduler.getInstance().post(request, 0);
    }

    /**
     * 获取直播间所有人
     */
    public void getChatRoomUsers(final long crId, final LiveSDK.LiveCallback<List<ChatRoomUser>> callback) {
        // Parses the reply the same way as getChatRoomSomeUsers, but sends no count and uses the
        // room-users URL.
        Map<String, Object> params = new HashMap<>();
        params.put("crId", crId);
        String url = LiveChatRoomHttpConst.getUrl(LiveChatRoomHttpConst.TYPE_URL_GET_ROOM_USERS);
        LiveAuthRequest request = new LiveAuthRequest(url, params, new HttpJsonCallback() {
            @Override
            public void onFailure(int code, String message) {
                LiveLog.warn("LiveChatRoomManager::getChatRoomUsers::onFailure code = " + code +
                        ", msg = " + message);
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(JSONObject json) throws Exception {
                JSONObjectWrapper wrapper = new JSONObjectWrapper(json).getJsonObjectWrapper("data");
                // If data is missing, this branch ends with nothing logged and no callback made.
                if (wrapper != null) {
                    List<ChatRoomUser> list = new ArrayList<>();
                    JSONArray userArr = wrapper.getJsonArray("users");
                    if (userArr != null && userArr.length() != 0) {
                        for (int i = 0; i < userArr.length(); i++) {
                            String u = userArr.getString(i);
                            if (!TextUtils.isEmpty(u)) {
                                ChatRoomUser user = new ChatRoomUser();
                                user.chatRoomId = crId;
                                // entry format: uid|appId|thirdId
                                String[] strs = u.split("\\|");
                                // Entries with a part count other than three are kept with only
                                // chatRoomId set. A non-numeric part, or an appId outside the
                                // short range, throws here before the callback is reached.
                                if (strs.length == 3) {
                                    user.uid = Long.valueOf(strs[0]);
                                    user.appId = Short.valueOf(strs[1]);
                                    user.thirdId = strs[2];
                                }
                                list.add(user);
                            }
                        }
                        LiveLog.log("LiveChatRoomManager::getChatRoomUsers::onSuccess users size = " + list.size());
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    } else {
                        LiveLog.log("LiveChatRoomManager::getChatRoomUsers::onSuccess users is empty");
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    }
                }
            }
        });
        HttpScheduler.getInstance().post(request, 0);
    }

    public void getLiveUserTotalCount(long crId, long startTime, final LiveSDK.LiveCallback<Integer> callback) {
        // startTime is passed through unchanged alongside the room id, and the result comes from
        // data.count in the reply.
        Map<String, Object> params = new HashMap<>();
        params.put("crId", crId);
        params.put("startTime", startTime);
        String url = LiveChatRoomHttpConst.getUrl(LiveChatRoomHttpConst.TYPE_URL_GET_LIVE_TOTAL_COUNT);
        LiveAuthRequest request = new LiveAuthRequest(url, params, new HttpJsonCallback() {
            @Override
            public void onFailure(int code, String message) {
                LiveLog.warn("LiveChatRoomManager::getLiveUserTotalCount::onFailure code = " + code + ", msg = " + message);
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }

            @Override
            public void onSuccess(JSONObject json) throws Exception {
                JSONObjectWrapper wrapper = new JSONObjectWrapper(json).getJsonObjectWrapper("data");
                // If data is missing, it is logged at info level rather than as a warning, and the
                // callback is not called.
                if (wrapper != null) {
                    int count = wrapper.getInt("count");
                    LiveLog.log("LiveChatRoomManager::getLiveUserTotalCount::onSuccess count " + count);
                    if (callback != null) {
                        callback.onSuccess(count);
                    }
                } else {
                    LiveLog.log("LiveChatRoomManager::getLiveUserTotalCount::onSuccess data is null");
                }
            }
        });
        HttpScheduler.getInstance().post(request, 0);
    }
}
