/*
 * Adapts the library's stock text input for single chats. It reuses the base editor view unchanged
 * except for its look, and the constructors only forward to InputEditorPlugin.
 */
package com.sankuai.merchant.home.message.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.imui.common.panel.plugin.InputEditorPlugin;

public class MerchantImInputEditorPlugin extends InputEditorPlugin {

    public MerchantImInputEditorPlugin(Context context) {
        super(context);
    }

    public MerchantImInputEditorPlugin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MerchantImInputEditorPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public View onCreateIconView(LayoutInflater inflater, ViewGroup parent) {
        View view = super.onCreateIconView(inflater, parent);
        // The base view is restyled only when it really is an EditText; any other view type is
        // returned untouched. The background is cleared and the single-chat hint is set.
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setBackground(null);
            editText.setHint(R.string.home_im_single_input_hint);
        }
        return view;
    }
}
