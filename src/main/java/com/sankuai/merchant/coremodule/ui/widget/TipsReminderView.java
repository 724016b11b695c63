/*
 * A LinearLayout that inflates a tip layout into itself, chosen by the ViewStyle XML attribute,
 * and shows text in that layout's TextView with id tv_tips. The one- and two-argument constructors
 * chain to the three-argument one, which reads the attribute, picks the layout and calls
 * initLayout. Both setTipsText overloads store the text and write it to that TextView; the
 * resource version resolves the string through the saved context and then delegates to the String
 * version. getTipsText returns the last stored text.
 */
package com.sankuai.merchant.coremodule.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

public class TipsReminderView extends LinearLayout {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Kept for inflating the layout and resolving string resources in setTipsText.
     */
    private Context context;
    private TextView tipsView;
    /**
     * Stays null until one of the setters runs.
     */
    private String tipsText;

    public TipsReminderView(Context context) {
        // With null attrs, no ViewStyle attribute is present, so the style value read later
        // defaults to 0 and the home layout is used.
        this(context, null);
        // This check runs only after the chained constructor has already read the style and
        // inflated the layout.
        if(PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "1a298c2343514fa7992bc200ccb76d1b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "1a298c2343514fa7992bc200ccb76d1b", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public TipsReminderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if(PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "3d3efa7d9298743a699cb0a05aa52091", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "3d3efa7d9298743a699cb0a05aa52091", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public TipsReminderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, quickRedirect, false, "ec110fba440157690302aaa4ff62b9bf", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, quickRedirect, false, "ec110fba440157690302aaa4ff62b9bf", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.context = context;
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TipsReminderView);
            // Falls back to 0 when the attribute is not set in XML.
            int type = array.getInt(R.styleable.TipsReminderView_ViewStyle, 0);
            // Recycled straight after the single read; the array must not be used after this line.
            array.recycle();
            int layout = 0;
            // Styles 1 and 2 both map to the same layout; only style 0 uses the home variant.
            switch (type) {
                case 0:
                    layout = R.layout.merchant_view_home_tips_reminder;
                    break;
                case 1:
                    layout = R.layout.merchant_view_tips_reminder;
                    break;
                case 2:
                    layout = R.layout.merchant_view_tips_reminder;
            }

            this.initLayout(layout);
        }

    }

    private void initLayout(int layout) {
        if(PatchProxy.isSupport(new Object[]{Integer.valueOf(layout)}, this, quickRedirect, false, "b3e5092e79455f8e95bdc4e6d65234bd", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(layout)}, this, quickRedirect, false, "b3e5092e79455f8e95bdc4e6d65234bd", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // With attachToRoot true, the inflated children are added to this view and the
            // returned root is this view itself, so the lookup below searches the children just
            // added.
            View tipsRoot = LayoutInflater.from(this.context).inflate(layout, this, true);
            // Every layout chosen above needs a TextView with id tv_tips, otherwise tipsView is
            // null and both setters fail.
            this.tipsView = (TextView) tipsRoot.findViewById(R.id.tv_tips);
        }
    }

    public void setTipsText(String tips) {
        if(PatchProxy.isSupport(new Object[]{tips}, this, quickRedirect, false, "6996c295707d575287b73a8e7f079000", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tips}, this, quickRedirect, false, "6996c295707d575287b73a8e7f079000", new Class[]{String.class}, Void.TYPE);
        } else {
            // Stored alongside the display so getTipsText can return it without reading the
            // TextView.
            this.tipsText = tips;
            this.tipsView.setText(tips);
        }
    }

    public void setTipsText(int tipsId) {
        if(PatchProxy.isSupport(new Object[]{Integer.valueOf(tipsId)}, this, quickRedirect, false, "b99b7ce7e19a04cb84c0634f87edf29b", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(tipsId)}, this, quickRedirect, false, "b99b7ce7e19a04cb84c0634f87edf29b", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // For example, a resource holding "Tip" is resolved to "Tip", stored here, and then
            // stored again and shown by the String overload.
            this.tipsText = this.context.getString(tipsId);
            this.setTipsText(this.tipsText);
        }
    }

    public String getTipsText() {
        return this.tipsText;
    }
}
