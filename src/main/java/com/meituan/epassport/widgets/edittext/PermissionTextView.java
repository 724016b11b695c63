/*
 * Turns the password field into a read-only display whose eye click reports the current plain or
 * masked state instead of toggling it. initView runs after the superclass setup. It swaps in
 * another open-eye drawable, forces plain-text input, turns off focus and the clear icon, and
 * rebuilds the icons. Because a shown-icon listener is set, the built-in toggle is skipped while
 * enabled, and nothing here changes showPassword after initView sets it.
 */
package com.meituan.epassport.widgets.edittext;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.meituan.merchant.R;

/**
 * 不可编辑的文本框，点击眼睛图标时通知监听者当前的明文/密文状态
 */
public class PermissionTextView extends PasswordInputEditText {

    static {
        com.meituan.android.paladin.b.a("0364e01fd9a9c191fc7732699eb1e764");
    }

    public interface PasswordVisibilityListener {
        void onVisibilityChanged(boolean showEnable);
    }

    public PermissionTextView(Context context) {
        super(context);
        initView();
    }

    public PermissionTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PermissionTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The drawable and showPassword must be set before updatePadding so getIcons picks this
        // instance; computeIconSizes still sizes it as the eye icon because it compares against
        // the field.
        openEyeIcon = getContext().getResources().getDrawable(com.meituan.android.paladin.b.a(R.drawable.epassport_account_ic_show_password));
        showPassword = true; // 默认显示密码
        setCursorVisible(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
        setShowClearIcon(false);
        // Set directly rather than through setPasswordShown, so the disabled check there does not
        // apply.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        updatePadding();
        setOnShownIconClickListener(view -> notifyListener(view));
    }

    /**
     * Null until setListener is called; eye clicks then do nothing.
     */
    private PasswordVisibilityListener listener;

    private void notifyListener(View view) {
        if (listener != null) {
            listener.onVisibilityChanged(showPassword);
        }
    }

    public PasswordVisibilityListener getListener() {
        return listener;
    }

    public void setListener(PasswordVisibilityListener listener) {
        this.listener = listener;
    }

}
