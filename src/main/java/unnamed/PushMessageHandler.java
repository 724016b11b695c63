/*
 * Routes incoming push payloads and tracks which activities are alive. handlePushMessage parses
 * the payload's extra object and builds a voice-push record, which is acknowledged and dispatched.
 * It then broadcasts the raw content inside the app when the app's process is in the foreground,
 * or hands it to PushHelper otherwise. A single shared instance, created lazily through
 * InstanceHolder, holds the current activity and an insertion-ordered map of live activity names.
 * The lifecycle callbacks from registerActivityCallbacks keep both up to date, and trackPageEvent
 * and getTopActivityName only see activities after those callbacks are registered on the shared
 * instance.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.app.ServiceContext;
import com.google.gson.Gson;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.db.entity.PushVoiceModel;
import com.sankuai.merchant.platform.base.push.PushUtils;
import com.sankuai.merchant.platform.base.push.data.CIPPushJson;
import com.sankuai.merchant.platform.base.push.data.CIPPushJsonExtra;
import com.dianping.gc.push.PushHelper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PushMessageHandler {

    /**
     * Most methods here first pass their own argument array and a numeric id to
     * PatchProxy.isSupport. When it reports true, they return accessDispatch's result instead of
     * running their body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the most recently created, started or resumed activity. It is reset to null when that
     * activity is destroyed, and stays null until the first callback fires.
     */
    public Activity currentActivity;
    /**
     * Maps each live activity's hashCode to its simple class name in creation order. The last
     * value in the map is taken as the top activity.
     */
    public LinkedHashMap<Integer, String> activityNames;

    static {
        com.meituan.android.paladin.a.c(-5335589007903003272L);
    }

    /**
     * content must be JSON with an object under extra. If that key is missing or the text is not
     * JSON, the exception is logged and no voice record is made. The foreground or background
     * routing below still runs with the raw content.
     */
    public static void handlePushMessage(Context context, String content) {
        Object[] objArr = {context, content};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3854286)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3854286);
            return;
        }
        PushVoiceModel pushVoiceModel = null;
        try {
            JSONObject extra = new JSONObject(content).getJSONObject("extra");
            String optString = extra.optString("module");
            String optString2 = extra.optString("fromXM");
            // This returns without acknowledging or routing only when single chat is enabled,
            // module is exactly 17001 and fromXM is not 1. For example, module 17001 with fromXM 1
            // still goes on to build the voice record, while any other module always does.
            if (
                    (
                            !SingleChatGrayManager.getInstance().isSingleChatEnabled() ||
                                    !TextUtils.equals(optString, "17001")
                    ) || TextUtils.equals(optString2, "1")
            ) {
                // The whole content is parsed a second time with Gson into the typed model. A null
                // result or a missing extra leaves pushVoiceModel null, which skips the ack and
                // dispatch.
                CIPPushJson cIPPushJson = new Gson().fromJson(content, CIPPushJson.class);
                if (cIPPushJson != null && cIPPushJson.getExtra() != null) {
                    CIPPushJsonExtra extra2 = cIPPushJson.getExtra();
                    PushVoiceModel pushVoiceModel2 = new PushVoiceModel();
                    pushVoiceModel2.setCustomVoice(extra2.getCustomVoice());
                    pushVoiceModel2.setVoiceId(extra2.getVoiceId());
                    pushVoiceModel2.setChannel(extra2.getChannel());
                    pushVoiceModel2.setTimestamp(extra2.getTimestamp());
                    pushVoiceModel2.setAudioPlayType(extra2.getAudioPlayType());
                    pushVoiceModel2.setIsNew(0);
                    pushVoiceModel2.setType(extra2.getType());
                    pushVoiceModel2.setNeedFilterPoi(extra2.isNeedFilterPoi());
                    pushVoiceModel = pushVoiceModel2;
                }
            } else {
                return;
            }
        } catch (Exception e) {
            LogUtils.debugWithFormat("JlaPushMessageHandler", "parse content fail", e);
        }
        // Ack and dispatch receive the same record and the same reach tag, with the ack first.
        if (pushVoiceModel != null) {
            PushUtils.ackVoicePush(pushVoiceModel, "reach");
            PushUtils.dispatchVoicePush(pushVoiceModel, "reach");
        }
        // isAppInBackground is evaluated here for the log and again for the branch below. The
        // logged flag and the branch taken can therefore differ if the process state changes
        // between the two calls.
        LogUtils.warnFormat("%s %s %s %s", "JlaPushMessageHandler", "[PUSH平台语音]", String.valueOf(pushVoiceModel), Boolean.valueOf(!isAppInBackground(context)));
        if (!isAppInBackground(context)) {
            // Foreground path: the raw content travels in an extra under the same key as the
            // action. The intent is limited to this app's package, and only receivers holding the
            // inner push permission get it.
            Intent intent = new Intent("com.dianping.dppos.app.inner.push");
            intent.putExtra("com.dianping.dppos.app.inner.push", content);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent, "com.dianping.dppos.inner.push.permission");
        } else {
            // Background path: PushHelper handles the raw content.
            forwardPushMessage(context, content);
        }
    }

    /**
     * Reports true for a null context, a null process list, or when no running process has this
     * package's name. Otherwise the result follows the matching entry.
     */
    private static boolean isAppInBackground(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11367859)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11367859)).booleanValue();
        }
        if (context == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return true;
        }
        // The last process entry of this package decides; importance 100 means foreground
        boolean z = true;
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.processName.equals(context.getPackageName())) {
                z = runningAppProcessInfo.importance != 100;
            }
        }
        return z;
    }

    /**
     * i selects the event: 1 writes a view and 2 writes a click on the cbg statistics channel, and
     * any other value writes nothing. The page key comes from the shared instance's current
     * activity, not from this instance. str is passed second and str2 last, after map.
     */
    public void trackPageEvent(int i, String str, String str2, Map<String, Object> map) {
        Object[] objArr = {Integer.valueOf(i), str, str2, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12791797)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12791797);
            return;
        }
        String generatePageInfoKey = AppUtil.generatePageInfoKey(getInstance().getCurrentActivity());
        if (i == 1) {
            Statistics.getChannel("cbg").writeModelView(generatePageInfoKey, str, map, str2);
        } else if (i == 2) {
            Statistics.getChannel("cbg").writeModelClick(generatePageInfoKey, str, map, str2);
        }
    }

    /**
     * InstanceHolder is initialized by the JVM on first use. The shared instance is therefore
     * created once, lazily, and without explicit locking.
     */
    public static PushMessageHandler getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10796553) ? (PushMessageHandler) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10796553) : InstanceHolder.getInstance();
    }

    public MerchantAccount getCurrentHost() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns the service context's side handler only when it is a MerchantAccount, and null
        // otherwise.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 621588) ? (MerchantAccount) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 621588) : ServiceContext.getInstance().getSideHandler() instanceof MerchantAccount ? ServiceContext.getInstance().getSideHandler() : null;
    }

    /**
     * Walks the shared instance's map to its last value, which is the most recently created
     * activity not yet destroyed. An empty map gives an empty string. For example, after A and B
     * are created and B is destroyed, the result is A's simple name.
     */
    public String getTopActivityName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9079259)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9079259);
        }
        String str = null;
        Iterator<String> it = getInstance().activityNames.values().iterator();
        while (it.hasNext()) {
            str = it.next();
        }
        return str == null ? "" : str;
    }

    public PushMessageHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13487826)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13487826);
        } else {
            // getTopActivityName relies on the insertion order of this map.
            this.activityNames = new LinkedHashMap<>();
        }
    }

    /**
     * Only delegates to PushHelper: initialization here, and a token refresh in
     * activatePushChannel.
     */
    public static void initPushChannel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13618540)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13618540);
        } else {
            PushHelper.init();
        }
    }

    public static void activatePushChannel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5611916)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5611916);
        } else {
            PushHelper.updatePushToken();
        }
    }

    /**
     * Used by handlePushMessage when the app is in the background. The content is passed through
     * unchanged, with false as the third argument.
     */
    private static void forwardPushMessage(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1712274)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1712274);
        } else {
            PushHelper.handlePushMessage(context, str, false);
        }
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    /**
     * The callbacks write names to the shared instance but write currentActivity to the instance
     * this is called on. Calling it on getInstance() keeps both in one object. Each call registers
     * another set of callbacks.
     */
    public void registerActivityCallbacks(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10405470)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10405470);
        } else {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                public void onActivityStopped(Activity activity) {
                }

                // Creation records the name and makes the activity current. Started and resumed
                // also make it current, so whichever of these callbacks fires last wins.
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    PushMessageHandler.getActivityNames(PushMessageHandler.getInstance()).put(activity.hashCode(), activity.getClass().getSimpleName());
                    PushMessageHandler.setCurrentActivity(PushMessageHandler.this, activity);
                }

                public void onActivityStarted(Activity activity) {
                    PushMessageHandler.setCurrentActivity(PushMessageHandler.this, activity);
                }

                public void onActivityResumed(Activity activity) {
                    PushMessageHandler.setCurrentActivity(PushMessageHandler.this, activity);
                }

                public void onActivityPaused(Activity activity) {
                }

                public void onActivityDestroyed(Activity activity) {
                    // Keyed by hashCode, so this removes the entry put in onActivityCreated for
                    // the same object. currentActivity is cleared only when it is this activity.
                    PushMessageHandler.getActivityNames(PushMessageHandler.getInstance()).remove(Integer.valueOf(activity.hashCode()));
                    if (PushMessageHandler.this.currentActivity == activity) {
                        PushMessageHandler.setCurrentActivity(PushMessageHandler.this, null);
                    }
                }
            });
        }
    }

    /**
     * These static accessors let the anonymous callbacks reach the fields through a given
     * instance. setCurrentActivity returns the activity it stored.
     */
    public static LinkedHashMap getActivityNames(PushMessageHandler pushMessageHandler) {
        return pushMessageHandler.activityNames;
    }

    public static Activity setCurrentActivity(PushMessageHandler pushMessageHandler, Activity activity) {
        pushMessageHandler.currentActivity = activity;
        return activity;
    }

    /**
     * Its static initializer builds the one shared instance the first time getInstance touches
     * this class.
     */
    private static class InstanceHolder {
        public static final PushMessageHandler INSTANCE;
        public static ChangeQuickRedirect changeQuickRedirect;

        public static PushMessageHandler getInstance() {
            return INSTANCE;
        }

        static {
            INSTANCE = new PushMessageHandler();
        }

        public InstanceHolder() {
        }
    }
}
