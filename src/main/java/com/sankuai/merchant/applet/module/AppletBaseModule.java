/*
 * Shared base for the applet's Weex modules. It resolves the Activity, applet key, root path and
 * AppletInfo from the current Weex instance, and builds the fail and success models that
 * subclasses send back to script. It also acts as an AppletPermissionHost. Each resume registers
 * the module with the PermissionManager singleton, requestAppletPermissions asks the system
 * through ActivityCompat, and permission results with request code 1001 go back to the manager.
 * Every method first offers the call to PatchProxy, and the body below runs only when no patch
 * applies.
 */
package com.sankuai.merchant.applet.module;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.AppletInstance;
import com.sankuai.merchant.applet.AppletManager;
import com.sankuai.merchant.applet.model.AppletInfo;
import com.sankuai.merchant.applet.permission.AppletPermissionHost;
import com.sankuai.merchant.applet.permission.PermissionManager;
import com.sankuai.merchant.applet.support.WrapModel;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public abstract class AppletBaseModule extends WXModule implements AppletPermissionHost {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Activity getAppletActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ba806ad72a567c177db37e1a617e9d5", 4611686018427387904L, new Class[0], Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ba806ad72a567c177db37e1a617e9d5", new Class[0], Activity.class);
        }
        // A module with no Weex instance returns null here instead of an Activity.
        if (this.mWXSDKInstance != null) {
            return (Activity) this.mWXSDKInstance.p();
        }
        return null;
    }

    @Override
    public AppletInfo getAppletInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0683597f25ab4d6754d784516efdcf45", 4611686018427387904L, new Class[0], AppletInfo.class)) {
            return (AppletInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0683597f25ab4d6754d784516efdcf45", new Class[0], AppletInfo.class);
        } else if (this.mWXSDKInstance instanceof AppletInstance) {
            return AppletManager.getAppletInfo(((AppletInstance) this.mWXSDKInstance).getKey());
        } else {
            return null;
        }
    }

    public AppletBaseModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1db8c843db16f8f05304e41287af4899", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1db8c843db16f8f05304e41287af4899", new Class[0], Void.TYPE);
        }
    }

    public String getAppletKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ac8480676625e7d9a69acfacac6c34a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ac8480676625e7d9a69acfacac6c34a", new Class[0], String.class);
        } else if (this.mWXSDKInstance instanceof AppletInstance) {
            return ((AppletInstance) this.mWXSDKInstance).getKey();
        } else {
            return "";
        }
    }

    public String getRootPath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "557a8a05f6908e896e133cc82fa88c79", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "557a8a05f6908e896e133cc82fa88c79", new Class[0], String.class);
        } else if (this.mWXSDKInstance instanceof AppletInstance) {
            return ((AppletInstance) this.mWXSDKInstance).getRootPath();
        } else {
            return "";
        }
    }

    public boolean isNullContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5502305983a7f31339f8e3afd66fdb60", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5502305983a7f31339f8e3afd66fdb60", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // True when either the instance or its r() value is null. The show methods in the
        // subclasses call this before reading p(), and answer with a fail model when it is true.
        return this.mWXSDKInstance == null || this.mWXSDKInstance.r() == null;
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "d6b79614f19a59e666c5315a0caf3683", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2), intent}, this, changeQuickRedirect, false, "d6b79614f19a59e666c5315a0caf3683", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // Activity results go to WXModule unchanged; this override only adds the patch check in
        // front.
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public void onActivityResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd2a07fd64b2cdc2f9be5dc9da6324b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd2a07fd64b2cdc2f9be5dc9da6324b8", new Class[0], Void.TYPE);
            return;
        }
        // The superclass handles the resume first, then this module registers with
        // PermissionManager. This happens on every resume, not just once.
        super.onActivityResume();
        PermissionManager.getInstance().register(this);
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), strArr, iArr}, this, changeQuickRedirect, false, "2f96ecdabf4511533f2a15565532dfcb", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), strArr, iArr}, this, changeQuickRedirect, false, "2f96ecdabf4511533f2a15565532dfcb", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Only results with request code 1001 reach PermissionManager.handleResult; results with
        // any other code are handled by the superclass alone.
        if (i == 1001) {
            PermissionManager.getInstance().handleResult(this, strArr, iArr);
        }
    }

    @Override
    public void requestAppletPermissions(String[] strArr, int i) {
        if (PatchProxy.isSupport(new Object[]{strArr, new Integer(i)}, this, changeQuickRedirect, false, "9a7e9f7da4a718e476b016c8e60e13ef", 4611686018427387904L, new Class[]{String[].class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{strArr, new Integer(i)}, this, changeQuickRedirect, false, "9a7e9f7da4a718e476b016c8e60e13ef", new Class[]{String[].class, Integer.TYPE}, Void.TYPE);
        } else {
            // The Activity comes from getAppletActivity, which is null when the module has no Weex
            // instance. The request code is passed through as given.
            ActivityCompat.requestPermissions(getAppletActivity(), strArr, i);
        }
    }

    public void sendFail(JSCallback jSCallback, String str) {
        if (PatchProxy.isSupport(new Object[]{jSCallback, str}, this, changeQuickRedirect, false, "1ba204c184e89171cb199bc704c68c08", 4611686018427387904L, new Class[]{JSCallback.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSCallback, str}, this, changeQuickRedirect, false, "1ba204c184e89171cb199bc704c68c08", new Class[]{JSCallback.class, String.class}, Void.TYPE);
        } else if (jSCallback != null) {
            jSCallback.invoke(new WrapModel<>().setStatus("fail").setErrorMsg(str));
        }
    }

    public void sendFail(JSCallback jSCallback, String str, int i) {
        if (PatchProxy.isSupport(new Object[]{jSCallback, str, new Integer(i)}, this, changeQuickRedirect, false, "39de7a53dc56834955dd028a75a3b1ed", 4611686018427387904L, new Class[]{JSCallback.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSCallback, str, new Integer(i)}, this, changeQuickRedirect, false, "39de7a53dc56834955dd028a75a3b1ed", new Class[]{JSCallback.class, String.class, Integer.TYPE}, Void.TYPE);
        } else if (jSCallback != null) {
            jSCallback.invoke(new WrapModel<>().setStatus("fail").setErrorMsg(str).setErrorCode(i));
        }
    }

    public void sendSuccess(JSCallback jSCallback) {
        if (PatchProxy.isSupport(new Object[]{jSCallback}, this, changeQuickRedirect, false, "3dcd2f5a9d7b61b34c8aae1bd1a5be64", 4611686018427387904L, new Class[]{JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSCallback}, this, changeQuickRedirect, false, "3dcd2f5a9d7b61b34c8aae1bd1a5be64", new Class[]{JSCallback.class}, Void.TYPE);
        } else {
            // Shorthand for a success model with null data, sent with the callback kept alive.
            sendSuccess(jSCallback, null, true);
        }
    }

    public void sendSuccess(JSCallback jSCallback, Object obj, boolean z) {
        // The boolean is boxed as a Byte holding 1 or 0 for PatchProxy, while the class array
        // still lists Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{jSCallback, obj, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4de38627de4d1fdc2054ae15574de7c3", 4611686018427387904L, new Class[]{JSCallback.class, Object.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSCallback, obj, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "4de38627de4d1fdc2054ae15574de7c3", new Class[]{JSCallback.class, Object.class, Boolean.TYPE}, Void.TYPE);
        } else if (jSCallback != null) {
            // The z flag picks the delivery mode. True uses invokeAndKeepAlive, so the same script
            // callback can be called again later. False uses invoke for a single reply.
            if (z) {
                jSCallback.invokeAndKeepAlive(new WrapModel<>().setStatus("success").setData(obj));
            } else {
                jSCallback.invoke(new WrapModel<>().setStatus("success").setData(obj));
            }
        }
    }
}
