/*
 * Static helpers for the user module: a lazily created, shared EMeishiService built by
 * RetrofitManager2, and a builder that turns a consent text into a SpannableStringBuilder with two
 * tappable titles. Each public method first asks PatchProxy whether to run a redirected version
 * and otherwise falls through to its own body. The service is created at most once, through
 * double-checked locking on the class. Both spans open a page through IntentRouter using the
 * Context given to buildAgreementText.
 */
package com.sankuai.merchant.user.api;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

public class UserApiHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Marked volatile so that a thread seeing a non-null value outside the lock also sees the
     * fully built service; the field stays null until the first getMeishiService call.
     */
    private static volatile EMeishiService meishiService;

    static {
        b.a("36119d17c030e2e7d842f513876e7238");
    }

    public static EMeishiService getMeishiService() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // This is a static method, so PatchProxy gets a null receiver and true, unlike the
        // instance listeners, which pass this and false.
        if (PatchProxy.isSupport(params, null, redirect, true, "3b6458b8b5095c161c4dc08f39ce28f4", 4611686018427387904L)) {
            return (EMeishiService) PatchProxy.accessDispatch(params, null, redirect, true, "3b6458b8b5095c161c4dc08f39ce28f4");
        }
        // The first check skips the lock once the service exists; the second check inside the lock
        // stops two threads that both saw null from creating two services.
        if (meishiService == null) {
            synchronized (UserApiHelper.class) {
                if (meishiService == null) {
                    meishiService = RetrofitManager2.getInstance().create(EMeishiService.class, "https://merchant-api.example");
                }
            }
        }
        return meishiService;
    }

    public static SpannableStringBuilder buildAgreementText(final Context context, String text) {
        Object[] params = {context, text};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "c61816df8cc32d73029e11df8f66a8f5", 4611686018427387904L)) {
            return (SpannableStringBuilder) PatchProxy.accessDispatch(params, null, redirect, true, "c61816df8cc32d73029e11df8f66a8f5");
        }
        // text must be non-null, because indexOf is called on it directly.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        String privacyTitle = "《示例商户通隐私政策》";
        // Only the first occurrence of the title is linked; text must contain it, since a missing
        // title gives -1 and the span range would then start before the text.
        int indexOf = text.indexOf(privacyTitle);
        ClickableSpan privacySpan = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                Object[] params = {view};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, this, redirect, false, "f5c4a55c275a7259a37fd40e18053d39", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, redirect, false, "f5c4a55c275a7259a37fd40e18053d39");
                    return;
                }
                // The captured context is used when the span is tapped, not when the text is
                // built.
                IntentRouter.openUri(context, Uri.parse("https://rules-center.example/rules-notices/1/224?commonType=1"));
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                Object[] params = {textPaint};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, this, redirect, false, "03d8e7bcbdeefceb6a6039a31c65aa2d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, redirect, false, "03d8e7bcbdeefceb6a6039a31c65aa2d");
                    return;
                }
                // Only the color is set; super.updateDrawState is not called, so the title is
                // drawn without ClickableSpan's default underline.
                textPaint.setColor(Color.parseColor("#4973B9"));
            }
        };
        // 11 is the length of the privacy title; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        spannableStringBuilder.setSpan(privacySpan, indexOf, indexOf + 11, 33);
        String agreementTitle = "《示例商户通商户服务协议》";
        // Searched across the whole text independently of the privacy title, so the two titles may
        // appear in either order.
        int indexOf2 = text.indexOf(agreementTitle);
        ClickableSpan agreementSpan = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                Object[] params = {view};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, this, redirect, false, "5c85bf26080ed0c7911732368f21be26", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, redirect, false, "5c85bf26080ed0c7911732368f21be26");
                    return;
                }
                IntentRouter.openUri(context, Uri.parse("https://rules-center.example/rules-detail/545?commonType=1"));
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                Object[] params = {textPaint};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, this, redirect, false, "f307e739bc1322a3073f0a618c33a22d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, redirect, false, "f307e739bc1322a3073f0a618c33a22d");
                    return;
                }
                // Same color as the privacy title, and likewise drawn without the default
                // underline.
                textPaint.setColor(Color.parseColor("#4973B9"));
            }
        };
        // 13 is the length of the agreement title
        spannableStringBuilder.setSpan(agreementSpan, indexOf2, indexOf2 + 13, 33);
        return spannableStringBuilder;
    }
}
