/*
 * Handles the knb-scoped preloadKNBBundle bridge call. It checks that a url set id is present and
 * not blacklisted, then asks the offline bundle manager to load bundle web_<id> from the network
 * and reports the outcome through the MSI context. Remote configs are registered before
 * validation. A rejected request answers with status 400, while a thrown exception or a failed
 * load answers with 500. The success or failure reply comes later from the loader's callback, not
 * when this method returns.
 */
package com.meituan.android.knb.bridge.api.msi_api;

import android.text.TextUtils;

import com.meituan.android.knb.bridge.api.model.PreloadKNBBundleParam;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.e;

import unnamed.MsiContext;
import unnamed.OfflineBundleManager;
import unnamed.OfflineUtils;
import unnamed.RemoteConfigRegistry;

/**
 * 预加载离线包通用桥接口
 */
public class PreloadKNBBundleApi implements IMsiApi {

    @MsiApiMethod(name = "preloadKNBBundle", request = PreloadKNBBundleParam.class, scope = "knb")
    public void preloadKNBBundle(PreloadKNBBundleParam request, MsiContext msiContext) {
        try {
            // 确保远程配置已注册
            RemoteConfigRegistry.registerRemoteConfigs();

            // 参数校验
            if (request == null) {
                KnbLog.warn("knb_bridge", "PreloadKNBBundleApi", "参数为空");
                msiContext.onError(400, "参数为空", e.d(29999));
                return;
            }

            if (TextUtils.isEmpty(request.urlSetId)) {
                KnbLog.warn("knb_bridge", "PreloadKNBBundleApi", "urlSetId为空");
                msiContext.onError(400, "urlSetId为空", e.d(29999));
                return;
            }

            String urlSetId = request.urlSetId;

            // 黑名单检查：如果在黑名单中，直接返回不支持
            if (OfflineUtils.isBlacklisted(urlSetId)) {
                KnbLog.warn("knb_bridge", "PreloadKNBBundleApi", "urlSetId在预加载黑名单中: " + urlSetId);
                msiContext.onError(400, "urlSetId在预加载黑名单中: " + urlSetId, e.d(29999));
                return;
            }

            // 获取 bundleId
            String bundleId = "web_" + urlSetId;

            // 强制使用 net_only 策略构建请求
            DDLoadStrategy strategy = OfflineUtils.parseLoadStrategy("net_only");

            // The reply is sent from this callback through notifyPreloadResult, so the method
            // itself returns without answering on this path.
            OfflineBundleManager.getInstance().loadOfflineBundleWithResult(bundleId, strategy, null,
                    success -> notifyPreloadResult(bundleId, msiContext, success));

        } catch (Exception ex) {
            KnbLog.exception("knb_bridge", "PreloadKNBBundleApi", "预加载离线包异常", ex);
            msiContext.onError(500, "预加载离线包异常", e.d(57998));
        }
    }

    /**
     * 通知预加载结果
     */
    private static void notifyPreloadResult(String bundleId, MsiContext msiContext, boolean success) {
        // Turns the loader's boolean into exactly one MSI reply: a success message, or a 500 error
        // that names the bundle id.
        if (success) {
            KnbLog.info("knb_bridge", "PreloadKNBBundleApi", "预加载离线包成功: " + bundleId);
            msiContext.onSuccess("预加载离线包成功");
        } else {
            KnbLog.warn("knb_bridge", "PreloadKNBBundleApi", "预加载离线包失败: " + bundleId);
            msiContext.onError(500, "预加载离线包失败: " + bundleId, e.d(57998));
        }
    }
}
