/*
 * Turns a location result into a GPS message sent through the IM UI manager. onOpen starts no
 * screen, so the result handler acts only when a request-code-0 RESULT_OK result reaches this
 * plugin. Each of the four extras falls back to a default when its key is absent, so a partly
 * filled bundle still produces a message. The constructors chain down to the three-argument form,
 * the only one that calls Plugin.
 */
package com.sankuai.xm.imui.common.panel.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.GPSMessage;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.IMKitMessageUtils;

public class LocationPlugin extends Plugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LocationPlugin(Context context) {
        // The rest of the chain runs before this constructor's own patch check.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ed140e5f5d79ee43c4faa77c67f182de", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ed140e5f5d79ee43c4faa77c67f182de", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public LocationPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "afc09106217586070c628c7150a9ff4c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "afc09106217586070c628c7150a9ff4c", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public LocationPlugin(Context context, AttributeSet attrs, int defStyle) {
        // Only this constructor reaches Plugin; the shorter ones pass null attrs and style 0.
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "8e9983e6713be9e166075dd8a81952d8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "8e9983e6713be9e166075dd8a81952d8", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public String getPluginName() {
        // Without a patch, the name comes from the location plugin string resource.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "034ab63a72b07cf90c9a091ccfc06bee", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "034ab63a72b07cf90c9a091ccfc06bee", new Class[0], String.class) : getResources().getString(R.string.xm_sdk_app_plugin_location);
    }

    @Override
    public int getPluginIcon() {
        return R.drawable.xm_sdk_plugin_location_selector;
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "1d220fbd3b82551d397190ab60c7997c", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "1d220fbd3b82551d397190ab60c7997c", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // A missing key is given a default, but a null intent sends nothing, and null extras
        // (checked below) send nothing either.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // A missing latitude or longitude becomes 0.0, and a missing name or imgUrl
                // becomes an empty string. For example, extras holding only latitude 31.2 give a
                // message at 31.2, 0.0 with an empty name and image URL. A key present with a null
                // string value still passes null.
                GPSMessage message = IMKitMessageUtils.createGPSMessage(bundle.containsKey("latitude") ? bundle.getDouble("latitude") : 0.0, bundle.containsKey("longitude") ? bundle.getDouble("longitude") : 0.0, bundle.containsKey("name") ? bundle.getString("name") : "", bundle.containsKey("imgUrl") ? bundle.getString("imgUrl") : "");
                IMUIManager.getInstance().sendSimpleMessage(message, false);
            }
        }
    }
}
