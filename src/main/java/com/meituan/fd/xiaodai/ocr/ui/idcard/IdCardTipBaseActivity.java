/*
 * Fills the title and description views of an ID-card tip screen from text1 and text2. When a user
 * name is known, the title is formatted with the name masked down to its last character, and that
 * part is drawn in a highlight colour. It also records a start-photo click statistic whose id is
 * read from activity metadata.
 */
package com.meituan.fd.xiaodai.ocr.ui.idcard;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.meituan.fd.xiaodai.ocr.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IdCardTipBaseActivity extends IdCardBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Title template. When a name is present it must contain a format specifier that receives the
     * masked name.
     */
    protected String text1;
    protected String text2;
    /**
     * Read by initView, which runs during onCreate, so this field and the two texts must be set
     * before then.
     */
    protected String userIdCardName;

    public IdCardTipBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e9002c8eb08537ba8b3a34f5204267ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e9002c8eb08537ba8b3a34f5204267ad", new Class[0], Void.TYPE);
        }
    }

    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b756fcf0908dcdef4449555366bbafd7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b756fcf0908dcdef4449555366bbafd7", new Class[0], Void.TYPE);
            return;
        }
        super.initView();
        // findViewById returns null when the current content view lacks these ids, so the layout
        // must hold both of them.
        TextView titleView = (TextView) findViewById(R.id.demo_title);
        TextView descView = (TextView) findViewById(R.id.demo_desc);
        String title = this.text1;
        SpannableStringBuilder spannableStringBuilder;
        if (TextUtils.isEmpty(this.userIdCardName)) {
            titleView.setText(title);
        } else {
            // Mask every character of the name except the last one
            char[] nameChars = this.userIdCardName.toCharArray();
            StringBuilder stringBuilder = new StringBuilder();
            // Example: "ABC" becomes "**C", while a one-character name stays unmasked.
            for (int i = 0; i < nameChars.length; i++) {
                if (i == nameChars.length - 1) {
                    stringBuilder.append(nameChars[i]);
                } else {
                    stringBuilder.append("*");
                }
            }
            String maskedName = stringBuilder.toString();
            String formatted = String.format(title, new Object[]{maskedName});
            spannableStringBuilder = new SpannableStringBuilder(formatted);
            // The span covers the first occurrence of the masked name. For example, "Hello %s"
            // with "ABC" gives "Hello **C", so the span runs from index 6 to 9.
            int indexOf = formatted.indexOf(maskedName);
            int length = maskedName.length() + indexOf;
            int parseColor = Color.parseColor("#1F9CFF");
            // 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE. Text inserted right after the name would
            // take the colour, but text inserted before it would not.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(parseColor), indexOf, length, 34);
            titleView.setText(spannableStringBuilder);
        }
        descView.setText(this.text2);
    }

    public int getLayoutId() {
        return 0;
    }

    public void startTakePhotoStat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9112ed34ae308bc8c33f4c42e563cdd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9112ed34ae308bc8c33f4c42e563cdd", new Class[0], Void.TYPE);
        } else {
            // The event id is looked up under the key evt_start_id in this activity's metadata.
            clickStat(getIdFromActivityMetaData("evt_start_id"));
        }
    }
}
