/*
 * Builds the old-protocol report payload: the constructor fills flat fields with device details
 * from Build, the app version, uuid, user id, package name and theme, keeps the usable events from
 * the input list, then stamps each kept event with the current process name. Fields are public and
 * carry @SerializedName names, so the JSON keys come from those annotations. Callers can use
 * isEmpty and isInValid to test for a payload with no events or missing report time, user id or
 * uuid. getVersion returns an empty string as this protocol's version.
 */
package com.meituan.android.hades.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.base.BuildConfig;
import com.meituan.android.hades.config.CfgParam;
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

public class HadesBizParam extends HadesBaseBizParam implements Serializable {

    /**
     * Passed to every PatchProxy.isSupport check in this class; when a check succeeds, the method
     * forwards to PatchProxy.accessDispatch instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 日志上报参数
     */
    @SerializedName("events")
    public List<HadesBizEvent> events;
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
     * 配置参数
     */
    @SerializedName("cfgParam")
    public CfgParam cfgParam;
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

    static {
        com.meituan.android.paladin.b.a(-471114323403106042L);
    }

    public HadesBizParam(Context context, List<HadesBizEvent> list, long currentTime, String theme, CfgParam cfgParam) {
        Object[] args = {context, list, Long.valueOf(currentTime), theme, cfgParam};
        // When the call is dispatched, none of the field setup below runs.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12267701)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12267701);
            return;
        }
        // Created before filtering, so a null or empty input list still leaves a non-null, empty
        // list that isEmpty reports as empty.
        events = new ArrayList<>();
        reportTime = currentTime;
        uuid = UuidUtils.getUuid(context);
        // aircraftType takes the manufacturer, while deviceBrand below takes Build.BRAND; these
        // are separate Build values.
        aircraftType = Build.MANUFACTURER;
        deviceModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        apiLevel = String.valueOf(Build.VERSION.SDK_INT);
        deviceBrand = Build.BRAND;
        mtAppVersion = BuildConfig.VERSION_NAME;
        this.cfgParam = cfgParam;
        // subType is set only when SubTypeUtils reports one; otherwise it stays null.
        if (SubTypeUtils.hasSubType()) {
            subType = SubTypeUtils.subType;
        }
        if (list != null && !list.isEmpty()) {
            // Null entries and entries whose valid() is false are dropped, so [a, null, b] with b
            // invalid becomes [a].
            for (HadesBizEvent event : list) {
                if (event != null && event.valid()) {
                    events.add(event);
                }
            }
        }
        // With a null context, deviceLevel, userId, appName and deviceTheme all stay null, and the
        // null userId makes isInValid return true.
        if (context != null) {
            DeviceUtil.LEVEL level = DeviceUtil.a(context);
            // "UN_KNOW" is used when DeviceUtil gives no level.
            deviceLevel = level != null ? level.name() : "UN_KNOW";
            userId = UserUtils.getUserId();
            this.appName = context.getPackageName();
            deviceTheme = theme;
            try {
                if (TextUtils.isEmpty(appName)) {
                    // 包名为空时改从 ApplicationInfo 获取
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    appName = applicationInfo.packageName;
                }
            } catch (Exception e) {
                ReportEnv.logger.log("HadesBizReporter", "appName is empty ,getApplicationInfo :" + e.toString());
            }
        }
        // Runs whether or not context was null, so an empty BuildConfig version still falls back
        // to ReportEnv.getVersionName().
        if (TextUtils.isEmpty(mtAppVersion)) {
            // 版本号为空时改用 PackageManager 获取
            mtAppVersion = ReportEnv.getVersionName();
            if (ReportEnv.logger != null) {
                ReportEnv.logger.log("HadesBizReporter", "mtAppVersion is empty ,tryToGet pm versionName");
            }
        }
        // Must come after the event filtering, since an empty events list makes the stamping
        // return at once.
        validationMultiProcessSql();
    }

    @Override
    public boolean isEmpty() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8754708)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8754708);
        }
        // The null check also covers an instance whose constructor body was dispatched away and
        // never set events.
        return events == null || events.isEmpty();
    }

    @Override
    public boolean isInValid() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16246078)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16246078);
        }
        // An empty userId still passes, since only null is tested; uuid must be non-empty. For
        // example, reportTime 0 makes the payload invalid whatever the other fields hold.
        return reportTime <= 0 || userId == null || TextUtils.isEmpty(uuid);
    }

    /**
     * 为每个事件记录当前上报进程名称
     */
    @Override
    public void validationMultiProcessSql() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11324898)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11324898);
            return;
        }
        // Any Throwable, such as one from the process name lookup, is only printed, which can
        // leave some events stamped and others not.
        try {
            if (isEmpty()) {
                return;
            }
            String currentReportProcess = ProcessUtils.getCurrentProcessName();
            for (HadesBizEvent event : events) {
                // The custom map is created when missing; an existing "currentReportProcess" entry
                // is overwritten.
                if (event.custom == null) {
                    event.custom = new HashMap<>();
                }
                event.custom.put("currentReportProcess", currentReportProcess);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getVersion() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13752992)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13752992);
        }
        //老协议没有版本号，返回空字符串
        return "";
    }

}
