/*
 * Singleton that, once init runs with the traffic flag on, wires network-traffic accounting into
 * the app: it copies the report, sample and filter settings into TrafficConfig, seeds a stored
 * report date, reads the current network type and creates a TrafficTracker. Two listeners then
 * drive the tracker: a connectivity receiver that handles at most one broadcast per 2 seconds, and
 * activity lifecycle callbacks that count live activities. Both call triggerReport, which sends
 * the stored summaries to the reporter only when the stored report date is not today's formatted
 * date, then clears the store. The listeners rely on the context and tracker that init sets first.
 */
package com.sankuai.android.nettraffic;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.hertz.HertzConfig;
import com.sankuai.android.nettraffic.bean.TrafficSession;
import com.sankuai.android.nettraffic.bean.TrafficSummary;
import com.sankuai.android.nettraffic.intercept.TrafficListener;
import com.sankuai.android.nettraffic.intercept.TrafficReporter;
import com.sankuai.android.nettraffic.utils.NetworkUtils;
import com.sankuai.android.nettraffic.utils.TrafficStore;

import java.util.LinkedHashMap;
import java.util.List;

public class NetTrafficManager {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
   * to other threads.
   */
  private static volatile NetTrafficManager instance;
  private boolean initialized;
  private boolean enabled;

  private TrafficTracker tracker;
  private TrafficReporter reporter;
  /**
   * Current network type from NetworkUtils, refreshed on each connectivity broadcast that passes
   * the 2-second throttle.
   */
  private int networkType;
  /**
   * Type that was current before the latest handled change; this is the value passed to the
   * tracker.
   */
  private int lastNetworkType;
  /**
   * Last pre-change type that was not -1, so a -1 reading never overwrites it.
   */
  private int reportedNetworkType;
  /**
   * Created minus destroyed activities since the callbacks were registered; reaching 0 or below
   * triggers a report.
   */
  private int activityCount;

  /**
   * Wall-clock millis of the last handled broadcast; starting at 0 lets the first broadcast
   * through.
   */
  private long lastReportTime;

  private NetworkStateChangeBroadCastReceiver receiver;
  private Context context;
  private Handler handler;

  private static final LinkedHashMap<String, List<TrafficSession>> recordMap = new LinkedHashMap<>();


  public NetTrafficManager() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e69ff4ef6d391ff49ab38838db3762a3", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e69ff4ef6d391ff49ab38838db3762a3", new Class[0], void.class);
    }
  }

  public static NetTrafficManager getInstance() {
    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5814ccde2c962c46589088301a006e46", 4611686018427387904L, new Class[0], NetTrafficManager.class)) {
      return (NetTrafficManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5814ccde2c962c46589088301a006e46", new Class[0], NetTrafficManager.class);
    }
    // The first check skips locking once the instance exists; the second, under the class lock,
    // stops two threads that both saw null from each creating one.
    if (instance == null) {
      synchronized (NetTrafficManager.class) {
        if (instance == null) {
          instance = new NetTrafficManager();
        }
      }
    }
    return instance;
  }

  /**
   * Static accessor that lets the NetTrafficManager$1 runnable read the private listener field.
   */
  public static TrafficListener getTrafficListener(NetTrafficManager manager) {
    return manager.trafficListener;
  }

  public void init(HertzConfig con) {
    if (PatchProxy.isSupport(new Object[]{con}, this, changeQuickRedirect, false, "80245e300895cbde68f5f2769a368940", 4611686018427387904L, new Class[]{HertzConfig.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{con}, this, changeQuickRedirect, false, "80245e300895cbde68f5f2769a368940", new Class[]{HertzConfig.class}, void.class);
      return;
    }
    // When the flag is off nothing below runs, leaving context, tracker and handler null and
    // initialized false.
    enabled = con.netTrafficEnabled;//统一的enabled开关
    if (enabled) {//如果开关打开了才会去生效
      applyConfig(con);//配置生效
      // This context must be an Application, because registerActivityCallbacks casts it to one; it
      // is set after applyConfig, which does not use it, and before every call that does.
      this.context = con.context;
      initReportDate();
      // Read before the receiver is registered so the first handled broadcast has a previous type
      // to hand the tracker.
      networkType = NetworkUtils.getNetworkType(context);
      tracker = new TrafficTracker(context);
      handler = new Handler(Looper.getMainLooper());

      registerNetworkReceiver();
      registerActivityCallbacks();

      // Runs once at startup so summaries stored under an earlier date are reported without
      // waiting for a network change or for the last activity to be destroyed.
      triggerReport();//manual trigger report
      initialized = true;
    }
  }

  private TrafficListener trafficListener;

  // Stores the current time as report date when none is saved yet
  private void initReportDate() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4128293df7a8b729462a3b4bdfdc0bf7", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4128293df7a8b729462a3b4bdfdc0bf7", new Class[0], void.class);
      return;
    }
    // Writes only when no date is stored, so a saved date survives later launches and
    // triggerReport can compare it with today.
    if (TextUtils.isEmpty(TrafficStore.getInstance(context).getReportDate())) {
      TrafficStore.getInstance(context).setReportDate(System.currentTimeMillis());
    }
  }

  //配置生效
  private void applyConfig(HertzConfig hertzCfgs) {
    // These are static fields, so each init with the flag on replaces the settings for every
    // reader of TrafficConfig.
    TrafficConfig.reportConfig = hertzCfgs.trafficReportConfig;
    TrafficConfig.sampleConfig = hertzCfgs.trafficSampleConfig;
    TrafficConfig.filterConfig = hertzCfgs.trafficFilterConfig;
  }

  private void registerNetworkReceiver() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2bd4b1014c8ff2889cd95b265438746", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2bd4b1014c8ff2889cd95b265438746", new Class[0], void.class);
      return;
    }
    // The receiver instance is reused if one already exists; a new IntentFilter is still
    // registered on every call.
    if (receiver == null) {
      receiver = new NetworkStateChangeBroadCastReceiver();
    }
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    context.registerReceiver(receiver, intentFilter);
  }

  private void registerActivityCallbacks() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7684c03528dc07099512a58d3fd57fcd", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7684c03528dc07099512a58d3fd57fcd", new Class[0], void.class);
      return;
    }
    ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onActivityCreated(Activity activity, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "772d50124753e6571c2ff397f2cdfd62", 4611686018427387904L, new Class[]{Activity.class, Bundle.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, changeQuickRedirect, false, "772d50124753e6571c2ff397f2cdfd62", new Class[]{Activity.class, Bundle.class}, void.class);
          return;
        }
        // Only creation and destruction change the count; start, resume, pause and stop leave it
        // alone.
        activityCount++;
      }

      @Override
      public void onActivityStarted(Activity activity) {
      }

      @Override
      public void onActivityResumed(Activity activity) {
      }

      @Override
      public void onActivityPaused(Activity activity) {

      }

      @Override
      public void onActivityStopped(Activity activity) {

      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "c4010ddb5c644b5f1e0ec984499d7db7", 4611686018427387904L, new Class[]{Activity.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "c4010ddb5c644b5f1e0ec984499d7db7", new Class[]{Activity.class}, void.class);
          return;
        }
        //inactive触发上报
        activityCount--;
        // Once every created activity is destroyed, the tracker is told with the current network
        // type and a report is tried. For example, after 2 creates and 2 destroys the count is 0.
        if (activityCount <= 0) {
          tracker.onAllActivitiesDestroyed(networkType);
          triggerReport();
        }

      }
    });
  }

  // Handles connectivity changes at most once every 2 seconds
  private class NetworkStateChangeBroadCastReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NetworkStateChangeBroadCastReceiver() {
      if (PatchProxy.isSupport(new Object[]{NetTrafficManager.this}, this, changeQuickRedirect, false, "1271b6e4bacc9bf21fe5293119dee28d", 4611686018427387904L, new Class[]{NetTrafficManager.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{NetTrafficManager.this}, this, changeQuickRedirect, false, "1271b6e4bacc9bf21fe5293119dee28d", new Class[]{NetTrafficManager.class}, void.class);
      }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "1c55af3b03aff793ab87ccc52ee71048", 4611686018427387904L, new Class[]{Context.class, Intent.class}, void.class)) {
        PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "1c55af3b03aff793ab87ccc52ee71048", new Class[]{Context.class, Intent.class}, void.class);
        return;
      }
      long currentTimeMillis = System.currentTimeMillis();
      // Broadcasts within 2000 ms of the last handled one are dropped entirely, network type
      // refresh included: after one handled at 10000, a broadcast at 11500 is ignored and one at
      // 12000 is handled.
      if (currentTimeMillis - lastReportTime >= 2000) {
        lastReportTime = currentTimeMillis;
        // The old type is saved before the new one is read, so the tracker below gets the type
        // that was in effect up to this change.
        lastNetworkType = networkType;
        if (networkType != -1) {
          reportedNetworkType = networkType;
        }
        networkType = NetworkUtils.getNetworkType(context);
        tracker.onNetworkChanged(lastNetworkType);
        triggerReport();//perform report
      }

    }
  }

  private void triggerReport() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9cb47d5d97e10f6791efbb18dc4a79be", 4611686018427387904L, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9cb47d5d97e10f6791efbb18dc4a79be", new Class[0], void.class);
      return;
    }
    // Without a reporter nothing is compared or cleared, so stored summaries stay in place for a
    // later call.
    if (reporter == null) {
      return;
    }
    String todayStamp = NetworkUtils.formatDate(System.currentTimeMillis());
    String toastTimeStamp = TrafficStore.getInstance(context).getReportDate();
    // Equal strings mean the stored date is today, so nothing is sent and the store is kept.
    if (todayStamp.equals(toastTimeStamp)) {
      Log.d("ContentValues", "callReport: time not arrive");
    } else {
      List<TrafficSummary> records = TrafficStore.getInstance(context).getSummaries();
      // An empty list is not sent, but the store is cleared either way.
      if (records.size() > 0) {
        reporter.report(records, toastTimeStamp);
      }
      TrafficStore.getInstance(context).clear();
    }
  }


}
