/*
 * Pins a home-screen shortcut that reopens a given page, using an icon downloaded with Picasso.
 * addPinShortcut validates the request, requires Android O or later, and starts an asynchronous
 * image load. The load callback then calls createShortcut, which builds the shortcut info through
 * buildShortcutInfo and buildLaunchIntent, skips duplicates, shows a guide dialog and asks
 * ShortcutHelper to add the shortcut. pendingTargets is the only state shared between a request
 * and its load callbacks, and every failure is reported through the same callback with a code and
 * an ErrorDetail.
 */
package com.meituan.msi.api.shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ErrorDetail;
import com.meituan.msi.api.IMsiApi;
import unnamed.MsiContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.shortcut.ShortcutHelper;
import com.sankuai.common.utils.shortcut.ShortcutInfoCompat;
import com.sankuai.common.utils.shortcut.ShortcutResult;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

public class PinShortcutApi implements IMsiApi {
    // set by the Robust hot-patch framework
    public static ChangeQuickRedirect changeQuickRedirect;

    // Picasso holds targets weakly, so pending ones are kept here until a callback arrives.
    private final Set<Target> pendingTargets = new HashSet<>();

    static {
        Paladin.record(2237348803181018912L);
    }

    /**
     * Checks run in order: null params, then empty name, picUrl or protocol, then a missing
     * activity, then the API level. The first failure is reported and no image is loaded.
     */
    @MsiApiMethod(name = "addPinShortcut", onUiThread = true, request = PinShortcutParams.class)
    public void addPinShortcut(final PinShortcutParams params, final MsiContext callback) {
        Object[] args = {params, callback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14036895)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14036895);
            return;
        }
        if (params == null) {
            callback.onError(400, "params is null", new ErrorDetail(1, 1));
            return;
        }

        if (TextUtils.isEmpty(params.name)
                || TextUtils.isEmpty(params.picUrl)
                || TextUtils.isEmpty(params.protocol)) {
            callback.onError(500, "name picUrl protocol 任意一个参数均不能为空", new ErrorDetail(1, 2));
            return;
        }

        final Context context = callback.getActivity();
        if (context == null) {
            callback.onError(400, "context 为空，无法继续添加快捷方式", new ErrorDetail(2, 1));
            return;
        }

        // Below O the method stops here, so the M-level calls made from the load callbacks only
        // run on newer systems.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            callback.onError(500, "not support lower O", new ErrorDetail(1, 6));
            return;
        }

        // Whichever callback fires removes this target from pendingTargets, so the set does not
        // keep it after the load ends; a successful load goes straight on to createShortcut with
        // the bitmap.
        final Target target = new Target() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pendingTargets.remove(this);
                createShortcut(bitmap, params, callback, context);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                pendingTargets.remove(this);
                callback.onError(500, "加载图片失败", new ErrorDetail(2, 3));
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Added before into() because a memory-cache hit can invoke onBitmapLoaded synchronously
        // inside into(); adding afterwards would re-insert a target that had already been removed.
        pendingTargets.add(target);
        // The icon is scaled to 120 by 120 before it reaches onBitmapLoaded.
        Picasso.with(context).load(params.picUrl).resize(120, 120).into(target);

    }

    /**
     * Runs from the image-load callback. The duplicate check comes before the guide dialog, so an
     * existing shortcut produces an error without showing the dialog.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void createShortcut(Bitmap bitmap, PinShortcutParams params, MsiContext callback, Context context) {
        Object[] args = {bitmap, params, callback, context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5030788)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5030788);
            return;
        }
        ShortcutInfoCompat info = buildShortcutInfo(bitmap, params, context);
        if (info == null) {
            callback.onError(500, "构造ShortcutInfoCompat 失败", new ErrorDetail(1, 4));
            return;
        }

        try {
            // Existence is checked for the built info, whose id is params.protocol.
            if (ShortcutHelper.isShortcutExist(context, info, 2)) {
                callback.onError(500, "快捷方式已经存在", new ErrorDetail(1, 5));
                return;
            }

            // The guide dialog appears before the add call, so it shows whether or not the add
            // later succeeds.
            showDesktopGuide(context, params);

            final ShortcutResult result = ShortcutHelper.addShortcut(context, info, 2);
            // A null result counts as a failure, the same as an unsuccessful one.
            if (result != null && result.isSuccess()) {
                callback.onSuccess("");
            } else {
                callback.onError(500, "add shortcut fail", new ErrorDetail(2, 3));
            }
        } catch (Exception e) {
            callback.onError(500, "创建快捷方式异常" + e.getMessage(), new ErrorDetail(2, 2));
        }
    }


    /**
     * Returns null when the app has no icon resource or no launch intent can be built, which
     * createShortcut reports as a build failure. The shortcut id is params.protocol, all three
     * labels use params.name, and the same intent serves as both the modern and the legacy intent.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private ShortcutInfoCompat buildShortcutInfo(Bitmap bitmap, PinShortcutParams params, Context context) {
        Object[] args = {bitmap, params, context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9991918)) {
            return (ShortcutInfoCompat) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9991918);
        }
        int iconId = context.getApplicationInfo().icon;
        if (iconId == 0) {
            return null;
        }

        Intent intent = buildLaunchIntent(context, params);
        if (intent == null) {
            return null;
        }

        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder()
                .setId(params.protocol)
                .setLongLived(false)
                .setIconResId(iconId)
                .setShortLabel(params.name)
                .setLongLabel(params.name)
                .setDisabledMessage(params.name)
                .setIntents(new Intent[]{intent})
                .setIntent(intent)
                .setLegacyIntent(intent);

        // The downloaded bitmap is preferred; the app icon resource is the fallback when the
        // bitmap is null.
        Icon icon;
        if (bitmap != null) {
            icon = Icon.createWithBitmap(bitmap);
        } else {
            icon = Icon.createWithResource(context, iconId);
        }

        builder.setIcon(icon);

        return builder.build();
    }

    /**
     * An unknown action yields null. With customSchemeActivity set, that class replaces the
     * default target for every kind of intent. Otherwise MMP and MSC use fixed activity classes,
     * and any other action needs a known host, whose activity gets a web intent.
     */
    private Intent buildLaunchIntent(Context context, PinShortcutParams params) {
        Object[] args = {context, params};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14132412)) {
            return (Intent) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14132412);
        }
        ActionEnum action = ActionEnum.getEnv(params.action);
        if (action == ActionEnum.NONE) {
            return null;
        }

        if (!TextUtils.isEmpty(params.customSchemeActivity)) {
            if (action == ActionEnum.MMP_APPID) {
                return buildAppIntent(context, params.customSchemeActivity, params.protocol);
            }

            if (action == ActionEnum.MSC_APPID) {
                return buildMscIntent(context, params.customSchemeActivity, params.protocol);
            }

            // Any action other than the two app-id kinds opens the custom activity as a web page,
            // without consulting params.host.
            return buildWebIntent(context, params.customSchemeActivity, params.protocol);
        }

        if (action == ActionEnum.MMP_APPID) {
            return buildAppIntent(context, "com.meituan.mmp.lib.RouterCenterActivity", params.protocol);
        }

        if (action == ActionEnum.MSC_APPID) {
            return buildMscIntent(context, "com.meituan.msc.modules.container.MSCActivity", params.protocol);
        }

        // An unknown host yields null, so buildShortcutInfo returns null as well.
        final HostActivityEnum host = HostActivityEnum.getHost(params.host);
        if (host == HostActivityEnum.NONE) {
            return null;
        }
        return buildWebIntent(context, host.activeActivityName, params.protocol);
    }

    /**
     * Targets the named class inside this app by explicit component, passing the protocol as appId
     * along with a fixed scene value of 1023.
     */
    private Intent buildAppIntent(Context context, String clsName, String appId) {
        Object[] args = {context, clsName, appId};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4502544)) {
            return (Intent) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4502544);
        }
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction(Intent.ACTION_VIEW);
        intent.setComponent(new ComponentName(context, clsName));
        intent.putExtra("appId", appId);
        intent.putExtra("scene", 1023);

        return intent;
    }

    /**
     * Builds the same intent shape as buildAppIntent, chained in one expression.
     */
    private Intent buildMscIntent(Context context, String clsName, String appId) {
        Object[] args = {context, clsName, appId};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1366694)) {
            return (Intent) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1366694);
        }
        return new Intent().setPackage(context.getPackageName())
                .setAction(Intent.ACTION_VIEW)
                .setComponent(new ComponentName(context, clsName))
                .putExtra("appId", appId)
                .putExtra("scene", 1023);
    }

    /**
     * The url goes both into the intent data and into the redirectUrl extra; host here is an
     * activity class name resolved within this app's package.
     */
    private Intent buildWebIntent(Context context, String host, String url) {
        Object[] args = {context, host, url};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13999293)) {
            return (Intent) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13999293);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setComponent(new ComponentName(context.getPackageName(), host));
        intent.setData(Uri.parse(url));
        intent.putExtra("redirectUrl", url);

        return intent;
    }

    /**
     * Shows a one-button tip dialog; confirming dismisses it and the cancel handler does nothing.
     */
    private void showDesktopGuide(Context context, PinShortcutParams params) {
        Object[] args = {context, params};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2173708)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2173708);
            return;
        }
        new TipDialog.Builder()
                .setContext(context)
                .setTitle("已尝试添加到桌面")
                .setMessage("若添加失败，请前往系统设置，为当前应用打开\"创建桌面快捷方式\"权限")
                .setButtonText("知道了")
                .setListener(new TipDialog.Listener() {

                    @Override
                    public void onCancel(TipDialog dialog) {

                    }

                    @Override
                    public void onConfirm(TipDialog dialog) {
                        dialog.dismiss();
                    }
                }).build()
                .show();
    }
}
