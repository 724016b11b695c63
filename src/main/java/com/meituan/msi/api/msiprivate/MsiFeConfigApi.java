/*
 * Serves private MSI APIs that give the front end its report settings: getMsiFeConfigSync answers
 * once, while registerMsiFeConfigChange hooks a listener so that each MsiFeConfig change is
 * rebuilt and broadcast. Both paths copy the container id and name from the call context into
 * fields. buildResponse matches config entries against those two fields, so they must be set
 * before any non-empty response comes out. For the container named "msc", a change is also sent as
 * a view event tagged with the page id; if no page exists yet it is held and sent from
 * onPageCreate. onDestroy detaches the listener, and onPause forwards a pause notice to the
 * dispatcher.
 */
package com.meituan.msi.api.msiprivate;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.BroadcastEvent;
import com.meituan.msi.bean.EventType;
import com.meituan.msi.lifecycle.IPageLifecycleCallback;
import com.meituan.msi.util.MsiFeConfig;

import java.util.List;

import unnamed.ActivityLifecycle;
import unnamed.CollectionUtils;
import unnamed.Counter;
import unnamed.EventDispatcher;
import unnamed.Logger;
import unnamed.MsiContext;
import com.meituan.msi.lifecycle.PageLifecycleProvider;

/**
 * 向前端提供 MSI FE 配置，并在配置变化时广播通知
 */
public class MsiFeConfigApi extends IPageLifecycleCallback implements IMsiApi, ActivityLifecycle, PageLifecycleProvider {

    static {
        a.c(-1289116983759143152L);
    }

    /**
     * Response body for the front end; fields with no matching config entry keep Java defaults
     * (false, 0, null).
     */
    @MsiSupport
    public static class MsiFeConfigResp {
        // 是否上报
        public boolean fieldsReportSwitch;

        // fe 上对抽样率
        public float sampleRate;

        // 过滤的api
        public List<String> filterApis;

        public BizFEConfig bizFEConfig;

        public JsonElement switchConfigs;

    }

    @MsiSupport
    public static class BizFEConfig {
        public boolean useFeSampleRate;
    }

    /**
     * Set by the latest registration; while it is null, config changes are built but not
     * broadcast.
     */
    public EventDispatcher eventDispatcher;

    /**
     * Created only on the first registration and captures that call's param, so later
     * registrations keep the first FE version.
     */
    public MsiFeConfig.ConfigListener configListener;

    /**
     * Last broadcast event, kept so that a deferred view event can resend it.
     */
    public BroadcastEvent broadcastEvent;

    // pageId设置之前的view事件需要缓存
    public volatile boolean pendingViewEvent;


    /**
     * Set by onPageCreate; 0 means no page yet, which makes msc view events wait.
     */
    public int pageId;

    /**
     * Both start empty, so buildResponse returns an empty response until a call fills them.
     */
    @VisibleForTesting
    public String containerId = "";
    @VisibleForTesting
    public String containerName = "";

    private MsiFeConfigResp buildResponse(MsiFeConfig.Config config, FeConfigChangeParam param) {
        MsiFeConfigResp feConfigResp = new MsiFeConfigResp();
        // Returns an empty response rather than null when there is no config or the container is
        // not known yet.
        if (config == null || TextUtils.isEmpty(containerName) || TextUtils.isEmpty(containerId)) {
            return feConfigResp;
        }
        if (!CollectionUtils.isEmptyList(config.fieldsReportConfigs)) {
            fillFieldsReportConfig(feConfigResp, config.fieldsReportConfigs, param);
        }
        if (config.switchConfigs != null) {
            feConfigResp.switchConfigs = config.switchConfigs;
        }
        if (config.bizContainerConfigs != null && config.bizContainerConfigs.size() > 0) {
            fillBizConfig(feConfigResp, config.bizContainerConfigs);
        }
        return feConfigResp;
    }

    /**
     * 转化配置
     */
    private void fillFieldsReportConfig(MsiFeConfigResp feConfigResp, List<MsiFeConfig.FieldsReportConfigBean> fieldsReportConfigs, FeConfigChangeParam param) {
        // Only the first entry whose env equals the container name is used; the method returns
        // after it on every path.
        for (MsiFeConfig.FieldsReportConfigBean fieldsReportConfig : fieldsReportConfigs) {
            if (containerName.equals(fieldsReportConfig.env)) {
                // An unsupported FE version leaves every report field at its default.
                if (isFeVersionUnsupported(param, fieldsReportConfig)) {
                    return;
                }
                feConfigResp.fieldsReportSwitch = fieldsReportConfig.fieldsReportSwitch;
                // The default rate is replaced by the first sample entry that lists this container
                // id, e.g. default 0.1 with an entry {bundleIds [containerId], sampleRate 0.5}
                // gives 0.5.
                feConfigResp.sampleRate = fieldsReportConfig.defaultSampleRate;
                feConfigResp.filterApis = fieldsReportConfig.filterApis;
                List<MsiFeConfig.FieldsReportConfigBean.SampleConfigBean> sampleConfigBeanList = fieldsReportConfig.sampleConfig;
                if (sampleConfigBeanList != null) {
                    for (MsiFeConfig.FieldsReportConfigBean.SampleConfigBean configBean : sampleConfigBeanList) {
                        List<String> bundleIds = configBean.bundleIds;
                        if (bundleIds != null) {
                            if (bundleIds.contains(containerId)) {
                                feConfigResp.sampleRate = configBean.sampleRate;
                                return;
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Skips entries for other envs or with no bizConfigs and keeps scanning, so the first bizTag
     * equal to the container id across all matching env entries wins; with no match, bizFEConfig
     * stays null.
     */
    private void fillBizConfig(MsiFeConfigResp feConfigResp, List<MsiFeConfig.BizContainerConfig> bizContainerConfigs) {
        for (MsiFeConfig.BizContainerConfig bizContainerConfig : bizContainerConfigs) {
            if (!containerName.equals(bizContainerConfig.env) || bizContainerConfig.bizConfigs == null) {
                continue;
            }
            for (MsiFeConfig.BizConfig bizConfig : bizContainerConfig.bizConfigs) {
                if (containerId.equals(bizConfig.bizTag)) {
                    feConfigResp.bizFEConfig = new BizFEConfig();
                    feConfigResp.bizFEConfig.useFeSampleRate = bizConfig.useFeSampleRate;
                    return;
                }
            }
        }
    }


    @MsiApiMethod(name = "getMsiFeConfigSync", request = FeConfigChangeParam.class, response = MsiFeConfigResp.class, scope = "private")
    public MsiFeConfigResp getMsiFeConfigSync(FeConfigChangeParam param, MsiContext context) {
        Logger.info("CMetrics msi getMsiFeConfigSync");
        // Without container info the ids cannot be set, so an empty response is returned.
        if (context.getContainerInfo() == null) {
            return new MsiFeConfigResp();
        }
        containerId = context.getContainerInfo().containerId;
        containerName = context.getContainerInfo().name;
        MsiFeConfig.Config config = MsiFeConfig.getConfig();
        return buildResponse(config, param);
    }

    @MsiApiMethod(name = "registerMsiFeConfigChange", request = FeConfigChangeParam.class, scope = "private")
    public void registerMsiFeConfigChange(final FeConfigChangeParam param, MsiContext context) {
        // Fails with code 1 and registers nothing.
        if (TextUtils.isEmpty(param.msiFeVersion)) {
            // fe version 必须传，否则向下兼容
            context.onError("unsupport FeVersion", ApiErrorInfo.of(1));
            return;
        }
        if (context.getContainerInfo() == null) {
            context.onError("getContainerInfo is null", ApiErrorInfo.of(2));
            return;
        }

        // These fields are overwritten on every registration, so the last caller's container
        // decides later matching.
        eventDispatcher = context.getEventDispatcher();
        containerId = context.getContainerInfo().containerId;
        containerName = context.getContainerInfo().name;
        if (configListener == null) {
            configListener = new MsiFeConfig.ConfigListener() {
                @Override
                public void onChanged(MsiFeConfig.Config config) {
                    onFeConfigChange(config, param);
                }
            };
        }
        // Runs on each registration; onDestroy removes it.
        MsiFeConfig.addListener(configListener);
        context.onSuccess(null);
    }

    /**
     * True when either version is empty or the FE version parses to a smaller number, e.g. "12"
     * against minimum "15"; a version that fails to parse is logged and counts as supported.
     */
    public boolean isFeVersionUnsupported(FeConfigChangeParam param, MsiFeConfig.FieldsReportConfigBean fieldsReportConfig) {
        if (TextUtils.isEmpty(param.msiFeVersion) ||
                TextUtils.isEmpty(fieldsReportConfig.minMsiFeVersion)) {
            return true;
        }

        try {
            if (Long.parseLong(param.msiFeVersion) < Long.parseLong(fieldsReportConfig.minMsiFeVersion)) {
                return true;
            }
        } catch (Exception e) {
            Logger.error("feConfig parse exception " + e.getMessage());
        }
        return false;
    }

    @VisibleForTesting
    public void onFeConfigChange(MsiFeConfig.Config config, FeConfigChangeParam param) {
        MsiFeConfigResp feConfigResp = buildResponse(config, param);
        if (eventDispatcher != null) {
            broadcastEvent = new BroadcastEvent(
                    "onMsiFeConfigChange",
                    "private",
                    feConfigResp);
            broadcastEvent.setEventType(EventType.COMMON_EVENT);
            eventDispatcher.handleBroadcast(broadcastEvent);
            // For msc the same event is resent as a view event with the page id; pageId 0 means no
            // page yet, so the send is flagged for onPageCreate instead.
            if (containerName.equals("msc")) {
                if (pageId > 0) {
                    sendViewEvent();
                } else {
                    pendingViewEvent = true;
                }
            }
        }
    }

    @Override
    public void onCreate() {

    }

    private void sendViewEvent() {
        // Changes the shared event's type in place and adds the page id before resending; it does
        // nothing if no change has been broadcast yet.
        if (broadcastEvent != null) {
            broadcastEvent.setEventType(EventType.VIEW_EVENT);
            broadcastEvent.addUiData("pageId", String.valueOf(pageId));
            eventDispatcher.handleBroadcast(broadcastEvent);
        }
    }

    @Override
    public void onDestroy() {
        if (configListener != null) {
            MsiFeConfig.removeListener(configListener);
        }
    }

    @Override
    public void onPageCreate(int pageId, Counter nativePageNum) {
        super.onPageCreate(pageId, nativePageNum);
        this.pageId = pageId;
        // Sends the view event that onFeConfigChange deferred, now that a page id exists, then
        // clears the flag.
        if (pendingViewEvent) {
            sendViewEvent();
            pendingViewEvent = false;
        }
    }

    @Override
    public IPageLifecycleCallback getPageLifecycleCallback() {
        return this;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        // The pause is forwarded only after a registration has supplied the dispatcher.
        if (eventDispatcher != null) {
            eventDispatcher.notifyEvent("private", "onContainerPause", null);
        }
    }

}
