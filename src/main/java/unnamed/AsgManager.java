/*
 * Runs guided flows as a process-wide singleton. startAsg parses a root JSON and queues one
 * SignalEventTask per entry on the shared OneByOneExecutor. It starts that queue only when the
 * current page URL matches the entrance pattern. Each event reaches signalListener, which restarts
 * the ResponseTimer and routes the event to a synthetic click, a layer, navigation, or a pause
 * that waits for a URL or a local broadcast before calling runNext. rootBeans and callbacks, keyed
 * by asgId, hold run state until notifyRunError or notifyRunSuccess removes them and calls
 * finishPlay and cleanup. init must be called first.
 */
package unnamed;

import com.sankuai.wme.asg.event.TimeoutCallback;
import static unnamed.SmartGuideLog.debug;
import static unnamed.SmartGuideLog.error;
import static unnamed.SmartGuideLog.errorMessage;
import static unnamed.SmartGuideLog.info;
import static unnamed.SmartGuideLog.infoMessage;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.sankuai.wme.asg.model.AsgMindModel;
import com.sankuai.wme.asg.model.LayerBean;
import com.sankuai.wme.asg.model.RectDataBean;
import com.sankuai.wme.asg.model.RootBean;
import com.sankuai.wme.asg.util.FailReason;
import com.sankuai.wme.asg.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsgManager {
  /**
   * Volatile so the double-checked locking in getInstance never hands out a partly built object.
   */
  public static volatile AsgManager instance;
  /**
   * Set true only after the queue is started in showAsgItems and set false in finishPlay; read
   * through isRunning.
   */
  public volatile boolean running;
  public Application application;
  public Handler autoContinueHandler;
  /**
   * Tick counter for the auto-continue poll; zeroed on each pause event and compared with
   * maxRetryCount.
   */
  public Integer retryCount;
  /**
   * Per-event response timer: cancelled whenever a new event arrives and restarted for every
   * non-pause event.
   */
  public ResponseTimer actionQueue;
  public LayerManager layerManager;
  /**
   * Last activity to be created or resumed; cleared when that activity is destroyed, so it may be
   * null.
   */
  public Activity activity;
  public VoicePlayer voicePlayer;
  /**
   * Stays -1 until init measures the screen; the screen size scales radioX and radioY into pixels.
   */
  public int screenWidth;
  public int screenHeight;
  public NavigatorBridge navigator;
  /**
   * Guards registerActivityCallbacks so the lifecycle callback is added at most once.
   */
  public boolean registered;
  public AsgEnvironment pageInfoProvider;
  public boolean stopped;
  /**
   * At most one continue receiver is kept; releaseContinueReceiver unregisters it and sets it to
   * null.
   */
  public BroadcastReceiver continueReceiver;
  /**
   * Holds the callback of each non-mind run by asgId; the entry is removed when that run ends.
   */
  public HashMap<String, LoadCallback2> callbacks;
  public JsonCallback2 signalListener;
  /**
   * Holds the last callback given to showAsgItems and is never cleared; it is used whenever no
   * per-id callback is found.
   */
  public LoadCallback2 defaultCallback;
  /**
   * asgId of the latest run parsed by startAsg, used by the pause poll and by forceStop.
   */
  public String currentAsgId;

  /**
   * Holds the parsed root of each queued run by asgId. Roots with an empty asgId are never stored,
   * so their non-pause events stop at the null check in signalListener.
   */
  public ConcurrentHashMap<String, RootBean> rootBeans;

  public AsgManager() {
    retryCount = 0;
    screenWidth = -1;
    screenHeight = -1;
    registered = false;
    callbacks = new HashMap<>();
    rootBeans = new ConcurrentHashMap<>();
    signalListener =
        new JsonCallback2() {
          @Override
          public void onResult(final JSONObject event) {
            // Every event is dropped while FeatureSwitch3 is off; prepareRun turns it on and
            // finishPlay turns it off.
            if (!FeatureSwitch3.getInstance().isEnabled()) {
              error("ASGCoreSDK", "已被用户终止");
              return;
            }
            final String type = event.optString("type");

            info("ASGCoreSDK", "---->>message: " + event);
            error("ASGCoreSDK", "---->>action: " + type);

            final String asgId = event.optString("asgId");
            final JSONObject data = event.optJSONObject("data");
            // radioX and radioY are fractions of the screen; a missing data object or key yields
            // 0.
            final double radioY = data != null ? data.optDouble("radioY", 0.0d) : 0.0d;
            final double radioX = data != null ? data.optDouble("radioX", 0.0d) : 0.0d;
            RootBean rootBean = rootBeans.get(asgId);

            // cancel for new event
            actionQueue.cancel();

            // The cancel above also applies to pause events, so a pause stops the previous timer
            // without starting a new one.
            if (!"pause_event".equalsIgnoreCase(type)) {
              if (rootBean == null) {
                error("ASGCoreSDK", "RootBean === null + action");
                return;
              }

              // On timeout the run fails with -3 only if a layer is still showing; otherwise the
              // timeout does nothing.
              actionQueue.start(
                  rootBean,
                  new TimeoutCallback() {
                    @Override
                    public void onTimeout() {
                      if (layerManager.isShowing()) {
                        layerManager.dismiss();
                        notifyRunError(asgId, -3, "no response timeOut");
                      }
                    }
                  });
            }

            // Only radioY selects this branch. For example, radioX 0.5 and radioY 0.25 on a
            // 1080x1920 screen give the point (540, 480).
            if (radioY > 0.0d) {
              dispatchEventNoRect(
                  event, type, (int) (radioX * screenWidth), (int) (radioY * screenHeight));
              return;
            }

            // 处理高亮区域信息
            RectDataBean rectDataBean = null;
            JSONObject jsonObject = data != null ? data.optJSONObject("rectData") : null;
            if (jsonObject != null) {
              rectDataBean = new Gson().fromJson(jsonObject.toString(), RectDataBean.class);
              rectDataBean.asgId = asgId;
            }

            // 根据rectDataBean 计算要高亮的区域
            if (rectDataBean != null
                && rectDataBean.nodeType != null
                && rectDataBean.nodeType.equalsIgnoreCase("cal")) {
              // For nodeType "cal", the highlight rect comes from the screen size, the bean and an
              // image size parsed from the same rectData; the point passed on is (0, 0).
              ImageSize imageSize = DataUtil.parseImageSize(jsonObject);
              RectF rect =
                  DataUtil.computeHighlightRect(screenHeight, screenWidth, rectDataBean, imageSize);
              handleEvent(event, type, 0, 0, rect);
              return;
            }

            // All other events carry no rect, so a click reaching this line lands at (0, 0).
            dispatchEventNoRect(event, type, 0, 0);
          }
        };
    running = false;
    stopped = false;
  }

  private void dispatchEventNoRect(JSONObject event, String type, int toInt, int toInt1) {
    handleEvent(event, type, toInt, toInt1, null);
  }

  private void handleEvent(
      JSONObject event, String type, final int rawX, final int rawY, RectF rectData) {
    // Types are compared ignoring case; a type matching none of the four is ignored.
    if ("click_event".equalsIgnoreCase(type)) {
      performClick(rawX, rawY);
    } else if ("layer_event".equalsIgnoreCase(type)) {
      handleLayerEvent(event, rectData);
    } else if ("navigate_event".equalsIgnoreCase(type)) {
      navigator.onNavigationData(event);
    } else if ("pause_event".equalsIgnoreCase(type)) {
      // The counter is zeroed before a new poll starts, and cleanup removes the layer while the
      // run waits.
      retryCount = 0;
      cleanup();
      setupAutoContinue(event);
    }
  }

  /**
   * With autoContinue true, the page URL is polled; otherwise the run waits for an "asg_continue"
   * local broadcast. Without a data object nothing is set up.
   */
  private void setupAutoContinue(JSONObject event) {
    JSONObject dataJson = event.optJSONObject("data");
    if (dataJson != null) {
      final boolean autoContinue = dataJson.optBoolean("autoContinue");
      final String continueUrl = dataJson.optString("autoContinueURL");
      // With the defaults of 200 ms and 3000 ticks, the poll runs for 3000 × 200 ms = 600 s before
      // the run fails with -3.
      final Integer retryInterval = dataJson.optInt("retryInterval", 200);
      final Integer maxRetry = dataJson.optInt("maxRetryCount", 3000);
      if (autoContinue && continueUrl != null) {
        // The no-argument Handler binds to the looper of the calling thread, so this code must run
        // on a thread that has one.
        autoContinueHandler =
            new Handler() {
              @Override
              public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                info("ASGCoreSDK", "handleMessage: " + retryCount);
                retryCount++;

                if (retryCount > maxRetry) {
                  notifyRunError(currentAsgId, -3, "pause error");
                  return;
                }

                String currentUrl = getPageInfoProvider().getAdapter().getCurrentPageUrl();
                info("ASGCoreSDK", "currentURL " + currentUrl);

                // Pattern.matches needs the whole URL to match, unlike matchesPageUrl, which
                // accepts a match anywhere.
                if (currentUrl != null && Pattern.matches(continueUrl, currentUrl)) {
                  OneByOneExecutor.getInstance().runNext();
                  return;
                }

                // When there is no match yet, each tick schedules exactly one more, so only one
                // tick is pending at a time.
                autoContinueHandler.sendEmptyMessageDelayed(0, retryInterval);
              }
            };
        autoContinueHandler.sendEmptyMessageDelayed(0, retryInterval);
      } else {
        // Any earlier receiver is dropped first, so two receivers cannot each advance the queue on
        // one broadcast.
        releaseContinueReceiver();
        continueReceiver =
            new BroadcastReceiver() {
              @Override
              public void onReceive(Context context, Intent intent) {
                OneByOneExecutor.getInstance().runNext();

                // The receiver unregisters itself only if it is still the current one, so a newer
                // receiver set up meanwhile is kept.
                if (continueReceiver == this) {
                  releaseContinueReceiver();
                }
              }
            };
        LocalBroadcastHelper.getInstance(application)
            .registerReceiver(continueReceiver, new IntentFilter("asg_continue"));
      }
    }
  }

  private void releaseContinueReceiver() {
    if (continueReceiver != null) {
      LocalBroadcastHelper.getInstance(application).unregisterReceiver(continueReceiver);
      continueReceiver = null;
    }
  }

  // 正常返回true。不符合返回false。
  private boolean matchesPageUrl(@NonNull String dataString) {
    String currentPageURL = getPageInfoProvider().getAdapter().getCurrentPageUrl();

    errorMessage("currentPageURL" + currentPageURL + dataString);

    if (dataString == null) {
      return true;
    }

    if (TextUtils.isEmpty(dataString) || TextUtils.isEmpty(currentPageURL)) {
      return true;
    }
    Matcher matcher = Pattern.compile(dataString).matcher(currentPageURL);
    return matcher.find();
  }

  private void handleLayerEvent(JSONObject json, RectF highlightRectData) {
    JSONObject data = json.optJSONObject("data");
    JSONObject rectData = data.optJSONObject("rectData");
    JSONObject backUpRectData = data.optJSONObject("backUpRectData");
    RectDataBean backupRectDataBean = null;
    if (backUpRectData != null) {
      backupRectDataBean = new Gson().fromJson(backUpRectData.toString(), RectDataBean.class);
    }

    // The layer is built from the event: rectData and backUpRectData become beans, and
    // refreshByJson reads the remaining fields, including the asgId used for the lookup below.
    LayerBean layer = LayerBean.create();
    RectDataBean rectDataBean = null;
    if (rectData != null) {
      rectDataBean = new Gson().fromJson(rectData.toString(), RectDataBean.class);
    }
    layer.rectDataBean = rectDataBean;

    layer.backupRectDataBean = backupRectDataBean;
    layer.refreshByJson(json);
    final RootBean rootBean = rootBeans.get(layer.asgId);
    // A layer without its own back-title theme takes the theme of its run's root.
    if (layer.backTitleTheme == null) {
      layer.backTitleTheme = rootBean.backTitleTheme;
    }

    // 需要查找文字元素
    if (layer.needSearch()) {
      logCurrentPageUrl();

      // AsgLayerUpdater searches the page for the node. onFail maps FailReason.URL to -7 and any
      // other reason to -4, then cleans up.
      AsgLayerUpdater.getInstance()
          .start(
              getApplication(),
              layer,
              new ClipCallback() {

                @Override
                public void onFail(FailReason errorCode, String msg, Integer depth) {

                  if (errorCode == FailReason.URL) {
                    AsgManager.getInstance()
                        .notifyRunError(layer.asgId, -7, "URL error" + layer.nodeReg);
                  } else {
                    AsgManager.getInstance()
                        .notifyRunError(
                            layer.asgId,
                            -4,
                            "after retrying ten times still can not find the textElement : "
                                + layer.nodeReg);
                  }

                  infoMessage("intervalUpdatePage" + " and dismiss");
                  AsgManager.this.cleanup();
                }

                @Override
                public void onRectUpdate(String reg, RectF rect) {
                  if (reg == null) {
                    AsgManager.this.notifyRunError(layer.asgId, -100, "reg == null");
                    return;
                  }

                  // Rect updates for a different reg are ignored; only the rect for this layer's
                  // own reg becomes the light rect and is shown.
                  if (layer.rectDataBean != null
                      && layer.rectDataBean.getReg().equalsIgnoreCase(reg)) {
                    RectF lightRect =
                        DataUtil.computeLightRect(
                            rect,
                            rectData == null
                                ? null
                                : new Gson().fromJson(rectData.toString(), RectDataBean.class));
                    layer.lightRectF = lightRect;

                    // 判断页面url是否正确 如果不正确直接回调callback error
                    if (!(getCurrentActivity() instanceof FragmentActivity)) {
                      // A layer needs a FragmentActivity container; any other container ends the
                      // run with -4 before the URL check.
                      notifyRunError(
                          layer.asgId,
                          -4,
                          "container is not fragmentActivity ...");
                      return;
                    }
                    if (!isLayerAllowed(layer)) {
                      notifyRunError(
                          layer.asgId,
                          -5,
                          "currentpage URL is not entryURL");
                      return;
                    }

                    showLayer(layer);
                  }
                }
              });
    } else {
      // When no search is needed, the rect computed in signalListener (or null) is combined with
      // rectData.
      layer.lightRectF = DataUtil.computeLightRect(highlightRectData, rectDataBean);
      showLayer(layer);
    }
  }

  /**
   * The entrance URL is rechecked only when the run's currentStep is 1; other steps, a null id and
   * unknown runs pass.
   */
  private boolean isLayerAllowed(LayerBean layer) {
    String asgId = layer.asgId;
    if (asgId != null) {
      RootBean rootBean = rootBeans.get(asgId);
      if (rootBean != null) {
        if (rootBean.currentStep == 1) {
          if (!matchesPageUrl(rootBean.entranceUrl)) {
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * Double-checked locking: the lock is taken only while instance is still null.
   */
  public static AsgManager getInstance() {
    if (instance == null) {
      synchronized (AsgManager.class) {
        if (instance == null) {
          instance = new AsgManager();
        }
      }
    }
    return instance;
  }

  private void initScreenSize() {
    screenWidth = DensityUtil.getScreenWidth(getApplication());
    screenHeight = DensityUtil.getScreenHeight(getApplication());
  }

  private void logCurrentPageUrl() {
    infoMessage("currentPagetURL" + getPageInfoProvider().getAdapter().getCurrentPageUrl());
  }

  /**
   * The result becomes the nonBlocking flag of the queued task. A run whose root has showCover
   * false is non-blocking for every entry. Otherwise only layer events with a non-empty actions
   * array or a "cal" rectData return false.
   */
  private boolean isNonBlocking(final JSONObject object) {
    // 全部的都非阻塞
    String asgId = object.optString("asgId");
    if (asgId != null) {
      RootBean rootBean = rootBeans.get(asgId);
      if (rootBean != null && !rootBean.showCover) {
        return true;
      }
    }
    String type = object.optString("type");
    if ("layer_event".equalsIgnoreCase(type)) {
      JSONObject data = object.optJSONObject("data");
      if (data != null) {
        JSONArray actions = data.optJSONArray("actions");
        if (actions != null && actions.length() > 0) {
          return false;
        }
        JSONObject rectData = data.optJSONObject("rectData");
        if (rectData != null) {
          String nodeType = rectData.optString("nodeType", "");
          if ("cal".equalsIgnoreCase(nodeType)) {
            return false;
          }
        }
      }
    }

    return true;
  }

  /**
   * Shared teardown for both outcomes. It does not remove callbacks or rootBeans; notifyRunError
   * and notifyRunSuccess do that.
   */
  public void finishPlay(String asgId) {
    infoMessage("notifyFinishPlay " + asgId);

    actionQueue.cancel();
    // 关闭播放声音
    stopVoice();
    // 恢复开关
    FeatureSwitch3.getInstance().setEnabled(false);
    // 清空队列
    OneByOneExecutor.getInstance().reset();
    // 一条流程end
    setRunning(false);
    releaseContinueReceiver();
    if (pageInfoProvider != null && pageInfoProvider.getAdapter() != null) {
      pageInfoProvider.getAdapter().setGuideRunning(false);
    }
  }

  private void stopVoice() {
    if (voicePlayer != null) {
      voicePlayer.stop();
    }
  }

  /**
   * finishPlay runs first, then the root and callback are removed. The reported step is the root's
   * currentStep, or -1 if the root is already gone. Status is reported only when a per-id or
   * default callback exists, and backUrl is opened just before cleanup.
   */
  public void notifyRunError(String asgId, int errCode, String msg) {

    infoMessage(asgId + " : notifyRunError " + msg);
    actionQueue.cancel();

    // 清空TemplateScaler单例
    TemplateScaler.getInstance().reset();

    finishPlay(asgId);

    // 回调结束，并进行后续动作
    RootBean rootBean = rootBeans.remove(asgId);
    int currentStep = rootBean != null ? rootBean.currentStep : -1;
    LoadCallback2 callback = callbacks.remove(asgId);
    // Because defaultCallback is never cleared, errors for ids without an entry, such as the
    // forceStop placeholder, still reach the last caller.
    if (callback == null && defaultCallback != null) {
      callback = defaultCallback;
    }

    if (callback != null) {
      callback.onError(errCode, msg, currentStep);
      // 状态上报
      pageInfoProvider
          .getAdapter()
          .reportStatus(asgId, currentStep, errCode, "func", null, null);
    }

    // 流程结束后，返回页面
    if (rootBean != null) {
      if (!TextUtils.isEmpty(rootBean.backUrl)) {
        pageInfoProvider.getAdapter().openUrl(getCurrentActivity(), rootBean.backUrl);
      }
    }

    cleanup();
  }

  /**
   * The callback fires before finishPlay, while the switch is still on. Status is reported with
   * sumCount as the step and code 0, but only if the root was still stored.
   */
  public void notifyRunSuccess(String asgId) {
    LoadCallback2 callback = callbacks.remove(asgId);
    if (callback != null) {
      callback.onSuccess();
    } else {
      if (defaultCallback != null) {
        defaultCallback.onSuccess();
      }
    }

    RootBean rootBean = rootBeans.remove(asgId);
    if (rootBean != null) {
      // 流程结束后，跳转到结束页面
      if (!TextUtils.isEmpty(rootBean.finishUrl)) {
        pageInfoProvider.getAdapter().openUrl(getCurrentActivity(), rootBean.finishUrl);
      }

      // 状态上报
      pageInfoProvider
          .getAdapter()
          .reportStatus(asgId, rootBean.sumCount, 0, "func", null, null);
    }
    // 清空TemplateScaler单例
    TemplateScaler.getInstance().reset();
    infoMessage(asgId + " : notifyRunSuccess ");
    finishPlay(asgId);
    cleanup();
  }

  /**
   * This must run before events flow, since signalListener drops every event while the switch is
   * off.
   */
  public void prepareRun() {
    // 开启开关
    FeatureSwitch3.getInstance().setEnabled(true);
    // 清空队列
    OneByOneExecutor.getInstance().reset();
    // 一条流程start
    if (pageInfoProvider != null && pageInfoProvider.getAdapter() != null) {
      pageInfoProvider.getAdapter().setGuideRunning(true);
    }
  }

  /**
   * rawX and rawY are dispatched as coordinates in the current activity's decor view; without an
   * activity nothing happens.
   */
  public void performClick(int rawX, int rawY) {

    debug("ASGCoreSDK", "---->>performAnyClickEvent: rawX: " + rawX + " - rawY ： " + rawY);

    Activity activity = getCurrentActivity();
    if (activity == null) {
      return;
    }
    // 点击位置所在界面
    View decorView = activity.getWindow().getDecorView();
    // 点击时间
    final long clickTime = SystemClock.uptimeMillis();
    // The down event uses downTime now and eventTime now+100; the up event shifts both by 1000 ms.
    final long eventTime = SystemClock.uptimeMillis() + 100;
    // 按下
    MotionEvent actionDownEvent =
        MotionEvent.obtain(
            clickTime, eventTime, MotionEvent.ACTION_DOWN, (float) rawX, (float) rawY, 0);
    decorView.dispatchTouchEvent(actionDownEvent);
    // 抬起
    MotionEvent actionUpEvent =
        MotionEvent.obtain(
            clickTime + 1000,
            eventTime + 1000,
            MotionEvent.ACTION_UP,
            (float) rawX,
            (float) rawY,
            0);

    decorView.dispatchTouchEvent(actionUpEvent);
  }

  /**
   * A parse failure, including a missing "entries" array, lands in the JSONException catch with
   * only a stack trace, and the callback is not called.
   */
  public void startAsg(final String rootAsgString, final LoadCallback2 callback) {
    // If a pause poll is still scheduled, its pending tick is dropped so it cannot act on the new
    // run.
    if (autoContinueHandler != null) {
      autoContinueHandler.removeCallbacksAndMessages(null);
      retryCount = 3000;
    }
    // 1.root asg解析
    RootBean rootBean = new RootBean();
    JSONArray entriesArray;
    try {
      JSONObject asgJson = new JSONObject(rootAsgString);

      rootBean.parseJSON(asgJson);
      entriesArray = asgJson.getJSONArray("entries");

      // 获取当前的asgId
      currentAsgId = rootBean.asgId;
      // The adapter receives the id before any entry is queued.
      pageInfoProvider.getAdapter().setAsgId(currentAsgId);

      ArrayList<JSONObject> asgItemDatas = new ArrayList<>();
      for (int i = 0; i < entriesArray.length(); i++) {
        try {
          // optJSONObject returns null for a non-object entry; that null is still added and
          // counted in sumCount.
          JSONObject itemJson = entriesArray.optJSONObject(i);
          asgItemDatas.add(itemJson);
        } catch (Exception e) {
          SmartGuideLog.errorWithThrowable("ASGCoreSDK", e);
        }
      }
      info("ASGCoreSDK", "asgItemDatas: \n" + asgItemDatas);
      info("ASGCoreSDK", "asgItemDatas size():" + asgItemDatas.size());
      rootBean.sumCount = asgItemDatas.size();

      // 判断是否使用动态内容
      if (rootBean.dynamicContent) {
        // With dynamic content, entries are shown only after the adapter answers. A failure ends
        // the run with DYNAMIC_FAILURE plus depth, or plus 0 when depth is null.
        pageInfoProvider
            .getAdapter()
            .loadDynamicContent(
                rootBean.dynamicContentURL,
                rootBean.asgId,
                new DynamicContentCallback() {
                  // 动态内容回调
                  @Override
                  public void onSuccess(JSONObject result) {
                    infoMessage("actionItems: " + result.toString());
                    AsgManager.this.showAsgItems(
                        rootAsgString, callback, rootBean, asgItemDatas, result);
                  }

                  @Override
                  public void onFail(FailReason errorCode, String msg, Integer depth) {
                    infoMessage("Asg start error " + msg);
                    AsgManager.this.notifyRunError(
                        rootBean.asgId,
                        AsgErrCode.DYNAMIC_FAILURE + (depth == null ? 0 : depth),
                        msg);
                  }
                });
        return;
      }
      showAsgItems(rootAsgString, callback, rootBean, asgItemDatas, null);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Mind-type roots go to MindRunner, and only when the entrance URL matches; they bypass the
   * callback map, rootBeans and the queue. Other runs register the callback, store the root, patch
   * each entry and queue one task per entry.
   */
  private void showAsgItems(
      final String rootAsgString,
      final LoadCallback2 callback,
      final RootBean rootBean,
      ArrayList<JSONObject> asgItemDatas,
      JSONObject info) {
    if ("mind".equalsIgnoreCase(rootBean.asgType)) {
      final AsgMindModel asgMindModel = GsonUtil.fromJson5(rootAsgString, AsgMindModel.class);
      if (matchesPageUrl(asgMindModel.entranceUrl)) {
        // asgType为mind，走mind流程
        MindRunner.getInstance().start(asgMindModel, callback);
      }
      return;
    }

    prepareRun();
    callbacks.put(rootBean.asgId, callback);
    defaultCallback = callback;
    if (!TextUtils.isEmpty(rootBean.asgId)) {
      rootBeans.put(rootBean.asgId, rootBean);
    }

    long beforeDelay = 500;
    long finishDelay = 0;
    int layerIdx = 0;
    for (int asgItemIndex = 0; asgItemIndex < asgItemDatas.size(); asgItemIndex++) {
      JSONObject asgItemObject = asgItemDatas.get(asgItemIndex);
      JSONObject dataJson = asgItemObject.optJSONObject("data");
      if (dataJson != null) {
        try {
          String layoutStyle = dataJson.optString("layoutStyle");
          // Dynamic text is keyed by 1-based position, so entry 0 takes "title", "desc" and
          // "voice" from key "1".
          if (info != null && info.optJSONObject(String.valueOf(asgItemIndex + 1)) != null) {
            JSONObject infoJSONObject = info.optJSONObject(String.valueOf(asgItemIndex + 1));
            dataJson.putOpt("title", infoJSONObject.optString("title"));
            dataJson.putOpt("desc", infoJSONObject.optString("desc"));
            dataJson.putOpt("voice", infoJSONObject.optString("voice"));
          }

          // A full-screen item followed by another full-screen item gets needDelayDismiss. For the
          // last entry, the lookup of the next one throws, and the catch only logs it.
          if ("guide_full_screen".equalsIgnoreCase(layoutStyle)) {
            JSONObject nextJson = asgItemDatas.get(asgItemIndex + 1).optJSONObject("data");
            if (nextJson != null
                && "guide_full_screen".equalsIgnoreCase(nextJson.optString("layoutStyle"))) {
              dataJson.put("needDelayDismiss", true);
            }
          }

        } catch (Exception e) {
          debug("ASGCoreSDK", "nextAsgItemException: " + e.getMessage());
        }
      }
    }

    // Each entry's delays are its own before and finish values (0 without delayInfo) plus a
    // per-type extra. For example, a click with before 300 and finish 0 is queued with 500 and
    // 200.
    for (int asgItemIndex = 0; asgItemIndex < asgItemDatas.size(); asgItemIndex++) {
      JSONObject asgItemObject = asgItemDatas.get(asgItemIndex);
      String type = asgItemObject.optString("type");
      JSONObject delayInfo = asgItemObject.optJSONObject("delayInfo");
      long previousBeforeDelay = beforeDelay;
      long previousFinishDelay = finishDelay;
      beforeDelay = delayInfo != null ? delayInfo.optLong("before") : 0;
      finishDelay = delayInfo != null ? delayInfo.optLong("finish") : 0;

      try {
        asgItemObject.put("asgId", rootBean.asgId);
        asgItemObject.put("asgName", rootBean.backTitle);
      } catch (Exception e) {
        debug("ASGCoreSDK", "save exception" + e.getMessage());
      }

      if ("click_event".equalsIgnoreCase(type)) {
        beforeDelay = beforeDelay + 200;
        finishDelay = finishDelay + 200;
      } else if ("layer_event".equalsIgnoreCase(type)) {
        beforeDelay = beforeDelay + 10;

        // Step layers get count 0 and a running index 0, 1, 2… counted across step layers only, in
        // queue order.
        boolean isStep = asgItemObject.optInt("isStep") == 1;
        if (isStep) {
          try {
            asgItemObject.put("count", 0);
            asgItemObject.put("index", layerIdx++);
          } catch (Exception e) {
            debug("ASGCoreSDK", "save exception" + e.getMessage());
          }
        }

      } else if ("navigate_event".equalsIgnoreCase(type)) {
        beforeDelay = beforeDelay + 100;
        finishDelay = finishDelay + 200;
      } else if (!"pause_event".equalsIgnoreCase(type)) {
        // 其他类型沿用上一项的延时
        beforeDelay = previousBeforeDelay;
        finishDelay = previousFinishDelay;
      }

      Boolean nonBlocking = isNonBlocking(asgItemObject);
      SignalEventTask eventTask =
          new SignalEventTask(this, rootBean.asgId, nonBlocking, asgItemObject, type, finishDelay, beforeDelay);
      OneByOneExecutor.getInstance().enqueue(eventTask);
    }

    // 一键进入
    if (matchesPageUrl(rootBean.entranceUrl)) {
      setRunning(true);
      OneByOneExecutor.getInstance().start();
    } else {
      // Here the queue is filled but not started. The error goes to defaultCallback, which was set
      // to this call's callback, with step 0.
      defaultCallback.onError(-5, "当前页面非ASG页面", 0);
    }
  }

  public void showLayer(LayerBean layer) {
    layerManager.show(getCurrentActivity(), layer);
    // An empty voice string plays nothing.
    playVoice(layer.voice);
  }

  public void registerActivityCallbacks(Application application) {
    if (application == null) {
      return;
    }
    if (registered) {
      return;
    }
    registered = true;
    application.registerActivityLifecycleCallbacks(
        new Application.ActivityLifecycleCallbacks() {
          @Override
          public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            debug("ASGCoreSDK", "Activity Created: " + activity.getLocalClassName());
            // Both created and resumed overwrite the field, so it holds the last activity to reach
            // either state.
            AsgManager.this.activity = activity;
          }

          @Override
          public void onActivityStarted(@NonNull Activity activity) {}

          @Override
          public void onActivityResumed(@NonNull Activity activity) {
            AsgManager.this.activity = activity;
          }

          @Override
          public void onActivityPaused(@NonNull Activity activity) {}

          @Override
          public void onActivityStopped(@NonNull Activity activity) {}

          @Override
          public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

          @Override
          public void onActivityDestroyed(@NonNull Activity activity) {
            // Only the tracked activity clears the field; destroying another activity keeps the
            // current reference.
            if (AsgManager.this.activity == activity) {
              AsgManager.this.activity = null;
            }
          }
        });
  }

  public void setRunning(boolean running) {
    infoMessage("setASGRunning: " + running);
    this.running = running;
  }

  public void playVoice(String voice) {
    if (!TextUtils.isEmpty(voice)) {
      if (voicePlayer == null) {
        voicePlayer = new VoicePlayer();
      }
      voicePlayer.play(voice);
    }
  }

  public boolean isRunning() {
    infoMessage("mASGRunning: " + running);
    return running;
  }

  /**
   * Acts only while a layer is showing; otherwise the call is ignored. A null currentAsgId becomes
   * a placeholder that matches no stored run, so the error reaches defaultCallback.
   */
  public void forceStop() {
    if (layerManager.isShowing()) {
      layerManager.dismiss();
      if (currentAsgId == null) {
        currentAsgId = "not find asgid";
      }
      notifyRunError(currentAsgId, -6, "code stop");
    }
  }

  /**
   * Called on error, success and pause; the layer is dismissed only while it is showing.
   */
  public void cleanup() {
    AsgLayerUpdater.getInstance().reset();
    // 关闭弹层
    if (layerManager.isShowing()) {
      layerManager.dismiss();
    }
  }

  /**
   * Must be called before any run or event. It creates actionQueue, layerManager and navigator,
   * which other methods use without null checks, and it measures the screen once.
   */
  public void init(@NonNull Application application, AsgEnvironment provider) {
    this.application = application;
    this.pageInfoProvider = provider;

    navigator = new NavigatorBridge();
    actionQueue = new ResponseTimer();
    layerManager = new LayerManager();
    registerActivityCallbacks(this.application);
    initScreenSize();
  }

  public void setCurrentStep(String asgId, int currentStep) {
    if (TextUtils.isEmpty(asgId)) {
      return;
    }
    RootBean rootBean = rootBeans.get(asgId);
    if (rootBean != null) {
      int sumCount = rootBean.sumCount;
      // Stores sumCount minus the given step, clamped to [-1, sumCount]. With sumCount 5: 4 gives
      // 1, 0 gives 5, 7 gives -1 and -2 gives 5.
      currentStep = Math.min(sumCount - currentStep, sumCount);
      currentStep = Math.max(currentStep, -1);
      rootBean.currentStep = currentStep;
    }
  }

  public void sendMessage(JSONObject jsonObject) {
    // Runs signalListener synchronously on the caller's thread.
    signalListener.onResult(jsonObject);
  }

  @NonNull
  public Application getApplication() {
    return application;
  }

  public int getScreenWidth() {
    return screenWidth;
  }

  public AsgEnvironment getPageInfoProvider() {
    return pageInfoProvider;
  }

  public Activity getCurrentActivity() {
    return activity;
  }

  public int getScreenHeight() {
    return screenHeight;
  }
}
