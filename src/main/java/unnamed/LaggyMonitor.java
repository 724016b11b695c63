/*
 * Keeps one shared instance that relays timing and metric calls (events, stage times, durations,
 * counts, custom metrics, named values) to a list of BaseMonitor objects, skipping any whose
 * isEnabled() is false at that moment. The constructor fills the list with ResponseDelayMonitor
 * alone and checks whether any monitor is enabled; only then does it create a RespondMonitor and
 * register for activity lifecycle and app background callbacks. A resumed activity is passed to
 * the monitors and to RespondMonitor, and going to the background clears ResponseDelayMonitor's
 * data.
 */
package unnamed;

import android.app.Activity;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.metrics.laggy.respond.RespondMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LaggyMonitor implements ActivityLifecycleListener5, AppBus.OnBackgroundUIListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set once by getInstance(); volatile so the double-checked lock there publishes a fully built
   * object.
   */
  public static volatile unnamed.LaggyMonitor instance;
  /**
   * Fan-out targets; every relay method walks this list and calls only the monitors whose
   * isEnabled() is true at call time.
   */
  public List<unnamed.BaseMonitor> listeners;
  /**
   * Snapshot taken in the constructor; later changes to a monitor's isEnabled() don't update it,
   * though onActivityResumed rechecks live.
   */
  public boolean enabled;
  /**
   * Null when no monitor was enabled at construction; getRespondTime() then returns -1.
   */
  public RespondMonitor respondMonitor;

  static {
    com.meituan.android.paladin.Paladin.record(5646021584285883296L);
  }

  public LaggyMonitor() {
    // When PatchProxy reports a redirect for this method's id, the call is handed to it and the
    // body is skipped; the other methods with the same guard behave alike.
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = unnamed.LaggyMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 2561890)) {
      PatchProxy.accessDispatch(args, this, redirect, 2561890);
      return;
    }
    listeners = new ArrayList<>();
    // The list must be filled before hasEnabledListener() runs, since an empty list yields false
    // and would leave the instance disabled.
    listeners.add(unnamed.ResponseDelayMonitor.getInstance());
    enabled = hasEnabledListener();
    if (enabled) {
      // Creation and the lifecycle and background registration below happen only here and only
      // when enabled, so a disabled instance never receives resume or background callbacks.
      respondMonitor = new RespondMonitor();
      // 监听生命周期
      ActivityMonitor2.getInstance().addListener(this);
      AppBus.getInstance().register(this, false);
    } else {
      respondMonitor = null;
    }

  }

  private void notifyActivity(Activity activity) {
    Object[] args = {activity};
    ChangeQuickRedirect redirect = unnamed.LaggyMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 15549759)) {
      PatchProxy.accessDispatch(args, this, redirect, 15549759);
      return;
    }
    for (unnamed.BaseMonitor monitor : listeners) {
      if (monitor.isEnabled()) {
        // The activity's hashCode() serves as the page key passed alongside it.
        monitor.onPageResumed(activity, activity.hashCode());
      }
    }
  }

  private boolean hasEnabledListener() {
    boolean enabled = false;
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = unnamed.LaggyMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 7044562)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 7044562);
    }
    for (unnamed.BaseMonitor monitor : listeners) {
      // Uses |= rather than returning early, so every monitor's isEnabled() is queried; an empty
      // list gives false.
      enabled |= monitor.isEnabled();
    }
    return enabled;
  }

  public static unnamed.LaggyMonitor getInstance() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = unnamed.LaggyMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 13669526)) {
      return (unnamed.LaggyMonitor) PatchProxy.accessDispatch(args, null, redirect, 13669526);
    }
    // Double-checked locking: the outer check skips the lock once the instance exists, and the
    // inner check stops two threads that both passed the outer one from building two instances.
    if (instance == null) {
      synchronized (unnamed.LaggyMonitor.class) {
        if (instance == null) {
          instance = new unnamed.LaggyMonitor();
        }
      }
    }
    return instance;
  }


  public void dispatchEvent(int event, long time) {
    Object[] args = {event, time};
    ChangeQuickRedirect redirect = unnamed.LaggyMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 15012708)) {
      PatchProxy.accessDispatch(args, this, redirect, 15012708);
      return;
    }
    for (unnamed.BaseMonitor monitor : listeners) {
      if (monitor.isEnabled()) {
        monitor.dispatchEvent(event, time);
      }
    }
  }

  public long getRespondTime() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = unnamed.LaggyMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 13488534)) {
      return (Long) PatchProxy.accessDispatch(args, this, redirect, 13488534);
    }
    // -1 marks that no RespondMonitor exists.
    return respondMonitor != null ? respondMonitor.getRespondTime() : -1;
  }

  public void notifyData(int eventDefine, EventData data) {
    Object[] args = {eventDefine, data};
    ChangeQuickRedirect redirect = unnamed.LaggyMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 15369469)) {
      PatchProxy.accessDispatch(args, this, redirect, 15369469);
      return;
    }
    for (unnamed.BaseMonitor monitor : listeners) {
      if (monitor.isEnabled()) {
        monitor.notifyData(eventDefine, data);
      }
    }
  }

  public void onStageTime(int stageDefine, long stageTime) {
    Object[] args = {stageDefine, stageTime};
    ChangeQuickRedirect redirect = unnamed.LaggyMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 6532281)) {
      PatchProxy.accessDispatch(args, this, redirect, 6532281);
      return;
    }
    for (unnamed.BaseMonitor monitor : listeners) {
      if (monitor.isEnabled()) {
        monitor.onStageTime(stageDefine, stageTime);
      }
    }
  }

  public void onStageDuration(int stageDefine, long stageDuration) {
    Object[] args = {stageDefine, stageDuration};
    ChangeQuickRedirect redirect = unnamed.LaggyMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 3914128)) {
      PatchProxy.accessDispatch(args, this, redirect, 3914128);
      return;
    }
    for (unnamed.BaseMonitor monitor : listeners) {
      if (monitor.isEnabled()) {
        monitor.onStageDuration(stageDefine, stageDuration);
      }
    }
  }

  public void onStageCount(int stageDefine, long count) {
    Object[] args = {stageDefine, count};
    ChangeQuickRedirect redirect = unnamed.LaggyMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 13903463)) {
      PatchProxy.accessDispatch(args, this, redirect, 13903463);
      return;
    }
    for (unnamed.BaseMonitor monitor : listeners) {
      if (monitor.isEnabled()) {
        monitor.onStageCount(stageDefine, count);
      }
    }
  }

  public void onCustomMetrics(long time, long value, Map<String, Object> metrics) {
    Object[] args = {time, value, metrics};
    ChangeQuickRedirect redirect = unnamed.LaggyMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 2483789)) {
      PatchProxy.accessDispatch(args, this, redirect, 2483789);
      return;
    }
    for (unnamed.BaseMonitor monitor : listeners) {
      if (monitor.isEnabled()) {
        monitor.onCustomMetrics(time, value, metrics);
      }
    }
  }

  public void onNamedValue(String event, long value) {
    Object[] args = {event, value};
    ChangeQuickRedirect redirect = unnamed.LaggyMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 14956196)) {
      PatchProxy.accessDispatch(args, this, redirect, 14956196);
      return;
    }
    for (unnamed.BaseMonitor monitor : listeners) {
      if (monitor.isEnabled()) {
        monitor.onNamedValue(event, value);
      }
    }
  }

  /** The cost of a touch event, from its time to endTime, with the page's tags; a cost below zero (no event) is dropped. */
  public void reportEventCost(long eventTime, long endTime, Map<String, Object> tags) {
    // Example: eventTime 100 and endTime 250 report value 150 at time 100; equal times report 0,
    // and only an end before the start is dropped.
    if (eventTime > endTime) {
      return;
    }
    onCustomMetrics(eventTime, endTime - eventTime, tags);
  }

  /** A touch ended on a page rendered by source, at uptimeMs. */
  public void onTouchEnd(String source, long uptimeMs) {
    // Example: source "home" at 5000 becomes onNamedValue("touchEnd:home", 5000).
    onNamedValue("touchEnd:" + source, uptimeMs);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    Object[] args = {activity};
    ChangeQuickRedirect redirect = unnamed.LaggyMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 15928203)) {
      PatchProxy.accessDispatch(args, this, redirect, 15928203);
      return;
    }
    // Rechecks the monitors on each resume instead of using the enabled snapshot; a null activity
    // is ignored because notifyActivity calls its hashCode().
    if (activity != null && hasEnabledListener()) {
      notifyActivity(activity);
      if (respondMonitor != null) {
        respondMonitor.onActivityResumed(activity);
      }
    }
  }

  /**
   * Only resume is acted on; the other lifecycle callbacks do nothing.
   */
  @Override
  public void onActivityStarted(Activity activity) {

  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {

  }

  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public void onBackground() {
    Object[] args = new Object[0];
    ChangeQuickRedirect redirect = unnamed.LaggyMonitor.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 9747237)) {
      PatchProxy.accessDispatch(args, this, redirect, 9747237);
      return;
    }
    // Goes to the ResponseDelayMonitor singleton directly, not through listeners, so it runs
    // without an isEnabled() check.
    unnamed.ResponseDelayMonitor.getInstance().clearAll();
  }
}
