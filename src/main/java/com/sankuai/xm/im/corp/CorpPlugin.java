/*
 * Tracks which corporation each user belongs to and reacts when it changes. The corporation id and
 * name are stored per uid in ElephantSharedPreference, under keys made of a prefix, an underscore
 * and the uid. Login results reach onAuthSuccess and server pushes reach onData, and both compare
 * the new id with the stored one. On a real change the IM cache is cleaned with the CorpConfig
 * strategy, setCorporation updates the stored corporation and AccountManager's cid, and every
 * registered CorporationListener is told the old and new corporation.
 */
package com.sankuai.xm.im.corp;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.base.proto.protosingal.PCorpBindFinish;
import com.sankuai.xm.base.proto.protosingal.PCorpUnbindFinish;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.login.AccountManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CorpPlugin {
    private static final String CORP_ID_KEY = "CORP_ID_KEY";
    private static final String CORP_NAME_KEY = "CORP_NAME_KEY";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guarded by this object's monitor; it is a HashSet, so registering the same listener twice
     * keeps one entry.
     */
    private Set<CorporationListener> mCorporationListeners;

    /**
     * The force flag is true only for a change detected at login, and false for bind and unbind
     * pushes.
     */
    public interface CorporationListener {
        void onCorporationChanged(long uid, Corporation oldCorp, Corporation newCorp, boolean force);
    }

    public CorpPlugin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58c3c67a40acea61c73b3d58f602c67e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58c3c67a40acea61c73b3d58f602c67e");
            return;
        }
        this.mCorporationListeners = null;
        this.mCorporationListeners = new HashSet();
    }

    /**
     * Reads the stored id, returning -1 when nothing has been stored for this uid.
     */
    public int getCorporationId(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "168b3b09dfbbc23dad9ee4398c9935c6", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "168b3b09dfbbc23dad9ee4398c9935c6")).intValue();
        }
        String key = "CORP_ID_KEY_" + uid;
        return ElephantSharedPreference.getInstance().getInt(key, -1);
    }

    public void setCorporationId(long uid, int cid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), new Integer(cid)}, this, changeQuickRedirect, false, "a55afa7dc2008ce0f544d282d57fbbfb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), new Integer(cid)}, this, changeQuickRedirect, false, "a55afa7dc2008ce0f544d282d57fbbfb");
            return;
        }
        // A String plus the char '_' plus the long gives the same key the other methods build,
        // e.g. uid 42 gives "CORP_ID_KEY_42".
        String key = CORP_ID_KEY + '_' + uid;
        SharedPreferences.Editor editor = ElephantSharedPreference.getInstance().edit();
        editor.putInt(key, cid);
        // Only the id is written; the stored name for this uid is left as it was, and
        // AccountManager is not updated.
        ElephantSharedPreference.apply(editor);
    }

    public synchronized void registerCorporationListeners(CorporationListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "82f17f5dc744cf63f504a0b0fd0ff887", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "82f17f5dc744cf63f504a0b0fd0ff887");
        } else {
            this.mCorporationListeners.add(listener);
        }
    }

    public synchronized void unregisterCorporationListeners(CorporationListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "af52453a5f8436227546b16da7f26aa7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "af52453a5f8436227546b16da7f26aa7");
        } else {
            this.mCorporationListeners.remove(listener);
        }
    }

    /**
     * busInfo is the business info string from the auth result; a missing or unparsable cid
     * becomes -1.
     */
    public void onAuthSuccess(long uid, String busInfo) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), busInfo}, this, changeQuickRedirect, false, "77aaca9958b84be52385f50e36ad8c35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), busInfo}, this, changeQuickRedirect, false, "77aaca9958b84be52385f50e36ad8c35");
            return;
        }
        int newCorpCid = CorpUtils.parseCid(busInfo);
        // True only when a stored id and a parsed id both exist and differ, e.g. stored 5 and new
        // 7; stored 5 with new -1 changes nothing.
        if (CorpUtils.checkCidChange(uid, newCorpCid)) {
            // The database switch and cache clean run before any listener is notified.
            DBProxy.getInstance().switchDB(uid, true, null);
            IMClient.getInstance().cleanCache(CorpConfig.getCleanConfig());
            Corporation oldCorp = getCorporation(uid);
            Corporation newCorp = Corporation.obtain(newCorpCid, "");
            // Listeners run before setCorporation here, so during this callback the stored id is
            // still the old one, unlike on the bind and unbind paths.
            notifyCorporationChanged(uid, oldCorp, newCorp, true);
            setCorporation(uid, newCorp);
        } else if (ElephantSharedPreference.getInstance().getInt("CORP_ID_KEY_" + uid, -1) == -1) {
            setCorporation(uid, Corporation.obtain(newCorpCid, ""));
        }
    }

    /**
     * Returns true when the packet type is a corporation push and has been handled, which tells
     * DXConnectManager not to pass it on.
     */
    public boolean onData(int type, byte[] data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), data}, this, changeQuickRedirect, false, "244eb413c7dc4b03b180e0f0de03f26b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(type), data}, this, changeQuickRedirect, false, "244eb413c7dc4b03b180e0f0de03f26b")).booleanValue();
        }
        switch (type) {
            // corp bind finished
            case 52494436:
                onBindCorp(data);
                return true;
            // corp unbind finished
            case 52494437:
                onUnbindCorp(data);
                return true;
            default:
                return false;
        }
    }

    private void onBindCorp(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "b20dcaa691f4a07a0e76173f7f19fbcc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "b20dcaa691f4a07a0e76173f7f19fbcc");
            return;
        }
        PCorpBindFinish bindCorpPacket = new PCorpBindFinish();
        bindCorpPacket.unmarshall(data);
        long uid = bindCorpPacket.getUid();
        int newCorpCid = bindCorpPacket.getCid();
        String newCorpCname = bindCorpPacket.getCname();
        IMLog.i("CorpPlugin::onBindCorp => uid: " + uid + "  newCorpCid: " + newCorpCid + " cname: " + newCorpCname);
        // Pushes for any uid other than the logged-in account are dropped.
        if (uid != AccountManager.getInstance().getUid()) {
            IMLog.e("CorpPlugin::onBindCorp => bind corp, uid is not current uid");
            return;
        }
        Corporation oldCorp = getCorporation(uid);
        Corporation newCorp = Corporation.obtain(newCorpCid, newCorpCname);
        // Corporation.equals compares ids only, so a push with the same id but a new name is
        // ignored and the stored name is not updated.
        if (newCorp.equals(oldCorp)) {
            IMLog.w("CorpPlugin::onBindCorp => same corp bind packet,uid: " + uid + "  newCorpCid: " + newCorpCid);
            return;
        }
        IMClient.getInstance().cleanCache(CorpConfig.getCleanConfig());
        IMClient.getInstance().querySession(0, (short) -1);
        // Here the new corporation is stored before listeners run, so they can read it.
        setCorporation(uid, newCorp);
        notifyCorporationChanged(uid, oldCorp, newCorp, false);
    }

    private void onUnbindCorp(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "73b111b8f770767823ba7476babe01af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "73b111b8f770767823ba7476babe01af");
            return;
        }
        PCorpUnbindFinish unbindCorpPacket = new PCorpUnbindFinish();
        unbindCorpPacket.unmarshall(data);
        long uid = unbindCorpPacket.getUid();
        int lastCorpCid = unbindCorpPacket.getCid();
        String lastCorpCname = unbindCorpPacket.getCname();
        IMLog.i("CorpPlugin::onUnbindCorp => uid: " + uid + " lastCorpCid: " + lastCorpCid + " cname: " + lastCorpCname);
        if (uid != AccountManager.getInstance().getUid()) {
            IMLog.e("CorpPlugin::onUnbindCorp => bind corp, uid is not current uid");
            return;
        }
        // The old corporation comes from the packet, not from storage, and no equality check is
        // made, so every unbind push for the current uid cleans the cache and notifies.
        Corporation oldCorp = Corporation.obtain(lastCorpCid, lastCorpCname);
        // After an unbind the stored id becomes 0 with an empty name.
        Corporation newCorp = Corporation.obtain(0, "");
        IMClient.getInstance().cleanCache(CorpConfig.getCleanConfig());
        IMClient.getInstance().querySession(0, (short) 0);
        setCorporation(uid, newCorp);
        notifyCorporationChanged(uid, oldCorp, newCorp, false);
    }

    private void setCorporation(long uid, Corporation newCorp) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), newCorp}, this, changeQuickRedirect, false, "8d31c4399322bedc3b33622938be574a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), newCorp}, this, changeQuickRedirect, false, "8d31c4399322bedc3b33622938be574a");
            return;
        }
        IMLog.i("CorpPlugin::setCorporation => uid: " + uid + " cid: " + newCorp.getCorpId());
        long sdkUid = AccountManager.getInstance().getUid();
        // The account's cid changes only when the uid is the logged-in one; the preferences below
        // are written either way.
        if (uid == sdkUid) {
            AccountManager.getInstance().setCid(newCorp.getCorpId());
        } else {
            IMLog.e("CorpPlugin::setCorporation => current SDK uid and uid is not equal.");
        }
        SharedPreferences.Editor editor = ElephantSharedPreference.getInstance().edit();
        editor.putInt("CORP_ID_KEY_" + uid, newCorp.getCorpId());
        editor.putString("CORP_NAME_KEY_" + uid, newCorp.getCorpName());
        ElephantSharedPreference.apply(editor);
    }

    private Corporation getCorporation(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "3856ce53b63447ae4568ee7ea7417518", 4611686018427387904L)) {
            return (Corporation) PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "3856ce53b63447ae4568ee7ea7417518");
        }
        // Missing entries yield id 0 and an empty name, unlike getCorporationId, which defaults to
        // -1.
        Corporation corporation = Corporation.obtain(ElephantSharedPreference.getInstance().getInt("CORP_ID_KEY_" + uid, 0), ElephantSharedPreference.getInstance().getString("CORP_NAME_KEY_" + uid, ""));
        return corporation;
    }

    private void notifyCorporationChanged(long uid, Corporation oldCorp, Corporation newCorp, boolean force) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid), oldCorp, newCorp, new Byte(force ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "9ae7a79a62d720a0a0569d2334b808ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid), oldCorp, newCorp, new Byte(force ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "9ae7a79a62d720a0a0569d2334b808ff");
            return;
        }
        // Listeners are copied under the lock and called outside it. A callback can therefore
        // register or unregister without a ConcurrentModificationException, and no callback runs
        // while this monitor is held.
        List<CorporationListener> listeners = new ArrayList<>();
        synchronized (this) {
            listeners.addAll(this.mCorporationListeners);
        }
        for (CorporationListener listener : listeners) {
            listener.onCorporationChanged(uid, oldCorp, newCorp, force);
        }
    }
}
