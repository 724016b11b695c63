/*
 * Decides when the iBeacon transmitter runs, based on a horn config, the login state and whether
 * the app is in the foreground. start() wires up a lifecycle listener, a login listener and a horn
 * callback. The first horn callback stores the config and, if the user is logged in, initializes
 * IBeacon and starts transmitting. After that, foreground events initialize or restart
 * transmission, background stops it unless runBackground is set, and logout stops it. Every path
 * shares hornConfig and goes through checkOpenIBeacon, which picks the food or general switch by
 * bgSource.
 */
package com.sankuai.merchant.platform.base.ibeacon

import com.sankuai.merchant.platform.base.ibeacon.helper.horn.bean.IBeaconHornConfig
import com.sankuai.merchant.platform.base.ibeacon.helper.ibeacon.IBeaconHelper
import unnamed.AccountHelper
import unnamed.AppLifecycleObserver
import unnamed.IBeaconHornCallback
import unnamed.IBeaconHornHelper
import unnamed.LoginListener
import unnamed.MerchantLifeCycleObserver
import unnamed.ShieldLogger

/**
 * IBeacon特性，相关配置通过horn控制。
 * <p>
 * 开启IBeacon的条件：
 * 1、应用处于前台，且已登录。
 * 2、horn配置中当前bgSource对应的isOpen为true（FOOD对应isOpen.food，GENERAL对应isOpen.general）
 * 3、已经初始化了IBeacon (参见[IBeaconHelper.init])
 *
 * <p>
 * 如果发现IBeacon没有发射信号，看一下上面的开启条件是否满足以及关闭条件，必要的话查问题或检查horn配置。
 */
object IBeaconService {

  private const val TAG = "IBeaconService"

  /**
   * Set by the first horn callback even when that config is null, so every later callback returns
   * early. A null first config therefore leaves hornConfig null for good.
   */
  private var hornInitialized = false
  private var loginListener: LoginListener? = null
  /**
   * Null until a non-null first horn config arrives. While it is null, the start and stop paths
   * never touch the transmitter.
   */
  private var hornConfig: IBeaconHornConfig? = null
  private var started = false
  // horn的配置回调
  internal class HornConfigCallback : IBeaconHornCallback {
    override fun onConfigUpdated(config: IBeaconHornConfig?, result: String?) {
      ShieldLogger.instance.logVerbose(TAG, "【IBeaconHornCallback.onConfigChanged】 result=$result")
      if (hornInitialized) {
        return
      }
      hornInitialized = true
      if (config == null) {
        ShieldLogger.instance.logWarn(TAG, "【IBeaconHornCallback.onConfigChanged】： hornConfig error：config is null!")
        return
      }
      hornConfig = config
      if (!AccountHelper.isLogin) {
        ShieldLogger.instance.logError(TAG, "Not login, initIBeacon flow is interrupted!")
        return
      }
      // A user who logs in after this callback gets IBeacon initialized on the next lifecycle
      // change (see initOrStartTransmitter).
      checkOpenIBeacon(hornConfig, InitIBeaconAction)
    }
  }



  // 登录和登出的监听
  internal class AccountLoginListener : LoginListener {

    override fun onLogout() {
      ShieldLogger.instance.logError(TAG, "onLogout")
      // Stops regardless of the horn switch or foreground state, but only once IBeacon is
      // initialized and a config is stored.
      stopTransmitterNow()
    }

    override fun onLogin() {
      ShieldLogger.instance.logError(TAG, "onLogin")
    }
  }

  /**
   * Used while IBeacon is not yet initialized. With the switch on it initializes and then starts;
   * with it off it only logs.
   */
  internal object InitIBeaconAction : (Boolean, String) -> Unit {

    override fun invoke(isOpen: Boolean, tag: String) {
      initAndStartIBeacon(isOpen, tag)
    }
  }

  private fun initAndStartIBeacon(isOpen: Boolean, tag: String) {
    if (isOpen) {
      // 初始化
      IBeaconHelper.init()
      // 开始/恢复 发射信号
      startTransmitter()
    } else {
      ShieldLogger.instance.logError(TAG, "【initAndFistStartIBeacon】：$tag hornConfig isOpen=false!")
    }
  }

  private fun initHorn() {
    ShieldLogger.instance.logVerbose(TAG, "initHorn")
    IBeaconHornHelper.registerConfigCallback(HornConfigCallback())
  }

  /**
   * Used once IBeacon is initialized. It only starts the transmitter and never initializes.
   */
  internal object TransmitterOpenAction : (Boolean, String) -> Unit {
    override fun invoke(isOpen: Boolean, tag: String) {
      if (isOpen) {
        val res = IBeaconHelper.startTransmitter()
        ShieldLogger.instance.logError(TAG, "【startTransmitterInner】：$tag open Transmitter res：$res")
      } else {
        ShieldLogger.instance.logError(TAG, "【startTransmitterInner】：$tag isOpen=false")
      }
    }
  }


  /**
   * 检查食堂和通用场景下，是否开启IBeacon特性，获取不同的配置
   */
  private fun checkOpenIBeacon(
    config: IBeaconHornConfig?,
    openAction: (Boolean, String) -> Unit
  ) {
    // Example: bgSource 1 with isOpen.food true calls openAction(true, "FOOD"). If isOpen.food is
    // null, openAction is not called at all, so nothing is initialized or started.
    when (AccountHelper.bgSource) {
      1 -> {
        config?.isOpen?.food?.let {
          openAction.invoke(it, "FOOD")
        }
      }
      2 -> {
        config?.isOpen?.general?.let {
          openAction.invoke(it, "GENERAL")
        }
      }
      else -> {
        // Any other bgSource passes false, so both actions only log and nothing starts.
        openAction.invoke(false, "unKnown")
        ShieldLogger.instance.logWarn(TAG, "【openIBeaconCheck】： error:bgSource is not FOOD or GENERAL")
      }
    }
  }

  /**
   * 开始或恢复(初始化一次Ibeacon之后的)发射。
   * <p>
   * 注意：
   * 调用的内部方法中，有校验。其启动调用条件：配置open=true &amp;&amp; 应用在前台 &amp;&amp; 登录态 &amp;&amp; IBeaconHelper.init后
   */
  private fun startTransmitter() {
    try {
        // start a ibeacon data
      ShieldLogger.instance.logError(TAG, "【startTransmitterInner】： IBeaconHelper.hasInit=${IBeaconHelper.isInitialized}，AccountHelper.isLogin()=${AccountHelper.isLogin},MerchantLifeCycleObserver.isForeground=${MerchantLifeCycleObserver.isForeground}")
      // All four conditions are checked here because this is reached from lifecycle events as well
      // as right after init. Exceptions from the helper are logged, not thrown.
      if (IBeaconHelper.isInitialized && hornConfig != null && AccountHelper.isLogin
        && MerchantLifeCycleObserver.isForeground) {
        checkOpenIBeacon(hornConfig, TransmitterOpenAction)
      }
    } catch (error: Exception) {
      ShieldLogger.instance.logWarn(TAG, "【startTransmitterInner】error: ${error.message}")
    }
  }

  /**
   * 暂停发射
   */
  private fun stopTransmitter(tag: String, isCheck: Boolean = true) {
    ShieldLogger.instance.logError(TAG, "【stopTransmitterInner】: $tag stop=$isCheck")
    // With isCheck false only the log line runs and the transmitter keeps going;
    // stopTransmitterByConfig relies on this to keep transmitting in the background.
    if (isCheck) {
      try {
        // stop ibeacon 不校验login
        ShieldLogger.instance.logError(TAG,"【stopTransmitterInner】：$tag stop Transmitter res：${IBeaconHelper.stopTransmitter()}")
      } catch (error: Exception) {
        ShieldLogger.instance.logWarn(TAG,"【stopTransmitterInner】：$tag stop Transmitter error: ${error.message}")
      }
    }
  }

  private fun initOrStartTransmitter() {
    // Initializes on the first lifecycle event once login and config are both present. Otherwise
    // it tries to start, which does nothing until init and config both exist.
    if (!IBeaconHelper.isInitialized && hornConfig != null && AccountHelper.isLogin) {
      checkOpenIBeacon(hornConfig, InitIBeaconAction)
    } else {
      startTransmitter()
    }
  }

  private fun stopTransmitterNow() {
    if (IBeaconHelper.isInitialized && hornConfig!= null) {
      stopTransmitter("stopTransmitterRightNow")
    }
  }

  private fun stopTransmitterByConfig() {
    if (IBeaconHelper.isInitialized && hornConfig!= null) {
      // Example: runBackground true gives isCheck false, so the transmitter is left running; false
      // or missing stops it.
      val isBgStart = hornConfig?.runBackground ?: false
      stopTransmitter("stopTransmitterWithHornConfig", !isBgStart)
    }
  }

  /**
   * 对外提供的初始化方法
   */
  fun start() {
    // Repeat calls are ignored, so the listeners and the horn callback are registered only once.
    if (!started) {
      started = true
      // 注册前后台监听
      registerForegroundListener()
      // 注册登录监听
      initLoginListener()
      // 初始化horn
      initHorn()
    }
  }

  private fun initLoginListener() {
    // Only created here; this object does not register it, and callers get it from
    // getLoginListener.
    loginListener = AccountLoginListener()
  }

  /**
   * 注册前后台监听
   */
  private fun registerForegroundListener() {
    MerchantLifeCycleObserver.registerListener(TAG, AppForegroundListener())
  }

  // 登录态与运行阶段解耦，不会在登录后直接尝试开启Ibeacon投放，由生命周期变化来决定何时投放
  internal class AppForegroundListener : AppLifecycleObserver() {
    override fun onAppForeground() {
      ShieldLogger.instance.logError(TAG, "onAppBackToForeground")
      // 首次、从后台切到前台
      initOrStartTransmitter()
    }
    /**
     * A pause runs the same init-or-start path as coming to the foreground.
     */
    override fun onActivityPaused() {
      ShieldLogger.instance.logError(TAG, "onAppFirstForeground")
      // 首次、从后台切到前台
      initOrStartTransmitter()
    }
    override fun onAppBackground() {
      ShieldLogger.instance.logError(TAG, "onAppBackground")
      stopTransmitterByConfig()
    }
  }

  fun getLoginListener(): LoginListener? = loginListener
}
