/*
 * Gives the Wi-Fi submit feature static access to host services: TTEUtils encryption with Base64,
 * a map of common user parameters, the provider's Extras, the drawable ids it needs keyed by name,
 * and Picasso image loading. Each method first offers the call to a Robust patch through
 * changeQuickRedirect and otherwise runs its own body. The helpers share no state except
 * submitStrategy, which starts as the local strategy.
 */
package com.meituan.android.pin.bosswifi.adaptor;

import android.content.Context;
import android.support.annotation.Keep;
import android.widget.ImageView;

import com.meituan.android.paladin.b;
import com.meituan.android.pin.bosswifi.provider.Extras;
import com.meituan.android.pin.bosswifi.provider.PinProviderManager;
import com.meituan.android.pin.bosswifi.utils.TTEUtils;
import com.meituan.android.pin.bosswifi.utils.UserIdUtils;
import com.meituan.android.pin.bosswifi.utils.UuidUtils;
import com.meituan.android.pin.bosswifi.utils.CityHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.e;

import java.util.HashMap;
import java.util.Map;

@Keep
@SuppressWarnings("unused")
public final class WifiSubmitAdaptor {

    // Robust hot-patch hook: each method first offers the call to a loaded patch
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(1274353245544816432L);
        // Runs before the declaration below, which has no initializer, so submitStrategy starts
        // equal to SUBMIT_STATIC.
        submitStrategy = "local";
    }

    /**
     * Public and not final, so callers can read it or replace it, for example with SUBMIT_DYNAMIC.
     */
    public static String submitStrategy;

    public static final String SUBMIT_DYNAMIC = "dynamic";

    public static final String SUBMIT_STATIC = "local";

    public static String encryptB64Encode(final String text) throws Exception {
        Object[] args = {text};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10833528)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 10833528);
        }
        // Any exception from TTEUtils is passed on to the caller, as the throws clause allows.
        return TTEUtils.encryptAndBase64EncodeStr(text);
    }

    public static String decryptB64Decode(final String text) throws Exception {
        Object[] args = {text};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3372433)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 3372433);
        }
        // Decoding and decryption are done by TTEUtils, and any failure there reaches the caller
        // as the thrown Exception.
        return TTEUtils.decryptAndBase64DecodeStr(text);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> getCommonParams() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16737120)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(args, null, redirect, 16737120);
        }
        // A new map is built on each call, so a caller may add or change entries without affecting
        // later calls; the values are whatever the three utility getters return, null included,
        // since HashMap accepts null values.
        Map<String, Object> commonMap = new HashMap<>();
        commonMap.put("uuid", UuidUtils.getUuid());
        commonMap.put("userId", UserIdUtils.getUserId());
        commonMap.put("cityId", CityHelper.getCityId());
        return commonMap;
    }

    public static final String KEY_START_FROM = "start_from";
    public static Extras getExtras() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6748697)) {
            return (Extras) PatchProxy.accessDispatch(args, null, redirect, 6748697);
        }
        Extras extras = PinProviderManager.getInstance().getExtras();
        // The provider may have no Extras, and callers then get a fresh empty Extras, so without a
        // patch this method does not return null; changes made to that fresh object are not kept
        // for the next call.
        if (extras == null) {
            extras = new Extras();
        }
        return extras;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Integer> getResourceMap() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 530690)) {
            return (Map<String, Integer>) PatchProxy.accessDispatch(args, null, redirect, 530690);
        }
        // resource ids are passed through Paladin before being handed out
        Map<String, Integer> resourceMap = new HashMap<>();
        // The first four keys drop the tran_home part of the drawable name, e.g. bwi_icon_check
        // maps to bwi_icon_tran_home_check, while the remaining keys match their drawable names.
        resourceMap.put("bwi_icon_check", b.a(R.drawable.bwi_icon_tran_home_check));
        resourceMap.put("bwi_icon_uncheck", b.a(R.drawable.bwi_icon_tran_home_uncheck));
        resourceMap.put("bwi_icon_left", b.a(R.drawable.bwi_icon_tran_home_left));
        resourceMap.put("bwi_icon_close", b.a(R.drawable.bwi_icon_tran_home_close));
        resourceMap.put("bwi_icon_circle_checked", b.a(R.drawable.bwi_icon_circle_checked));
        resourceMap.put("bwi_img_wifi_sub_bad", b.a(R.drawable.bwi_img_wifi_sub_bad));
        resourceMap.put("bwi_img_wifi_sub_good", b.a(R.drawable.bwi_img_wifi_sub_good));
        resourceMap.put("bwi_img_wifi_sub_improve", b.a(R.drawable.bwi_img_wifi_sub_improve));
        resourceMap.put("bwi_img_wifi_sub_point", b.a(R.drawable.bwi_img_wifi_sub_point));
        return resourceMap;
    }

    public static void picasso(Context context, String url, ImageView imageView) {
        Object[] args = {context, url, imageView};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11181599)) {
            PatchProxy.accessDispatch(args, null, redirect, 11181599);
            return;
        }
        try {
            // Any Throwable raised while starting the load is swallowed, so this helper never
            // throws to its caller.
            Picasso.j(context).c(url).a(imageView);
        } catch (Throwable throwable) {
            // ignore exception
        }
    }

    public static void picasso(Context context, String url, ImageView imageView, final Runnable successRunnable, final Runnable errorRunnable) {
        Object[] args = {context, url, imageView, successRunnable, errorRunnable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14135378)) {
            PatchProxy.accessDispatch(args, null, redirect, 14135378);
            return;
        }
        try {
            // The callback turns the loader's success and failure callbacks into the two optional
            // runnables.
            Picasso.j(context).c(url).a(imageView, new e() {

                // load succeeded
                @Override
                public void a() {
                    if (successRunnable != null) {
                        successRunnable.run();
                    }
                }

                // load failed
                @Override
                public void b() {
                    if (errorRunnable != null) {
                        errorRunnable.run();
                    }
                }

            });
        } catch (Throwable throwable) {
            // A load that throws before it starts is also reported through errorRunnable, so
            // callers handle both failure paths in one place; an exception thrown by errorRunnable
            // itself is not caught here.
            if (errorRunnable != null) {
                errorRunnable.run();
            }
        }
    }

}
