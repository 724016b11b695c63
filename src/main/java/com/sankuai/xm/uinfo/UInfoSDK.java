/*
 * Wraps user info, buddy roster, blacklist, star list and config operations behind one
 * process-wide singleton, built from a LoginSDK, that forwards almost every call to a single
 * UInfoMgr it owns. getsInstance creates the singleton lazily under double-checked locking, init
 * starts the manager only for a nonzero uid, and releaseInstance releases the manager and drops
 * the singleton so the next getsInstance builds a fresh one. The void request methods return
 * nothing here, and IUInfoListener declares result callbacks that each carry a result code with
 * the request's data. Most methods first offer the call to the patch redirect in
 * changeQuickRedirect and run their own body only when no patch takes it. UInfoItem is the user
 * record these APIs return and pass to callbacks.
 */
package com.sankuai.xm.uinfo;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.DBUpgradeListener;
import com.sankuai.xm.login.LoginSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * UInfo业务相关的功能类
 *
 */
public class UInfoSDK {

    /**
     * Volatile so that the unlocked null check in getsInstance sees either null or a fully
     * constructed instance published by another thread, never a half-built one.
     */
    private static volatile UInfoSDK sInstance = null;
    private LoginSDK mLoginSDK = null;
    private UInfoMgr mUInfoMgr = null;
    private Context  mContext = null;
    /**
     * Returned by getListener; listeners passed to register go to the manager's own registry, not
     * into this field.
     */
    private IUInfoListener mListener = null;
    /**
     * Static patch redirect shared by all instances and by UInfoItem's own field of the same name;
     * PatchProxy.isSupport consults it at the top of each patchable method.
     */
    public  static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The loginSDK argument matters only on the call that creates the instance; later calls return
     * the existing singleton and ignore it. On that first call it must be non-null, because the
     * constructor calls getContext on it.
     */
    public static UInfoSDK getsInstance(LoginSDK loginSDK) {
        // When a patch in changeQuickRedirect handles this method, accessDispatch runs it with the
        // boxed arguments and its result is returned; the lazy creation below is then skipped. The
        // same guard opens every patchable method in this class.
        if (PatchProxy.isSupport(new Object[]{loginSDK}, null, changeQuickRedirect, true, 5852, new Class[]{LoginSDK.class}, UInfoSDK.class)) {
            return (UInfoSDK)PatchProxy.accessDispatch(new Object[]{loginSDK}, null, changeQuickRedirect, true, 5852, new Class[]{LoginSDK.class}, UInfoSDK.class);
        }
        // First check without the lock keeps the common path, where the singleton already exists,
        // free of synchronization.
        if (sInstance == null) {
            synchronized (UInfoSDK.class) {
                // Second check inside the lock stops two threads that both passed the first check
                // from each building an instance.
                if (sInstance == null) {
                    sInstance = new UInfoSDK(loginSDK);
                }
            }
        }

        return sInstance;
    }

    /**
     * After this returns, getsInstance builds a new instance with a new manager, so callers
     * holding the old reference keep using a released manager.
     */
    public static void releaseInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 5853, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 5853, new Class[0], Void.TYPE);
        } else if (sInstance != null) {
            synchronized (UInfoSDK.class) {
                if (sInstance != null) {
                    // The manager is released before the reference is cleared, so it is shut down
                    // while the singleton is still reachable.
                    sInstance.release();
                    sInstance = null;
                }
            }
        }
    }

    /**
     * Private so instances come only from getsInstance.
     */
    private UInfoSDK(LoginSDK sdk) {
        mLoginSDK = sdk;
        // Context is read once from the login SDK and cached; getContext returns this copy rather
        // than asking the SDK again.
        mContext = mLoginSDK.getContext();
        // Built last, after mLoginSDK and mContext are set, so the manager receives a reference to
        // an object whose login SDK and context are already in place.
        mUInfoMgr = new UInfoMgr(this);
    }

    /**
     * 注册UInfo事件监听器
     *
     * @param listener 要注册的事件监听器
     */
    public void register(IUInfoListener listener) {
        // Listeners are stored by the manager, not here, so adding the same listener twice follows
        // whatever the manager's registry does.
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 5854, new Class[]{IUInfoListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 5854, new Class[]{IUInfoListener.class}, Void.TYPE);
        } else {
            mUInfoMgr.register(listener);
        }
    }

    /**
     * 反注册UInfo事件监听器
     *
     * @param listener 要反注册的事件监听器
     */
    public void unregister(IUInfoListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 5855, new Class[]{IUInfoListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 5855, new Class[]{IUInfoListener.class}, Void.TYPE);
        } else {
            mUInfoMgr.unregister(listener);
        }
    }

    /**
     * Returns false and leaves the manager untouched when uid is 0; any other uid, including a
     * negative one, starts the manager with that uid and the login SDK's appid and returns true.
     */
    public boolean init(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5856, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5856, new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (uid != 0) {
            mUInfoMgr.init(uid, mLoginSDK.getAppid());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only releases the manager; the singleton reference stays in place, which is why
     * releaseInstance calls this and then clears sInstance itself.
     */
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5857, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5857, new Class[0], Void.TYPE);
        } else {
            mUInfoMgr.release();
        }
    }

    /**
     * 获取当前用户的好友列表
     *
     * @return 好友列表
     */
    public ArrayList<RosterItem> getBuddyList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5858, new Class[0], ArrayList.class)) {
            return (ArrayList)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5858, new Class[0], ArrayList.class);
        }
        // Returns whatever list the manager holds; this method neither copies nor queries, so use
        // queryBuddyList to refresh from the server.
        return mUInfoMgr.getBuddyList();
    }

    /**
     * 获取黑名单列表
     *
     * @return 黑名单列表
     */
    public List<RosterItem> getBlackList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5859, new Class[0], List.class)) {
            return (List)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5859, new Class[0], List.class);
        }
        return mUInfoMgr.getBlackList();
    }

    /**
     * 获取当前用户的好友列表
     *
     * @param bForceRefresh true表示强制查询好友列表
     */
    public void queryBuddyList(boolean bForceRefresh) {
        // The boolean is boxed as a Byte of 1 or 0 for the dispatch arguments while the declared
        // parameter type stays Boolean.TYPE; every boolean-taking method here does the same.
        if (PatchProxy.isSupport(new Object[]{new Byte(bForceRefresh ? (byte)1 : 0)}, this, changeQuickRedirect, false, 5860, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(bForceRefresh ? (byte)1 : 0)}, this, changeQuickRedirect, false, 5860, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // With true, the manager is asked to query even when it already holds a roster; with
            // false, that choice is left to the manager.
            mUInfoMgr.queryBuddyList(bForceRefresh);
        }
    }

    /**
     * 添加好友
     *
     * @param uid 要添加的好友id
     */
    public void addBuddy(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5861, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5861, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            // Fire-and-forget; the outcome is reported through onAddBuddyRes, not returned here.
            mUInfoMgr.addBuddy(uid);
        }
    }

    /**
     * 删除好友
     *
     * @param uid 要删除的好友id
     */
    public void deleteBuddy(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5862, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5862, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            mUInfoMgr.deleteBuddy(uid);
        }
    }

    /**
     * 清除本地好友列表缓存信息
     */
    public void clearLocalBuddyList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5863, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5863, new Class[0], Void.TYPE);
        } else {
            // Public name clearLocalBuddyList maps to the manager's clearBuddyList.
            mUInfoMgr.clearBuddyList();
        }
    }

    /**
     * 备注好友的昵称
     *
     * @param uid    好友id
     * @param remark 要备注的好友昵称
     */
    public void remarkBuddy(long uid, String remark) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), remark}, this, changeQuickRedirect, false, 5864, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), remark}, this, changeQuickRedirect, false, 5864, new Class[]{Long.TYPE, String.class}, Void.TYPE);
        } else {
            // Outcome of the remark is not returned; the callback set includes
            // onUpdateRosterInfoRes, which carries a RosterItem.
            mUInfoMgr.remarkBuddy(uid, remark);
        }
    }

    /**
     * 标星好友
     *
     * @param bStar 是否标星
     * @param uids  标星好友列表
     */
    public void starBuddy(ArrayList<Long> uids, boolean bStar) {
        // Parameter order is the uid list first and the flag second, unlike the Javadoc order;
        // onStarSetRes echoes the flag and the list of ids.
        if (PatchProxy.isSupport(new Object[]{uids, new Byte(bStar ? (byte)1 : 0)}, this, changeQuickRedirect, false, 5865, new Class[]{ArrayList.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uids, new Byte(bStar ? (byte)1 : 0)}, this, changeQuickRedirect, false, 5865, new Class[]{ArrayList.class, Boolean.TYPE}, Void.TYPE);
        } else {
            mUInfoMgr.starBuddy(uids, bStar);
        }
    }

    /**
     * 更新个人信息
     *
     * @param nick 昵称
     * @param sign 签名
     * @param sex  性别 (0: 没设置 1: 男 2: 女)
     * @param age  年龄
     */
    public void updateMyInfo(String nick, String sign, int sex, int age) {
        if (PatchProxy.isSupport(new Object[]{nick, sign, new Integer(sex), new Integer(age)}, this, changeQuickRedirect, false, 5866, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nick, sign, new Integer(sex), new Integer(age)}, this, changeQuickRedirect, false, 5866, new Class[]{String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // The four values go through unchanged; sex follows the Javadoc codes, so passing 3 is
            // not rejected here.
            mUInfoMgr.updateMyInfo(nick, sign, sex, age);
        }
    }

    /**
     * 更新个人头像
     *
     * @param filePath 头像文件地址
     */
    public void updateMyPortrait(String filePath) {
        if (PatchProxy.isSupport(new Object[]{filePath}, this, changeQuickRedirect, false, 5867, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{filePath}, this, changeQuickRedirect, false, 5867, new Class[]{String.class}, Void.TYPE);
        } else {
            // The path is handed on as given; no check that the file exists happens at this level.
            mUInfoMgr.updateMyPortrait(filePath);
        }
    }

    /**
     * 更新个人扩展信息
     *
     * @param info 扩展信息
     */
    public void updateMyExtendInfo(Map<String, Object> info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 5868, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 5868, new Class[]{Map.class}, Void.TYPE);
        } else {
            // The map goes to the manager as is; onUpdateMyExtendInfo reports the result with a
            // map.
            mUInfoMgr.updateMyExtendInfo(info);
        }
    }

    /**
     * 删除个人扩展信息
     *
     * @param key 个人扩展信息key
     */
    public void removeMyExtendInfo(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, 5869, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, 5869, new Class[]{String.class}, Void.TYPE);
        } else {
            // Removes one key; onRemoveMyExtendInfo reports it back with that key string.
            mUInfoMgr.removeMyExtendInfo(key);
        }
    }

    /**
     * 将用户(uid)加入到个人黑名单
     *
     * @param uid
     */
    public void addToBlackList(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5870, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5870, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            mUInfoMgr.addToBlackList(uid);
        }
    }

    /**
     * 将用户(uid)从个人黑名单移除
     *
     * @param uid
     */
    public void removeFromBlackList(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5871, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5871, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            mUInfoMgr.removeFromBlackList(uid);
        }
    }

    /**
     * 本地搜索用户信息
     *
     * @param content
     */
    public void localSearchUInfo(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, 5872, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, 5872, new Class[]{String.class}, Void.TYPE);
        } else {
            // Result comes back through onLocalSearchUInfo with the filter text and matching
            // items, not as a return value.
            mUInfoMgr.localSearchUInfo(content);
        }
    }

    /**
     * 获取用户信息
     *
     * @param uid 查询的用户id
     * @return 用户信息
     */
    public UInfoItem getUInfo(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5873, new Class[]{Long.TYPE}, UInfoItem.class)) {
            return (UInfoItem)PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5873, new Class[]{Long.TYPE}, UInfoItem.class);
        }

        // Synchronous read from the manager; queryUInfo is the asynchronous request whose answer
        // arrives in onQueryUInfoRes.
        return mUInfoMgr.getUInfo(uid);
    }

    /**
     * 获取用户职位信息
     *
     * @param uid 查询的用户id
     * @return 职位信息
     */
    public String getCompanyInfo(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5874, new Class[]{Long.TYPE}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5874, new Class[]{Long.TYPE}, String.class);
        }
        // Synchronous read of the company string for one uid; queryCompanyUinfo is the request
        // form.
        return mUInfoMgr.getCompanyInfo(uid);
    }

    /**
     * 获取通讯录信息的备注信息
     *
     * @param targetUid 通讯录信息uid
     * @return 通讯录信息的备注信息
     */
    public RosterItem getRoster(long targetUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(targetUid)}, this, changeQuickRedirect, false, 5875, new Class[]{Long.TYPE}, RosterItem.class)) {
            return (RosterItem)PatchProxy.accessDispatch(new Object[]{new Long(targetUid)}, this, changeQuickRedirect, false, 5875, new Class[]{Long.TYPE}, RosterItem.class);
        }
        // Returns the roster entry for targetUid as the manager holds it, which may differ from
        // the user record that getUInfo returns.
        return mUInfoMgr.getRoster(targetUid);
    }

    /**
     * 查询用户信息
     *
     * @param uid
     */
    public void queryUInfo(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5876, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 5876, new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            mUInfoMgr.queryUInfo(uid);
        }
    }

    /**
     * Forwards to the manager's queryUinfoLists; the batch result type is onBatchQueryUInfoRes, a
     * map from uid to UInfoItem.
     */
    public void queryUinfoList(List<Long> listUid) {
        if (PatchProxy.isSupport(new Object[]{listUid}, this, changeQuickRedirect, false, 5877, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listUid}, this, changeQuickRedirect, false, 5877, new Class[]{List.class}, Void.TYPE);
        } else {
            mUInfoMgr.queryUinfoLists(listUid);
        }
    }

    /**
     * Batch company query; the result type is onBatchQueryCompanyUInfoRes, a map from uid to
     * company string.
     */
    public void queryCompanyUinfoList(List<Long> listUid) {
        if (PatchProxy.isSupport(new Object[]{listUid}, this, changeQuickRedirect, false, 5878, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listUid}, this, changeQuickRedirect, false, 5878, new Class[]{List.class}, Void.TYPE);
        } else {
            mUInfoMgr.queryCompanyUinfoLists(listUid);
        }
    }

    /**
     * Unlike the other single-uid methods this takes a boxed Long, so its dispatch signature lists
     * Long.class rather than Long.TYPE, and a null uid is passed straight through to the manager.
     */
    public void queryCompanyUinfo(Long uid) {
        if (PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 5879, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 5879, new Class[]{Long.class}, Void.TYPE);
        } else {
            mUInfoMgr.queryCompanyUInfo(uid);
        }
    }

    /**
     * Despite the parameter name, the value is a String search keyword handed to the manager;
     * onSearchUInfoRes delivers an array of matches.
     */
    public void searchUInfo(String uid) {
        if (PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, 5880, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, 5880, new Class[]{String.class}, Void.TYPE);
        } else {
            mUInfoMgr.searchUInfo(uid);
        }
    }

    /**
     * 更新用户的昵称
     *
     * @param nickname 昵称
     */
    public void updateNick(String nickname) {
        if (PatchProxy.isSupport(new Object[]{nickname}, this, changeQuickRedirect, false, 5881, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nickname}, this, changeQuickRedirect, false, 5881, new Class[]{String.class}, Void.TYPE);
            // Explicit return because, unlike the if/else methods, the body below follows the
            // guard at the same level.
            return;
        }
        try {
            // Builds a one-field update object keyed "n"; updateMobile uses the same path with key
            // "m", so the manager's updateUInfo receives only the field being changed.
            JSONObject object = new JSONObject();
            // On Android's JSONObject, a null value removes the key rather than storing it, so a
            // null nickname sends an object with no fields.
            object.put("n", nickname);
            // Any exception raised while building the object or inside updateUInfo is caught and
            // discarded, so the caller gets no signal here; the outcome is only visible through
            // onUpdateUInfoRes.
            mUInfoMgr.updateUInfo(object);
        } catch (Exception e) {
        }
    }

    /**
     * 更新用户的联系电话
     *
     * @param mobile 联系电话
     */
    public void updateMobile(String mobile) {
        if (PatchProxy.isSupport(new Object[]{mobile}, this, changeQuickRedirect, false, 5882, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobile}, this, changeQuickRedirect, false, 5882, new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            JSONObject object = new JSONObject();
            // Same pattern as updateNick: a single-key object, here "m", and any exception is
            // swallowed.
            object.put("m", mobile);
            mUInfoMgr.updateUInfo(object);
        } catch (Exception e) {
        }
    }

    public void queryConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5883, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5883, new Class[0], Void.TYPE);
        } else {
            // Takes no uid from the caller; it queries for whatever uid the manager reports as its
            // own, so the result depends on the uid given to init.
            mUInfoMgr.queryConfig(mUInfoMgr.getMyUid());
        }
    }

    /**
     * 设置配置信息
     *
     * @param type
     * @param key
     * @param value
     */
    public void setConfig(String type, String key, String value) {
        if (PatchProxy.isSupport(new Object[]{type, key, value}, this, changeQuickRedirect, false, 5884, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, key, value}, this, changeQuickRedirect, false, 5884, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else {
            // Config entries are addressed by a type and key pair; onSetConfigRes echoes all three
            // strings back.
            mUInfoMgr.setConfig(type, key, value);
        }
    }

    /**
     * 删除配置信息
     *
     * @param type
     * @param key
     */
    public void deleteConfig(String type, String key) {
        if (PatchProxy.isSupport(new Object[]{type, key}, this, changeQuickRedirect, false, 5885, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, key}, this, changeQuickRedirect, false, 5885, new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            // Deletes by the same type and key pair that setConfig writes.
            mUInfoMgr.deleteConfig(type, key);
        }
    }

    /**
     * 批量配置信息
     *
     * @param configs
     */
    public void setConfigs(ArrayList<UConfigItem> configs) {
        if (PatchProxy.isSupport(new Object[]{configs}, this, changeQuickRedirect, false, 5886, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{configs}, this, changeQuickRedirect, false, 5886, new Class[]{ArrayList.class}, Void.TYPE);
        } else {
            // Batch form of setConfig using UConfigItem entries; onSetConfigsRes reports the whole
            // list.
            mUInfoMgr.setConfigs(configs);
        }
    }

    /**
     * 获取配置信息
     *
     * @param type
     * @param key
     */
    public String getConfig(String type, String key) {
        if (PatchProxy.isSupport(new Object[]{type, key}, this, changeQuickRedirect, false, 5887, new Class[]{String.class, String.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{type, key}, this, changeQuickRedirect, false, 5887, new Class[]{String.class, String.class}, String.class);
        } else {
            // Synchronous read, unlike queryConfig; the value is whatever the manager holds for
            // the type and key pair.
            return mUInfoMgr.getConfig(type, key);
        }
    }

    /**
     * 设置是否在登陆后自动查询通讯录
     *
     * @param bAutoQuery
     */
    public void setAutoQueryBuddyList(boolean bAutoQuery) {
        if (PatchProxy.isSupport(new Object[]{new Byte(bAutoQuery ? (byte)1 : 0)}, this, changeQuickRedirect, false, 5888, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(bAutoQuery ? (byte)1 : 0)}, this, changeQuickRedirect, false, 5888, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Only stores the flag in the manager; per the Javadoc it decides whether the buddy
            // list is queried after login, so it affects later logins, not the current state.
            mUInfoMgr.setAutoQueryBuddyList(bAutoQuery);
        }
    }

    /**
     * 获取当前用户的标星列表
     *
     * @return 当前用户的标星列表
     */
    public ArrayList<StarItem> getStarList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5889, new Class[0], ArrayList.class)) {
            return (ArrayList)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5889, new Class[0], ArrayList.class);
        }
        // Returns the manager's current star list; queryStarList is the request whose answer
        // arrives in onQueryStarListRes.
        return mUInfoMgr.getStarList();
    }

    /**
     * 查询用户标星列表
     */
    public void queryStarList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5890, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5890, new Class[0], Void.TYPE);
        } else {
            mUInfoMgr.queryStarList();
        }
    }

    /**
     * These three getters have no patch guard, so a patch cannot redirect them; the other public
     * methods of the class have one.
     */
    public LoginSDK getLoginSDK() {
        return mLoginSDK;
    }

    public Context getContext() {
        return mContext;
    }

    public IUInfoListener getListener() {
        return mListener;
    }

    /**
     * The uid, version and listener go unchanged to the manager; how the upgrade runs and when the
     * listener is called are decided there.
     */
    public void upgradeDB(long uid, short version, DBUpgradeListener upgradeListener) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), new Short(version), upgradeListener}, this, changeQuickRedirect, false, 5891, new Class[]{Long.TYPE, Short.TYPE, DBUpgradeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), new Short(version), upgradeListener}, this, changeQuickRedirect, false, 5891, new Class[]{Long.TYPE, Short.TYPE, DBUpgradeListener.class}, Void.TYPE);
        } else {
            mUInfoMgr.upgradeDB(uid, version, upgradeListener);
        }
    }

    /**
     * Result interface passed to register and unregister. Each method takes an int result code
     * first, except onLocalSearchUInfo, followed by the data of the matching request, such as the
     * uid, map, list or config strings it was issued with.
     */
    public interface IUInfoListener {
        /**
         * 通讯录查询结果
         *
         * @param result 错误码
         * @param list   通讯录
         */
        void onGetBuddyList(int result, ArrayList<RosterItem> list);

        /**
         * 添加好友结果
         *
         * @param result 错误码
         * @param uid    好友ID
         */
        void onAddBuddyRes(int result, long uid);

        /**
         * 删除好友结果
         *
         * @param result 错误码
         * @param uid    好友ID
         */
        void onDeleteBuddyRes(int result, long uid);

        /**
         * 更新视图通知更新通讯录信息
         *
         * @param result
         * @param req
         */
        void onUpdateRosterInfoRes(int result, RosterItem req);

        /**
         * 更新个人信息结果
         *
         * @param result 错误码
         * @param req
         */
        void onUpdateMyInfoRes(int result, UInfoItem req);

        /**
         * 更新个人头像
         *
         * @param result 错误码
         */
        void onUpdateMyPortraitRes(int result);

        /**
         * 更新个人扩展信息
         *
         * @param result 结果
         * @param req    扩展信息
         */
        void onUpdateMyExtendInfo(int result, Map<String, Object> req);

        /**
         * 删除个人扩展信息
         *
         * @param result 结果
         * @param req    扩展信息key
         */
        void onRemoveMyExtendInfo(int result, String req);

        /**
         * 将用户uid添加到黑名单的结果通知
         *
         * @param result 结果
         * @param uid    添加到黑名单的用户Id
         */
        void onAddToBlackListRes(int result, long uid);

        /**
         * 将用户uid移出黑名单的结果通知
         *
         * @param result 结果
         * @param uid    移出黑名单的用户Id
         */
        void onRemoveFromBlackListRes(int result, long uid);

        /**
         * 本地查询用户信息结果
         *
         * @param filter    过滤字段
         * @param uinfoList 本结搜索的结果列表
         */
        void onLocalSearchUInfo(String filter, List<UInfoItem> uinfoList);

        /**
         * 查询用户信息
         *
         * @param result
         * @param uid
         * @param info
         */
        void onQueryUInfoRes(int result, long uid, UInfoItem info);

        /**
         * 查询用户职位信息
         *
         * @param result
         * @param uid
         * @param companyInfo
         */
        void onQueryCompanyInfoRes(int result, long uid, String companyInfo);

        /**
         * 批量查询用户信息
         *
         * @param result
         * @param retMap
         */
        void onBatchQueryUInfoRes(int result, HashMap<Long, UInfoItem> retMap);

        /**
         * 批量查询用户职位信息
         *
         * @param result
         * @param retMap
         */
        void onBatchQueryCompanyUInfoRes(int result, HashMap<Long, String> retMap);

        /**
         * 根据关键字查询用户信息
         *
         * @param result 结果
         * @param res    查询到的用户信息
         */
        void onSearchUInfoRes(int result, UInfoItem[] res);

        /**
         * 更新用户信息
         *
         * @param result 结果
         * @param res    用户的信息
         */
        void onUpdateUInfoRes(int result, UInfoItem[] res);

        /**
         * 全局配置结果
         *
         * @param result 结果
         * @param infos  全局配置信息列表
         */
        void onQueryConfigRes(int result, ArrayList<UConfigItem> infos);

        /**
         * 设置全局配置结果通知
         *
         * @param result
         * @param type
         * @param key
         * @param value
         */
        void onSetConfigRes(int result, String type, String key, String value);

        /**
         * 批量设置配置信息
         *
         * @param result
         * @param configs
         */
        void onSetConfigsRes(int result, ArrayList<UConfigItem> configs);

        /**
         * 删除全局配置结果通知
         *
         * @param result 错误码
         * @param type   配置信息类型
         * @param key    配置信息Key
         */
        void onDeleteConfigRes(int result, String type, String key);

        /**
         * 标星好友的结果
         *
         * @param result 结果
         * @param isStar 标星与否
         * @param list   被标星标的好友id
         */
        void onStarSetRes(int result, boolean isStar, List<Long> list);

        /**
         * 查询标星好友结果
         *
         * @param result 结果
         * @param list   结果列表
         */
        void onQueryStarListRes(int result, List<StarItem> list);
    }

    /**
     * Plain public-field user record; every field has a default, so a freshly constructed item is
     * a valid-status item of user_type 1 with null strings and zero numbers.
     */
    public static class UInfoItem {
        /**
         * Status value for a normal account; new items start with it through the default on
         * status.
         */
        public static final short VALIDSTATUS = 1;// 正常状态
        /**
         * Status value for a deleted or deregistered account; there is no constant for 2 here.
         */
        public static final short INVALID_STATUS = 3;// 删除或者注销状态
        public static ChangeQuickRedirect changeQuickRedirect;
        public long uid; //搜索结果记录中的用户id
        public String nick = null; //用户昵称
        public String mobile = null; //用户手机号
        public String passport = null; //用户通行证
        public String sign = null; //用户签名
        public int source;//用户来源
        public long stamp; //数据时间戳
        public int sex; //性别 1男, 2女
        public int age; //年龄
        public String address = null; //地址
        public String avatar = null; //头像url,小尺寸
        public String avatar_big = null; //头像url,大尺寸
        /**
         * Defaults to 1, which under the comment's rule of 0 for ordinary and nonzero for merchant
         * marks a new item as a merchant user until overwritten.
         */
        public short user_type = 1; //用户类型 0:普通用户；非0:做为商家用户
        /**
         * 0 means no company id is set, and it is the default for new items.
         */
        public int cid = 0; //商家id(企业id),0表示未设置
        public String json_ext = null; //用户扩展字段(json存储格式)
        /**
         * Short, compared against VALIDSTATUS and INVALID_STATUS.
         */
        public short status = VALIDSTATUS;//用户的状态（正常or删除）
        public UInfoItem() {
        }

        /**
         * Has its own patch guard, using the class's own static changeQuickRedirect rather than
         * UInfoSDK's.
         */
        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5850, new Class[0], String.class)) {
                return (String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5850, new Class[0], String.class);
            }
            // Null strings print as the word null inside quotes; status is also wrapped in quotes
            // even though it is a number, e.g. status='1'.
            return "UInfoItem{" +
                    "uid=" + uid +
                    ", nick='" + nick + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", passport='" + passport + '\'' +
                    ", sign='" + sign + '\'' +
                    ", source=" + source +
                    ", stamp=" + stamp +
                    ", sex=" + sex +
                    ", age=" + age +
                    ", address='" + address + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", avatar_big='" + avatar_big + '\'' +
                    ", user_type=" + user_type +
                    ", cid=" + cid +
                    ", json_ext='" + json_ext + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }

        /**
         * Compares only nick, ignoring every other field; a null argument counts as a change.
         */
        public boolean isNickChange(UInfoItem uInfoItem) {
            if (PatchProxy.isSupport(new Object[]{uInfoItem}, this, changeQuickRedirect, false, 5851, new Class[]{UInfoItem.class}, Boolean.TYPE)) {
                return ((Boolean)PatchProxy.accessDispatch(new Object[]{uInfoItem}, this, changeQuickRedirect, false, 5851, new Class[]{UInfoItem.class}, Boolean.TYPE)).booleanValue();
            } else if (uInfoItem == null) {
                // With nothing to compare against, any nick, including null, is reported as
                // changed.
                return true;
            } else {
                // TextUtils.equals treats two nulls as equal, so null against null gives false,
                // "a" against "a" gives false, and "a" against null or "b" gives true.
                return !TextUtils.equals(nick, uInfoItem.nick);
            }
        }
    }
}
