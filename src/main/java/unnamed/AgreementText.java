/*
 * Builds styled agreement text for Android text views. The two bracketed agreement titles inside
 * the given content become tappable ranges that open their StringConstants URLs through UriRouter.
 * Each range is drawn in a fixed link color, is optionally underlined, and can get an extra color
 * span over the same range. The two shorter builders fill in defaults and end at the four-argument
 * one. A lazily created, process-wide EMeishiService client is also kept here and built once under
 * a class lock.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.user.api.EMeishiService;

public class AgreementText {
    /**
     * Checked at the top of every method here: when PatchProxy.isSupport reports a replacement for
     * the method's id, accessDispatch runs it with the packed arguments and its result is returned
     * without running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile so that a thread passing the unlocked null test in getMeishiService sees a fully
     * built instance made by another thread.
     */
    public static volatile EMeishiService meishiService;

    static {
        com.meituan.android.paladin.a.c(-1273559902029180705L);
    }

    /**
     * content must contain both bracketed titles, and only the first occurrence of each is linked.
     * For a missing title indexOf gives -1, so the range would run from -1 to the title length
     * minus one, which setSpan does not accept.
     */
    public static SpannableStringBuilder buildAgreementText(final Context context, String content, final String linkColorHex, final boolean addUnderline) {
        // The boolean is packed for the dispatch hook as a byte, 1 for true and 0 for false.
        Object[] objArr = {context, content, linkColorHex, Byte.valueOf(addUnderline ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12803508)) {
            return (SpannableStringBuilder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12803508);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        String PRIVATE = "《商家助手隐私政策》";
        int start = content.indexOf(PRIVATE);
        int end = start + PRIVATE.length();
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
        // title does not join the link.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public void onClick(View view) {
                // Runs on each tap of the range; the span keeps the caller's context for as long
                // as the text holds the span.
                UriRouter.openUriDefault(context, Uri.parse(StringConstants.PRIVACY_POLICY_URL));
            }

            @Override // android.text.style.ClickableSpan
            public void updateDrawState(TextPaint ds) {
                // Setting the color here colors the title even when linkColorHex is empty.
                // Underline is only switched on, never off, so with addUnderline false the paint's
                // current underline setting stays.
                ds.setColor(Color.parseColor("#4973B9"));
                if (addUnderline) {
                    ds.setUnderlineText(true);
                }
            }
        }, start, end, 33);
        // Same handling for the second title, linked to StringConstants.SERVICE_AGREEMENT_URL and
        // sharing addUnderline with the first.
        String service = "《商家助手商户服务协议》";
        int start2 = content.indexOf(service);
        int end2 = start2 + service.length();
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override // android.text.style.ClickableSpan
            public void onClick(View view) {
                UriRouter.openUriDefault(context, Uri.parse(StringConstants.SERVICE_AGREEMENT_URL));
            }

            @Override // android.text.style.ClickableSpan
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#4973B9"));
                if (addUnderline) {
                    ds.setUnderlineText(true);
                }
            }
        }, start2, end2, 33);
        // Null or empty skips the extra color spans. Otherwise the string is parsed once per
        // range, and Color.parseColor throws IllegalArgumentException for text it cannot read,
        // such as a hex value without its leading #.
        if (!TextUtils.isEmpty(linkColorHex)) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(linkColorHex)), start, end, 33);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(linkColorHex)), start2, end2, 33);
        }
        return spannableStringBuilder;
    }

    /**
     * Builds the client on the first call and returns that same instance afterwards; the second
     * null check inside the lock stops two threads that both saw null from each building one.
     */
    public static EMeishiService getMeishiService() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2566552)) {
            return (EMeishiService) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2566552);
        }
        if (meishiService == null) {
            synchronized (AgreementText.class) {
                if (meishiService == null) {
                    meishiService = NetworkApiManager.getInstance().createServiceForUrl(EMeishiService.class, "https://merchant-api.example");
                }
            }
        }
        return meishiService;
    }

    /**
     * Same as buildColoredAgreementText with no color override, so the titles keep only the fixed
     * link color and get no underline set.
     */
    public static SpannableStringBuilder buildPlainAgreementText(Context context, String content) {
        Object[] objArr = {context, content};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12879367)) {
            return (SpannableStringBuilder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12879367);
        }
        return buildColoredAgreementText(context, content, null);
    }

    /**
     * Always passes addUnderline false to buildAgreementText.
     */
    public static SpannableStringBuilder buildColoredAgreementText(Context context, String content, String linkColorHex) {
        Object[] objArr = {context, content, linkColorHex};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7343563)) {
            return (SpannableStringBuilder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7343563);
        }
        return buildAgreementText(context, content, linkColorHex, false);
    }
}
