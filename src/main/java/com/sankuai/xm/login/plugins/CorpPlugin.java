/*
 * Tracks which corporation each user belongs to. It stores the id and name in
 * ElephantSharedPreference under keys suffixed with the uid, and copies the current user's id into
 * AccountManager. Data arrives by two paths: onAuth compares the cid parsed from an auth result,
 * and onData routes bind and unbind pushes to onBindCorp and onUnbindCorp. Each path that changes
 * the corporation reads or builds the previous value, writes the new one through setCorporation,
 * and reports both to a snapshot of the registered CorporationListeners.
 */
package com.sankuai.xm.login.plugins;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.base.proto.protosingal.PCorpBindFinish;
import com.sankuai.xm.base.proto.protosingal.PCorpUnbindFinish;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.login.ConnectionClient;
import com.sankuai.xm.login.LoginLog;
import com.sankuai.xm.login.beans.AuthResult;
import com.sankuai.xm.login.beans.Corporation;
import com.sankuai.xm.login.manager.ConnectionManager;

import java.util.ArrayList;
import java.util.List;

public class CorpPlugin extends AbstractPlugin<ConnectionClient.CorporationListener> {
    /**
     * Key prefixes. Each stored key is the prefix, an underscore, then the uid, so uid 42 uses
     * CORP_ID_KEY_42 and CORP_NAME_KEY_42.
     */
    private static final String CORP_ID_KEY = "CORP_ID_KEY";
    private static final String CORP_NAME_KEY = "CORP_NAME_KEY";
    public static ChangeQuickRedirect changeQuickRedirect;

    public CorpPlugin(Context context, ConnectionManager cm) {
        // super must run first, so the PatchProxy check comes after it and cannot skip the base
        // initialisation.
        super(2, context, cm);
        if (PatchProxy.isSupport(new Object[]{context, cm}, this, changeQuickRedirect, false, "ac40d7b39dd3c032242985b94750adeb", 4611686018427387904L, new Class[]{Context.class, ConnectionManager.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, cm}, this, changeQuickRedirect, false, "ac40d7b39dd3c032242985b94750adeb", new Class[]{Context.class, ConnectionManager.class}, Void.TYPE);
        }
    }

    public int getCorporationId(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "3b8e6df762cd175c24b709437de99869", 4611686018427387904L, new Class[]{Long.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "3b8e6df762cd175c24b709437de99869", new Class[]{Long.TYPE}, Integer.TYPE)).intValue();
        }
        // Builds the same key that setCorporation writes. Returns -1 when nothing is stored,
        // unlike getCorporation, which falls back to 0.
        String corpIdKey = "CORP_ID_KEY_" + uid;
        return ElephantSharedPreference.getInstance().getInt(corpIdKey, -1);
    }

    @Override
    public void onAuth(AuthResult authResult) {
        if (PatchProxy.isSupport(new Object[]{authResult}, this, changeQuickRedirect, false, "24507f699040eb486b9df95a108a2ff7", 4611686018427387904L, new Class[]{AuthResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{authResult}, this, changeQuickRedirect, false, "24507f699040eb486b9df95a108a2ff7", new Class[]{AuthResult.class}, Void.TYPE);
            return;
        }
        // The cid is parsed before the result code is checked, so a failed auth still calls
        // parseCid. Nothing is stored or reported unless the code is 0.
        int cid = AccountManager.getInstance().parseCid(authResult.getLastDeviceData());
        long uid = authResult.getUid();
        if (authResult.getResultCode() == 0) {
            // When checkCidChange reports a change, listeners are told first, with
            // shouldTriggerDetect true. The new id is stored only afterwards, so during the
            // callbacks this class has not yet written it to preferences or AccountManager. The
            // new Corporation carries only the id, with an empty name.
            if (AccountManager.getInstance().checkCidChange(cid)) {
                Corporation oldCorporation = getCorporation(uid);
                Corporation corporation = Corporation.obtain(cid, "");
                notifyCorporationChanged(uid, oldCorporation, corporation, true);
                setCorporation(uid, corporation);
            } else if (ElephantSharedPreference.getInstance().getInt(CORP_ID_KEY + "_" + authResult.getUid(), -1) == -1) {
                Corporation corporation2 = Corporation.obtain(cid, "");
                setCorporation(authResult.getUid(), corporation2);
            }
        }
    }

    @Override
    public void onData(int uri, byte[] data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(uri), data}, this, changeQuickRedirect, false, "995f3919670d45433dbdfc76166aafc5", 4611686018427387904L, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(uri), data}, this, changeQuickRedirect, false, "995f3919670d45433dbdfc76166aafc5", new Class[]{Integer.TYPE, byte[].class}, Void.TYPE);
        } else if (uri == 52494436) {
            onBindCorp(data);
        } else if (uri == 52494437) {
            onUnbindCorp(data);
        }
    }

    private void notifyCorporationChanged(long uid, Corporation lastCorporation, Corporation newCorporation, boolean shouldTriggerDetect) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), lastCorporation, newCorporation, new Byte(shouldTriggerDetect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "576f5b0ede17de253bede2c6fca9f697", 4611686018427387904L, new Class[]{Long.TYPE, Corporation.class, Corporation.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), lastCorporation, newCorporation, new Byte(shouldTriggerDetect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "576f5b0ede17de253bede2c6fca9f697", new Class[]{Long.TYPE, Corporation.class, Corporation.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Listeners are copied while holding the mPluginListeners lock and are called after it is
        // released. The lock is never held during callback code, and changes to the list made
        // during the callbacks do not affect this loop.
        List<ConnectionClient.CorporationListener> copyListener = new ArrayList<>();
        synchronized (this.mPluginListeners) {
            copyListener.addAll(this.mPluginListeners);
        }
        for (ConnectionClient.CorporationListener lis : copyListener) {
            lis.onCorporationChanged(uid, lastCorporation, newCorporation, shouldTriggerDetect);
        }
    }

    public void onBindCorp(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "a56dbc9b4b21cc73dd56ee7295dfc1ca", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "a56dbc9b4b21cc73dd56ee7295dfc1ca", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        PCorpBindFinish corpBindPush = new PCorpBindFinish();
        corpBindPush.unmarshall(data);
        long uid = corpBindPush.getUid();
        int corpId = corpBindPush.getCid();
        String cname = corpBindPush.getCname();
        LoginLog.i("CorpPlugin::onBindCorp => uid: " + uid + "  newCorpCid: " + corpId + " cname: " + cname);
        // A push for another uid is dropped before any state is read or written.
        if (uid != AccountManager.getInstance().getUid()) {
            LoginLog.e("CorpPlugin::onBindCorp => bind corp, uid is not current uid");
            return;
        }
        // Here the order is store then notify, the reverse of onAuth, so listeners already see the
        // new id. Both push paths pass shouldTriggerDetect as false.
        Corporation oldCorp = getCorporation(uid);
        Corporation corporation = Corporation.obtain(corpId, cname);
        setCorporation(uid, corporation);
        notifyCorporationChanged(uid, oldCorp, corporation, false);
    }

    public void onUnbindCorp(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "06a99038c148217ddeabc7bb7eb8fe77", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "06a99038c148217ddeabc7bb7eb8fe77", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        PCorpUnbindFinish corpUnbindPush = new PCorpUnbindFinish();
        corpUnbindPush.unmarshall(data);
        long uid = corpUnbindPush.getUid();
        int corpId = corpUnbindPush.getCid();
        String cname = corpUnbindPush.getCname();
        LoginLog.i("CorpPlugin::onUnbindCorp => uid: " + uid + " lastCorpCid: " + corpId + " cname: " + cname);
        if (uid != AccountManager.getInstance().getUid()) {
            LoginLog.e("CorpPlugin::onUnbindCorp => bind corp, uid is not current uid");
            return;
        }
        // Unbind overwrites storage with an empty Corporation (id 0, null name) rather than
        // removing the keys. The pushed id and name are used only in the listener call, as the
        // previous corporation. For example, a push with cid 7 for the current uid stores 0 and
        // reports a change from 7 to 0.
        Corporation oldCorp = Corporation.obtain();
        Corporation corporation = Corporation.obtain(corpId, cname);
        setCorporation(uid, oldCorp);
        notifyCorporationChanged(uid, corporation, oldCorp, false);
    }

    private void setCorporation(long uid, Corporation corporation) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), corporation}, this, changeQuickRedirect, false, "cc6060d42918f8a767f7812d066a2d0f", 4611686018427387904L, new Class[]{Long.TYPE, Corporation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), corporation}, this, changeQuickRedirect, false, "cc6060d42918f8a767f7812d066a2d0f", new Class[]{Long.TYPE, Corporation.class}, Void.TYPE);
            return;
        }
        LoginLog.i("CorpPlugin::setCorporation => uid: " + uid + " cid: " + corporation.getCorpId());
        // Storage is written for any uid, but AccountManager's cid changes only for the current
        // account. A mismatch is logged and the write still happens.
        if (uid == AccountManager.getInstance().getUid()) {
            AccountManager.getInstance().setCid(corporation.getCorpId());
        } else {
            LoginLog.e("CorpPlugin::setCorporation => current SDK uid and uid is not equal.");
        }
        SharedPreferences.Editor edit = ElephantSharedPreference.getInstance().edit();
        edit.putInt(CORP_ID_KEY + "_" + uid, corporation.getCorpId());
        edit.putString(CORP_NAME_KEY + "_" + uid, corporation.getCorpName());
        ElephantSharedPreference.apply(edit);
    }

    private Corporation getCorporation(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "159e996dc07d75acd41dfdb9ba05500e", 4611686018427387904L, new Class[]{Long.TYPE}, Corporation.class)) {
            return (Corporation) PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "159e996dc07d75acd41dfdb9ba05500e", new Class[]{Long.TYPE}, Corporation.class);
        }
        // Rebuilds a Corporation from the two stored keys, defaulting to id 0 and an empty name.
        // The body never returns null.
        return Corporation.obtain(ElephantSharedPreference.getInstance().getInt(CORP_ID_KEY + "_" + uid, 0), ElephantSharedPreference.getInstance().getString(CORP_NAME_KEY + "_" + uid, ""));
    }
}
