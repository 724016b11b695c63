/*
 * Builds a structured metric report from a request's tags and value lists and sends it through
 * MetricBuilder. sendCatLog first checks that a cat app id is configured and that the request
 * carries tags or values. It then copies the caller's tags, resolving "$" placeholders against the
 * container config, and copies each value list. addCommonTags appends device, build and container
 * tags, and the optional extra text is attached before the report is sent and success is returned.
 * Both methods first offer their arguments to PatchProxy and return early when a patch handles the
 * call.
 */
package com.meituan.msi.api.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.common.MtPrivacyParam;
import com.meituan.msi.bean.ContainerInfo;
import com.meituan.msi.util.FoldDeviceUtil;
import com.meituan.msi.util.NetworkUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppContext;
import unnamed.UuidProvider;
import unnamed.AppInfoUtils;
import unnamed.MetricBuilder;
import unnamed.MsiContext;

/**
 * cat日志结构化打点
 */
public class SendCatLogApi implements IMsiApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8617014442978582387L);
    }

    /**
     * Adds the fixed tags to every report after the caller's own tags. containerInfo must be
     * non-null because its version field is read directly. sceneToken is only forwarded to
     * NetworkUtil.getNetworkType and is the empty string when the request had no _mt block.
     */
    private void addCommonTags(MetricBuilder metricBuilder, ContainerInfo containerInfo, String sceneToken) {
        Object[] objArr = {metricBuilder, containerInfo, sceneToken};
        ChangeQuickRedirect changeQuickRedirect = SendCatLogApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7070070)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7070070);
            return;
        }
        Context d2 = AppContext.getContext();
        metricBuilder.addTags("platform", "android");
        metricBuilder.addTags("app_version", AppInfoUtils.getAppVersion(d2));
        metricBuilder.addTags("system_version", Build.VERSION.RELEASE);
        metricBuilder.addTags("model", Build.MODEL);
        String str = "release";
        // The tag is "debug" only when FoldDeviceUtil.isDebug returns true for the app context;
        // otherwise it is "release".
        metricBuilder.addTags("buildType", FoldDeviceUtil.isDebug(d2) ? "debug" : str);
        metricBuilder.addTags("network_type", NetworkUtil.getNetworkType(d2, sceneToken));
        // The device level number is converted to its decimal string, e.g. 2 becomes "2".
        metricBuilder.addTags("deviceLevel", String.valueOf(FoldDeviceUtil.getDeviceLevel(d2)));
        metricBuilder.addTags("container_version", containerInfo.version);
    }

    @MsiApiMethod(name = "sendCatLog", request = CatParam.class)
    public void sendCatLog(CatParam catParam, MsiContext msiContext) {
        Object[] objArr = {catParam, msiContext};
        ChangeQuickRedirect changeQuickRedirect = SendCatLogApi.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2583127)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2583127);
            return;
        }
        // -1 marks a missing cat app id; the call fails with 400 and general error 20001 before
        // any builder is created.
        int c = AppContext.getCatAppId();
        if (c == -1) {
            msiContext.onError(400, "not set catAppId", ApiErrorInfo.generalError(20001));
            return;
        }
        UuidProvider j = AppContext.getUuidProvider();
        // The builder is created before the parameter check below, so a rejected request simply
        // drops it without sending anything.
        MetricBuilder hVar = new MetricBuilder(c, AppContext.getContext(), j.getUUID());
        // A request is rejected only when both maps are null. An empty map, or only one of the two
        // maps, is accepted and sent.
        if (catParam.tags == null && catParam.values == null) {
            msiContext.onError(400, "param is empty", ApiErrorInfo.generalError(29999));
            return;
        }
        ContainerInfo containerInfo = msiContext.getContainerInfo();
        HashMap<String, String> hashMap = catParam.tags;
        String str = "";
        if (hashMap != null) {
            Map<String, Object> containerConfig = containerInfo.getContainerConfig();
            for (Map.Entry<String, String> entry : catParam.tags.entrySet()) {
                String key = entry.getKey();
                String obj = entry.getValue();
                // "$" takes the value from the container config
                if ("$".equals(obj)) {
                    // A config key that is absent or null yields "" rather than "null". For
                    // example, tag {"env":"$"} with config env=2 is sent as env="2".
                    Object obj2 = containerConfig.get(key);
                    obj = obj2 == null ? "" : String.valueOf(obj2);
                }
                hVar.addTags(key, obj);
            }
        }
        HashMap<String, ArrayList<Float>> hashMap2 = catParam.values;
        if (hashMap2 != null) {
            for (Map.Entry<String, ArrayList<Float>> entry2 : hashMap2.entrySet()) {
                // Each value list is passed through as is, including an empty or null list.
                hVar.addValues(entry2.getKey(), entry2.getValue());
            }
        }
        MtPrivacyParam mtPrivacyParam = catParam._mt;
        if (mtPrivacyParam != null) {
            // sceneToken stays "" when the request carries no _mt block.
            str = mtPrivacyParam.sceneToken;
        }
        addCommonTags(hVar, containerInfo, str);
        // Extra text is attached only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(catParam.extra)) {
            hVar.addExtra(catParam.extra);
        }
        // The send is triggered before success is reported. The success payload is null.
        hVar.send();
        msiContext.onSuccess(null);
    }
}
