/*
 * Ties an evening voice broadcast, shown in a floating window named evening_broadcast, to player,
 * app lifecycle and account events. onPlayerEvent registers a local receiver for the home poi
 * change action, an app lifecycle listener and an account listener. onPlayerProgress removes all
 * three and the window again. A poi change, an account change, a dismiss event or a
 * voice_play_start info event each end the broadcast through stopEveningBroadcast. Going to the
 * background pauses the window and player, returning hides the window, and extraParams carries the
 * last extra-params event into the interruption report.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.ditto.base.platform.floatwindow.DttFloatWindow;
import com.sankuai.meituan.ditto.base.platform.floatwindow.FloatWindowManager;
import com.sankuai.meituan.ditto.base.platform.lifecycle.AppLifecycleMonitor;
import com.sankuai.meituan.ditto.base.platform.player.module.event.IDttPlayerEventHandler;
import com.sankuai.merchant.business.setting.data.ReportNotifyEnum;
import com.sankuai.merchant.init.notificationchannel.VoiceConflictReporter;
import com.sankuai.merchant.user.UserManager;
import com.sankuai.merchant.user.data.AccountInfo;

import java.util.HashMap;
import java.util.Map;

public class EveningBroadcastHandler implements IDttPlayerEventHandler, AppStateListener {
    /**
     * When a hot-fix patch is installed for a method, the PatchProxy check at its start hands the
     * call to the patch and skips the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-2216863784652718783L);
    }

    /**
     * Kept in a field so that the instance added in onPlayerEvent is the same one passed to
     * removeListener in onPlayerProgress.
     */
    public UserManager.AccountChangeListener accountListener;
    /**
     * Paired the same way as accountListener: registered in onPlayerEvent, unregistered in
     * onPlayerProgress.
     */
    public BroadcastReceiver accountReceiver;
    /**
     * Only the latest value is kept, since each extra-params event overwrites it.
     */
    public String extraParams;

    public EveningBroadcastHandler() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,96136)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,96136);
            return;
        }
        this.accountListener = (str, accountInfo) -> onAccountStatusChanged(str, accountInfo);
        this.accountReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // A null intent, an empty action or any other action is ignored.
                if (intent != null && !TextUtils.isEmpty(intent.getAction()) && "com.meituan.imerchantbiz.mc.homepoi.change.notification".equals(intent.getAction())) {
                    stopEveningBroadcast();
                }
            }
        };
    }

    /**
     * Builds {custom: {acct_list: empty, account_id, bizacct_type, biz_acct_name}}, with the
     * account fields read from AppShellGlobal at call time.
     */
    private Map<String, Object> buildCustomParams() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,6754121)){
            return (Map<String , Object>) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,6754121);
        }
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        hashMap2.put("acct_list", "");
        hashMap2.put("account_id", AppShellGlobal.getAccountId());
        hashMap2.put("bizacct_type", AppShellGlobal.getAccountType());
        hashMap2.put("biz_acct_name", AppShellGlobal.getAccountName());
        hashMap.put("custom", hashMap2);
        return hashMap;
    }

    private void onAccountStatusChanged(String str, AccountInfo accountInfo) {
        if(PatchProxy.isSupport(new Object[]{str,accountInfo},this,changeQuickRedirect,13813933)){
            PatchProxy.accessDispatch(new Object[]{str,accountInfo},this,changeQuickRedirect,13813933);
            return;
        }
        Logger22.debugWithFormat("%s %s", "EveningBroadcastPlayerEventHandler", "Account Status Switch");
        stopEveningBroadcast();
    }

    @Override
    public void onPlayerEvent(int i, int i2) {
        if(PatchProxy.isSupport(new Object[]{new Integer(i),new Integer(i2)},this,changeQuickRedirect,
                5430179)){
            PatchProxy.accessDispatch(new Object[]{new Integer(i),new Integer(i2)},this,changeQuickRedirect,5430179);
            return;
        }
        // Runs for every i and i2; onPlayerProgress is the call that undoes these three
        // registrations.
        LocalBroadcastHelper.getInstance(AppEnvironment2.getApplication()).registerReceiver(this.accountReceiver, new IntentFilter("com.meituan.imerchantbiz.mc.homepoi.change.notification"));
        AppLifecycleMonitor.INSTANCE.addListener(this);
        UserManager.getInstance().addListener(this.accountListener);
    }

    @Override
    public void onPlayerProgress(int i, int i2) {
        if(PatchProxy.isSupport(new Object[]{new Integer(i),new Integer(i2)},this,changeQuickRedirect,
                12688631)){
            PatchProxy.accessDispatch(new Object[]{new Integer(i),new Integer(i2)},this,changeQuickRedirect,12688631);
            return;
        }
        // Unlike stopEveningBroadcast, this removes only the window and does not stop the player.
        LocalBroadcastHelper.getInstance(AppEnvironment2.getApplication()).unregisterReceiver(this.accountReceiver);
        UserManager.getInstance().removeListener(this.accountListener);
        AppLifecycleMonitor.INSTANCE.removeListener(this);
        FloatWindowManager.getInstance().remove("evening_broadcast");
    }

    @Override
    public void onPlayerInfo(String str, String str2) {
        if(PatchProxy.isSupport(new Object[]{str,str2},this,changeQuickRedirect,14502882)){
            PatchProxy.accessDispatch(new Object[]{str,str2},this,changeQuickRedirect,14502882);
            return;
        }
        // Any exception from the window lookup, the stop or the reporting is logged by its message
        // and not passed back to the caller.
        try {
            if ("voice_play_start".equals(str)) {
                DttFloatWindow.Visibility visibility = FloatWindowManager.getInstance().getVisibility("evening_broadcast");
                stopEveningBroadcast();
                // Checks the visibility the window had before it was removed.
                // extraParams stays null until an extra-params event has arrived.
                if (visibility != DttFloatWindow.Visibility.UNDEFINED) {
                    // The click tag carries the account fields from buildCustomParams, and the
                    // conflict report is tagged as an interruption.
                    Analytics2.writeClickTagWithParams("b_merchant_1k5l1bjx_mc", buildCustomParams(), "c_merchant_ge1nq0eh");
                    VoiceConflictReporter.reportVoiceConflict(this.extraParams, ReportNotifyEnum.INTERRUPT.getValue());
                }
            } else if ("evening_broadcast_floating_view_dismiss".equals(str)) {
                stopEveningBroadcast();
            } else if ("evening_broadcast_floating_extra_params".equals(str)) {
                this.extraParams = str2;
            }
        } catch (Exception e) {
            Logger22.debugWithFormat("%s %s", "EveningBroadcastPlayerEventHandler", e.getMessage());
        }
    }

    public void stopEveningBroadcast() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,2308494)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,2308494);
            return;
        }
        // The conflict report is sent before the player is stopped, so it goes out even if the
        // stop below throws.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("priority", (Number) 102);
        DelegateUtils.reportEvent("AudioConflictMessage", "KDB_AudioPlayer", jsonObject);
        // Stops whichever player is current, not one held by this handler (removeListener is the
        // players' stop: it ends the session).
        DttGlobalPlayerFactory.INSTANCE.getCurrentPlayer().removeListener(null);
        FloatWindowManager.getInstance().remove("evening_broadcast");
    }

    @Override
    public void onAppBackground() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,11624436)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,11624436);
            return;
        }
        // Pausing keeps the window registered, unlike the remove in stopEveningBroadcast.
        FloatWindowManager.getInstance().pause("evening_broadcast");
        // Window and player are both paused, not stopped (addListener is the players' pause).
        DttGlobalPlayerFactory.INSTANCE.getCurrentPlayer().addListener(null);
    }

    @Override
    public ViewTypeFilter getEventListener() {
        // Each call returns a new filter that accepts every value, so no event type is filtered
        // out.
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,5913870)){
            return (ViewTypeFilter) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,5913870);
        }
        return new ViewTypeFilter() {
            @Override
            public boolean accepts(int i) {
                return true;
            }
        };
    }

    @Override
    public void onAppForeground() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,4836129)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,4836129);
            return;
        }
        // Only the window is hidden. Nothing here resumes the player or the window paused in
        // onAppBackground.
        FloatWindowManager.getInstance().hide("evening_broadcast");
    }
}
