package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class LinkSpan3 extends ClickableSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int accountId;
    public String color;
    public Context context;
    public String pageName;
    public String url;

    static {
        com.meituan.android.paladin.a.c(6506639259731128142L);
    }

    /**
     * The arguments are ordered page name, url, account id, color, and the page name later serves
     * as the statistics page for the click event.
     */
    public LinkSpan3(Context context, String str, String str2, int i, String str3) {
        Object[] objArr = {context, str, str2, Integer.valueOf(i), str3};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4820033)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4820033);
            return;
        }
        this.context = context;
        this.url = str2;
        this.color = str3;
        this.pageName = str;
        this.accountId = i;
    }

    @Override
    public void onClick(@NonNull View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15935212)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15935212);
            return;
        }
        if (!TextUtils.isEmpty(this.url)) {
            HashMap hashMap = new HashMap();
            hashMap.put("account_id", Integer.valueOf(this.accountId));
            // The click is recorded before the scheme is checked, so a url that is then ignored
            // still counts as a click.
            Statistics.getChannel("cbg").writeModelClick(this.pageName, "b_cbg_r3yohlzs_mc", hashMap, "c_qvxa2ulv");
            // Web links are opened through the in-app web page
            String link;
            if (this.url.startsWith("dpmer://")) {
                link = this.url;
            } else if (this.url.startsWith("http")) {
                // The url is appended after url= as is, without encoding.
                link = "dpmer://web?url=" + this.url;
            } else {
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
            Context context = this.context;
            context.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
        Object[] objArr = {textPaint};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3169329)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3169329);
            return;
        }
        super.updateDrawState(textPaint);
        try {
            // A malformed or null color string makes Color.parseColor throw, so the catch applies
            // #1890FF instead. The underline is cleared on both paths.
            textPaint.setColor(Color.parseColor(this.color));
            textPaint.setUnderlineText(false);
        } catch (Exception unused) {
            textPaint.setColor(Color.parseColor("#1890FF"));
            textPaint.setUnderlineText(false);
        }
    }
}
