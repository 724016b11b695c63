/*
 * A LinearLayout that inflates one of three tip layouts, chosen by the ViewStyle attribute, and
 * shows a tip string in the TextView with id tv_tips. The one- and two-argument constructors chain
 * into the three-argument one, which reads the style, picks the layout and inflates it into this
 * view through inflateLayout. setTipsText stores the text and writes it to that TextView, so it
 * relies on inflation having already found tv_tips. The resource-id overload resolves the string
 * and passes it to the String overload.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class TipsReminderView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("7fd9c99bd0a70df8b8b747bd46619786");
    }

	private String tipsText;


	private TextView tipsTextView;
	/**
	 * Kept from the constructor so that inflateLayout can build its inflater and setTipsText(int)
	 * can resolve string resources.
	 */
	private Context context;

	public TipsReminderView(Context context) {
		// The chained constructors run first, so the three-argument body, including inflation,
		// finishes before this PatchProxy check.
		this(context, null);
		Object[] objArr = {context};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ca3f0ebfc898572f6d0043247b361b20", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ca3f0ebfc898572f6d0043247b361b20");
		}
	}

	public TipsReminderView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
		Object[] objArr = {context, attrs};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5a616e8b17d7ef5bb4a7d0b2cf30c16d", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5a616e8b17d7ef5bb4a7d0b2cf30c16d");
		}
	}

	public TipsReminderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Object[] objArr = {context, attrs, Integer.valueOf(defStyleAttr)};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0e5a5317f35eb95f4ab45f60766773a4", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0e5a5317f35eb95f4ab45f60766773a4");
			// Returning here skips reading the style and inflating a layout.
			return;
		}
		int layoutId = 0;
		this.context = context;
		TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.ViewStyle});
		// Index 0 of the one-entry array is ViewStyle, and it reads as 0 when absent. Recycling
		// right after the read hands the TypedArray back for reuse.
		int style = ta.getInt(0, 0);
		ta.recycle();
		// pick the layout by the ViewStyle attribute
		switch (style) {
			case 0:
				layoutId = com.meituan.android.paladin.b.a(R.layout.merchant_view_home_tips_reminder);
				break;
			// Styles 1 and 2 both map to the same layout.
			case 1:
				layoutId = com.meituan.android.paladin.b.a(R.layout.merchant_view_tips_reminder);
				break;
			case 2:
				layoutId = com.meituan.android.paladin.b.a(R.layout.merchant_view_tips_reminder);
				break;
			case 3:
				layoutId = com.meituan.android.paladin.b.a(R.layout.merchant_view_tips_album);
				break;
		}
		inflateLayout(layoutId);
	}

	private void inflateLayout(int layoutId) {
		Object[] objArr = {Integer.valueOf(layoutId)};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "894083d8fad83690002a0b123d404c82", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "894083d8fad83690002a0b123d404c82");
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate returns this view itself, so findViewById searches the
		// freshly inflated children beneath it.
		View view = inflater.inflate(layoutId, this, true);
		tipsTextView = (TextView) view.findViewById(R.id.tv_tips);
	}

	public void setTipsText(String tipsText) {
		Object[] objArr = {tipsText};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7bc578defa25b35bfd55a982a33ad6a6", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7bc578defa25b35bfd55a982a33ad6a6");
			return;
		}
		// Both overloads end here, storing the text so that getTipsText returns the value last
		// passed in.
		this.tipsText = tipsText;
		tipsTextView.setText(tipsText);
	}

	public void setTipsText(@StringRes int resId) {
		Object[] objArr = {Integer.valueOf(resId)};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fc15593478d3a6bee0f1c779a57bebd2", 4611686018427387904L)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fc15593478d3a6bee0f1c779a57bebd2");
			return;
		}
		// Resolves the resource through the stored Context, then reuses the String overload so
		// that storing and displaying happen in one place.
		tipsText = context.getString(resId);
		setTipsText(tipsText);
	}

	public String getTipsText() {
		return tipsText;
	}
}
