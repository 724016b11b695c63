/*
 * Static factory that builds live-streaming objects by wrapping an engine in a delegate.
 * createPusher wraps a TxPushEngine in a LivePusherDelegate, createPuller wraps a TxPullEngine in
 * a PlayerDelegate, and createBasePusher returns a TxPusher typed as PushConfig. Nothing is
 * cached, so every call builds new objects. Each method first offers its arguments to PatchProxy,
 * and when a patch applies, returns the dispatched object instead of building one.
 */
package com.sankuai.meituan.mtlive;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtlive.rtmp.impl.tx.pull.TxPullEngine;
import com.sankuai.meituan.mtlive.rtmp.impl.tx.push.TxPushEngine;
import com.sankuai.meituan.mtlive.rtmp.impl.tx.push.TxPusher;
import com.sankuai.meituan.mtlive.rtmp.pull.PlayerDelegate;
import com.sankuai.meituan.mtlive.rtmp.push.LivePusherDelegate;
import com.sankuai.meituan.mtlive.rtmp.push.PushConfig;

public class RtmpFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("34572ee1ea9b30ace44170ddd274bb25");
    }

    /**
     * 创建推流器
     */
    public static LivePusherDelegate createPusher(Context context, @NonNull int engineType, int streamType) {
        // Robust 热修复补丁入口
        Object[] args = {context, new Integer(engineType), new Integer(streamType)};
        ChangeQuickRedirect redirect = RtmpFactory.changeQuickRedirect;
        // The static flag is true and the target is null because this is a static method; a patch
        // result is cast to LivePusherDelegate.
        if (PatchProxy.isSupport(args, null, redirect, true, "cc49ea884f67a46676bfd40a0b5fc472",
                4611686018427387904L)) {
            return (LivePusherDelegate) PatchProxy.accessDispatch(args, null, redirect, true,
                    "cc49ea884f67a46676bfd40a0b5fc472");
        }
        // Each call builds a fresh engine and delegate, so two pushers made here never share an
        // engine.
        TxPushEngine liveEngine = new TxPushEngine(context, engineType);
        LivePusherDelegate livePusher = new LivePusherDelegate(liveEngine);
        return livePusher;
    }

    /**
     * 创建拉流播放器
     */
    public static PlayerDelegate createPuller(Context context, @NonNull int engineType, int streamType) {
        Object[] args = {context, new Integer(engineType), new Integer(streamType)};
        ChangeQuickRedirect redirect = RtmpFactory.changeQuickRedirect;
        // When a patch applies, its result is cast to PlayerDelegate and the engine below is never
        // built.
        if (PatchProxy.isSupport(args, null, redirect, true, "fe37fbb8fe2d8628619d6ca804e94542",
                4611686018427387904L)) {
            return (PlayerDelegate) PatchProxy.accessDispatch(args, null, redirect, true,
                    "fe37fbb8fe2d8628619d6ca804e94542");
        }
        // The pull engine gets the same context and engine type the caller passed in, and the
        // delegate wraps only this new engine.
        TxPullEngine playerEngine = new TxPullEngine(context, engineType);
        PlayerDelegate playerDelegate = new PlayerDelegate(playerEngine);
        return playerDelegate;
    }

    public static PushConfig createBasePusher(int engineType) {
        Object[] args = {new Integer(engineType)};
        ChangeQuickRedirect redirect = RtmpFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "df4cfbbcd053fa0d69b7cf7f31422c4c",
                4611686018427387904L)) {
            return (PushConfig) PatchProxy.accessDispatch(args, null, redirect, true,
                    "df4cfbbcd053fa0d69b7cf7f31422c4c");
        }
        // Returns a new TxPusher on every call, so callers that change one config do not affect
        // another.
        return new TxPusher();
    }
}
