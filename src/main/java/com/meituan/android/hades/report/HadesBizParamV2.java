/*
 * Builds the protocol "2.0" report payload, putting device and app details into a nested Header
 * instead of flat fields. Events are filtered the same way as in the old protocol. The constructor
 * also reads a "header" JsonObject from the first kept event's bizCus map, copies its rR, hR and
 * cif objects into Header, adds the serialized config to cif, and copies hR's "leaf_ts" into
 * cif.deviceState as "temScore". It then strips "header" and "body" from every event's bizCus. The
 * constructor does not call validationMultiProcessSql, so process stamping happens only when that
 * method is called.
 */
package com.meituan.android.hades.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.base.BuildConfig;
import com.meituan.android.hades.config.CfgParam;
import com.meituan.android.hades.impl.utils.LogUtils;
import com.meituan.android.hades.utils.SubTypeUtils;
import com.meituan.android.hades.utils.UuidUtils;
import com.meituan.metrics.util.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HadesBizParamV2 extends HadesBaseBizParam implements Serializable {

    /**
     * Written into header.protocolVersion and returned by getVersion, so the header and the
     * reported version always agree.
     */
    public static final String PROTOCOL_VERSION = "2.0";

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("header")
    @NonNull
    public Header header;
    /**
     * 日志上报参数
     */
    @SerializedName("events")
    @NonNull
    public List<HadesBizEventV2> events;

    static {
        com.meituan.android.paladin.b.a(-6182175038938347818L);
    }

    /**
     * param appears in the payload only as a "cfgParam" member of header.cif. That needs at least
     * one kept event and a successful extraction of the temporary header.
     */
    public HadesBizParamV2(Context context, List<HadesBizEventV2> multiEvent, long currentTime, String theme, CfgParam param) {
        Object[] args = {context, multiEvent, Long.valueOf(currentTime), theme, param};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 254723)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 254723);
            return;
        }
        // Both are created before anything can throw, so isEmpty and isInValid can read them
        // without null checks once the body has run.
        events = new ArrayList<>();
        header = new Header();
        header.protocolVersion = PROTOCOL_VERSION;
        header.reportTime = currentTime;
        header.uuid = UuidUtils.getUuid(context);
        header.aircraftType = Build.MANUFACTURER;
        header.deviceModel = Build.MODEL;
        header.osVersion = Build.VERSION.RELEASE;
        header.apiLevel = String.valueOf(Build.VERSION.SDK_INT);
        header.deviceBrand = Build.BRAND;
        header.mtAppVersion = BuildConfig.VERSION_NAME;
        if (SubTypeUtils.hasSubType()) {
            header.subType = SubTypeUtils.subType;
        }
        // Null entries and entries whose valid() is false are dropped before the first event is
        // chosen, so the temporary header is read from the first valid event.
        if (multiEvent != null && !multiEvent.isEmpty()) {
            for (HadesBizEventV2 item : multiEvent) {
                if (item != null && item.valid()) {
                    events.add(item);
                }
            }
        }
        // With a null context, deviceLevel, userId, appName and deviceTheme stay null, and the
        // null userId makes isInValid return true.
        if (context != null) {
            DeviceUtil.LEVEL level = DeviceUtil.a(context);
            header.deviceLevel = level != null ? level.name() : "UN_KNOW";
            header.userId = UserUtils.getUserId();
            header.appName = context.getPackageName();
            header.deviceTheme = theme;
            try {
                if (TextUtils.isEmpty(header.appName)) {
                    // 包名为空时改从 ApplicationInfo 获取
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    header.appName = applicationInfo.packageName;
                }
            } catch (Exception e) {
                ReportEnv.logger.log("HadesBizReporter", "appName is empty ,getApplicationInfo :" + e.toString());
            }
        }
        if (TextUtils.isEmpty(header.mtAppVersion)) {
            // 版本号为空时改用 PackageManager 获取
            header.mtAppVersion = ReportEnv.getVersionName();
            if (ReportEnv.logger != null) {
                ReportEnv.logger.log("HadesBizReporter", "mtAppVersion is empty ,tryToGet pm versionName");
            }
        }
        // Any missing key, wrong element type or null map throws, and the exception is only
        // logged. Header fields set before the failure stay set, and the cleanup loop never runs,
        // so every event keeps its "header" and "body" entries.
        try {
            if (events.size() > 0) {
                // Only the first event's header is used, and the bizCus value must already be a
                // Gson JsonObject, or the cast throws.
                JsonObject tmpHeader = (JsonObject) events.get(0).body.bizCus.get("header");
                header.rR = tmpHeader.get("rR").getAsJsonObject();
                header.hR = tmpHeader.get("hR").getAsJsonObject();
                header.cif = tmpHeader.get("cif").getAsJsonObject();
                Gson gson = new Gson();
                // Changes the cif object taken from the first event in place; the removal loop
                // below then drops the event's own reference to it.
                header.cif.add("cfgParam", gson.toJsonTree(param));
                // If hR has no "leaf_ts", JsonObject.add stores JsonNull as temScore; a missing
                // "deviceState" throws and the cleanup loop is skipped.
                header.cif.get("deviceState").getAsJsonObject().add("temScore", header.hR.get("leaf_ts"));

                //清除临时header
                for (HadesBizEventV2 eventV2 : events) {
                    eventV2.body.bizCus.remove("header");
                    eventV2.body.bizCus.remove("body");
                }
            }
        } catch (Exception e) {
            LogUtils.log("get tmp header error:" + e.getMessage());
        }
    }

    @Override
    public boolean isEmpty() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11246845)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11246845);
        }
        // No null check is made here; events is non-null once the constructor body has run.
        return events.isEmpty();
    }

    @Override
    public boolean isInValid() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8701157)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8701157);
        }
        // The same rule as the old protocol, applied to the header: reportTime must be positive,
        // userId non-null and uuid non-empty.
        return header.reportTime <= 0 || header.userId == null || TextUtils.isEmpty(header.uuid);
    }

    /**
     * 为每个事件记录当前上报进程名称
     */
    @Override
    public void validationMultiProcessSql() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14282701)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14282701);
            return;
        }
        try {
            if (isEmpty()) {
                return;
            }
            String currentReportProcess = ProcessUtils.getCurrentProcessName();
            for (HadesBizEventV2 item : events) {
                // Events with a null body are skipped and get no process name.
                if (item.body != null) {
                    if (item.body.bizCus == null) {
                        item.body.bizCus = new HashMap<>();
                    }
                    // Overwrites any earlier "currentReportProcess" entry in bizCus.
                    item.body.bizCus.put("currentReportProcess", currentReportProcess);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getVersion() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3753283)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3753283);
        }
        return PROTOCOL_VERSION;
    }

    /**
     * 头部参数
     */
    public class Header implements Serializable {

        /**
         * 协议版本号
         */
        @SerializedName("protocolVersion")
        public String protocolVersion;

        /**
         * rR, hR and cif stay null when no event is kept or the temporary header cannot be read.
         */
        @SerializedName("rR")
        public JsonObject rR;
        @SerializedName("hR")
        public JsonObject hR;
        @SerializedName("cif")
        public JsonObject cif;
        @SerializedName("cfgParam")
        public CfgParam cfgParam;

        /**
         * 上报时间
         */
        @SerializedName("reportTime")
        public long reportTime;
        /**
         * 唯一值
         */
        @SerializedName("uuid")
        public String uuid;
        /**
         * 设备名称
         */
        @SerializedName("aircraftType")
        public String aircraftType;
        /**
         * 设备型号
         */
        @SerializedName("deviceModel")
        public String deviceModel;
        /**
         * 系统版本
         */
        @SerializedName("osVersion")
        public String osVersion;
        /**
         * API版本
         */
        @SerializedName("apiLevel")
        public String apiLevel;
        /**
         * 机器品牌
         */
        @SerializedName("deviceBrand")
        public String deviceBrand;
        /**
         * 主持版本
         */
        @SerializedName("mtAppVersion")
        public String mtAppVersion;
        /**
         * 二级产品
         */
        @SerializedName("subType")
        public String subType;
        /**
         * 设备等级
         */
        @SerializedName("deviceLevel")
        public String deviceLevel;
        /**
         * 用户id
         */
        @SerializedName("userId")
        public String userId;
        /**
         * 包名
         */
        @SerializedName("appName")
        public String appName;
        /**
         * 暗黑、亮色模式
         */
        @SerializedName("deviceTheme")
        public String deviceTheme;
    }
}
