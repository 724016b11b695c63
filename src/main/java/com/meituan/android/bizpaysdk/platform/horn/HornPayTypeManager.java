/*
 * Holds a pay type in a PayTypeHolder and switches it to the common type when a Horn config update
 * arrives. registerHornCallback creates the holder and registers a callback under the key "type".
 * Each successful update goes through notifyHornChanged to applyHornConfig, which writes the
 * holder that getPayType later reads and logs. registerHornCallback must run before getPayType or
 * an update, because payConfig stays null until then.
 */
package com.meituan.android.bizpaysdk.platform.horn;

import android.text.TextUtils;

import com.meituan.android.bizpaysdk.model.MTBizPayType;
import com.meituan.android.bizpaysdk.model.PayTypeHolder;
import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 配置化payType值
 */
public class HornPayTypeManager {
    // Robust 热修复入口，由 Robust 按名称查找
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("952d1010182d71458128dd961e1b5dbe");
    }

    // 热更新回调
    public HornCallback hornCallback;
    // 缓存payType的值
    public PayTypeHolder payConfig;

    /**
     * 初始化构造函数
     */
    public HornPayTypeManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HornPayTypeManager.changeQuickRedirect;
        // If a patch is installed for this constructor, the patched code runs instead and the
        // field setup below is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1814755)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1814755);
            return;
        }
        hornCallback = null;
        payConfig = null;
    }

    /**
     * 注册horn下发的回调
     */
    public void registerHornCallback() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HornPayTypeManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1014565)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1014565);
            return;
        }
        // The holder is created before the callback is registered, so an update arriving at any
        // point finds it already in place.
        payConfig = new PayTypeHolder();
        hornCallback = new HornCallback() {
            @Override
            public void onChanged(boolean success, String newConfig) {
                // A failed fetch is dropped, which leaves the current pay type unchanged.
                if (!success) {
                    return;
                }
                // Passes the outer instance, so the update lands in this manager's own payConfig.
                HornPayTypeManager.notifyHornChanged(HornPayTypeManager.this, newConfig);
            }
        };
        // 客户端发起horn拉取
        Horn.register("type", hornCallback);
    }

    /**
     * 将horn下发的配置交给指定的manager处理
     */
    public static void notifyHornChanged(HornPayTypeManager manager, String newConfig) {
        manager.applyHornConfig(newConfig);
    }

    /**
     * 应用horn配置：配置非空时将payType设为通用类型
     */
    private void applyHornConfig(String newConfig) {
        Object[] args = {newConfig};
        ChangeQuickRedirect changeQuickRedirect = HornPayTypeManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6278094)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6278094);
            return;
        }
        // Only emptiness is checked and the config's contents are never read. For example, null or
        // "" keeps the current type, while "{}" sets it to common.
        if (TextUtils.isEmpty(newConfig)) {
            return;
        }
        // Nothing in this class sets the type back, so later updates only write the same value
        // again.
        payConfig.type = MTBizPayType.MT_BIZ_PAY_TYPE_COMMON;
    }

    /**
     * 获取支付类型
     */
    public MTBizPayType getPayType() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HornPayTypeManager.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1235473)) {
            // A patched getPayType returns its own value and skips the logging below.
            return (MTBizPayType) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1235473);
        }
        MTBizPayLogger.log("{0} -> getPayType:{1}", getClass().getSimpleName(), payConfig.type.getPayName());
        return payConfig.type;
    }
}
