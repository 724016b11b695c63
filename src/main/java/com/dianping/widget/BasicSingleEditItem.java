/*
 * A horizontal row of an optional icon, a title and an EditText, set up from XML attributes. The
 * constructor inflates the layout, reads eight styled attributes, looks up the three child views
 * by id and applies each value through the public setters. The setters use the view fields set in
 * that constructor, so they work only after it has finished on the normal path.
 */
package com.dianping.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class BasicSingleEditItem extends LinearLayout {
	public static ChangeQuickRedirect changeQuickRedirect;

	public ImageView iconImageView;
	public TextView titleTextView;
	public EditText editText;

	static {
		a.c(485723076613525639L);
	}

	public BasicSingleEditItem(Context context) {
		// Delegates with null attrs, so every attribute takes the default used in the two-argument
		// constructor.
		this(context, null);
		Object[] args = new Object[1];
		args[0] = context;
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 6503317)) {
			PatchProxy.accessDispatch(args, this, redirect, 6503317);
		}
	}

	public BasicSingleEditItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		Object[] args = new Object[2];
		args[0] = context;
		args[1] = attrs;
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 30162)) {
			PatchProxy.accessDispatch(args, this, redirect, 30162);
			return;
		}
		// The layout must be inflated before the findViewById lookups below, or they would find no
		// views.
		inflateLayout(context);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] { R.attr.edit_color, R.attr.edit_hint, R.attr.edit_icon, R.attr.edit_length, R.attr.edit_size, R.attr.edit_title, R.attr.edit_titleColor,
				R.attr.edit_titleSize });
		// Each index is the position of the attribute in the array above, for example 2 for
		// edit_icon and 5 for edit_title. Reordering that array changes which value each read
		// returns.
		int iconRes = typedArray.getResourceId(2, 0);
		String title = typedArray.getString(5);
		// Default text size is 18sp converted to pixels with the display metrics; at a scaled
		// density of 2.0 that is 36 px.
		int titleSize = typedArray.getDimensionPixelSize(7, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18F, getResources().getDisplayMetrics()));
		int titleColor = typedArray.getColor(6, 0xFF323232);
		String hint = typedArray.getString(1);
		int editSize = typedArray.getDimensionPixelSize(4, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18F, getResources().getDisplayMetrics()));
		int editColor = typedArray.getColor(0, 0xFF323232);
		// With no edit_length attribute the limit is Integer.MAX_VALUE, so in practice there is no
		// length cap.
		int length = typedArray.getInt(3, Integer.MAX_VALUE);
		// Values are copied into locals before recycling, since a TypedArray must not be read
		// after recycle.
		typedArray.recycle();

		iconImageView = ((ImageView) findViewById(R.id.s_icon));
		setIcon(iconRes);

		titleTextView = ((TextView) findViewById(R.id.s_title));
		setTitle(title);
		setTitleSize(titleSize);
		setTitleColor(titleColor);

		editText = ((EditText) findViewById(R.id.s_edit));
		setEditHint(hint);
		setEditSize(editSize);
		setEditColor(editColor);
		setEditMaxLength(length);
	}

	public void inflateLayout(Context context) {
		Object[] args = new Object[1];
		args[0] = context;
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 2890387)) {
			PatchProxy.accessDispatch(args, this, redirect, 2890387);
			return;
		}
		LinearLayout.inflate(context, a.d(R.layout.basic_single_edit_item), this);
	}

	public void setEditColor(int color) {
		Object[] args = new Object[1];
		args[0] = Integer.valueOf(color);
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 2536324)) {
			PatchProxy.accessDispatch(args, this, redirect, 2536324);
			return;
		}
		this.editText.setTextColor(color);
	}

	public void setEditHint(CharSequence hint) {
		Object[] args = new Object[1];
		args[0] = hint;
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 8510232)) {
			PatchProxy.accessDispatch(args, this, redirect, 8510232);
			return;
		}
		this.editText.setHint(hint);
	}

	public void setEditMaxLength(int maxLength) {
		Object[] args = new Object[1];
		args[0] = Integer.valueOf(maxLength);
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 6092722)) {
			PatchProxy.accessDispatch(args, this, redirect, 6092722);
			return;
		}
		InputFilter lengthFilter = new InputFilter.LengthFilter(maxLength);
		// Replaces the whole filter list, so any other InputFilter set on the EditText earlier is
		// dropped.
		this.editText.setFilters(new InputFilter[] { lengthFilter });
	}

	public void setEditSize(int editSize) {
		Object[] args = new Object[1];
		args[0] = Integer.valueOf(editSize);
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 2465460)) {
			PatchProxy.accessDispatch(args, this, redirect, 2465460);
			return;
		}
		// The size is taken in pixels, matching the pixel values
		// read in the constructor.
		this.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editSize);
	}

	public void setIcon(int res) {
		Object[] args = new Object[1];
		args[0] = Integer.valueOf(res);
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 8487128)) {
			PatchProxy.accessDispatch(args, this, redirect, 8487128);
			return;
		}
		// A positive id sets the image and shows the icon. An id of 0, the default when no
		// edit_icon is given, hides it with GONE so it takes no space in the row.
		if (res > 0)
			this.iconImageView.setImageResource(res);
		this.iconImageView.setVisibility(res == 0 ? View.GONE : View.VISIBLE);
	}

	public void setIcon(Drawable icon) {
		Object[] args = new Object[1];
		args[0] = icon;
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 14479142)) {
			PatchProxy.accessDispatch(args, this, redirect, 14479142);
			return;
		}
		// Leaves visibility unchanged, so an icon hidden by setIcon(0) stays hidden after this
		// call.
		this.iconImageView.setImageDrawable(icon);
	}

	public void setTitle(CharSequence text) {
		Object[] args = new Object[1];
		args[0] = text;
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 11321052)) {
			PatchProxy.accessDispatch(args, this, redirect, 11321052);
			return;
		}
		this.titleTextView.setText(text);
	}

	public void setTitleColor(int titleColor) {
		Object[] args = new Object[1];
		args[0] = Integer.valueOf(titleColor);
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 13541933)) {
			PatchProxy.accessDispatch(args, this, redirect, 13541933);
			return;
		}
		this.titleTextView.setTextColor(titleColor);
	}

	public void setTitleSize(int titleSize) {
		Object[] args = new Object[1];
		args[0] = Integer.valueOf(titleSize);
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 4357874)) {
			PatchProxy.accessDispatch(args, this, redirect, 4357874);
			return;
		}
		// Uses pixels, like setEditSize, because the constructor passes pixel sizes read from the
		// attributes.
		this.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
	}

	public String getEditString() {
		Object[] args = new Object[0];
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.isSupport(args, this, redirect, 1537855)) {
			return (String) PatchProxy.accessDispatch(args, this, redirect, 1537855);
		}
		// Returns the current text as a plain String, without spans.
		return this.editText.getText().toString();
	}

	public EditText getEditText() {
		return this.editText;
	}

	public ImageView getIcon() {
		return this.iconImageView;
	}

	public TextView getTitleView() {
		return this.titleTextView;
	}

}
