/*
 * Keeps a client-login mode in app preferences as two entries, an enable flag and a shop id, read
 * and written through PreferencesUtils against the application from HoraiInitApp.
 * changeClientLoginStatus writes both entries together, and isClientLogin and getClientShopId read
 * them back. Every method first asks PatchProxy whether a replacement is registered; if so, it
 * returns whatever accessDispatch gives and skips its own body.
 */
package com.dianping.horai.utils;

import com.dianping.horai.initapplication.HoraiInitApp;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClientLoginUtil {
    /**
     * These key strings are what is stored on the device, so changing either one makes values
     * saved under the old key unreadable.
     */
    private final static String CLIENT_LOGIN_ENABLE = "CLIENT_LOGIN_ENABLE";
    private final static String CLIENT_LOGIN_SHOPID = "CLIENT_LOGIN_SHOP_ID";
    /**
     * Passed into every PatchProxy check in this class; static methods pass null as the target and
     * true as the static flag.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ClientLoginUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2163a5d4a331bfb8569a1e4b3efa41db", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2163a5d4a331bfb8569a1e4b3efa41db", new Class[0], Void.TYPE);
        }
    }

    public static boolean isClientLogin() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "03066b55943c108c4211e92f297fd1f2", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "03066b55943c108c4211e92f297fd1f2", new Class[0], Boolean.TYPE);
        } else {
            // A missing entry reads as false here and as 0 on the next line, so a device that
            // never enabled the mode reports false.
            boolean isEnable = PreferencesUtils.getBoolean(HoraiInitApp.getApplication(), CLIENT_LOGIN_ENABLE, false);
            int shopId = PreferencesUtils.getInt(HoraiInitApp.getApplication(), CLIENT_LOGIN_SHOPID, 0);
            // Both conditions must hold: if the mode was enabled while ShopConfigManager's
            // clientShopId was 0, the flag is true but the stored id is 0, so this still returns
            // false.
            if (isEnable && shopId != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static int getClientShopId(){
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2dda2823ec3e74bbfe04751224000860", 4611686018427387904L, new Class[0], Integer.TYPE)){
            return (int)PatchProxy.accessDispatch(new Object[0],null,changeQuickRedirect,true,"2dda2823ec3e74bbfe04751224000860",new Class[0],Integer.TYPE);
        } else {
            // A result of 0 means no id is stored, either because it was never set or because
            // changeClientLoginStatus(false) wrote 0.
            return PreferencesUtils.getInt(HoraiInitApp.getApplication(), CLIENT_LOGIN_SHOPID, 0);
        }
    }

    public static void changeClientLoginStatus(boolean isEnable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2d4882402a80ce4b315111c89a9e31e8", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "2d4882402a80ce4b315111c89a9e31e8", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (isEnable) {
            PreferencesUtils.putBoolean(HoraiInitApp.getApplication(), CLIENT_LOGIN_ENABLE, true);
            // Copies the shop id ShopConfigManager holds at this moment; a later change there is
            // not stored until this method runs again.
            PreferencesUtils.putInt(HoraiInitApp.getApplication(), CLIENT_LOGIN_SHOPID, ShopConfigManager.getInstance().clientShopId);
        } else {
            // Disabling resets both entries, so isClientLogin fails on both of its checks.
            PreferencesUtils.putBoolean(HoraiInitApp.getApplication(), CLIENT_LOGIN_ENABLE, false);
            PreferencesUtils.putInt(HoraiInitApp.getApplication(), CLIENT_LOGIN_SHOPID, 0);
        }
    }
}
