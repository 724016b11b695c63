/*
 * Routes each request to one of three lazily created tunnel services (QUIC, VIP TCP, plain TCP)
 * and forwards execution, stats, connect and count queries to whichever one it picks.
 * selectService is the single decision point, and every public method goes through it except the
 * VIP init and release methods. A QUIC-only request gets the QUIC service. Any other request may
 * create the QUIC service as a side effect, but it is answered by the VIP tunnel when one exists
 * and the priority is VeryHigh, and by the TCP service otherwise. Service fields are volatile and
 * built with double-checked locking on the class lock, and initQuicConfig runs before each QUIC
 * construction because it installs process-wide MQuic settings.
 */
package com.dianping.nvnetwork.shark;

import android.content.Context;
import android.os.Build;

import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.NetConfig;
import com.sankuai.meituan.common.net.request.RequestPriority;
import com.sankuai.meituan.mquic.MQuicConfig;
import com.sankuai.meituan.mquic.MQuicManager;

import rx.Observable;

import unnamed.TunnelListener;
import unnamed.QuicHelper;
import unnamed.LogUtils3;
import unnamed.RequestStats;
import unnamed.StringUtils6;
import unnamed.ConnectivityUtils;
import unnamed.ConnectionListener3;
import unnamed.RequestExecutor2;
import unnamed.ErrorLogger3;

public class SharkTunnelWrapper implements RequestExecutor2 {
  static {
    com.meituan.android.paladin.a.c(-8117512156953190846L);
  }

  /**
   * Set only by initVipService and cleared by releaseVipService, so it is null until a caller asks
   * for a VIP tunnel.
   */
  public volatile SharkTunnelService vipService;
  public volatile SharkTunnelService quicService;
  /**
   * Fallback tunnel, built on the first selection that is neither QUIC-only nor routed to VIP.
   */
  public volatile SharkTunnelService tcpService;
  public Context context;
  public NetConfig config;

  /**
   * No service is built here; each one appears on its first selection.
   */
  public SharkTunnelWrapper(Context context) {
    this.context = context;
    config = NetConfig.getInstance();
  }

  /**
   * A null request skips both the QUIC-only branch and the VIP check. Null callers such as
   * addConnectionCallback and the count methods therefore always end at tcpService, though they
   * may still create quicService along the way.
   */
  private SharkTunnelService selectService(Request req) {
    // QUIC-only requests skip the enable flags, the SDK level check and the library-loaded check
    // entirely, and never preconnect.
    if (req != null && req.isOnlyQuic()) {
      if (quicService == null) {
        // The check is repeated inside the lock so two racing threads build only one service;
        // volatile publishes the finished object to readers outside the lock.
        synchronized (SharkTunnelWrapper.class) {
          if (quicService == null) {
            initQuicConfig();
            quicService = new SharkTunnelService(context, SharkTunnelService.UseType.QUIC);
            NVGlobal.debug();
          }
        }
      }
      return quicService;
    }
    boolean qIg;
    // Special networks have their own QUIC enable flag, so QUIC can be turned off there while
    // staying on elsewhere.
    if (ConnectivityUtils.isSpecialNetwork(context)) {
      qIg = NetConfig.getInstance().isQuicEnabledForSpecialNetwork();
    } else {
      qIg = NetConfig.getInstance().isQuicEnabled();
    }

    // QUIC is only created when enabled, supported, the SDK level is high enough and the library is loaded
    if (quicService == null && qIg && QuicHelper.isQuicSupported()
        && (Build.VERSION.SDK_INT >= NetConfig.getInstance().getQuicMinSdkVersion()) && MQuicManager.isQuicLoadedOk()) {
      synchronized (SharkTunnelWrapper.class) {
        if (quicService == null) {
          initQuicConfig();
          quicService = new SharkTunnelService(context, SharkTunnelService.UseType.QUIC);
          // Preconnect happens only once, at creation; later selections never call connect on QUIC
          // here.
          if (NetConfig.getInstance().isQuicPreconnectEnabled()) {
            quicService.connect();
          }
          NVGlobal.debug();
        }
      }
    }

    // very high priority requests go to the VIP tunnel when it exists
    SharkTunnelService vip = vipService;
    // Priority is compared as an int value against VeryHigh. The field was read once into vip
    // above, so a concurrent release cannot turn it null between this check and the return.
    if (vip != null && req != null && req.getPriority() == RequestPriority.VeryHigh.getValue()) {
      return vip;
    }
    if (tcpService == null) {
      synchronized (SharkTunnelWrapper.class) {
        if (tcpService == null) {
          tcpService = new SharkTunnelService(context, SharkTunnelService.UseType.TCP_OLD);
        }
      }
    }
    return tcpService;
  }

  /**
   * Copies NetConfig values into a fresh MQuicConfig and installs it through MQuicManager. It also
   * writes static MQuicConfig fields, so each call overwrites process-wide QUIC state.
   */
  private void initQuicConfig() {
    // 先设置QUIC config相关
    MQuicConfig quicConfig = new MQuicConfig();
    MQuicConfig.TransportConfig transportConfig = quicConfig.getTransportConfig();
    transportConfig.setActive_connection_id_limit_(config.getActiveConnectionIdLimit());
    transportConfig.setDisable_active_migration_(config.getDisableActiveMigration());
    transportConfig.setInitial_max_data_(config.getInitialMaxData());
    transportConfig.setMax_ack_delay_(config.getMaxAckDelay());
    transportConfig.setMax_idle_timeout_(config.getMaxIdleTimeout());
    transportConfig.setInitial_max_stream_data_bidi_local_(config.getInitialMaxStreamDataBidiLocal());
    transportConfig.setInitial_max_streams_bidi_(config.getInitialMaxStreamsBidi());
    transportConfig.setEnable_0_rtt_(NetConfig.getInstance().getEnable0Rtt());
    transportConfig.setMax_retransmit_duration_(NetConfig.getInstance().getMaxRetransmitDuration());
    MQuicConfig.CongestionConfig congestionConfig = quicConfig.getCongestionConfig();
    congestionConfig.setAck_thresh_(config.getAckThresh());
    congestionConfig.setCc_algo_(config.getCcAlgo());
    congestionConfig.setInit_cwnd_(config.getInitCwnd());
    congestionConfig.setInitial_rtt_(config.getInitialRtt());
    congestionConfig.setMax_udp_payload_size_(config.getMaxUdpPayloadSize());
    congestionConfig.setUse_adaptive_reorder_threshold_(config.getUseAdaptiveReorderThreshold());
    congestionConfig.setUse_app_limit_(config.getUseAppLimit());
    congestionConfig.setUse_dynamic_switch_cc_algo_(config.getUseDynamicSwitchCcAlgo());
    congestionConfig.setUse_min_rtt_expire(config.getUseMinRttExpire());
    MQuicConfig.ClientCustomConfig clientCustomConfig = quicConfig.getClientCustomConfig();
    // other configs
    clientCustomConfig.setMax_write_pkt_cnt_(config.getMaxWritePktCnt());
    clientCustomConfig.setEnable_jni_opt_(config.getEnableJniOpt());
    clientCustomConfig.setEnable_report_connect_errno_(config.getEnableReportConnectErrno());
    clientCustomConfig.setConnect_retry_count_(config.getConnectRetryCount());
    clientCustomConfig.setConnect_retry_interval_(config.getConnectRetryInterval());

    clientCustomConfig.setEnable_log_send_errno_(config.getEnableLogSendErrno());
    clientCustomConfig.setEnable_report_connect_trace_(config.getEnableReportConnectTrace());
    clientCustomConfig.setEnable_write_log_(config.getEnableWriteLog());
    clientCustomConfig.setCwnd_init_open_(config.getCwndInitOpen());
    clientCustomConfig.setPto_ratio_(config.getPtoRatio());
    clientCustomConfig.setDisable_clear_cid_(config.getDisableClearCid());
    clientCustomConfig.setServer_abtest_(config.getServerAbtest());
    clientCustomConfig.setEnable_free_ECC_(config.getEnableFreeEcc());
    clientCustomConfig.setPsk_interval_(config.getPskInterval());
    clientCustomConfig.setKeep_alive_interval_(config.getKeepAliveInterval());
    clientCustomConfig.setSocket_retry_count_(config.getSocketRetryCount());
    clientCustomConfig.setSocket_retry_errno_(config.getSocketRetryErrno());

    // An empty index becomes 0 and "3" becomes 3. A non-numeric value throws, the exception is
    // caught and printed, and the setter is skipped, leaving the index at whatever MQuicConfig
    // holds by default.
    try {
      clientCustomConfig.setAbtest_index_(
          StringUtils6.isEmpty(config.getAbtestIndex()) ? 0 : Integer.parseInt(config.getAbtestIndex()));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // These static fields are assigned before setQuicConfig, so they are already in place when the
    // config is installed.
    MQuicConfig.switchSocketCb = config.getSwitchSocketCb();
    MQuicConfig.loopNum = config.getLoopNum();
    MQuicConfig.quicImplV2Enable = config.getQuicImplV2Enable();
    MQuicConfig.quicClientV2Enable = config.getQuicClientV2Enable();

    // The QUIC thread pool is created only when the V2 implementation flag is on.
    if (config.getQuicImplV2Enable()) {
      MQuicManager.initQuicThreadPool(config.getQuicThreadPoolSize(), false);
    }
    MQuicManager.setQuicConfig(quicConfig);

    // Each numeric switch id is passed the value from its same-numbered NetConfig getter.
    MQuicManager.setQuicSwitch(2002, config.getQuicSwitch2002());
    MQuicManager.setQuicSwitch(2003, config.getQuicSwitch2003());
    MQuicManager.setQuicSwitch(2005, config.getQuicSwitch2005());
    MQuicManager.setQuicSwitch(2006, config.getQuicSwitch2006());
    MQuicManager.setQuicSwitch(2007, config.getQuicSwitch2007());
    MQuicManager.setQuicSwitch(2008, config.getQuicSwitch2008());
    MQuicManager.setQuicSwitch(2009, config.getQuicSwitch2009());
    MQuicManager.setQuicSwitch(2120, config.getQuicSwitch2120());
    MQuicManager.setQuicSwitch(2300, config.getQuicSwitch2300());
  }

  /**
   * The listener lands on the TCP service because a null request is selected. Failures are logged,
   * not thrown.
   */
  public void addConnectionCallback(TunnelListener listener) {
    try {
      selectService(null).addConnectionCallback(listener);
    } catch (Exception e) {
      ErrorLogger3.logError("SharkTunnelWrapperService", "addNvConnectionCallback error, " + e.getMessage());
    }
  }

  /**
   * Builds the VIP tunnel with the given socket pool size and connects it at once. Later calls do
   * nothing while one exists.
   */
  public void initVipService(RequestPriority priority, int sockPoolSize) {
    if (vipService == null) {
      synchronized (SharkTunnelWrapper.class) {
        if (vipService == null) {
          vipService = new SharkTunnelService(context, SharkTunnelService.UseType.TCP_VIP, sockPoolSize);
          vipService.connect();
        }
      }
    }
  }

  /**
   * Acts only for VeryHigh. It fires the stats connection listener with a null event, clears the
   * service and drops the reference, so later VeryHigh requests fall back to the TCP service.
   */
  public synchronized void releaseVipService(RequestPriority priority) {
    if (vipService != null && priority == RequestPriority.VeryHigh) {
      ConnectionListener3 connectionListener = vipService.getRequestStats().getConnectionListener();
      if (connectionListener != null) {
        connectionListener.onEvent(null);
      }
      vipService.clear();
      vipService = null;
    }
  }

  @Override
  public Observable<Response> exec(Request request) {
    // The reference comparison detects VIP routing only so that it can log a warning; execution
    // itself goes to whichever service was chosen.
    RequestExecutor2 requestExecutor = selectService(request);
    if (requestExecutor == vipService) {
      LogUtils3.logWarning("VeryHigh request, use sharkTcpVipService: " + request.url());
    }
    return requestExecutor.exec(request);
  }

  public RequestStats getRequestStats(Request request) {
    // This can create a service as a side effect, just as exec does.
    return selectService(request).getRequestStats();
  }

  public void connect(Request req) {
    // Selection may build the service; connect then opens its connection ahead of any request.
    selectService(req).connect();
  }

  /**
   * Any failure is reported as Integer.MAX_VALUE instead of being thrown.
   */
  public int getActiveCount() {
    int count;
    try {
      count = selectService(null).getActiveCount();
    } catch (Exception e) {
      count = Integer.MAX_VALUE;
    }
    return count;
  }

  public int getPendingCount() {
    // Unlike getActiveCount, this has no catch, so exceptions reach the caller.
    return selectService(null).getPendingCount();
  }
}
