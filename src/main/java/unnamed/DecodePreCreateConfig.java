/*
 * Reads one A/B test variant string for the key ab_arena_decode_pre_create_android at construction
 * and stores it in the inherited variant field, and every query method then answers from that
 * stored string. isReady and isEnabled each compare it to a different fixed value, so at most one
 * of them is true, and both are false for null or any other variant. Each method with a PatchProxy
 * check returns the dispatched result instead of running its body when that check reports support
 * for its id.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * description: 判断在调用 decode 接口之前 是否要前置处理一次任务队列。
 */
public class DecodePreCreateConfig extends ArenaEngineDetailItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2561169026708644407L);
    }

    public DecodePreCreateConfig(Context context) {
        super();
        Object[] args = {context};
        ChangeQuickRedirect redirect = DecodePreCreateConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12717517)) {
            PatchProxy.accessDispatch(args, this, redirect, 12717517);
            return;
        }
        // If PatchProxy takes over the constructor, this call is skipped and variant keeps
        // whatever value the superclass gave it.
        initAbTest(context);
    }

    private void initAbTest(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = DecodePreCreateConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3689336)) {
            PatchProxy.accessDispatch(args, this, redirect, 3689336);
            return;
        }
        try {
            variant = com.sankuai.meituan.abtestv2.a.b(context).b("ab_arena_decode_pre_create_android");
        } catch (Exception e) {
            // A failing lookup is reported and swallowed, so construction does not fail because of
            // it and variant keeps its earlier value.
            ErrorReporter3.report(e);
        }
    }

    @Override
    public String getName2() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DecodePreCreateConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3154651)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 3154651);
        }
        return "ab_arena_decode_pre_create_android";
    }

    @Override
    public boolean isReady() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DecodePreCreateConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5432560)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 5432560);
        }
        // True only for the exact string decode_pre_create_open; the literal is the receiver, so a
        // null variant gives false rather than an exception.
        return "decode_pre_create_open".equals(variant);

    }

    @Override
    public String getUrl() {
        // Returns the raw variant string and, unlike the other overrides, makes no PatchProxy
        // check first.
        return variant;
    }

    @Override
    public boolean isEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DecodePreCreateConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 219058)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 219058);
        }
        // True only when the variant equals decode_pre_create_close, so this and isReady are never
        // both true.
        return "decode_pre_create_close".equals(variant);
    }
}
