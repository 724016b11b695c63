/*
 * Retrofit interceptor, exposed as the INSTANCE singleton, that blocks outgoing requests while the
 * interceptRequest flag is set, unless device state or a URL allow-list lets them through.
 * setState supplies the context, flag, DeviceState and callback that intercept reads. With the
 * flag set, a request proceeds when the HPC config is disabled, the screen-off interval permits,
 * or net monitoring is off. Otherwise its URL must contain an entry of the cached comma-separated
 * permit list, or HPCInterceptException is thrown. Each allow-list permit or block is sent to
 * HpcReporter with the device status flag and value, the risk-control settings and the cache's
 * config tag.
 */
package com.meituan.android.hades.impl.net;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.hades.config.HadesConfigManager;
import com.meituan.android.hades.helper.LazyValue;
import com.meituan.android.hades.impl.model.UrlControlCache;
import com.meituan.android.hades.impl.utils.HadesUtils;
import com.meituan.android.hades.impl.utils.UrlUtils;
import com.meituan.android.hades.impl.windcontrol.RiskControlHpcConfig;
import com.meituan.android.hades.impl.windcontrol.RiskControlManager;
import com.meituan.android.hades.monitor.hpc.DeviceState;
import com.meituan.android.hades.monitor.hpc.HpcLog;
import com.meituan.android.hades.monitor.hpc.HpcMonitor;
import com.meituan.android.hades.monitor.hpc.HpcReporter;
import com.meituan.android.hades.monitor.hpc.InterceptCallback;
import com.meituan.android.hades.monitor.traffic.TrafficMonitor;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public class HadesUrlControlInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5672887023498410362L);
    }

    /**
     * Created eagerly when the class loads, so the constructor runs then, and with it the optional
     * TrafficMonitor start.
     */
    public static final HadesUrlControlInterceptor INSTANCE = new HadesUrlControlInterceptor();
    public static final String TAG = "HpcHadesUrlControlInterceptor";
    public volatile Context context;
    public volatile InterceptCallback interceptCallBack;
    /**
     * setState stores the caller's AtomicBoolean itself, so flipping that object later turns
     * interception on or off without calling setState again.
     */
    public volatile AtomicBoolean interceptRequest;
    /**
     * Holds the elapsedRealtime, in milliseconds, of the last net-monitor check; 0 makes the next
     * intercepted request repeat the check.
     */
    public long lastCheckDeviceStateTime;
    public volatile DeviceState deviceState;

    public static HadesUrlControlInterceptor getInstance() {
        return INSTANCE;
    }

    public HadesUrlControlInterceptor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16398241)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16398241);
            return;
        }
        this.lastCheckDeviceStateTime = 0L;
        if (!HadesUtils.isTrafficMonitorDisabled(HadesUtils.getContext())) {
            TrafficMonitor.getInstance().start();
        }
    }

    public void setState(@NonNull Context context, @NonNull AtomicBoolean back, @NonNull DeviceState deviceState, @NonNull InterceptCallback interceptCallBack) {
        if (PatchProxy.isSupport(new Object[]{context, back, deviceState, interceptCallBack}, this, changeQuickRedirect, 2226631)) {
            PatchProxy.accessDispatch(new Object[]{context, back, deviceState, interceptCallBack}, this, changeQuickRedirect, 2226631);
            return;
        }
        HpcLog.LOGGER.info(TAG, "setDeviceState intercept:" + back.get());
        this.context = context;
        this.deviceState = deviceState;
        this.interceptCallBack = interceptCallBack;
        this.lastCheckDeviceStateTime = 0;
        this.interceptRequest = back;
    }

    public void resetLastCheckDeviceStateTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14564549)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14564549);
            return;
        }
        HpcLog.LOGGER.info(TAG, "resetLastCheckDeviceStateTime");
        this.lastCheckDeviceStateTime = 0;
    }

    @Override
    public RawResponse intercept(final Interceptor.Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 248797)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 248797);
        }
        // The request url is only computed when a log or report needs it
        final LazyValue requestUrl = new LazyValue() {
            @Override
            public String create() {
                return UrlUtils.format(chain.request().url());
            }
        };
        // All four fields come from setState. If any is missing, the request proceeds unfiltered
        // when HPC bypass applies; otherwise HpcMonitor is initialised before the checks continue.
        if (this.context == null || this.interceptRequest == null || this.deviceState == null || this.interceptCallBack == null) {
            String curProcessName = ProcessUtils.getCurrentProcessName();
            HpcLog.LOGGER.warn(TAG, "intercept not init cpn:" + curProcessName);
            HpcLog.LOGGER.debug(TAG, "intercept not init cpn:" + curProcessName + " url:" + requestUrl);
            if (HadesUtils.shouldBypassHpc(HadesUtils.getContext())) {
                return chain.proceed(chain.request());
            }
            HpcMonitor.getInstance().init(HadesUtils.getContext());
        }
        boolean statusFlag = true;
        // With interception off, the request proceeds with no callback and no report.
        if (!this.interceptRequest.get()) {
            return chain.proceed(chain.request());
        }
        // A disabled HPC config or a permitting screen-off interval lets the request through,
        // after telling the callback onIntercept(false).
        if (!this.deviceState.isHpcConfigEnabled()) {
            HpcLog.LOGGER.info(TAG, "deviceState hpcConfig disable ");
            if (this.interceptCallBack != null) {
                this.interceptCallBack.onIntercept(false);
            }
            return chain.proceed(chain.request());
        } else if (this.deviceState.isScreenOffIntervalPermitting()) {
            HpcLog.LOGGER.info(TAG, "deviceState screen off interval permitting");
            if (this.interceptCallBack != null) {
                this.interceptCallBack.onIntercept(false);
            }
            return chain.proceed(chain.request());
        } else {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The net-monitor check runs at most once per second: with the last check at 5000 ms,
            // a request at 5800 skips it (800 ≤ 1000) and one at 6200 runs it. The stamp moves
            // only when monitoring is enabled, so while monitoring is off every request rechecks
            // and proceeds.
            if (elapsedRealtime - this.lastCheckDeviceStateTime > 1000) {
                if (!this.deviceState.isNetMonitorEnabled()) {
                    HpcLog.LOGGER.info(TAG, "deviceState NetMonitorEnable false ");
                    if (this.interceptCallBack != null) {
                        this.interceptCallBack.onIntercept(false);
                    }
                    return chain.proceed(chain.request());
                }
                this.lastCheckDeviceStateTime = elapsedRealtime;
            }
            // If reading throws, the reports carry statusFlag true and value -1.
            long statusValue = -1;
            try {
                statusFlag = this.deviceState.readStatusFlag();
                statusValue = this.deviceState.readStatusValue();
            } catch (Exception e) {
                HpcLog.LOGGER.error(TAG, "read value , deviceState = null ");
            }
            boolean reportFlag = statusFlag;
            long reportValue = statusValue;
            UrlControlCache cache = HadesConfigManager.getUrlControlCache(this.context);
            RiskControlHpcConfig riskConfig = RiskControlManager.getInstance().getHpcConfig(this.context);
            // The risk-control enable flag and timestamp check only go into the reports; they do
            // not decide whether the request passes.
            boolean riskEnable = riskConfig.enable;
            boolean timestampChecked = RiskControlManager.checkTimestamp(riskConfig.timestamp);
            // Missing cached control data blocks the request, and the block is reported with an
            // empty config tag.
            if (cache == null) {
                HpcLog.LOGGER.info(TAG, "cache is null, intercept url = " + requestUrl);
                HpcReporter.reportIntercept((String) requestUrl.get(), "HadesUrl intercept: cache is null", reportFlag, reportValue, timestampChecked, riskEnable, "");
                throw new HPCInterceptException("为防止后台高耗电，需管控请求");
            }
            String permitUrls = cache.permitUrls;
            String configTag = cache.configTag;
            if (TextUtils.isEmpty(permitUrls)) {
                HpcLog.LOGGER.info(TAG, "permitUrl string is empty, intercept url = " + requestUrl);
                HpcReporter.reportIntercept((String) requestUrl.get(), "HadesUrl intercept: permit urls is empty", reportFlag, reportValue, timestampChecked, riskEnable, configTag);
                throw new HPCInterceptException("为防止后台高耗电，需管控请求");
            }
            // An entry permits the URL when it occurs anywhere in the formatted URL, not only as a
            // prefix, and empty entries are skipped. With permitUrls "/report,/config", the URL
            // host/config/pull matches the second entry and proceeds after reportPermit.
            String[] permitUrlArray = permitUrls.split(",");
            int length = permitUrlArray.length;
            int i = 0;
            while (i < length) {
                String permitUrl = permitUrlArray[i];
                if (TextUtils.isEmpty(permitUrl) || !((String) requestUrl.get()).contains(permitUrl)) {
                    i++;
                } else {
                    HpcLog.LOGGER.info(TAG, "permitUrl request url = " + requestUrl);
                    HpcReporter.reportPermit((String) requestUrl.get(), "HadesUrl permit:white list url", reportFlag, reportValue, timestampChecked, riskEnable, configTag);
                    return chain.proceed(chain.request());
                }
            }
            // No entry matched, so the block is reported before HPCInterceptException is thrown.
            HpcLog.LOGGER.info(TAG, "not permitUrl, url = " + requestUrl);
            HpcReporter.reportIntercept((String) requestUrl.get(), "HadesUrl intercept: not permit url", reportFlag, reportValue, timestampChecked, riskEnable, configTag);
            throw new HPCInterceptException("为防止后台高耗电，需管控请求");
        }
    }
}
