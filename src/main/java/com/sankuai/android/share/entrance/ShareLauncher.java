/*
 * Two static entry points hand share requests to a LyingkitZone-based dispatcher: one shows a
 * share panel, the other shares straight to a single channel. Each method first lets PatchProxy
 * take over the call. It then returns silently on a null context or null data. Otherwise it adapts
 * the public listener and types through ShareAdapters and builds a zone that carries the extra
 * info. Finally it calls the dispatcher with a string key that names the service to run.
 */
package com.sankuai.android.share.entrance;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.nom.lyingkit.LyingkitZone;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.common.util.ShareAdapters;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.sankuai.android.share.interfaces.ShareChannelListener;
import com.sankuai.android.share.publicapi.OnShareListenerNew;
import com.sankuai.android.share.publicapi.ShareDataBean;
import com.sankuai.android.share.publicapi.ShareExtraInfo;

public class ShareLauncher {
    static {
        b.a("65dbfc1e5bd3475f327452677e5a480b");
    }

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 展示分享面板
     *
     * @param shareExtraInfo 扩展参数
     * @param activity       分享activity
     * @param data           分享内容实体
     * @param shareListener  分享监听
     * @param maxPrioritySize 大于0时启用
     */
    public static void showSharePanel(@NonNull ShareExtraInfo shareExtraInfo, Activity activity, ShareDataBean data, OnShareListenerNew shareListener, int maxPrioritySize) {
        // When PatchProxy reports a patch for this method, the call goes through accessDispatch
        // with the same arguments and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{shareExtraInfo, activity, data, shareListener, maxPrioritySize}, null, changeQuickRedirect, true, "6af01fdb0b40f3971582fd8bd51515cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{shareExtraInfo, activity, data, shareListener, maxPrioritySize}, null, changeQuickRedirect, true, "6af01fdb0b40f3971582fd8bd51515cb");
            return;
        }
        // With a null activity or null data, no panel is shown and the listener is never called.
        if (activity == null || data == null) {
            return;
        }
        // A null listener stays null rather than being wrapped, so the dispatcher gets no channel
        // listener.
        ShareChannelListener shareChannelListener = shareListener == null ? null : ShareAdapters.toChannelListener(shareListener);
        LyingkitZone zone = new LyingkitZone("share", "5.15.2", null, "1");
        zone.a(shareExtraInfo);
        // The priority limit is on only when maxPrioritySize is positive. For example, 3 passes
        // true and 3, while 0 or -1 passes false along with the raw value.
        com.meituan.android.nom.lyingkit.b.a(zone,"share_panelService_show",activity, data.c(), data.b(), shareChannelListener, maxPrioritySize > 0, maxPrioritySize, data.a());
    }

    /**
     * 单直达渠道
     *
     * @param shareExtraInfo 扩展参数
     * @param context        context
     * @param data           分享内容实体
     * @param shareType      渠道码
     * @param shareListener  分享监听
     */
    public static void shareToSingleChannel(@NonNull ShareExtraInfo shareExtraInfo, Context context, ShareDataBean data, ShareDataBean.ShareType shareType, OnShareListenerNew shareListener) {
        if (PatchProxy.isSupport(new Object[]{shareExtraInfo, context, data, shareType, shareListener}, null, changeQuickRedirect, true, "219800b5b028c1bdee0710b0f9c3a75f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{shareExtraInfo, context, data, shareType, shareListener}, null, changeQuickRedirect, true, "219800b5b028c1bdee0710b0f9c3a75f");
            return;
        }
        // The call ends silently here in the same way as the panel path, this time on a null
        // context or null data.
        if (context == null || data == null) {
            return;
        }
        OnShareListener onShareListener = shareListener == null ? null : ShareAdapters.toShareListener(shareListener);
        // The public ShareDataBean.ShareType is mapped to the IShareBase.ShareType that the
        // single-channel service takes.
        IShareBase.ShareType baseShareType = ShareAdapters.toBaseShareType(shareType);
        LyingkitZone zone = new LyingkitZone("share", "5.15.2", null, "1");
        zone.a(shareExtraInfo);
        // Unlike the panel path, only data.b() from the bean is passed, and the listener goes in
        // the OnShareListener form.
        com.meituan.android.nom.lyingkit.b.a(zone, "share_singleChannelService_single", context, baseShareType, data.b(), onShareListener);
    }
}
