/*
 * Keeps one process-wide helper that answers whether video may auto-play on Wi-Fi, built lazily by
 * getInstance with double-checked locking on the class. The constructor records a preference name
 * and key, and a static flag makes any second construction, for example through reflection, throw.
 * readResolve hands back the existing instance when a serialized copy is read. The no-argument
 * query passes the stored name and key to the two-argument overload, which returns true for any
 * arguments.
 */
package com.dianping.videoview.utils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ObjectStreamException;
import java.io.Serializable;

public class WifiAutoPlayHelper implements Serializable{

    public static ChangeQuickRedirect changeQuickRedirect;

    public String preName;
    public String prekey;
    /**
     * Set by the first constructor run that is not redirected, so any later construction throws
     * IllegalStateException.
     */
    public static boolean flag = false;

    static {
        a.c(-4501052202585150269L);
    }

    public WifiAutoPlayHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16019556)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16019556);
            return;
        }
        preName = "com.dianping.v1";
        prekey = "PlayVideoInWifi";
        if(flag){
            throw new IllegalStateException("Reflection attack!!");
        }
        flag = true;
    }

    /**
     * Volatile, so the unlocked first check in getInstance sees a fully constructed object written
     * by another thread.
     */
    public volatile static WifiAutoPlayHelper instance = null;

    public static WifiAutoPlayHelper getInstance(){
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3496671)) {
            return (WifiAutoPlayHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3496671);
        }
        if (instance == null) {
            synchronized (WifiAutoPlayHelper.class) {
                if (instance == null) {
                        instance = new WifiAutoPlayHelper();
                }
            }
        }
        return instance;
    }

    public  boolean isAutoPlayInWifi(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8812456)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8812456);
        }
        return isAutoPlayInWifi(preName, prekey);
    }

    public boolean isAutoPlayInWifi(String spName, String key) {
        return true;
    }
    public Object readResolve()  throws ObjectStreamException{
        return instance;
    }
}
