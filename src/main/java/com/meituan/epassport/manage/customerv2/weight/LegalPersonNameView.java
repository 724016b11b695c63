package com.meituan.epassport.manage.customerv2.weight;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import unnamed.DensityUtil;
import unnamed.ToastUtils;

/**
 * 目标效果：| 【姓】 * * 【】 * |
 */
public class LegalPersonNameView extends FrameLayout {

	public TextView surnameView; // 法人名字姓
	public TextView lastNameView; // 法人名字后缀
	public EditText nameEdit; // 法人名字2

	public LegalPersonNameView(Context context) {
		this(context, null);
	}

	public LegalPersonNameView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LegalPersonNameView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(Paladin.d(R.layout.epassport_legal_person_name_view_layout), this, true);
		surnameView = findViewById(R.id.person_surname_tv);
		lastNameView = findViewById(R.id.person_last_name_tv);
		nameEdit = findViewById(R.id.person_name_et);
	}

	/**
	 * Returns "" when the field is blank after trimming. Otherwise it joins the surname, the typed
	 * middle part and the last character.
	 */
	public String getName() {
		String requestName = nameEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(requestName)) {
			return surnameView.getText() + requestName + lastNameView.getText();
		}
		return "";
	}

	/**
	 * 根据姓名-设置视图
	 */
	public void setName(String name) {
		// A null, empty or one-character name changes no view. The first character goes to
		// surnameView, and the last goes to lastNameView unless the name has exactly two characters.
		// For example, "ABCD" gives surname "A", last "D", and a 60dp field limited to two characters.
		if (!TextUtils.isEmpty(name)) {
			if (name.length() < 2) {
				ToastUtils.showText(getContext(), "" + name.length());
				return;
			}
			surnameView.setText(String.valueOf(name.charAt(0)));
			int lastNameLen;
			if (name.length() == 2) {
				//两个字的名字，隐藏lastNameView,确定lastNameLen值
				lastNameView.setVisibility(GONE);
				lastNameLen = 1;
			} else {
				lastNameView.setText(String.valueOf(name.charAt(name.length() - 1)));
				lastNameLen = name.length() - 2;
				lastNameView.setVisibility(VISIBLE);
			}
			//dp转px,因为每个字要宽30dp,所以用30这个数字
			if (lastNameLen < 5) {
				nameEdit.setWidth(DensityUtil.dpToPx(getContext(), 30 * lastNameLen));
				nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lastNameLen)});
			} else {
				nameEdit.setWidth(DensityUtil.dpToPx(getContext(), 150.0F));
			}
			surnameView.setVisibility(VISIBLE);
			nameEdit.setVisibility(VISIBLE);
		}
	}

	public EditText getEditText() {
		return nameEdit;
	}
}
