/*
 * Handles a tap on a push notification as a started service: it goes foreground, takes the Intent
 * wrapped in the "realIntent" extra, records click event 201 from the "jsonMsg" extra, clears
 * URI-grant flags on the wrapped Intent and starts it only when isLaunchable accepts its resolved
 * activity, then stops itself. Each method first asks PatchProxy.isSupport; when that returns
 * true, accessDispatch takes the call and its result, and the method's own body does not run.
 */
package com.dianping.base.push.pushservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.IBinder;

import com.dianping.util.ServiceForegroundHelper2;
import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class NotificationClickReceiver extends Service {
    /**
     * Every PatchProxy check in this class passes this field to both isSupport and accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding gets no interface; the work happens in onStartCommand.
        return null;
    }

    public NotificationClickReceiver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d72701672e4670462028a1ccb9892e54", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d72701672e4670462028a1ccb9892e54", new Class[0], Void.TYPE);
        }
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, Integer.valueOf(flags), Integer.valueOf(startId)}, this, changeQuickRedirect, false, "6144eaf4b5a942454ed3689a348565e7", 4611686018427387904L, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{intent, Integer.valueOf(flags), Integer.valueOf(startId)}, this, changeQuickRedirect, false, "6144eaf4b5a942454ed3689a348565e7", new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // The service goes foreground before the extras are read, so this happens even when
        // realIntent is absent.
        ServiceForegroundHelper2.startForeground(this);
        // Without this extra nothing is logged or launched, and stopSelf is not reached on this
        // path.
        Intent realIntent = (Intent) intent.getParcelableExtra("realIntent");
        if (realIntent != null) {
            try {
                sendStatisticsLog(this, 201, intent.getStringExtra("jsonMsg"));
                // Clears the four URI-grant bits and keeps every other flag, so starting the
                // wrapped Intent passes on no URI permission; for example NEW_TASK plus GRANT_READ
                // becomes just NEW_TASK.
                realIntent.setFlags(realIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                if (isLaunchable(realIntent)) {
                    startActivity(realIntent);
                }
                // A Throwable thrown above is swallowed and skips this call, so the service does
                // not stop itself on failure.
                stopSelf();
            } catch (Throwable th) {
            }
        }
        // START_NOT_STICKY
        return 2;
    }

    /**
     * Resolves the target with no flags. It returns false when nothing matches and true when the
     * activity is exported or lives in another package, so only non-exported activities of this
     * app are refused.
     */
    private boolean isLaunchable(Intent target) {
        ActivityInfo info = target.resolveActivityInfo(getPackageManager(), 0);
        if (info == null) {
            return false;
        }
        return info.exported || !getPackageName().equals(info.packageName);
    }

    private void sendStatisticsLog(Context context, int eventCode, String jsonMsg) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(eventCode), jsonMsg}, this, changeQuickRedirect, false, "a553a4c7f72f390f99a33942c28da4b3", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(eventCode), jsonMsg}, this, changeQuickRedirect, false, "a553a4c7f72f390f99a33942c28da4b3", new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Missing keys fall back to defaults: {"groupid":"g1"} gives groupid g1, an empty
        // pushmsgid and type 1. A null or malformed jsonMsg throws in the JSONObject constructor,
        // and the error is logged. The log line is still written, with empty labels.
        JSONObject labels = new JSONObject();
        try {
            JSONObject data = new JSONObject(jsonMsg);
            labels.put("groupid", data.optString("groupid", ""));
            labels.put("pushmsgid", data.optString("pushmsgid", ""));
            labels.put("type", data.optInt("pushchannel", 1));
        } catch (Exception e) {
            Log.e(NotificationClickReceiver.class.getSimpleName(), e.toString());
        }
        String log = StatisticsProtocol.buildStatsLog(context, eventCode, labels);
        // 6 is the push log type, as PushUtils.recordMessageState writes the same line.
        Logan.w(log, 6);
    }
}
